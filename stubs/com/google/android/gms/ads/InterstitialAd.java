/*
 * Stand-in for Google Mobile Ads' interstitial, which no reachable registry serves (see README.md):
 * it takes a request and never loads an ad, so it is never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "stand-in: no ad for unit " + adUnitId);
	}

	/**
	 * Always false, unlike Mobile Ads, which returns true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
