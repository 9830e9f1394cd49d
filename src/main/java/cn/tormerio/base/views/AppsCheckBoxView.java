/*
 * Shows two side-by-side options, each a clickable row with a check button and a title, which
 * toggle independently and report the titles that are checked. initView must run before any other
 * method: it creates the value list, loads the check bitmap, inflates the layout and binds the
 * rows. A click flips leftChecked or rightChecked and restyles that row. setCheckBoxContent fills
 * in the titles and hides an empty side, GetSelectValues turns the two flags into a list, and
 * SetInputValueEmpty resets both sides.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.tormerio.weishang.R;

import cn.tormerio.base.utilities.BitmapStorage;

import java.util.ArrayList;

public class AppsCheckBoxView extends BaseView implements View.OnClickListener {

	private View rootView;
	private LinearLayout leftLayout, rightLayout, lineLayout;
	private TextView leftTitleView, rightTitleView;
	private Button leftCheckButton, rightCheckButton;
	private Bitmap checkedBitmap;

	private Bitmap currentBitmap;

	private boolean leftChecked = false;
	private boolean rightChecked = false;

	private String leftTitle, rightTitle;

	private Context context;
	private Resources resources;

	/**
	 * These accessors read and write only the stored titles; the displayed text changes only
	 * through setCheckBoxContent.
	 */
	public String getmLeftShowTitle() {
		return leftTitle;
	}

	public void setmLeftShowTitle(String mLeftShowTitle) {
		this.leftTitle = mLeftShowTitle;
	}

	public String getmRigthShowTitle() {
		return rightTitle;
	}

	public void setmRigthShowTitle(String mRigthShowTitle) {
		this.rightTitle = mRigthShowTitle;
	}

	/**
	 * Neither constructor builds the layout, so the row and text fields stay null until initView
	 * is called.
	 */
	public AppsCheckBoxView(Context context) {
		super(context);
		this.context = context;
		resources = this.context.getResources();

	}

	public AppsCheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = this.context.getResources();
	}

	public void initView(int style) {
		selectValues = new ArrayList<String>();
		GetBitmap();

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Style 1 inflates the small variant of the layout and every other value uses the default
		// one. Both layouts must contain each id looked up below.
		if (style == 1) {
			rootView = inflater.inflate(R.layout.flexi_checkbox_item_s, null);
		} else {
			rootView = inflater.inflate(R.layout.flexi_checkbox_item, null);
		}

		leftCheckButton = (Button) rootView.findViewById(R.id.mCheckBoxLelftImage);
		leftTitleView = (TextView) rootView.findViewById(R.id.mCheckBoxLelftTitle);
		rightCheckButton = (Button) rootView.findViewById(R.id.mCheckBoxRightImage);
		rightTitleView = (TextView) rootView.findViewById(R.id.mCheckBoxRightTitle);
		leftLayout = (LinearLayout) rootView.findViewById(R.id.mCheckBoxLelftLayout);
		rightLayout = (LinearLayout) rootView.findViewById(R.id.mCheckBoxRigthLayout);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		lineLayout = (LinearLayout) rootView.findViewById(R.id.mCheckBoxLineLayout);

		// The root was inflated without a parent, so it gets match-parent params here as it is
		// added to this view.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		addView(rootView, p);
	}

	/**
	 * checkedBitmap is the image drawn on whichever check button becomes checked, by a click or by
	 * the Set...Select methods.
	 */
	public void GetBitmap() {// 取得图片
		checkedBitmap = BitmapStorage.getInstance().getBitmap(context, "assets/projectinfo/www/css/flexi-gou.png");
		currentBitmap = BitmapStorage.getInstance().getBitmap(context, "assets/projectinfo/www/css/flexi-current-2a.png");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mCheckBoxLelftLayout:
			// Unchecking paints the button a transparent color, which replaces the check bitmap
			// that was set when the row was checked.
			if (leftChecked) { //已经选择
				leftChecked = false;
				leftLayout.setBackgroundColor(Color.TRANSPARENT);
				leftTitleView.setTextColor(resources.getColor(R.color.setting));
				leftCheckButton.setBackgroundColor(Color.TRANSPARENT);
			} else { //未选择
				leftChecked = true;
				leftLayout.setBackgroundColor(resources.getColor(R.color.checkboxselectbgcolor));
				leftCheckButton.setBackgroundDrawable(new BitmapDrawable(checkedBitmap));
				leftTitleView.setTextColor(resources.getColor(R.color.checkboxselect));
			}

			break;
		case R.id.mCheckBoxRigthLayout:
			if (rightChecked) {
				rightChecked = false;
				rightLayout.setBackgroundColor(Color.TRANSPARENT);
				rightCheckButton.setBackgroundColor(Color.TRANSPARENT);
				rightTitleView.setTextColor(resources.getColor(R.color.setting));
			} else {
				rightChecked = true;
				rightLayout.setBackgroundColor(resources.getColor(R.color.checkboxselectbgcolor));
				rightCheckButton.setBackgroundDrawable(new BitmapDrawable(checkedBitmap));
				rightTitleView.setTextColor(resources.getColor(R.color.checkboxselect));
			}
			break;
		default:
			break;
		}
	}

	public void setCheckBoxLineGone() {
		lineLayout.setVisibility(View.GONE);
	}

	public void setCheckBoxContent(String lTitle, String rTitle) {
		leftTitle = lTitle;
		rightTitle = rTitle;
		// An empty or null title makes that side unclickable and invisible but still space-taking,
		// so a click cannot check it.
		if (!TextUtils.isEmpty(lTitle)) {
			leftLayout.setClickable(true);
			leftCheckButton.setVisibility(View.VISIBLE);
			leftTitleView.setVisibility(View.VISIBLE);
			leftTitleView.setText(lTitle);
		} else {
			leftLayout.setClickable(false);
			leftCheckButton.setVisibility(View.INVISIBLE);
			leftTitleView.setVisibility(View.INVISIBLE);

		}

		if (!TextUtils.isEmpty(rTitle)) {
			rightLayout.setClickable(true);
			rightCheckButton.setVisibility(View.VISIBLE);
			rightTitleView.setVisibility(View.VISIBLE);
			rightTitleView.setText(rTitle);
		} else {
			rightLayout.setClickable(false);
			rightCheckButton.setVisibility(View.INVISIBLE);
			rightTitleView.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Created by initView and reused: GetSelectValues clears and refills this same list, so a list
	 * returned earlier changes on the next call.
	 */
	private ArrayList<String> selectValues;

	public ArrayList<String> GetSelectValues() {
		selectValues.clear();
		// A checked side whose title is empty is left out, so the result has zero, one or two
		// entries, with the left one first.
		if (leftChecked && !TextUtils.isEmpty(leftTitle)) {
			selectValues.add(leftTitle);
		}
		if (rightChecked && !TextUtils.isEmpty(rightTitle)) {
			selectValues.add(rightTitle);
		}
		return selectValues;
	}

	/**
	 * Unlike a click, this only ever checks, ignoring title and clickability; calling it twice
	 * leaves the left side checked.
	 */
	public void SetLelftCheckBoxSelect() {
		leftChecked = true;
		leftLayout.setBackgroundColor(resources.getColor(R.color.checkboxselectbgcolor));
		leftCheckButton.setBackgroundDrawable(new BitmapDrawable(checkedBitmap));
		leftTitleView.setTextColor(resources.getColor(R.color.checkboxselect));
	}

	public void SetRigthCheckBoxSelect() {
		rightChecked = true;
		rightLayout.setBackgroundColor(resources.getColor(R.color.checkboxselectbgcolor));
		rightCheckButton.setBackgroundDrawable(new BitmapDrawable(checkedBitmap));
		rightTitleView.setTextColor(resources.getColor(R.color.checkboxselect));
	}

	/**
	 * Clears both flags and the list and restores the unchecked colors, but keeps the titles and
	 * which sides are visible.
	 */
	public void SetInputValueEmpty() {
		leftChecked = false;
		rightChecked = false;
		selectValues.clear();
		rightLayout.setBackgroundColor(Color.TRANSPARENT);
		rightCheckButton.setBackgroundColor(Color.TRANSPARENT);
		rightTitleView.setTextColor(resources.getColor(R.color.setting));
		leftLayout.setBackgroundColor(Color.TRANSPARENT);
		leftTitleView.setTextColor(resources.getColor(R.color.setting));
		leftCheckButton.setBackgroundColor(Color.TRANSPARENT);

	}
}
