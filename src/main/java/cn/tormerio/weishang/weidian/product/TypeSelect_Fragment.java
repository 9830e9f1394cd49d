/*
 * Screen for choosing a product category in two levels. onCreate builds both list adapters and an
 * empty category list, and onCreateView then attaches the adapters, so that order is required.
 * onResume posts a category request only while the list is empty, showing a loading dialog;
 * otherwise it refills both adapters from the held list. The response is parsed into categories,
 * an extra first entry is added to each sub-list, and the first category is preselected. Each
 * request outcome closes the dialog through onCancelLoadingDialog, and click listeners built with
 * this fragment handle the taps.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.distribution_adapter.SearchTypeAdapter;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsSearchTypeBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.tormerio.weishang.R;

/**
 * 产品分类选择界面
 */
public class TypeSelect_Fragment extends AppsNormalFragment implements
		HttpRequestListener, LoadingCancelListener {

	Home_PageFragmentActivity activity;
	private String serverAddress;
	private HttpRequest request;
	private ListView categoryListView, subCategoryListView;
	private SearchTypeAdapter categoryAdapter;
	SearchTypeAdapter subCategoryAdapter;
	private TextView confirmButton;
	private String requestUrl;
	private LoadingDialog loadingDialog;// 加载Dialog
	/**
	 * Held top-level categories. The list is empty until a response parses, and onResume checks
	 * its size to decide whether to request again.
	 */
	List<AppsSearchTypeBean> categories;
	String selectedCategoryName, selectedSubCategoryName;
	String selectedCategoryCode, selectedSubCategoryCode;
	/**
	 * Index of the category whose sub-list onResume shows from the held list; it starts at 0.
	 */
	int selectedPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.type_select_fragment, container, false);
		categoryListView = (ListView) view.findViewById(R.id.listView1);
		subCategoryListView = (ListView) view.findViewById(R.id.listView2);
		confirmButton = (TextView) view.findViewById(R.id.all_category);

		// The adapters already exist here because onCreate runs first; with null adapters, the
		// listener calls below would throw.
		categoryListView.setAdapter(categoryAdapter);
		subCategoryListView.setAdapter(subCategoryAdapter);
		confirmButton.setOnClickListener(new TypeSelectClearClickListener(this));

		categoryAdapter.setOnItemClickListener(new TypeSelectItemClickListener(
				this));

		subCategoryAdapter
				.setOnItemClickListener(new TypeSelectSubItemClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverAddress = AppsDataInfo.getInstance(activity).getServer();
		categoryAdapter = new SearchTypeAdapter(activity,
				new ArrayList<AppsSearchTypeBean>(),
				R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog,
				this);
		subCategoryAdapter = new SearchTypeAdapter(activity,
				new ArrayList<AppsSearchTypeBean>(),
				R.drawable.choose_item_selected, R.drawable.choose_item_selected);
		// An empty list rather than null, so the first onResume can call size() and start the
		// request.
		categories = new ArrayList<AppsSearchTypeBean>();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("\u4ea7\u54c1\u5206\u7c7b");// 设置标题栏
		// Only an empty list triggers a request; once categories are held, returning to this
		// screen refills the adapters without a network call.
		if (categories.size() <= 0) {
			if (request == null) {
				request = new HttpRequest(activity);
			}
			// 网络请求参数
			Map<String, String> params = new HashMap<String, String>();
			// 请求的回调函数
			params.put("jsoncallback", "apps123callback");
			// 品牌Id
			params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));

			// 拼接请求的地址
			StringBuffer sb = new StringBuffer();
			sb.append(serverAddress).append(
					"/EPlus/product_getMallCategory.action");
			requestUrl = sb.toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity,
						R.string.str_loading));// 加载Dialog弹出
			}
			// 开始请求
			request.post(this, requestUrl, params);
		} else {
			categoryAdapter.setDatas(categories);
			// With the default selectedPosition of 0, this shows the first category's sub-list.
			subCategoryAdapter.setDatas(categories.get(selectedPosition).getSubList());
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String callName,
			String responseBody) {
		// An empty body only closes the dialog and leaves categories unchanged.
		if (TextUtils.isEmpty(responseBody)) {
			onCancelLoadingDialog();
		} else {
			String jsonResult = AppHelper.subStringToString(responseBody);
			try {
				// If parsing throws, categories keeps its earlier value; the null check below also
				// covers a null result.
				categories = JSONObject.parseArray(jsonResult,
						AppsSearchTypeBean.class);
			} catch (Exception e) {
				onCancelLoadingDialog();
				e.printStackTrace();
			}

			if (categories != null && categories.size() > 0) {
				for (int i = 0; i < categories.size(); i++) {
					if (categories.get(i).getSubList() != null
							&& categories.get(i).getSubList().size() >= 0) {
						// A new bean with only its item name set is inserted at index 0 of each
						// non-null sub-list, so a category whose sub-list held 2 entries ends up
						// with 3.
						AppsSearchTypeBean all = new AppsSearchTypeBean();
						all.setItemName("\u5168\u90e8");
						categories.get(i).getSubList().add(0, all);
					}
				}

				// Row 0 is preselected without a notify call, matching the sub-list, name and code
				// taken from the first category below.
				categoryAdapter.setDatas(categories);
				categoryAdapter.setSelectedPositionNoNotify(0);
				subCategoryAdapter.setDatas(categories.get(0).getSubList());
				selectedCategoryName = categories.get(0).getItemName();
				selectedCategoryCode = categories.get(0).getCode();
			}
			onCancelLoadingDialog();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String callName) {
		// A failed request only closes the dialog; categories stays empty, so the next onResume
		// asks again.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
