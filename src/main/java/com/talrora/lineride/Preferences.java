/*
 * Settings screen loaded from the preferences XML resource. onCreate hands clicks on deleteSave to
 * a SaveListPreferenceListener with a dialog builder and clicks on backgroundColor to a
 * BackgroundColorClickListener, and drops the negative button of the character list. As a
 * ColorChangeListener it receives picked colours in onColorChanged, which copies the red, green
 * and blue parts into GameConfig and stores each under its own key.
 */
package com.talrora.lineride;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Preferences extends PreferenceActivity implements
		ColorChangeListener {

	SharedPreferences prefs;

	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// prefs must be set here because onColorChanged writes through it.
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		Preference save = findPreference("deleteSave");
		AlertDialog.Builder adb = new AlertDialog.Builder(
				Preferences.this);
		save.setOnPreferenceClickListener(new SaveListPreferenceListener(this,
				adb));
		ListPreference changeCharacters = (ListPreference) findPreference("changeCharacters");
		// Null text leaves the list dialog without a negative button.
		changeCharacters.setNegativeButtonText(null);

		Preference backgroundColor = findPreference("backgroundColor");
		backgroundColor
				.setOnPreferenceClickListener(new BackgroundColorClickListener(
						this));
	}

	// Called when the color picker dialog box has completed with a new selected
	// color
	@Override
	public void onColorChanged(String title, int color) {

		System.out.println("Red: " + Color.red(color) + " Green: "
				+ Color.green(color) + " Blue: " + Color.blue(color));
		// Only the three 0 to 255 channels are kept and alpha is dropped: 0xFF336699 gives 51, 102
		// and 153.
		GameConfig.red = Color.red(color);
		GameConfig.green = Color.green(color);
		GameConfig.blue = Color.blue(color);

		// Each channel is written with its own edit, and commit stores it before returning.
		prefs.edit().putInt("red", GameConfig.red).commit();
		prefs.edit().putInt("green", GameConfig.green).commit();
		prefs.edit().putInt("blue", GameConfig.blue).commit();
	}

}
