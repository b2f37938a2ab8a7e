package com.talrora.lineride;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen whose whole content comes from R.xml.starpreferences.
 */
public class StarPreferences extends PreferenceActivity {

	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.starpreferences);

	}

}
