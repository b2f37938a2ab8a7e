/*
 * Answers No on the save-before-new prompt by starting a new drawing, leaving the current one
 * unsaved.
 */
package com.talrora.lineride;

import android.content.DialogInterface;

class NewWithoutSaveHandler implements DialogInterface.OnClickListener {
	final MenuClickHandler parent;
	NewWithoutSaveHandler(MenuClickHandler parentref) {
		this.parent = parentref;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.parent.riding.newDrawingSetup();
	}
}
