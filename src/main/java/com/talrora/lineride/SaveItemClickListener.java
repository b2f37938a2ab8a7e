/*
 * Turns a tap on a save in the saved-drawings list into a delete confirmation; Yes goes to
 * DeleteSaveClickListener with the same array and the tapped index, and No does nothing.
 */
package com.talrora.lineride;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SaveItemClickListener implements DialogInterface.OnClickListener {
	final SaveListPreferenceListener parent;
	private final String[] saves;

	SaveItemClickListener(SaveListPreferenceListener parent, String[] saves) {
		this.parent = parent;
		this.saves = saves;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Make sure they want to delete
		new AlertDialog.Builder(parent.preferences).setTitle("Would you like to delete " + saves[which] + "?").setPositiveButton("Yes", new DeleteSaveClickListener(this, saves, which)).setNegativeButton("No", new CancelDeleteClickListener(this)).show();
	}
}
