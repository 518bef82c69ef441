/*
 * An empty package-private class with no fields or methods.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

class Placeholder {
}
