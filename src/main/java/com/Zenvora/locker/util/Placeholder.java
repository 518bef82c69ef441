/*
 * An empty package-private class whose only member is a no-argument constructor.
 */
package com.Zenvora.locker.util;

class Placeholder {
    Placeholder() {
    }
}
