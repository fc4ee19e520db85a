/*
 * Lives in NormeZo's package to read the package-private static fields of the NormeZo stub, and
 * follows one quiz launch and finish through those fields and the EasyTracker stub's log.
 */
package com.normezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quatevia.theorystudy.Launch;
import com.quatevia.theorystudy.TheoryStudyDBActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The app initialises NormeZo at its start, and the quiz's start and stop reach NormeZo and analytics. */
@RunWith(RobolectricTestRunner.class)
public class QuizRegistersTest {

	@Test
	public void quizStartAndStopFollowNormeZoAndAnalytics() throws Exception {
		// Only NormeZo.init sets appName, so the app must call init before any activity starts.
		assertEquals("לימוד תיאוריה", NormeZo.appName);

		ActivityController<TheoryStudyDBActivity> quiz = Launch.start(null);
		assertSame(quiz.get(), NormeZo.currentActivity);
		Launch.finish(quiz);
		// unRegister clears only the matching activity, so null shows that finish reached it with
		// this quiz.
		assertNull(NormeZo.currentActivity);

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EasyTracker");
		assertEquals(2, logs.size());
		assertEquals("start " + TheoryStudyDBActivity.class.getName(), logs.get(0).msg);
		assertEquals("stop " + TheoryStudyDBActivity.class.getName(), logs.get(1).msg);
	}
}
