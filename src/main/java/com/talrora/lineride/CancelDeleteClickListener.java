/*
 * Negative-button handler for the delete-save dialog that does nothing, so the save file and the
 * saveLocation preference both stay as they were.
 */
package com.talrora.lineride;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
	final SaveItemClickListener parent;
	
	CancelDeleteClickListener(SaveItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// User would like to go back
	}
}
