/*
 * Gives the other tests their way into and out of the quiz, and as its own test renders the first
 * screen to a PNG. start finds the launcher activity the way a home screen would, and every start
 * needs a matching finish.
 */
package com.quatevia.theorystudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric, the host here, starts the app from its manifest's launcher intent; this prints
 * the quiz screen's texts and writes target/launch.png. Run it with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/** Starts the activity that the launcher intent of the manifest names, as a launcher would. */
	@SuppressWarnings("unchecked")
	public static ActivityController<TheoryStudyDBActivity> start(Intent extras) throws ClassNotFoundException {
		// Robolectric's package manager reads the launcher intent from the manifest; without one
		// this is null and the calls below throw.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quatevia.theorystudy");
		if (extras != null) {
			// Only the extras are copied; the launcher's action, category and component stay.
			launch.putExtras(extras);
		}
		// The cast is unchecked, so the launcher is taken to be TheoryStudyDBActivity.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// visible() attaches the window so that the views are measured, which the PNG needs.
		return (ActivityController<TheoryStudyDBActivity>) Robolectric.buildActivity(launcher, launch).setup().visible();
	}

	/**
	 * Ends the quiz, then closes its cursor, which Robolectric's shadow keeps in place of the
	 * activity's managed cursors.
	 */
	public static void finish(ActivityController<TheoryStudyDBActivity> controller) {
		controller.pause().stop().destroy();
		for (Cursor cursor : shadowOf(controller.get()).getManagedCursors()) {
			cursor.close();
		}
	}

	@Test
	public void launch() throws Exception {
		ActivityController<TheoryStudyDBActivity> controller = start(null);
		Activity activity = controller.get();
		for (int id : new int[] {R.id.top_text, R.id.title, R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4}) {
			System.out.println(((TextView) activity.findViewById(id)).getText());
		}
		View root = activity.getWindow().getDecorView();
		// The decor view has a size only after visible(); a zero size would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			// PNG is lossless, so the quality of 100 is ignored. The path is relative to the
			// working directory, which under Maven is the project folder holding target.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/launch.png");
		finish(controller);
	}
}
