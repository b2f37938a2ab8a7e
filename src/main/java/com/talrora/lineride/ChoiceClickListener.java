/*
 * Handles a tap on a list of names by saving the current drawing, setting newDrawing and storing
 * the chosen name in pendingLoadName.
 */
package com.talrora.lineride;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	final LineRiding riding;
	private final String[] choices;

	ChoiceClickListener(LineRiding riding, String[] choices) {
		this.riding = riding;
		this.choices = choices;
	}

	public void onClick(DialogInterface dialog, int which) {
		riding.saveDrawing(true);
		riding.newDrawing = true;
		// which is the tapped item's position and indexes choices directly.
		riding.pendingLoadName = choices[which];
	}
}
