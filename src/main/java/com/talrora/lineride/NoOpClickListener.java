/*
 * Dialog click handler whose onClick is empty; it only stores the LineRiding passed in.
 */
package com.talrora.lineride;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final LineRiding riding;

	NoOpClickListener(LineRiding riding) {
		this.riding = riding;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
