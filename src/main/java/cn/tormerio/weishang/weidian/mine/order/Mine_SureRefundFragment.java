/*
 * Shows an order's return address and lets the user submit a return. onCreate reads the order id
 * and creates the loading dialog and HttpRequest. onCreateView inflates the form, connects the
 * submit button to SureRefundClickListener, and at once posts the order id to the order-detail
 * action, with SureRefundResponseListener handling the reply. showReturnInfo copies detailBean's
 * return fields into the views, and showSureRefundDialog asks for confirmation through
 * ExpressInfoDialogListener. The HttpRequestListener methods of the fragment itself are empty,
 * because the detail reply goes to the separate listener.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderDetailBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

public class Mine_SureRefundFragment extends  AppsRootFragment implements HttpRequestListener, LoadingCancelListener{
	
	Home_PageFragmentActivity activity ;
	HttpRequest http;
	LoadingDialog loadingDialog;
	TextView returnPersonView, returnContactView, returnZipCodeView,
				returnAddressView, returnRemarkView ;
	
	EditText contactEdit, remarkEdit;
	private TextView submitButton ;
	
	private String orderId;
	/** server address */
	String serverUrl;
	/** order detail url */
	private String detailUrl;
	/**
	 * It starts as null, and showReturnInfo reads it without a check, so it must be assigned
	 * before that call.
	 */
	OrderDetailBean detailBean;
	String refundUrl;

	/** fill the return address views from the loaded order detail */
	void showReturnInfo() {
		// Each value is set as it comes. A null from a getter leaves that view showing empty text.
		returnPersonView.setText(detailBean.getReturnPerson());
		returnContactView.setText(detailBean.getReturnContactNo());
		returnZipCodeView.setText(detailBean.getReturnZipCode());
		returnAddressView.setText(detailBean.getReturnAddress());
		returnRemarkView.setText(detailBean.getReturnRemark());
	}

	/** ask the user to confirm the return */
	void showSureRefundDialog() {
		// This is a two-button dialog with confirm on the left and cancel on the right. Its
		// listener gets this fragment and the dialog.
		ButtonsDialog buttonsDialog = new ButtonsDialog(activity, 2);
		buttonsDialog.show();
		buttonsDialog.setDialogMessage("是否确认退货");
		buttonsDialog.setDialogLeftButText("确定");
		buttonsDialog.setDialogRightButText("取消");
		buttonsDialog.setDialogBtClickinterfaceListen(new ExpressInfoDialogListener(this, buttonsDialog));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// The arguments must carry the order id under "id".
		orderId = getArguments().getString("id");
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		// The HttpRequest is created here, and onCreateView makes a new one only if this one is
		// null.
		http = new HttpRequest(activity);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
		View view = inflater.inflate(R.layout.layout_order_sure_refund, container,false);
		returnPersonView = (TextView) view.findViewById(R.id.layout_order_sure_return_person_text_view);
		returnContactView =  (TextView) view.findViewById(R.id.layout_order_sure_return_contact_text_view);
		returnZipCodeView =  (TextView) view.findViewById(R.id.layout_order_sure_return_zipcode_text_view);
		returnAddressView =  (TextView) view.findViewById(R.id.layout_order_sure_return_address_text_view);
		returnRemarkView =  (TextView) view.findViewById(R.id.layout_order_sure_return_remark_text_view);
		contactEdit = (EditText) view.findViewById(R.id.layout_order_sure_contact_edit_text);
		remarkEdit = (EditText) view.findViewById(R.id.layout_order_remark_edit_text);
		// submit
		submitButton = (TextView) view.findViewById(R.id.layout_order_sure_submit_button);
		submitButton.setOnClickListener(new SureRefundClickListener(this));
		// The right menu and the bottom bar are hidden while the form shows, and onDestroyView
		// brings the bar back.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
		// init
		serverUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		this.detailUrl = serverUrl + "/appOrder_getAppOrderDetail.action";
		if (this.http == null)
			http = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", orderId);
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			// The progress dialog is shown before the post. Cancelling it calls
			// onCancelLoadingDialog, which only dismisses the dialog.
			loadingDialog.show(ResourceUtils.getString(activity, R.string.MSHttpResponseReceiver_processing_request));
		}
		http.post(new SureRefundResponseListener(this), detailUrl,
					params);
		return view;
	} 
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// show bottom tab
		setShowBottomTabbar(true);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume.
		navigationFragment.setTitle("确认退货");
	}
	
	/**
	 * These callbacks are empty, because the detail request uses SureRefundResponseListener
	 * instead of this fragment.
	 */
	@Override
	public void httpRequestDidFinish(cn.tormerio.base.utilities.HttpRequest http, String result, String errorMessage) {
		
	}
	
	@Override
	public void httpRequestDidFail(cn.tormerio.base.utilities.HttpRequest http, String message) {
		
	}

	/**
	 * Progress dialog onCancel
	 */
	@Override
	public void onCancelLoadingDialog() {
		// loadingDialog is created in onCreate, so it is set by the time this runs.
		loadingDialog.dismiss();
	}
	
	
	
	
}
