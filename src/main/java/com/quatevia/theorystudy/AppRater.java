/*
 * Offers a dialog that asks the user to rate the app. app_launched shows it on about one call in
 * twenty. Its positive button opens the store listing for this package, and its negative button
 * only closes the dialog.
 */
package com.quatevia.theorystudy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AppRater {
	private final static String APP_TITLE = "לימוד תיאוריה";
	private final static String APP_PNAME = "com.quatevia.theorystudy";

	public static void app_launched(Context mContext) {
		// Math.random is in [0,1), so r lies in [1,21), and (int)r is 1 only when the random value
		// is below 0.05. For example, 0.03 gives r = 1.6, which truncates to 1.
		double r = 1+(Math.random() * 20);
		if((int)r == 1) {
			showRateDialog(mContext);
		}
 
	}
 
	public static void showRateDialog(final Context mContext) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
 
		alertDialogBuilder.setTitle("דרג את " + APP_TITLE);
 
		alertDialogBuilder
				.setMessage("אם נהנת להשתמש בלימוד תיאוריה, אנא הקדש מספר רגעים כדי לדרג אותנו. תודה רבה על תמיכתך!")
				.setPositiveButton("דרג אותנו!",new DialogInterface.OnClickListener() {
 
							@Override
							public void onClick(DialogInterface dialog,int id) {
								mContext.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ APP_PNAME)));
								
							}
						})
				.setNegativeButton("הזכר לי אח\"כ",null);
 
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
 
		// show it
		alertDialog.show();
	}


}
