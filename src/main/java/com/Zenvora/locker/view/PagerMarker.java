/*
 * Declares no members, so implementing it gives a class only this type.
 */
package com.Zenvora.locker.view;

interface PagerMarker {
}
