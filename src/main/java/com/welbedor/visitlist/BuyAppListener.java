/*
 * Click handler for PrefsActivity that sends an ACTION_VIEW intent for a store page and leaves it
 * to the system to find an app that opens it.
 */
package com.welbedor.visitlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class BuyAppListener implements OnClickListener {

	final PrefsActivity activity;

	BuyAppListener(PrefsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Opens the store page of the paid edition, whose package name lacks ".free".
	 */
	public final void onClick(View v) {
		// replace strips every ".free" in the package name, not only a trailing one.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName().replace(".free", ""))));
	}

}
