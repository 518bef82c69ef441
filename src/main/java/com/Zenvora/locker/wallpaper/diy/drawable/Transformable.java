/*
 * Declares an enabled check, a float rectangle setter and a Callback setter.
 */
package com.Zenvora.locker.wallpaper.diy.drawable;

public interface Transformable {
    public boolean isEnabled();
    public void setRect(float left, float top, float right, float bottom);
    public void setCallback(Callback callback);
}
