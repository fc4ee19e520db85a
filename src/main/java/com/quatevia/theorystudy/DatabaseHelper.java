/*
 * Builds the local question database from XML resources. On first creation, each language's raw
 * file is parsed and the text of every statement element runs as SQL. Raising DATABASE_VERSION
 * makes onUpgrade drop the questions table and reload all the files the same way. The context
 * passed in is kept so those resources can be opened.
 */
package com.quatevia.theorystudy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DatabaseHelper extends SQLiteOpenHelper {

	protected Context context;
	public static final String DATABASE_NAME = "theory_app";

	//constructor
	public DatabaseHelper(Context cxt) {
		super(cxt, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = cxt;
	}

	/**
	 * Changing this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 6;

	//call loadDB on each language's question file
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Files are loaded in this order, each one completely before the next, and each file's
		// statements run in document order.
		loadDB(db, R.raw.ar);
		loadDB(db, R.raw.ar2);
		loadDB(db, R.raw.iw);
		loadDB(db, R.raw.ru);
		loadDB(db, R.raw.ru2);
		loadDB(db, R.raw.en);
		loadDB(db, R.raw.es);
		loadDB(db, R.raw.fr);
	}

	//add questions to database from raw xml resource. pull from xml and fire sql.
	public void loadDB(SQLiteDatabase db, int resource_xml) {

		InputStream in = context.getResources().openRawResource(resource_xml);
		DocumentBuilderFactory dbf = null;
		DocumentBuilder docb = null;
		Document doc = null;
		NodeList statements = null;
		try {
			dbf = DocumentBuilderFactory.newInstance();
			docb = dbf.newDocumentBuilder();
			doc = docb.parse(in, null);

			statements = doc.getElementsByTagName("statement");

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("ssfd", e.toString());
			e.printStackTrace();
		} finally {
			// The stream is closed whether parsing succeeded or not.
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Only the first child node of each statement element is read, so its SQL must be a single
		// text node directly inside the element.
		for (int i = 0; i < statements.getLength(); i++) {
			Node x = statements.item(i).getChildNodes().item(0);
			String s = x.getNodeValue();

			db.execSQL(s);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the `questions` table is dropped before onCreate reloads every file.
		db.execSQL("DROP TABLE IF EXISTS `questions`");

		onCreate(db);
	}

}
