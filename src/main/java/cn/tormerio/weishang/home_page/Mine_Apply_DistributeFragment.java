/*
 * Runs the distributor application form. The user can toggle agreement acceptance, expand or
 * collapse the agreement text, request an SMS captcha for the stored phone number, and enter a
 * name and the captcha. Two paths post a buy-product check through checkNeedBuyProduct: onResume,
 * on the current tab only, and the submit button after its input checks. The callback gets a flag
 * that tells these two callers apart. submitApplication builds the actual application request. The
 * host activity, request client, loading dialog, phone and member id are loaded once in onCreate
 * and read by later requests, and the captcha countdown state sits in countdownMillis.
 */
package cn.tormerio.weishang.home_page;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;

import java.util.HashMap;
import java.util.Map;
import cn.tormerio.weishang.R;

public class Mine_Apply_DistributeFragment extends AppsRootFragment implements View.OnClickListener, LoadingCancelListener
{
	Home_PageFragmentActivity	activity;
	HttpRequest					requestClient;
	LoadingDialog				loadingDialog;
	String						eplusUrl, actionUrl;
	TextView					contentView;
	private LinearLayout		expandLayout, agreementLayout;
	private ImageView			expandArrow, agreementCheck;
	LinearLayout.LayoutParams	expandLayoutParams;
	/**
	 * Starts false, so the first tap on the expand row switches the agreement text to its full
	 * height.
	 */
	private boolean				expanded		= false;
	EditText					nameInput, captchaInput;
	TextView					captchaButton;
	String						phoneNumber;
	private TextView			phoneView;
	private TextView			submitButton;
	String						memberId;
	private WebView		agreementWebView;
	private boolean				pendingFlag		= false;
	/**
	 * Starts true, so a user who never touches the agreement row can pass the first submit check;
	 * each tap flips it and swaps the check image to match.
	 */
	private boolean				agreementAccepted	= true;
	String						pendingPhone;
	int						pendingCount;
	
