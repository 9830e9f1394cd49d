/*
 * Shows the entry screen for the distributor application and asks the server whether the member
 * must buy a product first. checkNeedBuyProduct posts the member id to the buy-check endpoint and
 * passes this fragment as the listener. httpRequestDidFinish then parses the reply and either
 * shows a must-buy dialog or pushes Mine_Apply_DistributeFragment onto the navigation stack. The
 * loading dialog shown before the request is dismissed on both finish and failure.
 */
package cn.tormerio.weishang.home_page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import cn.tormerio.weishang.R;

public class Mine_IsApplyDistributeFragment extends AppsNormalFragment implements HttpRequestListener, LoadingCancelListener
{
	
	Home_PageFragmentActivity	activity;
	HttpRequest					requestClient;
	LoadingDialog				loadingDialog;
	String						buyCheckUrl;
	String                      serverUrl;
	private TextView		startButton;
	
	/**
	 * 判断是否需要购买商品才能申请
	 */
	static void checkNeedBuyProduct(Mine_IsApplyDistributeFragment fragment)
	{
		// The client is created on first use and reused for later checks.
		if (fragment.requestClient == null)
		{
			fragment.requestClient = new HttpRequest(fragment.activity);
		}
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("jsoncallback", "apps123callback");
		mParams.put("memberId", AppHelper.getWSMemBerId(fragment.activity));
		// serverUrl is set in onCreate, so this must run after onCreate, or the URL begins with
		// "null".
		fragment.buyCheckUrl = new StringBuffer().append(fragment.serverUrl).append("/EPlus/tab_getIsNeedBuyProduct.action").toString();
		if (fragment.loadingDialog != null)
		{
			fragment.loadingDialog.show(ResourceUtils.getString(fragment.activity, R.string.loading));
		}
		fragment.requestClient.post(fragment, fragment.buyCheckUrl, mParams);
	}
	
	/**
	 * A failed request only closes the loading dialog; it shows no message and does not navigate.
	 */
	public void httpRequestDidFail(HttpRequest request,String tag){
		onCancelLoadingDialog();
	}
	
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
	   // An empty result, a reply that gives no JSON object, or a reply missing either key skips
	   // straight to dismissing the dialog, with no dialog shown and no navigation.
	   if(!TextUtils.isEmpty(result)){
		   
		   JSONObject mObject =AppHelper.subStringToJSONObject(result);
		   if(mObject !=null){
			 if(mObject.has("isNeedBuyProduct") && mObject.has("hasBuyProduct")){
			    try{
			       boolean isNeedBuyProduct =false;
			       if(!TextUtils.isEmpty(mObject.getString("isNeedBuyProduct"))){
				       // The check is trimmed and case-insensitive, so " True " counts as true;
				       // any other text, such as "yes", leaves the flag false.
				       if(mObject.getString("isNeedBuyProduct").trim().equalsIgnoreCase("true")){
				    	   isNeedBuyProduct =true;
				       }
			       }
			       boolean isBuyProduct =false;
			       if(!TextUtils.isEmpty(mObject.getString("hasBuyProduct"))){
				       // isBuyProduct is set when hasBuyProduct reads "false". With
				       // {"isNeedBuyProduct":"true","hasBuyProduct":"false"} the must-buy dialog
				       // shows; with hasBuyProduct "true", or isNeedBuyProduct "false", the apply
				       // fragment is pushed.
				       if(mObject.getString("hasBuyProduct").trim().equalsIgnoreCase("false")){
				    	   isBuyProduct =true;
				       }
			       }
			       //表示需要购买了
			       if(isNeedBuyProduct && isBuyProduct){
			    	   AppHelper.showDialog(activity, "需要购买商品才能成为分销商！");
			       }else{
			        //可以跳转了
			        Mine_Apply_DistributeFragment mineApplyFragment =new Mine_Apply_DistributeFragment();
			        navigationFragment.pushNext(mineApplyFragment, true);
			       }
			    }catch(Exception e){
			    	e.printStackTrace();
			    }
				 
			}
		   }
	   }
	   onCancelLoadingDialog();
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		activity.exit();
	}
	
	@Override
	public void onCancelLoadingDialog()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.MyDialog, this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_mine_isapply_distribute, container, false);
		// The flag goes on when the view is built and off in onDestroyView.
		isShowBackDialog = true;
		startButton = (TextView) view.findViewById(R.id.txt_apply_distribute_start);
		startButton.setOnClickListener(new ApplyButtonClickListener(this));
		return view;
	}
	@Override
	public void onDestroyView()
	{
		isShowBackDialog = false;
		super.onDestroyView();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		setShowBottomTabbar(true);
		showNavigationBar(false);
	}
}
