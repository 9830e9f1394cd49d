/*
 * Lazily created shared instance that finds a view in an activity by id and casts it to ImageView.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 视图查找
 */
public final class ViewFactory {

	private static ViewFactory instance;

	public static ViewFactory defaultFactory() {
		if (instance == null) {
			instance = new ViewFactory();
		}
		return instance;
	}

	public final ImageView findImageViewById(Activity activity, int id) {
		// A view of another type throws ClassCastException; an id that is not found gives null.
		return (ImageView) activity.findViewById(id);
	}
}
