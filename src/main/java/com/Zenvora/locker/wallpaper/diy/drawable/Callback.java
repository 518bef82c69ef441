/*
 * An empty interface, used as the type that Transformable.setCallback accepts.
 */
package com.Zenvora.locker.wallpaper.diy.drawable;

public interface Callback {
}
