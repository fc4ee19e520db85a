/*
 * Stand-in for Google Mobile Ads' banner, which no reachable registry serves (see README.md):
 * a plain empty View that takes a request and never fills an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only logs, unlike Mobile Ads, which fetches and shows a banner.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "stand-in: no ad for a request with test devices " + request.testDevices);
	}
}
