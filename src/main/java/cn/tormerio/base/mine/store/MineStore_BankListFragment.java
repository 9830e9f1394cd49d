/*
 * Lets the user pick a bank account type from a server list that can be searched by name. onResume
 * reuses the cached list or requests it, and the search button requests it again with the trimmed
 * keyword. A row tap records selectedPosition, and the confirm button sends the chosen Bankbean
 * under "bean" to the BackCallback, then pops the fragment. When the search field holds text, the
 * first row of a loaded list is preselected. Otherwise nothing is selected and confirm only shows
 * a toast.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution.libary.BackCallback;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.Bankbean;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行列表页面
 */
@SuppressLint("ValidFragment")
public class MineStore_BankListFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, ItemClickCallback {

	private FragmentActivity activity;

	/** 搜索控件 */
	private ImageView searchIcon;
	private AppsRefreshListView bankListView;
	private BankListAdapter bankAdapter;
	/** 可取消的dialog */
	private LoadingDialog loadingDialog;
	private String serverUrl;
	private HttpRequest httpRequest;
	private String bankListUrl;
	private List<Bankbean> bankList;
	/** 搜索控件 */
	private EditText searchEdit;
	/** 空白布局 */
	private AppsEmptyView emptyView;
	private Button confirmButton;

	/**
	 * -1 means no row is selected. Any other value is used directly as an index into bankList.
	 */
	private int selectedPosition = -1;
	private String searchKeyword = "";
	private BackCallback backCallback;

	/**
	 * The callback receives the chosen bank. With the no-argument constructor it stays null, and
	 * confirm only pops the fragment.
	 */
	public MineStore_BankListFragment(BackCallback backCallback) {
		this.backCallback = backCallback;
	}

	public MineStore_BankListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		String server = AppsDataInfo.getInstance(activity).getServer();
		serverUrl = server;
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		// The adapter is created before any data or list view exists. Rows arrive later through
		// setCount, and onCreateView attaches it to the list.
		bankAdapter = new BankListAdapter(bankList, activity, bankListView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_bank_list, container, false);

		/**
		 * 空白布局
		 */
		emptyView = (AppsEmptyView) view.findViewById(R.id.storeFailure);

		/** 提交按钮 */
		confirmButton = (Button) view.findViewById(R.id.btn_submit);

		/** 搜索控件 */
		searchIcon = (ImageView) view.findViewById(R.id.btn_search);
		searchEdit = (EditText) view.findViewById(R.id.edit_bank_search);
		bankListView = (AppsRefreshListView) view.findViewById(R.id.listview);
		bankListView.setPullLoadEnable(false);
		bankListView.setPullRefreshEnable(false);
		bankListView.setOnItemClickListener(this);
		bankListView.setAdapter(bankAdapter);

		searchIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("选择账号类型");
		showNavigationBar(true);

		// Returning to a cached list re-derives the selection from the search text instead of
		// keeping the last tapped row.
		if (bankList != null && bankList.size() > 0) {
			if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
				bankAdapter.setPosition(0);
				selectedPosition = 0;
			} else {
				bankAdapter.setPosition(-1);
				selectedPosition = -1;
			}
			bankAdapter.setCount(bankList);
		} else {
			// The request uses the last keyword stored by the search button, which is "" on first
			// entry.
			requestBankList(searchKeyword);
		}
	}

	private void requestBankList(String mSearchKeyword) {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("bankName", mSearchKeyword);
		// The URL is rebuilt on every request, and httpRequestDidFinish matches replies against
		// this field.
		bankListUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getBankList.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		}
		httpRequest.post(this, bankListUrl, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl, String responseContent) {
		if (!TextUtils.isEmpty(responseContent)) {

			// This compares by reference, so a reply matches only when the URL handed back is the
			// same String object stored in bankListUrl.
			if (requestUrl == bankListUrl) {
				try {
					bankList = JSON
							.parseArray(AppHelper.subStringToString(responseContent).toString(), Bankbean.class);
					if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
						// With a search term, the first result is preselected. For example, a
						// search returning three banks leaves row 0 chosen, so confirm returns the
						// first bank without a tap.
						bankAdapter.setPosition(0);
						selectedPosition = 0;
					} else {
						bankAdapter.setPosition(-1);
						selectedPosition = -1;
					}
					bankAdapter.setCount(bankList);
					// A null or empty result hides both the list and the confirm button and shows
					// the "no bank found" message in their place.
					if (bankList == null || bankList.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setEmptyContentShow(activity.getResources().getString(R.string.no_found_bank));
						bankListView.setVisibility(View.GONE);
						confirmButton.setVisibility(View.GONE);
					} else {
						confirmButton.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						bankListView.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			onCancelLoadingDialog();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		onCancelLoadingDialog();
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
		case R.id.btn_search:
			// The trimmed keyword is kept in searchKeyword so onResume can repeat the same search
			// if no list is cached.
			searchKeyword = searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(searchKeyword)) {
				requestBankList("");
			} else {
				requestBankList(searchKeyword);
			}
			break;

		case R.id.btn_submit:
			if (selectedPosition != -1) {

				// Without a callback or a loaded list, confirm still pops the page but returns
				// nothing.
				if (backCallback != null && bankList != null && bankList.size() > 0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bankList.get(selectedPosition));
					backCallback.Back(bundle);
				}
				navigationFragment.pop();
			} else {
				Toast.makeText(activity, "请选择账号类型", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position becomes the index passed to bankList.get when confirming.
		selectedPosition = position;
		bankAdapter.setPosition(position);
	}

	@Override
	public void onDestroyView() {
		// Hides the soft keyboard opened for the search field before the view is torn down.
		ResourceUtils.hideKeyboard(activity, searchEdit.getWindowToken());
		super.onDestroyView();
	}
}
