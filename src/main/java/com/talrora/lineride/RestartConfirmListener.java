/*
 * Positive-button handler of the Restart dialog that MenuItemClickListener builds; it reaches the
 * activity through that listener's activity field.
 */
package com.talrora.lineride;

import android.content.DialogInterface;

/**
 * Restart confirmation; centerOnFlag() does the level restart.
 */
class RestartConfirmListener implements DialogInterface.OnClickListener {
	final MenuItemClickListener parent;
	
	RestartConfirmListener(MenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.centerOnFlag();
	}
}
