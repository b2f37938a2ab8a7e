/*
 * Opens a colour picker for the "backgroundColor" key on preference click, seeded from the
 * GameConfig red, green and blue components.
 */
package com.talrora.lineride;

import android.graphics.Color;
import android.preference.Preference;

class BackgroundColorClickListener implements
		Preference.OnPreferenceClickListener {
	final Preferences preferences;
	
	BackgroundColorClickListener(Preferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		new ColorPickerDialog(preferences, preferences, "backgroundColor", Color.rgb(
				GameConfig.red, GameConfig.green,
				GameConfig.blue), Color.WHITE).show();
		
		// Returning true marks the click as handled.
		return true;
	}

}
