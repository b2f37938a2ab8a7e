/*
 * The five tools the toolbar buttons can select; LineRiding.tool holds the current one.
 */
package com.talrora.lineride;

enum Tool {
	line, pencil, rectangle, eraser, move
}
