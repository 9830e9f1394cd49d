/*
 * An abstract LinearLayout that gives subclasses empty hooks named after the Activity lifecycle
 * callbacks. It keeps the hosting Activity taken from its constructor context.
 */
package cn.tormerio.base.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseView extends LinearLayout {

	protected Activity activity;

	public BaseView(Context context) {
		this(context, null);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In edit mode the cast is skipped and activity stays null; otherwise a context that isn't
		// an Activity throws ClassCastException.
		if(!isInEditMode()){
			activity = (Activity) context;
		}
	}

	/**
	 * override onCreate
	 * 
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * override onStart
	 */
	public void onStart() {
	}

	/**
	 * override onResume ()
	 */
	public void onResume() {
	}

	/**
	 * override onPause()
	 */
	public void onPause() {
	}

	/**
	 * override onStop()
	 */
	public void onStop() {
	}

	/**
	 * override onDestroy()
	 */
	public void onDestroy() {
		// This drops the Activity reference; an override that skips super keeps it.
		activity = null;
	}

	/**
	 * override onSaveInstanceState(Bundle outState)
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

}
