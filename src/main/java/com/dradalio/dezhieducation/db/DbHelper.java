/*
 * Local SQLite store for collected courses: one database file at schema version 1 holds the
 * COURSEINFO table. A single shared helper offers thin wrappers over query, insert, delete and
 * update. open must be called before any wrapper, since they all use the db field it sets.
 */
package com.dradalio.dezhieducation.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// 数据库：收藏的课程
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper dbHelper = null;
	private SQLiteDatabase db;

	private DbHelper(Context context) {
		super(context, "dezhieducation.db", null, 1);
	}

	/**
	 * Creates the helper on the first call only, from the application context, so no activity is
	 * held; later calls return it and ignore their context.
	 */
	public static DbHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DbHelper(context.getApplicationContext());
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; every column except the autoincrement
		// id is TEXT.
		db.execSQL("CREATE TABLE COURSEINFO (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " grade TEXT, version TEXT, tch_img TEXT, tch_name TEXT, tch_intro TEXT,"
				+ " course_id TEXT, course_name TEXT, course_intro TEXT, videoid TEXT, sort TEXT,"
				+ " mid TEXT, userId TEXT, flag TEXT, userImageUrl TEXT, fullname TEXT,"
				+ " provinceName TEXT, provinceId TEXT, cityName TEXT, cityId TEXT,"
				+ " districtName TEXT, districtId TEXT, addFlag TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Sets the db field every other method uses; calling select, insert, delete or update before
	 * this throws a NullPointerException.
	 */
	public void open() {
		db = getWritableDatabase();
	}

	public Cursor select(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when SQLite rejects the row.
		return db.insert(table, null, values);
	}

	// 删除了记录返回true
	public boolean delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs) > 0;
	}

	public int update(String table, String[] columns, String[] values,
			String whereClause, String[] whereArgs) {
		ContentValues contentValues = new ContentValues();
		// Columns and values are paired by index, so values must be at least as long as columns;
		// e.g. columns {"flag"} and values {"1"} set flag to "1" on every matching row, and the
		// count of changed rows is returned.
		for (int i = 0; i < columns.length; i++) {
			contentValues.put(columns[i], values[i]);
		}
		return db.update(table, contentValues, whereClause, whereArgs);
	}
}
