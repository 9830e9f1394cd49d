/*
 * Shows one bound withdrawal account, received as a serialized BankConfirBean under the "bean"
 * argument, and lets the user unbind it. Tapping the confirm button opens a two-button
 * confirmation dialog, and initDeleteData posts the account id to the delete endpoint.
 * httpRequestDidFinish checks the status field of the reply. On success it sends a local broadcast
 * whose action matches the filter registered by the account list fragment, shows a toast and posts
 * a DrawMoneyDeleteBackTask on a Handler.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BankConfirBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.base.R;

/** 
 * 提现账号详情，可解除绑定
 */
@SuppressLint("ValidFragment")
public class MineStore_DrawMoneyAccountDeleteFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
							LoadingCancelListener{
	Home_PageFragmentActivity activity;
	String serverUrl;
	LoadingDialog loadingDialog;
	HttpRequest request;
	private ImageView bankLogo;
	private TextView userNameText;
	private TextView cardNoText;
	private Button confirmButton;
	/**
	 * Account being shown; it is read once in onCreate, so the fragment needs arguments carrying
	 * "bean" before it is created.
	 */
	private BankConfirBean bankInfo;
	/**
	 * URL of the last delete request; httpRequestDidFinish compares the callback's URL against
	 * this field to pick out its own response.
	 */
	String url;
	ButtonsDialog dialogView;
	/**
	 * Id sent as the delete parameter, copied from bankInfo on each confirm tap.
	 */
	String bankId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		bankInfo = (BankConfirBean) getArguments().getSerializable("bean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.mine_store_draw_money_account_delete_fragment, container, false);
		bankLogo = (ImageView) layout.findViewById(R.id.mine_store_drawmoney_account_set_img_bank);
		userNameText = (TextView) layout.findViewById(R.id.mine_store_drawmoney_account_set_tv_name);
		cardNoText = (TextView) layout.findViewById(R.id.mine_store_drawmoney_account_set_tv_bank_num);
		confirmButton = (Button) layout.findViewById(R.id.mine_store_mine_info_btn_sure);
		confirmButton.setOnClickListener(this);
		if(bankInfo != null){
			// The logo is skipped when the bank or its logo is missing, while the name and card
			// number are still set whenever bankInfo exists.
			if(bankInfo.getBank() != null && !TextUtils.isEmpty(bankInfo.getBank().getLogo()))
			ImageLoadUtils.imageload(activity, bankLogo ,bankInfo.getBank().getLogo());;
			userNameText.setText(bankInfo.getUserName());
			String cartNoStr = bankInfo.getCartNO();
			cardNoText.setText(cartNoStr);
		}
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现账号详情");
		showNavigationBar(true);
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String response) {
		// The loading dialog is dismissed before parsing, so it closes even when the body is empty
		// or cannot be parsed.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			if (requestUrl == url) {
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(response);
					if (jsonObject != null) {
						// Success needs a non-empty status equal to "1" after trimming, compared
						// case-insensitively; any other value shows the failure dialog.
						if (jsonObject.has("status") && !TextUtils.isEmpty(jsonObject.getString("status")) && jsonObject.getString("status").trim().equalsIgnoreCase("1")) {
							LocalBroadcastManager nLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
							// This action string matches the IntentFilter that
							// MineStore_DrawMoneyAccountSetFragment registers, so its receiver is
							// told about the unbinding.
							Intent mIntent = new Intent("MineStore_DrawMoneyAccountSetFragment");
							nLocalBroadcastManager.sendBroadcast(mIntent);
							Toast.makeText(activity, "解除绑定成功！", Toast.LENGTH_SHORT).show();
							new Handler().postAtTime(new DrawMoneyDeleteBackTask(this), 300);
						} else {
							AppHelper.showDialog(activity, "解除绑定失败！");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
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
		case R.id.mine_store_mine_info_btn_sure:
			bankId = bankInfo.getId();
			// The dialog is built once and reused; building it already shows it, and the isShowing
			// check below keeps later taps from showing it twice.
			if (dialogView == null) {
				dialogView = new ButtonsDialog(activity, 2);
				dialogView.show();
				dialogView.setDialogMessage("是否解除绑定提现账号?");
				dialogView.setDialogLeftButText(R.string.sure);
				dialogView.setDialogRightButText(R.string.quit);
				dialogView.setDialogBtClickinterfaceListen(new DrawMoneyDeleteDialogListener(this));
			}
			if (!dialogView.isShowing()) {
				dialogView.show();
			}
			break;
		
		}
	}

	/**
	 * 解除绑定提现账号
	 */
	void initDeleteData() {
		if (request == null) {
			request = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("id", bankId);
		url = new StringBuffer().append(serverUrl).append("/EPlus/branch_delMemberBank.action").toString();
		if(loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		// The reply arrives through httpRequestDidFinish or httpRequestDidFail, and both dismiss
		// the loading dialog.
		request.post(this, url, params);
	}
	
}
