package com.talrora.lineride;

import android.content.DialogInterface;

/**
 * Yes on the save-before-load prompt: sets loadAfterSave, then asks for a save name.
 */
class SaveThenLoadHandler implements DialogInterface.OnClickListener {
	final MenuClickHandler parent;
	SaveThenLoadHandler(MenuClickHandler menuClickHandler) {
		this.parent = menuClickHandler;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.parent.riding.loadAfterSave = true;
		this.parent.riding.promptSaveName();
	}
}
