/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.Zenvora.locker.view;

class EmptyMarker {
}
