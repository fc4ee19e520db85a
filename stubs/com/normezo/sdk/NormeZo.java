/*
 * Replacement for the NormeZo rating SDK, which no registry serves (see README.md), with the members
 * this project calls: init keeps its arguments, register and unRegister keep the current activity,
 * getConf gives the configuration (its support e-mail comes from the system property
 * normezo.supportEmail) and getUserUniqeId is made once per install and kept in the app's preferences.
 */
package com.normezo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class NormeZo {
	private static final String PREFS = "normezo";
	private static final String USER_ID = "user_id";

	static String appKey;
	static String appSecret;
	static String appName;
	static WeakReference<Context> context;
	static Activity currentActivity;

	public static void init(String appKey, String appSecret, WeakReference<Context> context, String appName) {
		NormeZo.appKey = appKey;
		NormeZo.appSecret = appSecret;
		NormeZo.context = context;
		NormeZo.appName = appName;
	}

	public static void register(Activity activity) {
		currentActivity = activity;
	}

	public static void unRegister(Activity activity) {
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}

	public static Conf getConf() {
		return new Conf(System.getProperty("normezo.supportEmail"));
	}

	public static synchronized String getUserUniqeId() {
		SharedPreferences prefs = context.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(USER_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(USER_ID, id).apply();
		}
		return id;
	}

	public static class Conf {
		private final String supportEmail;

		Conf(String supportEmail) {
			this.supportEmail = supportEmail;
		}

		public String getSupportEmail() {
			return supportEmail;
		}
	}
}
