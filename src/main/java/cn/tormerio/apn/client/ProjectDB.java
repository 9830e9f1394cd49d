/*
 * Keeps a single SQLite helper over one database file that holds two tables: avp, a string
 * key/value store, and project, which maps an appID to a packageName. The first
 * getInstance(Context) call picks a directory named after the app's package and builds the
 * instance. The constructor makes that directory and copies the bundled database file from the
 * assets unless a copy is already there. Every read or write method opens the database, does one
 * statement and closes it in a finally block. Blank keys, failed opens and caught exceptions end
 * in null, false or a default value instead of an exception.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.base.db.AssetUtil;
import com.base.db.DirSQLiteOpenHelper;

import java.io.File;

public class ProjectDB extends DirSQLiteOpenHelper {

	private static final String LOGTAG = LogUtil.makeLogTag(ProjectDB.class);

	/**
	 * Set by the constructor itself, so getInstance() without arguments returns null until
	 * getInstance(Context) has run once.
	 */
	static ProjectDB instance;

	/**
	 * Overwritten with the caller's package name on every getInstance(Context) call, before init
	 * reads it to build the directory path.
	 */
	static String DB_DIR = "cn.tormerio.data";

	private static SQLiteDatabase db;

	static final String DB_FILENAME = "apps123_avp.dat";

	private String hostPackageName;

	/**
	 * init runs after the superclass constructor but before any database is opened, so the copied
	 * asset file is in place before getReadableDatabase or getWritableDatabase first runs.
	 */
	private ProjectDB(Context context, String dbpath) {
		super(dbpath, DB_FILENAME, null, 1);
		init(context);
		instance = this;
	}

	public static synchronized ProjectDB getInstance() {
		return instance;
	}

	/**
	 * The path built here must match the one init builds, because init copies the asset to that
	 * directory and the helper opens the file from it.
	 */
	public static synchronized ProjectDB getInstance(Context context) {
		String pageName = context.getPackageName();
		DB_DIR = pageName;
		if (instance == null) {
			String externStorageState = Environment.getExternalStorageState();
			String dbpath = "";
			if (externStorageState.equals(Environment.MEDIA_MOUNTED)) {
				dbpath = context.getFilesDir()
						.getAbsolutePath() + File.separator + DB_DIR;
			} else {
				// This path has no leading separator, so it is relative and not absolute.
				dbpath = "data" + File.separator + "data" + File.separator
						+ context.getPackageName() + File.separator + DB_DIR;
			}
			instance = new ProjectDB(context, dbpath);
		}
		return instance;
	}

	/**
	 * If the copy fails, the exception is only printed, and the helper later creates an empty
	 * database through onCreate.
	 */
	private void init(Context context) {
		String externStorageState = Environment.getExternalStorageState();
		String dbDir = null;
		if (externStorageState.equals(Environment.MEDIA_MOUNTED)) {
			dbDir = context.getFilesDir().getAbsolutePath()
					+ File.separator + DB_DIR;
		} else {
			dbDir = "data" + File.separator + "data" + File.separator
					+ context.getPackageName() + File.separator + DB_DIR;
		}
		File f = new File(dbDir);
		f.mkdirs();
		String distDBFile = dbDir + File.separator + DB_FILENAME;

		// copy the bundled database from the assets only if it is not there yet
		if (new File(distDBFile).exists()) {
			Log.d("LOGTAG", "project is exist");

		} else {
			try {
				AssetUtil.copyAssetToDesc(context, DB_FILENAME, distDBFile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns true even when no row matched, because delete reports 0 rows rather than a negative
	 * number, so true only means that no error was thrown.
	 */
	public synchronized boolean deleteAVPKey(String key) {
		boolean ret = false;
		if (key == null || key.trim().length() <= 0) {
			return false;
		}
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
		} else {
			long result = -1;
			try {

				result = db.delete("avp", "key=?", new String[] { key });

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			if (result >= 0) {
				ret = true;
			}
		}

		return ret;
	}

	public synchronized boolean deleteAllProject()
	{
		boolean ret = false;

		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
		} else {
			long result = -1;
			try {

				// The where clause "1" is true for every row, so the project table is emptied and
				// the number of rows removed is returned.
				result = db.delete("project", "1", null);

				System.out.println("DB delete result:" + result);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			if (result >= 0) {
				ret = true;
			}
		}

		return ret;
	}
	
	public synchronized boolean deleteProject(String appID) {
		boolean ret = false;
		if (appID == null || appID.trim().length() <= 0) {
			return false;
		}
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
		} else {
			long result = -1;
			try {

				result = db.delete("project", "appID=?", new String[] { appID });

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			if (result >= 0) {
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * Returns the value column of the first matching row, or null for a blank key, no match, a
	 * stored NULL or an error.
	 */
	public synchronized String getAVPValue(String key) {
		String ret = null;
		if (key == null || key.trim().length() <= 0) {
			return ret;
		}
		SQLiteDatabase db = getReadableDatabase();
		if (db != null) {
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select value from avp where key=?",
						new String[] { key });
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						System.out.println(cursor.toString());
						ret = cursor.getString(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}

		return ret;
	}

	/**
	 * Java monitors are reentrant, so calling the synchronized one-argument method from here does
	 * not deadlock.
	 */
	public synchronized String getAVPValue(String key, String defaultValue) {
		String ret = getAVPValue(key);
		if (ret != null) {
			return ret;
		}
		return defaultValue;
	}

	/**
	 * Only "true" in any letter case or "1" after trimming gives true. Any other stored text, such
	 * as "yes", gives false, and a missing key gives defaultValue.
	 */
	public synchronized boolean getAVPValueBoolean(String key,
			boolean defaultValue) {
		String val = getAVPValue(key, null);
		if (val != null) {
			val = val.trim();
			if (val.equalsIgnoreCase("TRUE") || val.equalsIgnoreCase("1")) {
				return true;
			} else {
				return false;
			}
		}
		return defaultValue;
	}

	/**
	 * A missing key passes null to the parser, which throws. The catch turns that, and text such
	 * as "12abc", into defaultValue. The Int and Long versions below work the same way.
	 */
	public synchronized double getAVPValueDouble(String key, double defaultValue) {
		double ret = defaultValue;
		try {
			String str = getAVPValue(key);
			ret = Double.parseDouble(str);
		} catch (Exception e) {
			// leave the ret as the default value
		}
		return ret;
	}

	public synchronized int getAVPValueInt(String key, int defaultValue) {
		int ret = defaultValue;
		try {
			String str = getAVPValue(key);
			ret = Integer.parseInt(str);
		} catch (Exception e) {
			// leave the ret as the default value
		}
		return ret;
	}

	public synchronized long getAVPValueLong(String key, long defaultValue) {
		long ret = defaultValue;
		try {
			String str = getAVPValue(key);
			ret = Long.parseLong(str);
		} catch (Exception e) {
			// leave the ret as the default value
		}
		return ret;
	}

	/**
	 * Returns -1 when the database or the cursor is unusable. An exception leaves the initial 0.
	 */
	public synchronized int getCount() {
		int ret = 0;
		SQLiteDatabase db = getReadableDatabase();
		if (db == null) {
			System.out.println("DB is null");
			ret = -1;
		} else {
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select count(*) from project", null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					ret = cursor.getInt(0);
				} else {
					ret = -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}

		return ret;
	}

	public synchronized String getPackageName(String appID) {
		String ret = null;
		if (appID == null || appID.trim().length() <= 0) {
			return ret;
		}
		SQLiteDatabase db = getReadableDatabase();
		if (db != null) {
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(
						"select packageName from project where appID=?",
						new String[] { appID });
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						System.out.println(cursor.toString());
						ret = cursor.getString(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}

		return ret;
	}

	/**
	 * Runs only when the helper finds no database file, for example after the asset copy in init
	 * failed.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// the bundled apps123_avp.dat holds these tables; create them when it is not there
		db.execSQL("CREATE TABLE avp (key TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE project (appID TEXT PRIMARY KEY, packageName TEXT)");
	}

	/**
	 * The helper is built with version 1, so there is no schema change for this method to run.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * replace deletes any row that has the same primary key and then inserts, so this acts as an
	 * upsert. It returns -1 on failure, which gives false.
	 */
	public synchronized boolean putAVPKey(String key, String value) {
		boolean ret = false;
		if (key == null || key.trim().length() <= 0) {
			return false;
		}
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
		} else {
			long result = -1;
			try {
				ContentValues values = new ContentValues();
				values.put("key", key);
				values.put("value", value);
				result = db.replace("avp", null, values);

				System.out.println("DB insert result:" + result);
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			} finally {
				db.close();
			}
			if (result >= 0) {
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * Writes through the same replace upsert on appID as putAVPKey, so a second call for an appID
	 * replaces its packageName.
	 */
	public synchronized boolean putProject(String appID, String packageName) {
		boolean ret = false;
		if (appID == null || appID.trim().length() <= 0) {
			return false;
		}
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
		} else {
			long result = -1;
			try {
				ContentValues values = new ContentValues();
				values.put("appID", appID);
				values.put("packageName", packageName);
				result = db.replace("project", null, values);

				System.out.println("DB insert result:" + result);
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			} finally {
				db.close();
			}
			if (result >= 0) {
				ret = true;
			}
		}

		return ret;
	}

}
