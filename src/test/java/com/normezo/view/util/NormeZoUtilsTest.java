/*
 * Exercises the static view, drawable and intent helpers of NormeZoUtils under Robolectric,
 * reading each result back through the framework class or its shadow. The tests share no state:
 * the share test gives Robolectric's package manager its own senders, and the e-mail test sets a
 * system property and always clears it.
 */
package com.normezo.view.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.TextView;

import com.normezo.sdk.NormeZo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NormeZoUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void touchIsOutOnlyBeyondTheWindowWidenedByTheSlop() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
		Window window = activity.getWindow();
		// This is the margin by which a touch may lie outside the window yet still count as
		// inside. With a slop of 10 and a width of 320, x from -10 to 330 is in, while -11 or 331
		// is out.
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		int width = window.getDecorView().getWidth();
		int height = window.getDecorView().getHeight();
		// visible() lays out the decor view; at zero size the bounds checks below would prove
		// nothing.
		assertTrue(width > 0 && height > 0);

		assertFalse(out(activity, -slop, -slop));
		assertFalse(out(activity, width + slop, height + slop));
		// Each of these moves one axis alone one pixel past the widened edge.
		assertTrue(out(activity, -slop - 1, 0));
		assertTrue(out(activity, 0, -slop - 1));
		assertTrue(out(activity, width + slop + 1, 0));
		assertTrue(out(activity, 0, height + slop + 1));
	}

	private static boolean out(Activity activity, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		return NormeZoUtils.isOutOfBounds(event, activity, activity.getWindow());
	}

	@Test
	public void textViewStyleTurnsBoldOnAndOff() {
		TextView text = new TextView(context);
		NormeZoUtils.setTextViewStyle(text, true);
		assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
		NormeZoUtils.setTextViewStyle(text, false);
		assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());
	}

	@Test
	public void backgroundColorHasAPressedStateOnlyWhenClickableAndABorderOnlyForAColourResource() {
		View clickable = new View(context);
		clickable.setClickable(true);
		// The arguments are the normal colour, the pressed colour and a colour resource for the
		// border.
		NormeZoUtils.setBackgroundColor(clickable, Color.RED, Color.BLUE, android.R.color.black);
		StateListDrawable states = (StateListDrawable) clickable.getBackground();
		// The pressed state comes first, then the empty state set. A StateListDrawable uses the
		// first set that matches, and the empty set matches every state, so the reverse order
		// would never show the pressed colour.
		assertEquals(2, states.getStateCount());
		assertArrayEquals(new int[] {android.R.attr.state_pressed}, states.getStateSet(0));
		assertEquals(Color.BLUE, ((ColorDrawable) states.getStateDrawable(0)).getColor());
		GradientDrawable normal = (GradientDrawable) states.getStateDrawable(1);
		assertEquals(Color.RED, normal.getColor().getDefaultColor());
		// The border arrives as a resource id, so it is compared with the colour the context
		// resolves for it.
		assertEquals(context.getColor(android.R.color.black), shadowOf(normal).getStrokeColor());

		View plain = new View(context);
		// A view that is not clickable, given only a colour, gets one default state and no border.
		NormeZoUtils.setBackgroundColor(plain, Color.GREEN);
		states = (StateListDrawable) plain.getBackground();
		assertEquals(1, states.getStateCount());
		assertEquals(0, states.getStateSet(0).length);
		normal = (GradientDrawable) states.getStateDrawable(0);
		assertEquals(Color.GREEN, normal.getColor().getDefaultColor());
		assertEquals(0, shadowOf(normal).getStrokeWidth());
	}

	@Test
	public void roundViewIsAnOvalWithABorderOnlyForANonZeroColour() {
		View bordered = new View(context);
		NormeZoUtils.createRoundView(bordered, Color.YELLOW, Color.BLACK);
		GradientDrawable oval = (GradientDrawable) bordered.getBackground();
		assertEquals(GradientDrawable.OVAL, oval.getShape());
		assertEquals(Color.YELLOW, oval.getColor().getDefaultColor());
		// A non-zero border colour gives a stroke of width 3.
		assertEquals(3, shadowOf(oval).getStrokeWidth());
		assertEquals(Color.BLACK, shadowOf(oval).getStrokeColor());

		View plain = new View(context);
		// Colour 0 is also Color.TRANSPARENT, so a transparent border likewise gives no stroke.
		NormeZoUtils.createRoundView(plain, Color.YELLOW, 0);
		assertEquals(0, shadowOf((GradientDrawable) plain.getBackground()).getStrokeWidth());
	}

	@Test
	public void drawableColourMultipliesTheDrawable() {
		ColorDrawable drawable = new ColorDrawable(Color.WHITE);
		NormeZoUtils.changeDrawableColor(drawable, Color.CYAN);
		// PorterDuffColorFilter equality goes by colour and mode, so a fresh filter matches the
		// one the helper set.
		assertEquals(new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY), drawable.getColorFilter());
	}

	@Test
	public void shareIntentGoesToTheFirstSenderWhosePackageStartsWithTheName() {
		PackageManager pm = context.getPackageManager();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		assertNull(NormeZoUtils.findIntentForPackage(pm, "com.whatsapp"));

		shadowOf(pm).addResolveInfoForIntent(send, sender("org.telegram.messenger"));
		// The longer package is added before the exact one, so picking it shows that the match is
		// by prefix and in query order.
		shadowOf(pm).addResolveInfoForIntent(send, sender("com.whatsapp.w4b"));
		shadowOf(pm).addResolveInfoForIntent(send, sender("com.whatsapp"));

		Intent share = NormeZoUtils.findIntentForPackage(pm, "com.whatsapp");
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("com.whatsapp.w4b", share.getPackage());
		// No package starts with this name; a null name also gives null rather than throwing.
		assertNull(NormeZoUtils.findIntentForPackage(pm, "com.viber"));
		assertNull(NormeZoUtils.findIntentForPackage(pm, null));
	}

	private static ResolveInfo sender(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		return info;
	}

	@Test
	public void feedbackEmailCarriesTheSupportAddressSubjectAndTicket() {
		// The NormeZo stub's getConf reads the support address from this property; finally clears
		// it so later tests in the same JVM do not see it.
		System.setProperty("normezo.supportEmail", "support@theorystudy.test");
		try {
			Intent email = NormeZoUtils.generateEmailIntent("Feedback");
			assertArrayEquals(new String[] {"support@theorystudy.test"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
			assertEquals("Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
			// getUserUniqeId makes its id once and keeps it in preferences, so this call gives the
			// same id the helper put in the ticket line.
			assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Ticket #: " + NormeZo.getUserUniqeId() + "\n"));
			assertEquals("message/text", email.getType());
		} finally {
			System.clearProperty("normezo.supportEmail");
		}
	}
}
