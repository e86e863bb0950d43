/*
 * Click handler for PrefsActivity that sends an ACTION_VIEW intent for this package's store page
 * and leaves it to the system to find an app that opens it.
 */
package com.welbedor.visitlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class RateAppListener implements OnClickListener {

	final PrefsActivity activity;

	RateAppListener(PrefsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Opens this app's store page.
	 */
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

}
