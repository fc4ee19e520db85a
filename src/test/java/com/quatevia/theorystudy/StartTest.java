/*
 * Pins the first screen a launcher reaches, and checks that the resource ids compiled into R match
 * the ones the packaged resources give at run time.
 */
package com.quatevia.theorystudy;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensOnFirstQuestionOfLicenceB() throws Exception {
		ActivityController<TheoryStudyDBActivity> controller = Launch.start(null);
		TheoryStudyDBActivity activity = controller.get();
		// With no preferences stored, the quiz starts on question 1 of 4.
		assertEquals("שאלה 1 מתוך 4", text(activity, R.id.top_text));
		assertEquals("מהי המהירות המרבית המותרת בדרך עירונית, כשאין תמרור אחר?", text(activity, R.id.title));
		assertEquals("50 קמ\"ש", text(activity, R.id.answer1));
		assertEquals("60 קמ\"ש", text(activity, R.id.answer2));
		assertEquals("70 קמ\"ש", text(activity, R.id.answer3));
		assertEquals("40 קמ\"ש", text(activity, R.id.answer4));
		Launch.finish(controller);
	}

	/** Each resource that ships answers at the id that R.java gives it. */
	@Test
	public void shippedResourcesKeepTheIdsOfRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int shipped = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Skips fields that are not ints, and all of R.styleable, whose ints are indexes
				// into attribute arrays rather than resource ids.
				if (field.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				int id = res.getIdentifier(field.getName(), type.getSimpleName(), "com.quatevia.theorystudy");
				// getIdentifier gives 0 for a name the packaged resources lack, so such fields are
				// skipped.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					shipped++;
				}
			}
		}
		// Adding or removing a shipped resource changes this count.
		assertEquals(48, shipped);
	}

	/**
	 * Shared by static import with MenuTest and QuizTest.
	 */
	static String text(TheoryStudyDBActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
