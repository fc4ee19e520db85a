/*
 * Checks the six question tables that DatabaseHelper loads, and that an upgrade drops and reloads
 * them, losing the answer counts kept in the rows.
 */
package com.quatevia.theorystudy;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	/**
	 * These are the table suffixes, paired by index with their expected row counts.
	 */
	private static final String[] TABLES = {"iw", "ar", "ru", "en", "es", "fr"};
	// ar and ru each hold two rows of their own file and two of ar2 and ru2
	private static final int[] ROWS = {6, 4, 4, 4, 4, 4};

	@Test
	public void allEightFilesLoadAndARaisedVersionReloadsThemOnce() {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		assertRows(db);
		// Marks every Hebrew row right five times, so a reload that kept the old rows would leave
		// good above 0.
		db.execSQL("UPDATE `questions_iw` SET `good` = 5");

		helper.onUpgrade(db, 6, 7);

		// The counts match again, so the rows were replaced rather than added to.
		assertRows(db);
		assertEquals(0, queryInt(db, "SELECT COUNT(*) FROM `questions_iw` WHERE `good` > 0"));
		helper.close();
	}

	private static void assertRows(SQLiteDatabase db) {
		for (int i = 0; i < TABLES.length; i++) {
			assertEquals(TABLES[i], ROWS[i], queryInt(db, "SELECT COUNT(*) FROM `questions_" + TABLES[i] + "`"));
		}
	}

	/** The first column of the first row that the query gives. */
	static int queryInt(SQLiteDatabase db, String sql) {
		try (Cursor cursor = db.rawQuery(sql, null)) {
			// COUNT(*) always gives one row; a query with no rows would make getInt throw.
			cursor.moveToFirst();
			return cursor.getInt(0);
		}
	}
}
