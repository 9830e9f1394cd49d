/*
 * Context-holding helper. The constructor records the newest instance for static access,
 * putContentValue copies a typed value into ContentValues, and the other methods query
 * PackageManager for app labels and installed packages.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Util {
	static Util instance = null;
	Context context = null;

	public Util(Context context) {
		this.context = context;
		// Each construction replaces the shared instance, and getInstance returns null before the
		// first one.
		instance = this;
	}

	public static Util getInstance() {
		return instance;
	}

	/**
	 * An empty key or null cv is ignored. A null value is stored as SQL NULL. Types other than
	 * String, Integer or Long, e.g. Boolean, are logged and skipped.
	 */
	public static synchronized void putContentValue(String key, Object o, ContentValues cv) {
		if (key == null || key.length() <= 0) {
			return;
		}
		if (cv == null) {
			return;
		}
		if (o == null) {
			cv.putNull(key);
		} else if (o instanceof String) {
			cv.put(key, (String) o);
		} else if (o instanceof Integer) {
			cv.put(key, (Integer) o);
		} else if (o instanceof Long) {
			cv.put(key, (Long) o);
		} else {
			Log.d("xxx", "Undefine class type in util.putContentValue");
		}
	}

	public String getApplicationName(String packageName) {
		// Stays null when the package is not found.
		String Name = null;
		PackageManager pm = context.getPackageManager();

		ApplicationInfo applicationInfo;
		try {
			applicationInfo = pm.getApplicationInfo(packageName, 0);
			Name = pm.getApplicationLabel(applicationInfo).toString(); // 获得应用程序的Label
			System.out.println("AppName:" + Name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return Name;
	}

	public String getPackageDisplayName() {
		// Reads this app's own label; loadLabel falls back to the package name when no label is
		// set.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public boolean isPackageInstalled(String packageName) {
		PackageManager mPackageManager = context.getPackageManager();

		try {
			// Only NameNotFoundException means not installed; GET_ACTIVITIES only shapes the
			// returned info, which is discarded.
			mPackageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		return true;
	}
}
