/*
 * Has no members and declares no behaviour.
 */
package com.Zenvora.locker.indicator;

class IndicatorMarker
{
}
