/*
 * Maps elapsed time over a duration to an eased value that moves from start by end.
 */
package com.Zenvora.locker.imagezoom.easing;

public interface Easing
{
	double easeOut(double time, double start, double end, double duration);
	double easeInOut(double time, double start, double end, double duration);
}
