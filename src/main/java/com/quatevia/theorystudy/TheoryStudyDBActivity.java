/*
 * Runs the question-practice screen. onCreate opens the database, builds one SELECT from the
 * chosen category and license type, copies every matching row into the questions array and shows
 * the first one. Next, previous and go-to all move the shared index current and redraw through
 * showQuestion, which also counts redraws to offer an interstitial on every 15th. An answer click
 * compares the picked index with the stored correct one, adds one to the row's good or wrong
 * count, and either colors the button or vibrates. A correct answer locks all four buttons until
 * the next redraw.
 */
package com.quatevia.theorystudy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.normezo.sdk.NormeZo;

import java.util.Locale;

public class TheoryStudyDBActivity extends Activity {
	protected SQLiteDatabase db;
	int count; //  how many questions?
	String sql; // the sql query string
	Toast mToast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.db);

		// connect to question database
		DatabaseHelper dbhelper = new DatabaseHelper(this);
		// getWritableDatabase runs DatabaseHelper.onCreate or onUpgrade when needed, so the
		// question tables exist before the query below.
		db = dbhelper.getWritableDatabase();

		// setLocale switches resources to the saved language and sets the layout again, so the
		// findViewById calls below come after it and find views that use that language.
		setLocale(); //set language

		/*
		 *  check if the device support google play service
		 */
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable( getApplicationContext());

		// if yes - load ad.
		if( status == ConnectionResult.SUCCESS){
			// Ads load only when Play services report SUCCESS; otherwise interstitial stays null,
			// and showQuestion checks for that before showing one.
			final AdView adView = (AdView) findViewById(R.id.adView);
			final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
			adView.loadAd(adRequest);

			//interstitial ad, shown every 15 questions
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
			AdRequest adRequest2 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest2);


		}


		// pull from settings
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The license preference is stored as a string; the default "2" selects the `b` column
		// filter below.
		type = Integer.parseInt(prefs.getString("license", "2"));


		// 0, which is also the default when the intent has no category, selects all categories.
		subject = getIntent().getIntExtra("QUESTION_TYPE", 0);
		locale = prefs.getString("locale","iw");

		//find stuff from layout
		image = (ImageView) findViewById(R.id.image);
		title = (TextView) findViewById(R.id.title);
		top_text = (TextView) findViewById(R.id.top_text);

		//answers buttons
		answer1 = (Button) findViewById(R.id.answer1);
		answer2 = (Button) findViewById(R.id.answer2);
		answer3 = (Button) findViewById(R.id.answer3);
		answer4 = (Button) findViewById(R.id.answer4);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

