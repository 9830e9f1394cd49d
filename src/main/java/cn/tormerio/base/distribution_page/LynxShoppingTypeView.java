/*
 * Shows a member's product categories in a drag-sortable list and keeps them in step with the
 * server through list, add, rename, delete and reorder requests. The constructors call init, which
 * inflates the layout and wires the drag controller, the header counters, the bottom-bar buttons
 * and the adapter; ShowUi then starts the first load. Each request method builds an endpoint from
 * serverUrl, stores it in its own URL field, shows the loading dialog and posts with this view as
 * listener. httpRequestDidFinish picks a handler by comparing the returned url with those fields.
 * The categories list is shared with the adapter and with helper listeners built with this view,
 * and its order becomes the sequence numbers sent when editing ends.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.R;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.distribution.libary.DragSortController;
import cn.tormerio.base.distribution.libary.DragSortListView;
import cn.tormerio.base.distribution_adapter.ProductCategoryAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.vo.AllTypeBean;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductCategeryBean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is its own click listener for the bottom bar, its own HTTP callback for every request,
 * and the cancel target of its loading dialog.
 */
public class LynxShoppingTypeView extends LynxBaseView implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {

	/**
	 * Cast from the constructor's Context, so the view must be created with a FragmentActivity or
	 * construction throws ClassCastException.
	 */
	FragmentActivity activity;
	private LinearLayout addButtonLayout;
	private LinearLayout editLayout;
	private LinearLayout bottomBar;
	private Button finishEditButton;
	private TextView totalCountText;
	private TextView subtitleText;
	private TextView otherCountText;
	private TextView titleText;

	String serverUrl;
	/**
	 * Each URL field keeps the exact String last posted for that action; dispatch compares by
	 * reference, so a reply matches a branch only when that same object is handed back.
	 */
	private String listUrl;
	String addUrl;
	String editUrl;
	String deleteUrl;
	private String sortUrl;
	
	private AllTypeBean allTypeBean;
	/**
	 * Starts empty and is handed to the adapter in init; a list load later replaces it with the
	 * server's list.
	 */
	List<ProductCategeryBean> categories = new ArrayList<ProductCategeryBean>();
	
	private boolean isLoaded = false;

	private View contentView;
	private DragSortListView categoryList;
	private DragSortController dragController;
	ProductCategoryAdapter categoryAdapter;
	HttpRequest httpHelper;
	EditText categoryNameInput;
	LoadingDialog loadingDialog;

	Dialog editDialog, unusedDialog;
	private Dialog addDialog;
	/**
	 * Index into categories that a successful rename reply updates, so it must still point at the
	 * renamed row when that reply arrives.
	 */
	int editPosition = 0;
	/**
	 * Read by addCategory as the item name to send.
	 */
	String newCategoryName;
	/**
	 * Compared with and written into the row at editPosition when the rename reply comes back.
	 */
	String renamedCategoryName;
	private AppsRootFragment rootFragment2;
	
	/**
	 * Context must be a FragmentActivity, because it is cast before init runs.
	 */
	public LynxShoppingTypeView(Context context, AttributeSet attrs,
			AppsRootFragment rootFragment) {
		super(context, attrs);	
		
		this.rootFragment2 = rootFragment;
		activity = (FragmentActivity) context;
		init(context);
	}

	public LynxShoppingTypeView(Context context, AppsRootFragment rootFragment) {
		super(context);		
		activity = (FragmentActivity) context;
		this.rootFragment2 = rootFragment;
		init(context);
	}

	/**
	 * Field initializers run after super() but before the constructor body, so buildController in
	 * init reads these defaults. Changing them later does not reconfigure a controller that is
	 * already built.
	 */
	public int dragInitMode = 0;
	public boolean removeEnabled = false;
	public int removeMode = 1;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;
	
