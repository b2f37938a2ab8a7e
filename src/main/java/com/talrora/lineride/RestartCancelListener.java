package com.talrora.lineride;

import android.content.DialogInterface;

/**
 * The No button of the restart prompt; the dialog just closes and the drawing is kept.
 */
class RestartCancelListener implements DialogInterface.OnClickListener {
	final MenuItemClickListener parent;
	
	RestartCancelListener(MenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// User did not want to destroy all their work!
	}
}
