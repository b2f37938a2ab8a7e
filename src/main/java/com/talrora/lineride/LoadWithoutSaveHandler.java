/*
 * Answers No on the save-before-load prompt by opening the load dialog, leaving the current
 * drawing unsaved.
 */
package com.talrora.lineride;

import android.content.DialogInterface;

class LoadWithoutSaveHandler implements DialogInterface.OnClickListener {
	final MenuClickHandler parent;
	LoadWithoutSaveHandler(MenuClickHandler menuClickHandler) {
		this.parent = menuClickHandler;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.parent.riding.showLoadDialog();
	}
}