	/**
	 * Client kept only for the buy-product check; it is created on first use in
	 * checkNeedBuyProduct and reused after that.
	 */
	private HttpRequest         buyCheckRequest;
	private String              serverUrl;
	private String              requestUrl;
	ButtonsDialog			    progressView;
	@Override
	public void onCancelLoadingDialog()
	{
		// Reached through LoadingCancelListener, because onCreate builds the loading dialog with
		// this fragment as its listener; the null check covers a call before onCreate has run.
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_mine_apply_agreement:
				// 协议
				if (agreementAccepted)
				{
					agreementAccepted = false;
					agreementCheck.setBackgroundResource(R.drawable.uncheck);
				}
				else
				{
					agreementAccepted = true;
					agreementCheck.setBackgroundResource(R.drawable.check);
				}
				break;
			case R.id.txt_mine_apply_agreement_expand:
				// 展开
				if (!expanded)
				{
					// Expanding gives the text WRAP_CONTENT height so all of it shows; collapsing
					// sets a fixed height from DensityUtils.dip2px(activity, 50).
					expandLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					contentView.setLayoutParams(expandLayoutParams);
					expanded = true;
					expandArrow.setBackgroundResource(R.drawable.eplus_arrow_up);
				}
				else
				{
					expandLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							DensityUtils.dip2px(activity, 50));
					contentView.setLayoutParams(expandLayoutParams);
					expanded = false;
					expandArrow.setBackgroundResource(R.drawable.eplus_arrow_down);
				}
				break;
			case R.id.txt_mine_apply_captcha:
				// The server base is read from AppsDataInfo on every tap instead of from
				// serverUrl, so the request uses the value current at click time.
				eplusUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
				actionUrl = eplusUrl + "/member_getSMSCaptcha2.action";
				Map<String, String> captchaParams = new HashMap<String, String>();
				captchaParams.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
				captchaParams.put("flag", "1");
				captchaParams.put("identity", "1");
				captchaParams.put("deviceType", "3");
				// The phone number comes from the text view, which onCreateView filled from
				// AppHelper.getPhone.
				captchaParams.put("phoneNumber", phoneView.getText().toString().trim());
				captchaParams.put("jsoncallback", "APPjsoncallback");
				// The countdown message is sent before the request is posted, so the countdown
				// starts whether or not the captcha request succeeds.
				smsHandler.sendEmptyMessage(smsMessageWhat);
				requestClient.post(new ApplyStatusCallback(this), actionUrl, captchaParams);
				break;
			case R.id.btn_mine_apply_submit:
				// The checks run in the order agreement, name, captcha. The first one that fails
				// shows its toast and stops the chain; only when all pass does the buy-product
				// check start with tabFlag false. Input made only of spaces counts as empty
				// because it is trimmed first.
				if (!agreementAccepted)
				{
					Toast.makeText(activity, "请同意注册协议！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					String name = nameInput.getText().toString().trim();
					if (name.equals(""))
					{
						Toast.makeText(activity, "请输入姓名！", Toast.LENGTH_SHORT).show();
					}
					else
					{
						String captch = captchaInput.getText().toString().trim();
						if (captch.equals(""))
						{
							Toast.makeText(activity, "请输入验证码！", Toast.LENGTH_SHORT).show();
						}
						else
						{
							checkNeedBuyProduct(false);
						}
					}
				}
				break;
			default:
				break;
		}
	}
	Handler	countdownHandler	= new ApplyHandler(this);
	/**
	 * 倒计时
	 */
	Handler	smsHandler		= new CountdownHandler(this);
	/**
	 * The message code that a captcha tap sends to smsHandler.
	 */
	int					smsMessageWhat	= 1;
	/**
	 * Remaining countdown in milliseconds, starting at 60000; each decreaseCountdown call takes
	 * 1000 off it.
	 */
	int					countdownMillis	= 60 * 1000;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This cast requires the host to be a Home_PageFragmentActivity; every later toast, dialog
		// and request uses this reference.
		activity = (Home_PageFragmentActivity) getActivity();
		requestClient = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.MyDialog, this);
		phoneNumber = AppHelper.getPhone(activity);
		memberId = AppHelper.getWSMemBerId(activity);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		progressView=new ButtonsDialog(activity,1);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_mine_apply_distribute, container, false);
		agreementLayout = (LinearLayout) view.findViewById(R.id.btn_mine_apply_agreement);
		contentView = (TextView) view.findViewById(R.id.txt_mine_apply_agreement_expand_content);
		agreementWebView=(WebView) view.findViewById(R.id.mine_apply_instructions);
		expandLayout = (LinearLayout) view.findViewById(R.id.txt_mine_apply_agreement_expand);
		expandArrow = (ImageView) view.findViewById(R.id.txt_mine_apply_agreement_expand_arrow);
		agreementCheck = (ImageView) view.findViewById(R.id.btn_mine_apply_agreement_check);
		nameInput = (EditText) view.findViewById(R.id.edt_mine_apply_name);
		captchaButton = (TextView) view.findViewById(R.id.txt_mine_apply_captcha);
		captchaInput = (EditText) view.findViewById(R.id.edt_mine_apply_captcha);
		submitButton = (TextView) view.findViewById(R.id.btn_mine_apply_submit);
		phoneView = (TextView) view.findViewById(R.id.txt_mine_apply_phone);
		// onCreate runs before onCreateView, so phoneNumber is already loaded when it is shown
		// here.
		phoneView.setText(phoneNumber);
		
		agreementLayout.setOnClickListener(this);
		expandLayout.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}
	@Override
	public void onDestroyView()
	{
		// Set in onResume and cleared here, so the flag is on only between resume and the teardown
		// of the view.
		isShowBackDialog = false;
		super.onDestroyView();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		setTitle("分销管理");
		setShowBottomTabbar(true);
		showNavigationBar(false);
		isShowBackDialog = true;
		activity.getRightMeunView().setVisibility(View.GONE);
		//1.先请求后台，判断是否满足系统赠送条件（购买条件）
		if(((Home_PageLayoutHomeFragmentActivity)(getActivity().getParent())).getCurrentIndex()==navigationFragment.tab_index){
		   checkNeedBuyProduct(true);
		   // 请求注册协议
		   eplusUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		   actionUrl = eplusUrl + "/member_getRegistrationAgreement.action";
		   Map<String, String> fParams = new HashMap<String, String>();
		   fParams.put("jsoncallback", "appjsoncallback");
		   requestClient.post(new RegInstructionsCallback(this), actionUrl, fParams);
	    }
	}
	public void onBackPressed()
	{
		super.onBackPressed();
		// After the base handling, a back press also calls exit on the host activity.
		activity.exit();
	}
	
	private void checkNeedBuyProduct(boolean tabFlag) {
	  
	  if(buyCheckRequest ==null){
		  buyCheckRequest =new HttpRequest(activity);
	  }
	  Map<String, String> mParams =new HashMap<String, String>();
	  mParams.put("jsoncallback", "apps123callback");
	  mParams.put("memberId",AppHelper.getWSMemBerId(activity));
	  StringBuffer mBuffer =new StringBuffer();
	  mBuffer.append(serverUrl);
	  mBuffer.append("/EPlus/tab_getIsNeedBuyProduct.action");
	  // The URL is built from serverUrl, which onCreate captured, so it does not follow later
	  // changes to the server setting.
	  requestUrl =mBuffer.toString();
	  // The loading dialog stays open until onCancelLoadingDialog dismisses it.
	  if(loadingDialog !=null){
		  loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
	  }
	  // tabFlag reaches ApplyCheckCallback unchanged: true when onResume called, false when the
	  // submit button called.
	  buyCheckRequest.post(new ApplyCheckCallback(this,tabFlag),requestUrl,mParams);
	}
	
	/**
	 * 提交分销商申请
	 */
	static void submitApplication(Mine_Apply_DistributeFragment fragment)
	{
		fragment.eplusUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/EPlus";
		fragment.actionUrl = fragment.eplusUrl + "/member_applyDistribute.action";
		Map<String, String> applyParams = new HashMap<String, String>();
		// The name is trimmed but the captcha is sent as typed; mobilePhone is the number loaded
		// in onCreate, not the text view's current content.
		applyParams.put("userName", fragment.nameInput.getText().toString().trim());
		applyParams.put("mobilePhone", fragment.phoneNumber);
		applyParams.put("captcha", fragment.captchaInput.getText().toString());
		applyParams.put("branchInfoId", AppHelper.getWSBrandInfoId(fragment.activity));
		applyParams.put("memberId", fragment.memberId);
		applyParams.put("deviceType", "3");
		applyParams.put("flag", "1");
		applyParams.put("jsoncallback", "APPjsoncallback");
		if (fragment.loadingDialog != null)
		{
			fragment.loadingDialog.show(fragment.activity.getResources().getString(R.string.loading));
		}
		// This uses the shared requestClient, not buyCheckRequest, so its reply goes to
		// VerifyCodeCallback.
		fragment.requestClient.post(new VerifyCodeCallback(fragment), fragment.actionUrl, applyParams);
	}
	
	/**
	 * 测量协议内容完整展开时的高度
	 */
	static int getContentHeight(Mine_Apply_DistributeFragment fragment)
	{
		// Both specs are UNSPECIFIED with size 0, so the view is measured with no bound in either
		// direction, and the returned height is the one it asks for when unconstrained.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		fragment.contentView.measure(widthSpec, heightSpec);
		return fragment.contentView.getMeasuredHeight();
	}
	
	static int decreaseCountdown(Mine_Apply_DistributeFragment fragment)
	{
		// The compound assignment lowers the field and returns the new value: 60000 becomes 59000
		// on the first call and 0 on the sixtieth, and it keeps falling below 0 if called again.
		return fragment.countdownMillis -= 1000;
	}
	
	static int resetCountdown(Mine_Apply_DistributeFragment fragment)
	{
		// Puts the field back to 60000 and returns the same value, so a caller can restart from
		// the result.
		fragment.countdownMillis = 60 * 1000;
		return 60 * 1000;
	}

}
