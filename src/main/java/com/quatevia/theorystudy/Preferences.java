/*
 * Builds the settings screen from the preferences XML resource; its entries store their choices in
 * the default shared preferences.
 */
package com.quatevia.theorystudy;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the license type and the question language, which the quiz reads when it opens.
 */
public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
