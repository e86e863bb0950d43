/*
 * Marks the settings screen as changed whenever the preference it is registered on is edited, and
 * returns true so the new value is kept.
 */
package com.welbedor.visitlist;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

final class PrefsChangeListener implements OnPreferenceChangeListener {

	final PrefsActivity activity;

	PrefsChangeListener(PrefsActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {

		activity.settingsChanged = true;

		return true;
	}

}
