/*
 * Handles a dialog button with an empty onClick; it only keeps the SaveClickListener that created
 * it.
 */
package com.talrora.lineride;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final SaveClickListener parent;

	CancelClickListener(SaveClickListener _parent) {
		this.parent = _parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
