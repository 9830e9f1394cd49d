/*
 * Edit-product screen: it shows the product passed in the "bean" argument and fetches that
 * product's category and recommend flag on each resume. The user can toggle recommend and choose
 * default or custom categorization. Custom categorization lists the member's categories in a
 * dialog and can add new ones. The submit button posts the choice. Every request goes through one
 * shared HttpRequest with this fragment as listener, and each stores its URL in a field just
 * before posting. httpRequestDidFinish then picks the reply handler by comparing the returned URL
 * with those fields. A loading dialog is shown before each post and closed through
 * onCancelLoadingDialog.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution_adapter.DialogListAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.base.vo.ProductCategeryBean;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//分销版本----编辑商品页面
@SuppressLint("ValidFragment")
public class DistriBution_EditFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	private ImageView productImage;// 商品图片

	private TextView productNameText;// 商品名字

	private TextView priceLabelText;// 贩卖价
	private TextView priceText;
	private TextView sellCountText;// 已销售

	private TextView unusedTextU;// 推荐商品文字
	private TextView linePriceText;// 进货价

	private TextView unusedTextW;// 推荐商品标签
	private TextView recommendToggle;// 推荐

	/***** 默认分类和自定义分类 *****/
	TextView defaultCategoryCheck, customCategoryCheck;// 默认分类和自定义分类的选择框；

	TextView categoryNameText;

	private RelativeLayout defaultCategoryLayout, recommendLayout,
			customCategoryLayout;// 默认分类

	private Button submitButton;// 提交按钮

	FragmentActivity activity;
	private ProductBean product;// 所选择的商品
	String itemName = "";// 新增分类的名字
	/**
	 * Filled from the product-category reply; saveProductCategory sends it as categoryId unless
	 * default categorization is checked.
	 */
	String categoryId = "";// 目前的商品类别id

	HttpRequest httpRequest;

	private boolean recommendSelected = false;// 判断是否选择了推荐选项
	/**
	 * Becomes true only when the product-category reply reports recommend as true. From then on,
	 * onResume stops refetching and just redraws the toggle.
	 */
	private boolean recommendedFromServer;// 用户查看改商品是推荐商品

	boolean defaultCategoryChecked = false;// 是否选择了默认分类
	boolean customCategoryChecked = false;// 是否选择了自定义分类
	/**
	 * Saved preference read in onCreate with a default of "1". onResume treats "1" (any case) as
	 * default categorization and any other value as custom.
	 */
	private String categoryType;// ---用户的分类方式

	/**
	 * Set true whenever the recommend row is tapped. After a successful save it decides whether
	 * the shopping-list broadcast is sent.
	 */
	private boolean categoryChanged = false;// 是否修改过推荐选项

	Dialog unusedDialog;

	Dialog addCategoryDialog;// --添加商品分类

	private ListView categoryListView;// 自定义的分类列表
	DialogListAdapter categoryAdapter;
	List<ProductCategeryBean> categories;

	Dialog categoryDialog;

	String serverUrl;// -服务器地址
	/**
	 * Each URL field is rebuilt right before its post and compared by reference in
	 * httpRequestDidFinish to tell the replies apart.
	 */
	private String productCategoryUrl;// ---查询当前商品分类的接口
	private String getCategoryUrl;// ---查询分类的接口

	private String saveCategoryUrl;// 保存分类的接口
	String addCategoryUrl;// 添加分类的接口

	LoadingDialog loadingDialog;// 请求网络时的进度框

	/**
	 * 保存分类商品
	 */
	private void saveProductCategory() {
		// Created lazily; every request in this class posts through this one instance with the
		// fragment as listener.
		if (httpRequest == null)
			httpRequest = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(activity));

		/** 是否推荐 **/
		if (recommendSelected) {
			params.put("recommend", "1");
		} else {
			params.put("recommend", "0");
		}

		// recommend is sent as "1" or "0" from the current toggle state. categoryId is the literal
		// "default" when default categorization is checked, otherwise the stored categoryId.
		params.put("productId", product.getId());

		/** 分类id **/
		if (defaultCategoryChecked)
			params.put("categoryId", "default");
		else
			params.put("categoryId", categoryId);

		StringBuffer url = new StringBuffer();
		url.append(serverUrl).append(
				"/EPlus/product_setMemberAppProductCategory.action");
		// This URL is never matched by the explicit branches in httpRequestDidFinish, so its reply
		// reaches the final branch, which reads status.
		saveCategoryUrl = url.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.common_wait));
		}
		httpRequest.post(this, saveCategoryUrl, params);
	}

	/**
	 * 查询当前的分类情况
	 */
	final void loadCategories() {

		if (httpRequest == null)
			httpRequest = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(activity));

		StringBuffer url = new StringBuffer();
		url.append(serverUrl).append(
				"/EPlus/product_getMemberCategory.action");
		// The reply is parsed into categories and shown in the list dialog. This runs when the
		// custom row is tapped with no cached list, and after a category is added.
		getCategoryUrl = url.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.common_wait));
		}
		httpRequest.post(this, getCategoryUrl, params);

	}

	/**
	 * 创建所有分类列表
	 */
	final Dialog createCategoryDialog() {

		// Built once on first use. Callers keep it in categoryDialog and reuse it, passing fresh
		// data to the adapter instead of rebuilding.
		Dialog dialog = new Dialog(activity, R.style.login_dialog);
		LinearLayout l = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.distri_tab_edit_category, null);// 自定义的view

		// 分类的list
		categoryListView = (ListView) l
				.findViewById(R.id.categoryTypeListView);

		// 确定和取消
		Button cancelButton = (Button) l.findViewById(R.id.cancel);
		TextView addButton = (TextView) l.findViewById(R.id.addButton);// --添加商品分类
		addButton.setOnClickListener(new CategoryDialogToggleListener(this));
		cancelButton.setOnClickListener(new DialogDismissClickListener(this,
				dialog));
		Button okButton = (Button) l.findViewById(R.id.confirm);
		okButton.setOnClickListener(new CategoryConfirmClickListener(this,
				dialog));

		// The width is set to the screen width in pixels so the dialog spans the display; the
		// height wraps its content.
		dialog.setContentView(l, new ViewGroup.LayoutParams(activity.getResources()
				.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 分类list的适配器
		categoryAdapter = new DialogListAdapter(categories, activity,
				categoryListView);
		// The adapter starts with the categories list current at creation; later replies hand new
		// lists over through setCount.
		categoryListView.setAdapter(categoryAdapter);

		AppHelper.setDialogAnation(dialog);
		return dialog;
	}

	/**
	 * 创建添加商品分类的对话框
	 */
	static Dialog createAddCategoryDialog(DistriBution_EditFragment fragment) {

		// Static helper that takes the fragment explicitly, using its activity to build the
		// dialog. The name field and both buttons get listeners that also hold the fragment.
		Dialog dialog = new Dialog(fragment.activity, R.style.login_dialog);
		LinearLayout l = (LinearLayout) fragment.activity.getLayoutInflater()
				.inflate(R.layout.distri_bution_edit_fragment, null);
		dialog.setContentView(l);

		Button cancelButton = (Button) l.findViewById(R.id.cancel);
		Button okButton = (Button) l.findViewById(R.id.confirm);
		EditText nameEdit = (EditText) l.findViewById(R.id.addButton);// 新分类的名字
		okButton.setText("添加");
		nameEdit.addTextChangedListener(new ContentLengthTextWatcher(fragment,
				nameEdit));
		cancelButton.setOnClickListener(new DialogShowClickListener(
				fragment, dialog));
		okButton.setOnClickListener(new CategoryNameSaveListener(fragment,
				nameEdit));

		dialog.setContentView(l, new ViewGroup.LayoutParams(fragment.activity
				.getResources().getDisplayMetrics().widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		AppHelper.setDialogAnation(dialog);
		return dialog;
	}

	/**
	 * 添加商品分类
	 */
	static void addCategory(DistriBution_EditFragment fragment) {
		// Posts fragment.itemName as the new category name, so itemName must be filled first. A
		// successful reply closes the add dialog and reloads the list.
		if (fragment.httpRequest == null)
			fragment.httpRequest = new HttpRequest(fragment.activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(fragment.activity));
		params.put("itemName", fragment.itemName);

		StringBuffer url = new StringBuffer();
		url.append(fragment.serverUrl).append(
				"/EPlus/product_addCategory.action");
		fragment.addCategoryUrl = url.toString();
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(ResourceUtils.getString(
					fragment.activity, R.string.common_wait));
		}
		fragment.httpRequest.post(fragment, fragment.addCategoryUrl, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String urlString) {
		// Only the loading dialog is closed; no field changes, so the same request can be
		// repeated.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String urlString,
			String result) {

		if (!TextUtils.isEmpty(result)) {
			// Compared by reference with the URL fields set before each post. A URL matching none
			// of them falls through to the save-reply branch.
			if (urlString == getCategoryUrl) {// /////查询分类

				result = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(result)) {

					categories = JSON
							.parseArray(result, ProductCategeryBean.class);
					int categorySize = 0;
					if (categories != null)
						categorySize = categories.size();

					// 创建分类list的dialog
					if (categoryDialog == null) {
						// Created lazily on the first list reply and reused afterwards.
						categoryDialog = createCategoryDialog();
					}

					// More than six categories pin the list to 200dp so it scrolls inside the
					// dialog. For example, 7 items get a 200dp list, while 6 items fill the
					// parent.
					if (categories.size() > 6)
						categoryListView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DensityUtils.dip2px(activity, 200.0F)));
					else
						categoryListView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));

					// 已经分类了
					String oldName=categoryNameText.getText().toString().trim();// --先前的分类属性
					// Preselects the row whose trimmed name equals the current category text,
					// ignoring case. The loop never breaks, so if names repeat, the last match is
					// chosen.
					if (!TextUtils.isEmpty(oldName)) {
						for (int i = 0; i < categories.size(); i++) {
							if (categories.get(i) != null && oldName.equalsIgnoreCase(
									categories.get(i).getItemName().trim())) {
								categoryAdapter.setChoicePosition(i);
							}
						}
					}

					categoryAdapter.setCount(categories);
					// Toggles visibility: a reply that arrives while the dialog is open closes it,
					// otherwise the dialog is shown.
					if (categoryDialog.isShowing()) {
						categoryDialog.dismiss();
					} else {
						categoryDialog.show();
					}
				}

			} else if (addCategoryUrl == urlString) {// /////添加分类
				result = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(result)) {
					try {
						// 取出isSuccess，isSuccess == 1为成功
						JSONObject jsonObject = new JSONObject(result);
						// Success needs isSuccess present and equal to "1" after trimming, in any
						// case. Otherwise a non-empty msg is toasted and nothing else changes.
						if (jsonObject.has("isSuccess")
								&& !TextUtils.isEmpty(jsonObject
										.getString("isSuccess"))
								&& jsonObject.getString("isSuccess").trim()
										.equalsIgnoreCase("1")) {

							// addCategoryDialog must be set by now, since it is dismissed without
							// a check. The reload then refreshes and toggles the list dialog.
							addCategoryDialog.dismiss();
							loadCategories();
						} else if (jsonObject.has("msg")
								&& !TextUtils.isEmpty(jsonObject
										.getString("msg"))) {
							Toast.makeText(activity,
									jsonObject.getString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException ex) {
						// 异常处理代码
						ex.printStackTrace();
					}

				}
			} else if (productCategoryUrl == urlString) {// /////查询当前商品的分类属性
				result = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);

						// Only a present, true recommend sets both flags. A false or missing value
						// leaves the flags as they were and just draws the toggle off.
						if (jsonObject.has("recommend")
								&& jsonObject.getBoolean("recommend")) {
							recommendedFromServer = jsonObject
									.getBoolean("recommend");
							recommendSelected = recommendedFromServer;
							recommendToggle
									.setBackgroundResource(R.drawable.toogle_on);
						} else {
							recommendToggle
									.setBackgroundResource(R.drawable.toogle_off);
						}

						// Name and id are taken only when categoryName is non-empty. If categoryId
						// is missing, getString throws first, so neither categoryId nor the name
						// text changes; the exception is printed.
						if (jsonObject.has("categoryName")
								&& !TextUtils.isEmpty(jsonObject
										.get("categoryName").toString())) {
							String catory = jsonObject
									.getString("categoryName");
							categoryId = jsonObject.getString("categoryId");
							categoryNameText.setText(catory);

						}
					} catch (JSONException ex) {
						// 异常处理代码
						ex.printStackTrace();
					}
				}
			} else {// /////修改当前商品的分类属性
				// Save reply: success is status "1" after trimming, in any case. Otherwise a
				// non-empty msg is shown in a dialog.
				result = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(result)) {
					try {
						// 取出status，status == 1为成功
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.has("status")
								&& !TextUtils.isEmpty(jsonObject
										.getString("status"))
								&& jsonObject.getString("status").trim()
										.equalsIgnoreCase("1")) {
							// The broadcast goes out only if the recommend row was tapped during
							// this visit. It reaches receivers registered locally for the
							// DistriBution_ShoppingFragment action.
							if(categoryChanged){
								LocalBroadcastManager instance=LocalBroadcastManager.getInstance(activity);
								instance.sendBroadcast(new Intent(
										"DistriBution_ShoppingFragment"));
							}

							AppHelper.showDialog(activity, "编辑成功！",
									new CategoryTypeBackListener(this));
						} else if (jsonObject.has("msg")
								&& !TextUtils.isEmpty(jsonObject
										.getString("msg"))) {
							AppHelper.showDialog(activity,
									jsonObject.getString("msg"));
						}
					} catch (JSONException ex) {
						// 异常处理代码
						ex.printStackTrace();
					}
				}
			}
			// Runs only for non-empty replies; an empty result leaves the loading dialog open.
			onCancelLoadingDialog();
		}
	}

	/**
	 * The fragment is given to LoadingDialog as its cancel listener in onCreate; the request
	 * callbacks also call this to close the spinner.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.submitButton:// 提交按钮

			// Saves only if one of the two modes is checked; onResume sets exactly one of them.
			if (customCategoryChecked) {

				saveProductCategory();

			} else if (defaultCategoryChecked) {

				saveProductCategory();
			}

			break;

		case R.id.customCategoryLayout:// ---自定义分类

			// In custom mode, a cached non-empty list is toggled in its dialog; otherwise the list
			// is fetched first. Outside custom mode, a confirmation dialog is shown instead, with
			// a callback that holds the fragment.
			if (customCategoryChecked) {
				if (categories != null && categories.size() > 0) {
					if (categoryDialog == null) {
						categoryDialog = createCategoryDialog();
					}
					if (categoryDialog.isShowing()) {
						categoryDialog.dismiss();
					} else {
						categoryDialog.show();
					}
				} else {
					loadCategories();
				}
			} else
				AppHelper.showDialogSure(activity, "选择后所有商品都会按自定义分类显示",
						new TabTwoSelectedCallback(this));
			break;

		case R.id.defaultCategoryLayout:// --默认分类

			// Tapping the default row while default is already checked does nothing.
			if (!defaultCategoryChecked) {
				AppHelper.showDialogSure(activity, "选择后所有商品都会按默认分类显示",
						new TabOneSelectedCallback(this));
			}
			break;

		case R.id.recommendLayout:// 是否推荐
			
			// Marked even if the toggle is later flipped back, so any tap makes a successful save
			// broadcast.
			categoryChanged=true;
			if (recommendSelected) {// 之前已经选择了推荐
				recommendToggle.setBackgroundResource(R.drawable.toogle_off);
				recommendSelected = false;
				Toast.makeText(activity, "已成功取消推荐!", Toast.LENGTH_SHORT).show();
			} else {
				recommendToggle.setBackgroundResource(R.drawable.toogle_on);
				recommendSelected = true;
				Toast.makeText(activity, "推荐成功!", Toast.LENGTH_SHORT).show();
			}

			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// activity, the server address and the loading dialog are set here, before onCreateView
		// and onResume use them.
		activity = getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity,
				R.style.login_dialog_forloading, this);

		try {
			// Any failure reading the argument is printed and leaves product null; onCreateView
			// checks for that before filling the views.
			product = (ProductBean) getArguments().getSerializable("bean");
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*** 获取用户之前保存的分类选择 **/
		categoryType = (String) ConfigUtils.readConfig(activity, "loginFile",
				"CategoryType", "1", 5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distri_tab_edit, container, false);
		productImage = (ImageView) view.findViewById(R.id.icon);
		categoryNameText = (TextView) view.findViewById(R.id.itemName);// --商品分类
		productNameText = (TextView) view.findViewById(R.id.productName);// 商品名字
		priceLabelText = (TextView) view.findViewById(R.id.priceLabel);// 贩卖价
		priceText = (TextView) view.findViewById(R.id.price);
		sellCountText = (TextView) view.findViewById(R.id.sold);// 已销售
		unusedTextU = (TextView) view.findViewById(R.id.linePriceLabel);// 推荐商品文字
		linePriceText = (TextView) view.findViewById(R.id.linePrice);// 进货价
		unusedTextW = (TextView) view.findViewById(R.id.recommendLabel);// 推荐商品标签
		recommendToggle = (TextView) view.findViewById(R.id.recommend);// 推荐

		defaultCategoryCheck = (TextView) view
				.findViewById(R.id.defaultCategoryCheck);
		customCategoryCheck = (TextView) view
				.findViewById(R.id.customCategoryCheck);

		defaultCategoryLayout = (RelativeLayout) view
				.findViewById(R.id.defaultCategoryLayout);
		recommendLayout = (RelativeLayout) view
				.findViewById(R.id.recommendLayout);
		customCategoryLayout = (RelativeLayout) view
				.findViewById(R.id.customCategoryLayout);
		submitButton = (Button) view.findViewById(R.id.submitButton);

		defaultCategoryLayout.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		customCategoryLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Product details are filled only when the argument was read. Without an image URL, the
		// default drawable is shown.
		if (product != null) {

			if (!TextUtils.isEmpty(product.getImageUrl())) {
				ImageLoadUtils.imageload(activity, productImage,
						product.getImageUrl());// 加载商品照片
			} else {
				productImage.setImageResource(R.drawable.im_default);
			}

			productNameText.setText(product.getProductName());// 商品名字
			priceText.setText(AppHelper.getDoubleDigit(product.getPrice()));
			// Both prices go through getDoubleDigit, and the line price gets a yuan sign in front.
			linePriceText.setText("￥"
					+ AppHelper.getDoubleDigit(product.getLinePrice()));
			sellCountText.setText("销量:" + product.getSellCount());// 已销售
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("编辑商品");
		showNavigationBar(true);

		// 查询商品的分类属性和是否推荐
		if (recommendedFromServer != true) {
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", AppHelper.getMemBerId(activity));
			params.put("productId", product.getId());
			StringBuffer url = new StringBuffer();
			url.append(serverUrl).append(
					"/EPlus/product_getMemberCategoryByParam.action");
			productCategoryUrl = url.toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity,
						R.string.common_wait));
			}
			httpRequest.post(this, productCategoryUrl, params);

		} else {// --判断是否推荐
			if (recommendedFromServer) {
				recommendToggle.setBackgroundResource(R.drawable.toogle_on);

			} else
				recommendToggle.setBackgroundResource(R.drawable.toogle_off);
		}

		// 用户默认的分类选择
		if (categoryType.equalsIgnoreCase("1")) {
			// Both flags are recomputed from categoryType on every resume, so the checkboxes
			// always follow the saved preference when the screen reappears.
			defaultCategoryChecked = true;
			customCategoryChecked = false;
		} else {
			defaultCategoryChecked = false;
			customCategoryChecked = true;
		}

		// 默认和自定义分类状态切换
		if (defaultCategoryChecked) {
			defaultCategoryCheck.setBackgroundResource(R.drawable.toogle_on);
			customCategoryCheck.setBackgroundResource(R.drawable.toogle_off);
		} else {
			defaultCategoryCheck.setBackgroundResource(R.drawable.toogle_off);
			customCategoryCheck.setBackgroundResource(R.drawable.toogle_on);
		}
	}
}
