package com.base.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Like SQLiteOpenHelper, but the database file lives in the given directory
 * (for example on the SD card) instead of the application's database directory.
 */
public abstract class DirSQLiteOpenHelper {

	private final String dirPath;
	private final String name;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;
	private SQLiteDatabase database;

	public DirSQLiteOpenHelper(String dirPath, String name, SQLiteDatabase.CursorFactory factory, int version) {
		this.dirPath = dirPath;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/** the open database; each caller holds its own reference, so that its close() doesn't close another's */
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen()) {
			database.acquireReference();
			return database;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dirPath, name), factory);
		int oldVersion = db.getVersion();
		if (oldVersion != version) {
			db.beginTransaction();
			try {
				if (oldVersion == 0) {
					onCreate(db);
				} else {
					onUpgrade(db, oldVersion, version);
				}
				db.setVersion(version);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		database = db;
		db.acquireReference();
		return db;
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	public synchronized void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
		database = null;
	}
}
