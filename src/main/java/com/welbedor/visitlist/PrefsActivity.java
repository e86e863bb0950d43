/*
 * Shows the settings screen with the app version and the rate and buy buttons, and tracks whether
 * the first-day preference changed. If it did, each pause sends event 120 with no data to the
 * shared listeners in DataStore.
 */
package com.welbedor.visitlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.DataStore;

import com.welbedor.calendar.free.R;

public class PrefsActivity extends PreferenceActivity {

	boolean settingsChanged;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings);
		setContentView(R.layout.settings_layout);

		// Kept if the package lookup fails, so the version line always has text.
		String versionName = "1.0";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView versionView = (TextView) findViewById(R.id.tvVersion);
		versionView.setText(getString(R.string.Version) + ": " + versionName);

		Button rateButton = (Button) findViewById(R.id.bRateApp);
		rateButton.setOnClickListener(new RateAppListener(this));

		Button buyButton = (Button) findViewById(R.id.bBuyApp);
		buyButton.setOnClickListener(new BuyAppListener(this));

		ListPreference preference = (ListPreference) findPreference(getString(R.string.pref_first_day));
		preference.setOnPreferenceChangeListener(new PrefsChangeListener(this));

		SharedPreferences settings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

		// The rate button stays visible only when the stored starts count is exactly 0. With no
		// stored value the default of 1 hides it.
		int starts = settings.getInt("starts", 1);

		if (starts != 0)
			rateButton.setVisibility(View.GONE);

	}

	protected void onPause() {
		super.onPause();

		// 120: settings changed
		if (settingsChanged)
			DataStore.getInstance().data.listeners.onEvent(null, 120);

	}

}
