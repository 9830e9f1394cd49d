/*
 * Shows an order's refund amount and a reason box, and posts a refund request for that order when
 * the apply button is tapped. onCreate reads the order id and amount from the arguments.
 * onCreateView binds the views and hands the button to ApplyRefundClickListener. submitRefund
 * sends the order id and trimmed reason to the server, and ApplyRefundResponseListener handles the
 * reply. onResume hides the bottom tab bar and the activity's right menu, and onDestroyView shows
 * them again.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款
 */
public class Mine_ApplyRefundFragment extends AppsRootFragment implements LoadingCancelListener{

	Home_PageFragmentActivity activity;
	HttpRequest httpHelper;
	String orderId, refundUrl, serverUrl;
	LoadingDialog loadingDialog;
	private TextView refundButton;
	private String money;
	private TextView moneyText;
	EditText reasonEdit;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast fails unless the host is Home_PageFragmentActivity, which the right-menu calls
		// in onResume and onDestroyView also depend on.
		activity = (Home_PageFragmentActivity)getActivity();
		httpHelper = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.loadingdialog, this);
		// Arguments must be set before the fragment is created; "id" and "money" are both read as
		// strings.
		orderId = getArguments().getString("id");
		money = getArguments().getString("money");		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ibase_addmoney_edit, container, false);
		refundButton = (TextView) view.findViewById(R.id.button_apply);
		reasonEdit = (EditText) view.findViewById(R.id.edit_salesreturn_reason);
		moneyText = (TextView) view.findViewById(R.id.text_money);
		// The amount string passes through AppHelper.getDoubleDigit twice before it is displayed.
		moneyText.setText(AppHelper.getDoubleDigit(AppHelper.getDoubleDigit(money)));
		refundButton.setOnClickListener(new ApplyRefundClickListener(Mine_ApplyRefundFragment.this));
		
		
		return view;
	}
	
	/**
	 * 提交退款申请
	 */
	static void submitRefund(Mine_ApplyRefundFragment fragment) {
		// The URL is rebuilt from the stored server address on every submit, so a changed server
		// setting applies to the next request.
		fragment.serverUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/EPlus";
		fragment.refundUrl = fragment.serverUrl + "/appOrder_refund.action";
		Map<String, String> data = new HashMap<String, String>();
		data.put("id", fragment.orderId);
		data.put("billreason", fragment.reasonEdit.getText().toString().trim());
		data.put("jsoncallback", "appjsoncallback");
		fragment.httpHelper.post(new ApplyRefundResponseListener(fragment), fragment.refundUrl, data);
	}
	
	/**
	 * loaddialog点击事件监听 
	 */
	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		setShowBottomTabbar(true);
		activity.getRightMeunView().setVisibility(View.VISIBLE); 
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		super.onResume();
		navigationFragment.setTitle("申请退款");
		setShowBottomTabbar(false);
		activity.getRightMeunView().setVisibility(View.GONE);


	}
}
