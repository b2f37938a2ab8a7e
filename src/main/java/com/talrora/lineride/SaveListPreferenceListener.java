package com.talrora.lineride;

import android.app.AlertDialog;
import android.os.Environment;
import android.preference.Preference;

import java.io.File;

class SaveListPreferenceListener implements Preference.OnPreferenceClickListener {
	final Preferences preferences;
	private final AlertDialog.Builder builder;
	
	SaveListPreferenceListener(Preferences preferences, AlertDialog.Builder builder) {
		this.preferences = preferences;
		this.builder = builder;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Get list of save files
		File savesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/lineride/saves");
		// list() gives null if the folder is missing or unreadable; that shows as an empty list.
		String[] saves = savesDir.list();
		if (saves == null) saves = new String[0];
		
		// Clean up file names
		for (int i = 0; i < saves.length; i++) {
			// Strips the save extension so only names show; the delete handler adds it back.
			saves[i] = saves[i].replace(".lne", "");
		}
		
		builder.setTitle("Saved Drawings");
		builder.setItems(saves, new SaveItemClickListener(this, saves));
		builder.create().show();
		
		return true;
	}
}
