/*
 * Lists the member's bound withdrawal accounts in a ListView framed by a header row and a footer
 * add icon. The header row opens the withdrawal password screens, and the add icon opens the
 * account creation page. The list is fetched in onResume when nothing is cached or a refresh was
 * flagged; Back, called by the creation page after a successful bind, sets that flag. Tapping an
 * account pushes the unbind detail page with that account as its "bean" argument. One HttpRequest
 * serves both the list and the delete requests, and their responses are told apart by URL.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution.libary.BackCallback;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BankConfirBean;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.base.R;

/**
 * 提现账号设置
 * 
 */
@SuppressLint("ValidFragment")
public class MineStore_DrawMoneyAccountSetFragment extends AppsNormalFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BackCallback, HttpRequestListener,LoadingCancelListener{
	private FragmentActivity mContext;
	private HttpRequest request;
	private LoadingDialog loginDialog;
	private String serverUrL;
	private ListView listview;
	private LinearLayout linear_password_fix;
	private ImageView img_add;
	private LocalBroadcastManager mLocalBroadcastManager;
	private BroadcastReceiver mReceiver;
	private MineStore_drawMoneyAccountSetbankListAdapter adapter;
	private String url;
	/**
	 * Parsed accounts; null until the first list response, and replaced as a whole by each fetch.
	 */
	private List<BankConfirBean> list;
	/**
	 * Set by Back to force a refetch on the next onResume, and cleared once that fetch starts.
	 */
	boolean isRefesh ;
	private String url_delete;
	ButtonsDialog dialogView_replace;
	/**
	 * ListView position of the tapped account, with the header counted, so the list index is one
	 * less.
	 */
	private int chioce_position = 0;
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		serverUrL = AppsDataInfo.getInstance(mContext).getServer();
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		//接收解除绑定账号后发出的广播
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter filter = new IntentFilter();
		filter.addAction("MineStore_DrawMoneyAccountSetFragment");
		mReceiver = new DrawMoneyAccountSetReceiver(this);
		// The action matches the broadcast sent after a successful unbind; the registration lasts
		// until onDestroy.
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.mine_store_draw_money_account_set_fragment_3, container, false);
		initViews(layout);
		return layout;
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化控件
	 * @param layout
	 */
	private void initViews(View layout) {
		// Footer and header are inflated without a parent and added before setAdapter, so the
		// adapter's rows sit between them.
		View footerView = LayoutInflater.from(mContext).inflate(R.layout.mine_store_draw_money_account_set_fragment, null);
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.mine_store_draw_money_account_set_fragment_2, null);
		listview = (ListView) layout.findViewById(R.id.listview);
		listview.addHeaderView(headerView);
		listview.addFooterView(footerView);
		
		linear_password_fix = (LinearLayout) headerView.findViewById(R.id.mine_store_drawmoney_account_set_linear_password_fix);
		img_add = (ImageView) footerView.findViewById(R.id.img_add);
		
		linear_password_fix.setOnClickListener(this);
		img_add.setOnClickListener(this);
		
		// list is still null here; data reaches the adapter later through setCount.
		adapter = new MineStore_drawMoneyAccountSetbankListAdapter(list,mContext,listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现账号设置");
		showNavigationBar(true);
		// Example: returning from a detail page with three cached accounts and no flag redisplays
		// the cache without a request, while a null or empty list, or a set flag, triggers a
		// fetch.
		if(list != null && list.size() > 0 && !isRefesh){
			adapter.setCount(list);
		}else{
			initListData();
			isRefesh = false;
		}
	
	}
	/**
	 * @Title: initListData
	 * @Description: 获取绑定的银行卡列表
	 */
	private void initListData() {
		if (request == null) {
			request = new HttpRequest(mContext);	
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(mContext));
		url = new StringBuffer().append(serverUrL).append("/EPlus/branch_getMemberBankList.action").toString();
		if(loginDialog != null)
		loginDialog.show(ResourceUtils.getString(mContext, R.string.str_loading));
		request.post(this, url, params);
	}
	
	/**
	 * Posts the remembered id to the delete endpoint; its reply is handled in the else branch of
	 * httpRequestDidFinish. Nothing in this class calls it directly.
	 */
	final void initDeleteData() {
		if (request == null) {
			request = new HttpRequest(mContext);	
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("id", id);
		url_delete = new StringBuffer().append(serverUrL).append("/EPlus/branch_delMemberBank.action").toString();
		if(loginDialog != null)
			loginDialog.show(ResourceUtils.getString(mContext, R.string.str_loading));
		request.post(this, url_delete, params);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mine_store_drawmoney_account_set_linear_password_fix:
			if(AppHelper.isSetDrawMoney(mContext)){//是否已经设置提现密码，设置了就跳到第二次的密码修改页面，提示输入原密码及新密码
				MineStore_DrawMoneyPasswordSecondSetFragment mFragment = new MineStore_DrawMoneyPasswordSecondSetFragment();
				navigationFragment.pushNext(mFragment, true);
			}else{
				MineStore_DrawMoneyPasswordSetFragment mFragment = new MineStore_DrawMoneyPasswordSetFragment();
				navigationFragment.pushNext(mFragment, true);
			}
			break;
		case R.id.img_add:
			// Passing this as the BackCallback lets the creation page flag a refresh after a
			// successful bind.
			MineStore_DrawMoneyBankConfirSetFragment mFragment = new MineStore_DrawMoneyBankConfirSetFragment(this);
			navigationFragment.pushNext(mFragment, true);
			break;
		}
	}
	@Override
	public void Back(Bundle bundle) {
		// Only the flag changes here; the list is refetched when this fragment resumes.
		isRefesh = true;
	}
	
	/**
	 * The confirmation dialog is built once and reused, and the choice made in it is handled by
	 * DrawMoneyAccountSetDialogListener.
	 */
	private void shouDialog(){
		if (dialogView_replace == null) {
			dialogView_replace = new ButtonsDialog(mContext, 2);
			dialogView_replace.show();
			dialogView_replace.setDialogMessage("确认删除吗?");
			dialogView_replace.setDialogLeftButText(R.string.sure);
			dialogView_replace.setDialogRightButText(R.string.quit);
			dialogView_replace
					.setDialogBtClickinterfaceListen(new DrawMoneyAccountSetDialogListener(this));
		}
		if (!dialogView_replace.isShowing()) {
			dialogView_replace.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// Position 0 is the header and list.size()+1 is the footer; with three accounts, positions
		// 1 to 3 map to list indexes 0 to 2 and position 4 is ignored.
		if(list == null || position == 0 || position == (list.size()+1)){
			return;
		}else{
			id = list.get(position-1).getId();
			chioce_position = position;
			MineStore_DrawMoneyAccountDeleteFragment accountDelFragment = new MineStore_DrawMoneyAccountDeleteFragment();
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("bean", list.get(position-1));
			accountDelFragment.setArguments(mBundle);
			navigationFragment.pushNext(accountDelFragment, true);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String response) {
		if (!TextUtils.isEmpty(response)) {
			// Any response whose URL is not the list request's is treated as a delete result.
			if (requestUrl == url) {
				try {
					String jsonString = AppHelper.subStringToString(response);
					if (jsonString != null) {
						// fastjson maps the extracted JSON array to BankConfirBean objects, and
						// both branches hand the result, even an empty one, to the adapter.
						list = JSON.parseArray(jsonString,BankConfirBean.class);
						if( list != null && list.size() > 0){
							adapter.setCount(list);
						}else{
							adapter.setCount(list);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(response);
					if (jsonObject != null) {
						if (jsonObject.has("status") && !TextUtils.isEmpty(jsonObject.getString("status")) && jsonObject.getString("status").trim().equalsIgnoreCase("1")) {
							Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
							// chioce_position counts the header, so one is subtracted to reach the
							// list index.
							list.remove(chioce_position-1);
							adapter.setCount(list);
						} else {
							AppHelper.showDialog(mContext, "删除失败！");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The loading dialog is dismissed here only after a non-empty response;
			// httpRequestDidFail dismisses it when the request fails.
			onCancelLoadingDialog();
		}
	
	}
	
	@Override
	public void onDestroy() {
		// Unregistering here ends the registration made in onCreate.
		mLocalBroadcastManager.unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
