/*
 * Kinds of drawn line; line history stores them by name.
 */
package com.talrora.lineride;

public enum LineType {
	normal,
	speed,
	singleride,
	bounce,
	decor,
	openingNormal,
	openingSpeed,
	openingBounce
}
