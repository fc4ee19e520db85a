/*
 * Drives the quiz's options menu by calling its create and select handlers directly, then follows
 * each item's effect: the settings screen it opens, the store page, and the go-to dialog with its
 * range check.
 */
package com.quatevia.theorystudy;

import static com.quatevia.theorystudy.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Builds the options menu as the activity does and picks one of its items. */
	private static void select(TheoryStudyDBActivity activity, int item) {
		// PopupMenu is used only to get a Menu the activity can fill; the anchor view is
		// arbitrary.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.title)).getMenu();
		// findItem below finds the item only if this call inflated it.
		assertTrue(activity.onCreateOptionsMenu(menu));
		activity.onOptionsItemSelected(menu.findItem(item));
	}

	@Test
	public void settingsOpensPreferencesWhoseChoicesTheQuizShowsNextTime() throws Exception {
		ActivityController<TheoryStudyDBActivity> quiz = Launch.start(null);
		select(quiz.get(), R.id.config);
		Intent settings = shadowOf(quiz.get()).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), settings.getComponent().getClassName());
		Launch.finish(quiz);

		// Built from the very intent the quiz started.
		ActivityController<Preferences> preferences = Robolectric.buildActivity(Preferences.class, settings).setup();
		((ListPreference) preferences.get().findPreference("license")).setValue("0");
		((ListPreference) preferences.get().findPreference("locale")).setValue("en");
		// ListPreference.setValue saves at once to the default shared preferences, which the next
		// quiz reads when it is created.
		preferences.pause().stop().destroy();

		quiz = Launch.start(null);
		// questions_en under the licence column t
		assertEquals("What is the speed limit in a built-up area when no other sign is posted?", text(quiz.get(), R.id.title));
		// Previous from the first question wraps to the last of the three under this licence.
		quiz.get().findViewById(R.id.prev).performClick();
		// The counter stays Hebrew; only the question rows follow the locale choice.
		assertEquals("שאלה 3 מתוך 3", text(quiz.get(), R.id.top_text));
		assertEquals("Parking", text(quiz.get(), R.id.answer4));
		Launch.finish(quiz);
	}

	@Test
	public void rateOpensTheStorePage() throws Exception {
		ActivityController<TheoryStudyDBActivity> quiz = Launch.start(null);
		select(quiz.get(), R.id.rate);
		Intent market = shadowOf(quiz.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.quatevia.theorystudy", market.getDataString());
		Launch.finish(quiz);
	}

	@Test
	public void goToJumpsToANumberAndRejectsAnEmptyOrOutOfRangeOne() throws Exception {
		ActivityController<TheoryStudyDBActivity> quiz = Launch.start(null);
		TheoryStudyDBActivity activity = quiz.get();

		goTo(activity, "3");
		assertEquals("שאלה 3 מתוך 4", text(activity, R.id.top_text));

		// Empty input and a number past the count both get the same toast naming the range.
		goTo(activity, "");
		assertEquals("בחר מספר בין 1 ל-4", ShadowToast.getTextOfLatestToast());
		// Cleared so that the next check sees the toast for 5, not the earlier one.
		ShadowToast.reset();
		goTo(activity, "5");
		assertEquals("בחר מספר בין 1 ל-4", ShadowToast.getTextOfLatestToast());
		// A rejected number leaves the quiz where it was.
		assertEquals("שאלה 3 מתוך 4", text(activity, R.id.top_text));
		Launch.finish(quiz);
	}

	private static void goTo(TheoryStudyDBActivity activity, String number) {
		select(activity, R.id.gotoo);
		// This is the go-to dialog that the menu item just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.gotopage)).setText(number);
		dialog.findViewById(R.id.dialogButtonOK).performClick();
	}
}
