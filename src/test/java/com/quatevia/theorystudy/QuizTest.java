/*
 * Checks the quiz screen under chosen licence and locale preferences and intent extras. Each test
 * stores its preferences, then starts the quiz through the launcher so that onCreate reads them.
 * The @After method finishes that one quiz.
 */
package com.quatevia.theorystudy;

import static com.quatevia.theorystudy.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
	/**
	 * Set by start; every test must call start, since destroy passes this field to Launch.finish.
	 */
	private ActivityController<TheoryStudyDBActivity> controller;

	private TheoryStudyDBActivity start(String license, String locale, Intent extras) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes these values before the launch, so the quiz sees them when it is created.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("license", license).putString("locale", locale).commit();
		controller = Launch.start(extras);
		return controller.get();
	}

	@After
	public void destroy() {
		Launch.finish(controller);
	}

	@Test
	public void nextAndPreviousWrapRoundAtBothEnds() throws Exception {
		TheoryStudyDBActivity activity = start("2", "iw", null);
		activity.findViewById(R.id.prev).performClick();
		// Previous from the first question wraps to the fourth and last.
		assertEquals("שאלה 4 מתוך 4", text(activity, R.id.top_text));
		assertEquals("מהו הרווח המומלץ מהרכב שלפניך?", text(activity, R.id.title));
		// next from the last goes to the first; 15 steps pass the 15th display, where an interstitial
		// would show if Play services had loaded one
		for (int step = 0; step < 15; step++) {
			activity.findViewById(R.id.next).performClick();
			// Next from question 4 goes to 1, so step 0 shows 1, step 3 shows 4 and step 4 shows 1
			// again.
			assertEquals("שאלה " + (step % 4 + 1) + " מתוך 4", text(activity, R.id.top_text));
		}
	}

	@Test
	public void rightAnswerCountsGoodAndLocksTheButtons() throws Exception {
		TheoryStudyDBActivity activity = start("2", "iw", null);
		// The first answer is the right one for this question.
		activity.findViewById(R.id.answer1).performClick();

		assertEquals("תשובה נכונה!", ShadowToast.getTextOfLatestToast());
		// The right answer's shape gets a green add.
		assertEquals(0x00ff00, tint(activity, R.id.answer1).getColorAdd());
		for (int id : ANSWERS) {
			assertFalse(activity.findViewById(id).isClickable());
		}
		// The counts are kept in the question's row and read straight from the activity's
		// database.
		assertEquals(1, column(activity, "good"));
		assertEquals(0, column(activity, "wrong"));

		activity.findViewById(R.id.next).performClick();
		for (int id : ANSWERS) {
			assertTrue(activity.findViewById(id).isClickable());
			assertNull(tint(activity, id));
		}
	}

	@Test
	public void wrongAnswerCountsWrongVibratesAndLeavesTheButtonsOpen() throws Exception {
		TheoryStudyDBActivity activity = start("2", "iw", null);
		activity.findViewById(R.id.answer3).performClick();

		assertEquals("תשובה שגויה", ShadowToast.getTextOfLatestToast());
		// Only the chosen wrong answer turns red; nothing is locked, so another answer may be
		// tried.
		assertEquals(0xff0000, tint(activity, R.id.answer3).getColorAdd());
		for (int id : ANSWERS) {
			assertTrue(activity.findViewById(id).isClickable());
		}
		assertEquals(0, column(activity, "good"));
		assertEquals(1, column(activity, "wrong"));
		// The shadow reports the vibration that the wrong answer started.
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void languagePreferenceShowsItsTableWithTheRowsOfItsSecondFile() throws Exception {
		TheoryStudyDBActivity activity = start("2", "ar", null);
		assertEquals("ما هي السرعة القصوى المسموح بها داخل المدينة إذا لم توجد إشارة أخرى؟", text(activity, R.id.title));
		// Previous wraps to the last row under this licence.
		activity.findViewById(R.id.prev).performClick();
		// the last row under licence b comes from ar2
		assertEquals("ماذا عليك أن تفعل عندما تقترب مركبة طوارئ بأضواء وامضة؟", text(activity, R.id.title));
	}

	@Test
	public void categoryExtraShowsOnlyThatCategoryWithItsPicture() throws Exception {
		// QUESTION_TYPE limits the quiz to one category; category 2 has one question here.
		Intent extras = new Intent().putExtra("QUESTION_TYPE", 2);
		TheoryStudyDBActivity activity = start("2", "iw", extras);
		assertEquals("שאלה 1 מתוך 1", text(activity, R.id.top_text));
		assertEquals("עצור ותן זכות קדימה", text(activity, R.id.answer1));
		ImageView image = (ImageView) activity.findViewById(R.id.image);
		assertEquals(R.drawable.i3012, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pictureShowsOnlyForAQuestionThatHasOne() throws Exception {
		TheoryStudyDBActivity activity = start("2", "iw", null);
		View image = activity.findViewById(R.id.image);
		// The first question has no picture and the second does; GONE also frees the picture's
		// space.
		assertEquals(View.GONE, image.getVisibility());
		activity.findViewById(R.id.next).performClick();
		assertEquals(View.VISIBLE, image.getVisibility());
	}

	@Test
	public void categoryWithNoQuestionsUnderTheLicenceShowsNone() throws Exception {
		// in English, category 3 holds one question, outside licence t
		TheoryStudyDBActivity activity = start("0", "en", new Intent().putExtra("QUESTION_TYPE", 3));
		activity.findViewById(R.id.prev).performClick();
		// Neither step may fail on an empty list, and the counter is left blank.
		activity.findViewById(R.id.answer1).performClick();
		assertEquals("", text(activity, R.id.top_text));
	}

	@Test
	public void licenceOutsideZeroToFiveAddsNoFilter() throws Exception {
		TheoryStudyDBActivity activity = start("9", "iw", null);
		// With no licence filter, all six rows of questions_iw show.
		assertEquals("שאלה 1 מתוך 6", text(activity, R.id.top_text));
	}

	/** The filter on the button's shape, the first layer of its ripple background. */
	private static LightingColorFilter tint(TheoryStudyDBActivity activity, int id) {
		// The button background is a LayerDrawable whose first layer is the shape; a null filter
		// means no tint.
		LayerDrawable background = (LayerDrawable) ((Button) activity.findViewById(id)).getBackground();
		return (LightingColorFilter) background.getDrawable(0).getColorFilter();
	}

	/** The good or wrong count of the first question under licence b. */
	private static int column(TheoryStudyDBActivity activity, String name) {
		// The name is joined into the SQL text, so only column names may be passed.
		return DatabaseHelperTest.queryInt(activity.db, "SELECT `" + name + "` FROM `questions_iw` WHERE `_id` = 1");
	}
}
