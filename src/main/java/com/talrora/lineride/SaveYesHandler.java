package com.talrora.lineride;

import android.content.DialogInterface;

/**
 * Yes on the save-before-new prompt: sets newDrawingAfterSave, then asks for a save name.
 */
class SaveYesHandler implements DialogInterface.OnClickListener {
	final MenuClickHandler parent;
	SaveYesHandler(MenuClickHandler parentref) {
		this.parent = parentref;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.parent.riding.newDrawingAfterSave = true;
		this.parent.riding.promptSaveName();
	}
}
