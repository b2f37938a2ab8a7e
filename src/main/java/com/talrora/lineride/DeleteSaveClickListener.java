/*
 * Deletes a confirmed save file and clears the saveLocation selection if it named that file.
 */
package com.talrora.lineride;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

class DeleteSaveClickListener implements DialogInterface.OnClickListener {
	final SaveItemClickListener parent;
	/**
	 * The names arrive with .lne stripped, so the path adds it back.
	 */
	private final String[] saves;
	private final int index;
	
	DeleteSaveClickListener(SaveItemClickListener parent, String[] saves, int index) {
		this.parent = parent;
		this.saves = saves;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Delete the save file
		File saveFile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lineride/saves/" + saves[index] + ".lne");
		saveFile.delete();
		
		// Deselect if necessary
		if (parent.parent.preferences.prefs.getString("saveLocation", "").equals(saves[index])) {
			// parent.parent reaches the Preferences screen through the save-item and save-list
			// listeners.
			parent.parent.preferences.prefs.edit().putString("saveLocation", "").commit();
		}
	}
}
