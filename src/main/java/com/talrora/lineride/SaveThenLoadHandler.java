package com.talrora.lineride;

import android.content.DialogInterface;

/**
 * Yes on the save-before-load prompt: sets ratedApp, then asks for a save name.
 */
class SaveThenLoadHandler implements DialogInterface.OnClickListener {
	final MenuClickHandler parent;
	SaveThenLoadHandler(MenuClickHandler menuClickHandler) {
		this.parent = menuClickHandler;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.parent.riding.ratedApp = true;
		this.parent.riding.promptSaveName();
	}
}