	/**
	 * The reply replaces the whole categories list and the two header counts; see the listUrl
	 * branch of httpRequestDidFinish.
	 */
	private void loadCategories() {
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(activity));
		StringBuffer address = new StringBuffer();
		address.append(serverUrl);
		address.append("/EPlus/product_getCategoryProductShow.action");
		listUrl = address.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_wait));
		}
		httpHelper.post(this, listUrl, params);
	}

	/**
	 * Nothing changes locally here: the new name is applied only when the reply arrives, through
	 * editPosition and renamedCategoryName.
	 */
	void editCategory(String categoryId, String categoryName) {
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("itemName", categoryName);
		params.put("categoryId", categoryId);
		StringBuffer address = new StringBuffer();
		address.append(serverUrl);
		address.append("/EPlus/product_editCategory.action");
		editUrl = address.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_wait));
		}
		httpHelper.post(this, editUrl, params);
	}

	/**
	 * The delete reply matches none of the named URL fields, so it is handled by the final else
	 * branch, which reloads the list on success.
	 */
	void deleteCategory(String categoryId) {
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("categoryId", categoryId);
		StringBuffer address = new StringBuffer();
		address.append(serverUrl);
		address.append("/EPlus/product_delCategory.action");
		deleteUrl = address.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_wait));
		}
		httpHelper.post(this, deleteUrl, params);
	}

	/**
	 * newCategoryName must be set before this call; on success the reply handler reloads the full
	 * list instead of inserting the row locally.
	 */
	void addCategory() {
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(activity));
		params.put("itemName", newCategoryName);
		StringBuffer address = new StringBuffer();
		address.append(serverUrl);
		address.append("/EPlus/product_addCategory.action");
		addUrl = address.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_wait));
		}
		httpHelper.post(this, addUrl, params);
	}

	/**
	 * 创建修改分类名的输入对话框
	 */
	Dialog createEditDialog() {
		// Each call builds a new dialog and rebinds categoryNameInput to its text field, so that
		// field always points at the input dialog built most recently, whether for adding or
		// renaming.
		Dialog dialog = new Dialog(activity,
				R.style.AppsNormalTheme_Dialog_Translucent_NoTitle);
		LinearLayout layout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.appsnormal_input_dialog_json, null);
		dialog.setContentView(layout);
		Button cancel = (Button) layout
				.findViewById(R.id.ap_categoryListCancelButton);
		Button sure = (Button) layout
				.findViewById(R.id.ap_categoryListSureButton);
		categoryNameInput = (EditText) layout
				.findViewById(R.id.ap_categoryListName);
		categoryNameInput
				.addTextChangedListener(new CategoryNameLengthWatcher(this));
		cancel.setOnClickListener(new CategoryNameDialogDismissListener(this, dialog));
		sure.setOnClickListener(new CategoryRenameConfirmListener(this, dialog));
		
		// Setting the content again with explicit layout params makes the dialog as wide as the
		// screen, with its height wrapped.
		dialog.setContentView(layout,new ViewGroup.LayoutParams(
				activity.getResources().getDisplayMetrics().widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		AppHelper.setDialogAnation(dialog);
		return dialog;
	}

	/**
	 * 展示UI
	 */
	public void ShowUi() {
		// Reloads only when nothing is loaded yet or the global refresh flag is set. The flag is
		// cleared straight away, so one call consumes it.
		if(null == categories || categories.size() <= 0 || AppConfig.needRefresh){
			loadCategories();
			AppConfig.needRefresh = false;
		}
	}
	/**
	 * Handles come from R.id.drag_handle and R.id.click_remove, and the remove, sort and mode
	 * settings come from the public fields above.
	 */
	public DragSortController buildController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.click_remove);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragInitMode(dragInitMode);
		controller.setRemoveMode(removeMode);
		return controller;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result)
			throws JSONException {
		// An empty result skips every branch and also the dialog dismissal at the end.
		if (!TextUtils.isEmpty(result)) {
			if (url == listUrl) {
				String html = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(html)) {
					try {
						// A parse failure is only logged, and allTypeBean keeps whatever value it
						// had before.
						allTypeBean = JSON.parseObject(html,AllTypeBean.class);
					} catch (Exception e) {						
						e.printStackTrace();
					}
					if (allTypeBean == null) {
						return;
					}
					// Header counters show the total and "other" product counts with a Chinese
					// unit suffix.
					totalCountText.setText(allTypeBean.getTotalCount() +
							("个商品"));
					otherCountText.setText(allTypeBean.getOtherCount() +
							"个商品");
					categories = allTypeBean.getCategoryCount();
					// A missing list becomes an empty one, so the adapter, the edit-mode check and
					// the reorder loop never see null.
					if (null == categories) {
						categories = new ArrayList<ProductCategeryBean>();
					}
					categoryAdapter.setData(categories);
				}
			} else if (addUrl == url) {
				String html = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(html)) {
					JSONObject jsObject = new JSONObject(html);
					// Success means isSuccess equals "1" after trimming, ignoring case. Otherwise
					// the server's msg is shown if it is present and non-empty.
					if (jsObject.has("isSuccess")
							&& !TextUtils.isEmpty(jsObject.getString("isSuccess"))
							&& jsObject.getString("isSuccess").trim().equalsIgnoreCase("1")) {
						loadCategories();
						Toast.makeText(activity, "添加自定义分类成功!", Toast.LENGTH_SHORT).show();
						
					}else if(jsObject.has("msg")
							&& !TextUtils.isEmpty(jsObject.getString("msg"))){
						Toast.makeText(activity, jsObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				}
			} else if (editUrl == url) {
				String html = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(html)) {
					JSONObject jsObject = new JSONObject(html);
					if (jsObject.has("isSuccess")
							&& !TextUtils.isEmpty(jsObject.getString("isSuccess"))
							&& jsObject.getString("isSuccess").trim().equalsIgnoreCase("1")) {
						// Rename is applied in place at editPosition, and the input field is
						// cleared for the next use.
						categories.get(editPosition).setCatgoryName(renamedCategoryName);
						categoryAdapter.notifyDataSetChanged();
						Toast.makeText(activity, "修改自定义分类名成功!", Toast.LENGTH_SHORT).show();
						categoryNameInput.setText("");
					}else if(jsObject.has("msg")
							&& !TextUtils.isEmpty(jsObject.getString("msg"))){
						// If the server reports a message but the row already carries the
						// requested name, that case is still shown as success.
						if(categories.get(editPosition).getCatgoryName().trim().equalsIgnoreCase(renamedCategoryName)){
							Toast.makeText(activity, "修改自定义分类名成功!", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(activity, jsObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else if(sortUrl == url){
				String html = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(html)) {
					JSONObject jsObject = new JSONObject(html);
					// The reorder and delete replies signal success with a status key, not
					// isSuccess.
					if (jsObject.has("status")
							&& !TextUtils.isEmpty(jsObject.getString("status"))
							&& jsObject.getString("status").trim().equalsIgnoreCase("1")) {
						categoryAdapter.notifyDataSetChanged();
						Toast.makeText(activity, "编辑成功!", Toast.LENGTH_SHORT).show();
						
					}else{
						Toast.makeText(activity, "编辑失败!", Toast.LENGTH_SHORT).show();
					}
				}
			}else {
				// Any url that matches none of the fields above is treated as a delete reply; on
				// success the list reloads.
				String html = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(html)) {
					JSONObject jsObject = new JSONObject(html);
					if (jsObject.has("status")
							&& !TextUtils.isEmpty(jsObject.getString("status"))
							&& jsObject.getString("status").trim().equalsIgnoreCase("1")) {
						Toast.makeText(activity, "删除成功!", Toast.LENGTH_SHORT).show();
						loadCategories();
					}else{
						Toast.makeText(activity, "删除失败!", Toast.LENGTH_SHORT).show();
					}
				}
			}
			onCancelLoadingDialog();
		}
	}

	/**
	 * serverUrl and the loading dialog are set first, because requests need both. The adapter is
	 * created only when categoryAdapter is null, so it is bound once with the current categories
	 * list.
	 */
	public void init(Context ctx){
		serverUrl = AppsDataInfo.getInstance(ctx).getServer();
		loadingDialog = new LoadingDialog(ctx,
				R.style.AppsNormalTheme_Dialog_Inter, this);
		contentView = ((LayoutInflater) mainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.appsnormal_shopping_json, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The same controller serves as float-view manager and touch listener, and the drop and
		// remove listeners are already set by field initializers.
		categoryList = (DragSortListView) contentView.findViewById(R.id.shoppingType_list);
		dragController = buildController(categoryList);
		categoryList.setFloatViewManager(dragController);
		categoryList.setOnTouchListener(dragController);
		categoryList.setDragEnabled(dragEnabled);
		categoryList.setDropListener(dropListener);
		categoryList.setRemoveListener(removeListener);
		addView(contentView, params);
		
		View headerView = LayoutInflater.from(activity).inflate(
				R.layout.assnormal_shopping_type_header, null);
		titleText = (TextView) headerView
				.findViewById(R.id.ap_shopping_type_head_one_text);
		totalCountText = (TextView) headerView
				.findViewById(R.id.ap_shopping_type_head_two_text);
		subtitleText = (TextView) headerView
				.findViewById(R.id.ap_shopping_type_head_three_text);
		otherCountText = (TextView) headerView
				.findViewById(R.id.ap_shopping_type_head_four_text);
		categoryList.addHeaderView(headerView);
		
		bottomBar = (LinearLayout) contentView
				.findViewById(R.id.lr_bottom_bar);
		addButtonLayout = (LinearLayout) contentView
				.findViewById(R.id.add_layout);
		editLayout = (LinearLayout) contentView
				.findViewById(R.id.edit_layout);
		finishEditButton = (Button) contentView
				.findViewById(R.id.finishbutton);
		addButtonLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		finishEditButton.setOnClickListener(this);
		if (categoryAdapter == null) {
			categoryAdapter = new ProductCategoryAdapter(activity, categories);
			categoryList.setAdapter(categoryAdapter);
			categoryAdapter
					.setOnItemDeletListener(new CategoryDeleteListener(this));
			categoryAdapter
			.setOnItemEditListener(new ShoppingCategoryPickListener(this));
		}
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The add dialog is built on the first tap and cached in addDialog. Later taps only show
		// it again, and the show is skipped if it is already visible.
		case R.id.add_layout:
			if (null == addDialog) {
				Dialog dialog = new Dialog(activity,
						R.style.AppsNormalTheme_Dialog_Translucent_NoTitle);
				LinearLayout layout = (LinearLayout) activity
						.getLayoutInflater().inflate(
								R.layout.appsnormal_input_dialog_json, null);
				dialog.setContentView(layout);
				Button cancel = (Button) layout
						.findViewById(R.id.ap_categoryListCancelButton);
				Button sure = (Button) layout
						.findViewById(R.id.ap_categoryListSureButton);
				categoryNameInput = (EditText) layout
						.findViewById(R.id.ap_categoryListName);
				// Same input layout as the rename dialog, with the confirm button relabelled for
				// adding.
				sure.setText("添加");
				categoryNameInput
						.addTextChangedListener(new ShoppingTypeNameLengthWatcher(this));
				cancel.setOnClickListener(new ShoppingTypeDialogDismissListener(this, dialog));
				sure.setOnClickListener(new CustomCategoryNameConfirmListener(this, dialog));
				
				dialog.setContentView(layout,new ViewGroup.LayoutParams(
						activity.getResources().getDisplayMetrics().widthPixels,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				AppHelper.setDialogAnation(dialog);
				addDialog = dialog;
			}

			if(!addDialog.isShowing()){
				addDialog.show();
			}
			break;
		case R.id.edit_layout:
			// Edit mode hides the bottom bar, shows the finish button and tells the adapter to
			// show its edit controls. It is refused when there are no categories.
			if (null != categories && categories.size() > 0) {
				bottomBar.setVisibility(View.GONE);
				finishEditButton.setVisibility(View.VISIBLE);
				categoryAdapter.setIsShow(true);
			} else {
				Toast.makeText(activity, "请添加分类后在编辑",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.finishbutton:
			// Leaving edit mode restores the bar before the new order is sent.
			categoryAdapter.setIsShow(false);
			bottomBar.setVisibility(View.VISIBLE);
			finishEditButton.setVisibility(View.GONE);
			//提交记录数据
			StringBuffer categoryIds = new StringBuffer();
			StringBuffer categoryOrders = new StringBuffer();
			// Builds parallel lists from the current list order. For example, ids a, b, c give ids
			// "a,b,c" and sequences "0,1,2", with no trailing comma.
			for(int i= 0;i < categories.size();i++){
				categoryIds.append(categories.get(i).getCategoryId());
				categoryOrders.append("" + i);
				if(i != categories.size() -1){
					categoryOrders.append(",");
					categoryIds.append(",");
				}
			}
			// With no categories nothing is posted and success is reported straight away.
			if(TextUtils.isEmpty(categoryIds)){
				Toast.makeText(activity, "编辑成功！", Toast.LENGTH_SHORT).show();
				break;
			}
			String ids = categoryIds.toString();
			String sequences = categoryOrders.toString();
			
			if (httpHelper == null) {
				httpHelper = new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", AppHelper.getMemBerId(activity));
			params.put("ids", ids);
			params.put("sequences", sequences);
			StringBuffer address = new StringBuffer();
			address.append(serverUrl);
			address.append("/EPlus/product_batchSetMemberCategorySequence.action");
			sortUrl = address.toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_wait));
			}
			httpHelper.post(this, sortUrl, params);
			
			break;
		}
	}
	
	/**
	 * These initializers also run before the constructor body, so init can pass both listeners to
	 * the list.
	 */
	private DragSortListView.DropListener dropListener = new CategoryDragDropListener(this);
	private DragSortListView.RemoveListener removeListener = new CategoryRemoveListener(this);
}
