/*
 * Opens AppRater's rating dialog twice on a launched quiz and checks what each of its two buttons
 * starts.
 */
package com.quatevia.theorystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	@Test
	public void rateOpensTheStorePageAndLaterOnlyCloses() throws Exception {
		ActivityController<TheoryStudyDBActivity> quiz = Launch.start(null);
		TheoryStudyDBActivity activity = quiz.get();

		AppRater.showRateDialog(activity);
		// This is the dialog AppRater just showed; Robolectric records the latest AlertDialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click posted to the main thread before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		// Taking the intent removes it from the queue, so the null check after the second dialog
		// sees only what the negative button started.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.quatevia.theorystudy", market.getDataString());

		AppRater.showRateDialog(activity);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button must dismiss the dialog and start nothing.
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		Launch.finish(quiz);
	}
}