// only pull questions with category subject
		if (subject == 0)
			sql = "SELECT * FROM `questions_"+locale+"` WHERE `category` = `category` ";
		else sql = "SELECT * FROM `questions_"+locale+"` WHERE `category` = "+subject+" ";

		// select only the questions for the chosen license type
		if (type == 0)
			sql += "AND `t` = 1";
		if (type == 1)
			sql += "AND `a` = 1";
		if (type == 2)
			sql += "AND `b` = 1";
		if (type == 3)
			sql += "AND `c1` = 1";
		if (type == 4)
			sql += "AND `c` = 1";
		if (type == 5)
			sql += "AND `d` = 1";

		// For example, subject 3, locale "iw" and type 2 give SELECT * FROM `questions_iw` WHERE
		// `category` = 3 AND `b` = 1. With subject 0, the category is compared with itself, which
		// matches every row whose category is not NULL. A type outside 0 to 5 adds no license
		// filter.
		Cursor cursor = db.rawQuery(sql, null);
		startManagingCursor(cursor);

		// Rows fill questions from index 0, so count ends as the number of matches and bounds
		// every index used later.
		count = 0;
		while (cursor.moveToNext()) {
			questions[count] = new Question(
					cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("title")),
					cursor.getString(cursor.getColumnIndex("answers")),
					cursor.getInt(cursor.getColumnIndex("true")),
					cursor.getInt(cursor.getColumnIndex("img")));

			count++;
		}

		// With no matches, showQuestion returns at once and no question text is filled in.
		showQuestion(); //show first question
		// AppRater may show its rating dialog here, about once in twenty openings.
		AppRater.app_launched(this);
	}




	public void setLocale() {

		SharedPreferences  prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The saved code, "iw" by default, becomes both the default Locale and the locale of the
		// base context's resource configuration.
		Locale locale = new Locale(prefs.getString("locale", "iw"));

		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;

		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		setContentView(R.layout.db);
	}

	// on next button
	public void nextQuestion(View v) {
		// Moving past the last question wraps to the first: with count 30, current 29 becomes 30
		// and then 0.
		current++;
		if (current == count)
			current = 0;
		showQuestion();
	}

	//on prev button
	public void prevQuestion(View v) {
		// Moving before the first question wraps to the last: current 0 becomes -1 and then count
		// - 1.
		current--;
		if (current == -1)
			current = count - 1;
		showQuestion();
	}

	// show question: fill all the content
	public void showQuestion() {
		// no question matches the chosen category and license
		if (count == 0)
			return;

		// counter grows on every redraw, including repeated shows of the same question, so the
		// check below passes on the 15th, 30th and later redraws.
		counter++;

		if(counter%15==0) {
			// If no ad has finished loading, this turn passes and the next chance comes 15 redraws
			// later. After an ad is shown, a new one is requested for the next turn.
			if (interstitial != null && interstitial.isLoaded())
			{
				interstitial.show();
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
				AdRequest adRequest2 = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest2);
			}
		}
		
		// Shows the 1-based position followed by the total. For example, current 4 and count 30
		// put position 5 into the format string and append " 30".
		String top = String.format(getResources().getString(R.string.top_text),
				current + 1)+ (" ")+ count;
		
		top_text.setText(top);


		title.setText(questions[current].getTitle());

		// Four answers must have been split from the stored string; indexes 0 to 3 line up with
		// true_answer.
		answer1.setText(questions[current].getAnswer(0));
		answer2.setText(questions[current].getAnswer(1));
		answer3.setText(questions[current].getAnswer(2));
		answer4.setText(questions[current].getAnswer(3));

		// A question without a picture hides the image. Otherwise the drawable named by
		// getImage, such as "i12", is looked up by name in this package.
		if(!questions[current].hasImage()) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			image.setImageResource(getResources().getIdentifier(questions[current].getImage(), "drawable",
					getPackageName()));
		}



		// Every redraw unlocks the buttons and clears their tints, undoing what chooseAnswer set
		// for the previous question.
		answer1.setClickable(true);
		answer2.setClickable(true);
		answer3.setClickable(true);
		answer4.setClickable(true);


		answer1.getBackground().clearColorFilter();
		answer2.getBackground().clearColorFilter();
		answer3.getBackground().clearColorFilter();
		answer4.getBackground().clearColorFilter();

	}

	//on user click
	public void chooseAnswer1(View v) {
		// The pressed button is tinted red first; chooseAnswer swaps this for green when the pick
		// is correct, so a wrong pick stays red.
		answer1.getBackground().setColorFilter(
				new LightingColorFilter(0x88888888, 0xff0000));
		chooseAnswer(0);

	}

	//on user click
	public void chooseAnswer2(View v) {
		answer2.getBackground().setColorFilter(
				new LightingColorFilter(0x88888888, 0xff0000));
		chooseAnswer(1);

	}

	//on user click
	public void chooseAnswer3(View v) {
		answer3.getBackground().setColorFilter(
				new LightingColorFilter(0x88888888, 0xff0000));
		chooseAnswer(2);

	}

	//on user click
	public void chooseAnswer4(View v) {
		answer4.getBackground().setColorFilter(
				new LightingColorFilter(0x88888888, 0xff0000));
		chooseAnswer(3);

	}

	//update database and view about user's answer.
	public void chooseAnswer(int answer_clicked) {
		String sql;
		if (count == 0)
			return;
		// The picked index (0 to 3) is compared with the stored correct index, and the matching
		// counter of this question's row, found by _id, goes up by one in the current locale's
		// table.
		if (answer_clicked == questions[current].getTrue()) {
			sql = "UPDATE `questions_"+locale+"` SET `good` = `good` +1 WHERE `_id` = " + questions[current].id;
			db.execSQL(sql);

			mToast.setText(R.string.correct);
			mToast.show();
			if (answer_clicked == 0) {
				answer1.getBackground().clearColorFilter();
				answer1.getBackground().setColorFilter(
						new LightingColorFilter(0xCCCCCCCC, 0x00ff00));
			}
			if (answer_clicked == 1) {
				answer2.getBackground().clearColorFilter();
				answer2.getBackground().setColorFilter(
						new LightingColorFilter(0xCCCCCCCC, 0x00ff00));
			}
			if (answer_clicked == 2) {
				answer3.getBackground().clearColorFilter();
				answer3.getBackground().setColorFilter(
						new LightingColorFilter(0xCCCCCCCC, 0x00ff00));
			}
			if (answer_clicked == 3) {
				answer4.getBackground().clearColorFilter();
				answer4.getBackground().setColorFilter(
						new LightingColorFilter(0xCCCCCCCC, 0x00ff00));
			}

			// After a correct pick all four buttons are locked, so the pick cannot be counted
			// again until showQuestion unlocks them. After a wrong pick they stay clickable, and
			// each retry adds one more wrong.
			answer1.setClickable(false);
			answer2.setClickable(false);
			answer3.setClickable(false);
			answer4.setClickable(false);
		}

		else {
			sql = "UPDATE `questions_"+locale+"` SET `wrong` = `wrong` +1 WHERE `_id` = " + questions[current].id;
			db.execSQL(sql);

			mToast.setText(R.string.wrong);
			mToast.show();
			// vibrate:
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 300 milliseconds.
			v.vibrate(300);
		}

	}

	//create the page options menu.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menudb, menu);
		return true;
	}

	// pages options menu item selected and have been pushed.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent settingsActivity;
		Intent marketIntent;
		switch (item.getItemId()) {
		//settings:
		case R.id.config:
			settingsActivity = new Intent(getBaseContext(),
					Preferences.class);
			startActivity(settingsActivity);

			break;


		case R.id.rate:
			String APP_PNAME = "com.quatevia.theorystudy";
			// Opens the store listing for this package; NO_HISTORY keeps that screen off the back
			// stack once the user leaves it.
			marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+ APP_PNAME));
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|
					Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(marketIntent);

			break;

			//goto question
		case R.id.gotoo:


			final Dialog dialog2 = new Dialog(this);

			//ui gotoline
			dialog2.setContentView(R.layout.goto_dialog);
			dialog2.setTitle("בחר מספר שאלה");

			// set the custom dialog components - text and button
			final EditText text = (EditText) dialog2.findViewById(R.id.gotopage);

			Button dialogButton = (Button) dialog2.findViewById(R.id.dialogButtonOK);
			dialogButton.setText(R.string.goto_question);
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog2.dismiss();
					// Empty input shows the valid range: the choose_number text followed by count.
					if (text.getText().toString().equals("")){
						mToast.setText(getResources().getString(R.string.choose_number)+ count);
						mToast.show();
					} else {
						int x;
						try {
							x = Integer.parseInt(text.getText().toString());
						} catch (NumberFormatException e) {
							x = 0; // too long for an int, so out of range
						}
						// Input is 1-based, so entering 1 sets current to 0. Values outside 1 to
						// count, including negatives and the 0 from a failed parse, only show the
						// hint.
						if (x > 0 && x <= count) {
							current = x-1;
							showQuestion();
						}else{
							mToast.setText(getResources().getString(R.string.choose_number)+ count);
							mToast.show();

						}
					}

				}
			});

			dialog2.show();


			break;

		}


		// Returns true for every item, including ones not handled above.
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Analytics and NormeZo are started here and stopped in onStop, so each start has a
		// matching stop.
		EasyTracker.getInstance(this).activityStart(this);
		
		NormeZo.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
		
		NormeZo.unRegister(this);
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database opened in onCreate is closed only here.
		db.close();
	}
	
	final int mistakes = 40;

	int minutes = 40;
	int seconds = 0;


	int current = 0;
	boolean finish = false;


	// question variables
	Question questions[] = new Question[3000];
	/**
	 * Language code from preferences, also used as the table-name suffix in every query and
	 * update; for example, "iw" gives questions_iw.
	 */
	String locale;


	Button answer1;
	Button answer2;
	Button answer3;
	Button answer4;

	TextView timer;
	TextView title;
	ImageView image;

	TextView top_text;


	int subject;
	/**
	 * License preference index; values 0 to 5 each select one column filter in onCreate.
	 */
	int type;

	private InterstitialAd interstitial;

	int counter = 0; //count number of question. every 15 questions ad!
	

}
