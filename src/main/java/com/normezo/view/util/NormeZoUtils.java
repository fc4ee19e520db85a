/*
 * Static helpers for the SDK's views and share intents. They test whether a touch falls outside a
 * window, set text weight, build plain, pressed-state or oval backgrounds from colors, tint
 * drawables, and build send intents: one pinned to an installed app, one for a support email. The
 * helpers share no state, so they can be called in any order.
 */
package com.normezo.view.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.TextView;

import com.normezo.sdk.NormeZo;

import java.util.Date;
import java.util.List;

public class NormeZoUtils {

    public static final String TAP_REASON_SDK_LOG_TAG = "NormeZo";

    /**
     * A touch within the scaled window touch slop beyond the decor view's edges still counts as
     * inside. With slop 8 and width 100, x=105 is inside and x=109 is out.
     */
    public static boolean isOutOfBounds(MotionEvent event, Context context, Window window) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = window.getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    public static void setTextViewStyle(TextView txtView, boolean isBold) {
        if (isBold) {
            txtView.setTypeface(txtView.getTypeface(), Typeface.BOLD);
        } else {
            // Typeface.create builds a NORMAL variant of the current family rather than passing
            // the existing typeface through with a style flag.
            txtView.setTypeface(Typeface.create(txtView.getTypeface(), Typeface.NORMAL));
        }
    }

    public static void setBackgroundColor(View view, int newColor) {
        // A clicked color of 0 is fully transparent, so a clickable view shows no pressed color.
        setBackgroundColor(view, newColor, 0);
    }

    public static void setBackgroundColor(View view, int normalColor, int clickedColor) {
        setBackgroundColor(view, normalColor, clickedColor, 0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundColor(View view, int normalColor, int clickedColor, final int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.mutate();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(normalColor);
        if (strokeColor != 0) {
            gradientDrawable.setStroke(1, view.getResources().getColor(strokeColor));
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry is added only if the view is clickable when this runs; making it
        // clickable later adds no pressed color.
        if (view.isClickable()) {
            Drawable drawable = new ColorDrawable(clickedColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable);
        }
        // StateListDrawable uses the first entry that matches, and the empty state set matches
        // every state, so this default must come after the pressed entry.
        stateListDrawable.addState(new int[]{}, gradientDrawable);

        // setBackground exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(stateListDrawable);
        } else {
            view.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * Returns null for a null package, when nothing handles plain-text ACTION_SEND, or when no
     * handler's package starts with packageName.
     */
    public static Intent findIntentForPackage(PackageManager packageManager, String packageName) {
        if (packageName == null){
            return null;
        }
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo != null && !resInfo.isEmpty()) {
            boolean wasFound = false;
            for (ResolveInfo info : resInfo) {
                String realPackageName = info.activityInfo.packageName;
                // The test is a prefix match and the first hit wins, so "com.foo" would also pin
                // the intent to "com.foo.lite" if that is listed first.
                if (realPackageName != null && realPackageName.startsWith(packageName)) {
                    sendIntent.setPackage(realPackageName);
                    wasFound = true;
                    break;
                }
            }
            if (!wasFound){
                sendIntent = null;
            }
        } else {
            sendIntent = null;
        }
        return sendIntent;
    }

    public static void changeDrawableColor(Drawable drawable, int newColor) {
        // MULTIPLY blends the color into the drawable's own pixels, so white areas take newColor
        // and transparent areas stay transparent.
        drawable.setColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
    }

    public static Intent generateEmailIntent(String subject) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {NormeZo.getConf().getSupportEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // If building the body throws, the intent is still returned, with no body text.
        try {
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Date: " + new Date() + "\n" +
                    "Ticket #: " + NormeZo.getUserUniqeId() + "\n" +
                    "Device: " + Build.MODEL + "\n");
        } catch (Exception e) {
            // the body is optional, the intent is sent without it
        }
        emailIntent.setType("message/text");

        return emailIntent;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void createRoundView(View view, int backgroundColor, int borderColor) {
        // The border width of 3 is in pixels, not dp.
        int borderWidth = 3;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.mutate();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(backgroundColor);
        // Here borderColor is a raw color value, unlike strokeColor above, which is a resource id.
        if (borderColor!=0) {
            gradientDrawable.setStroke(borderWidth, borderColor);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(gradientDrawable);
        } else {
            view.setBackgroundDrawable(gradientDrawable);
        }
    }
}
