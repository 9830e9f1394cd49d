/*
 * Shows the current store's branch QR code and lets the user save it to the phone. onCreate builds
 * the member_getBranchQRcode.action URL. onCreateView posts a request to it, shows the loading
 * dialog and sets up the views. httpRequestDidFinish parses the reply into shareStoreInfo and
 * loads its QR image. A tap on the save link then hands off to QRcodeSaveCallback, which stores
 * the bitmap in qrcodeBitmap for onDestroyView to recycle.
 */
package cn.tormerio.weishang.base.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ShareStoreInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

public class QRcode_fragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	Context context;
	private TextView saveTextView;
	private TextView brandNameView;
	private ImageView qrcodeImage;
	private HttpRequest httpRequest;
	private LoadingDialog loadingDialog;
	private String memberId; // 会员ID
	private String serverUrl;
	private StringBuilder urlBuilder;
	/**
	 * Null until a reply parses; onClick and QRcodeSaveCallback both read its branch code URL.
	 */
	ShareStoreInfo shareStoreInfo;
	Bitmap  qrcodeBitmap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The fragment itself is given to the dialog as its LoadingCancelListener.
		loadingDialog = new LoadingDialog(context, R.style.loadingDialog, this);
		memberId = (String) ConfigUtils.readConfig(context, "loginFile", "memberId", null, 5);
		serverUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		// Example: a server value of S gives S/EPlus/member_getBranchQRcode.action.
		urlBuilder = new StringBuilder(serverUrl).append("/member_getBranchQRcode.action");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.extention_qrcode_fragment, container, false);

        // httpRequest is kept across view recreation, so it is only built the first time a view is
        // created.
        if(httpRequest==null){
            httpRequest = new HttpRequest(context);
        }
		
		// 请求网络，获取店铺分享图片地址、微店URL地址
		Map<String,String> map = new HashMap<String,String>();
		map.put("branchInfoId", AppHelper.getBrandInfoId(context));
		map.put("jsoncallback", "apps123callback");
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// The reply arrives in httpRequestDidFinish or httpRequestDidFail, and both dismiss the
		// loading dialog shown above.
		httpRequest.post(this, urlBuilder.toString(), map);
		
		
		// 初始化视图
		saveTextView = (TextView) view.findViewById(R.id.extention_share_store_save);
		qrcodeImage = (ImageView) view.findViewById(R.id.qrcode_imageView);
		brandNameView = (TextView) view.findViewById(R.id.brandname_textView);
		// A stored BrandInfoName that is empty or missing falls back to the default title.
		if (!TextUtils.isEmpty((String) ConfigUtils.readConfig(context, "loginFile", "BrandInfoName", null, 5))) {
			brandNameView.setText((String) ConfigUtils.readConfig(context, "loginFile", "BrandInfoName", null, 5));
		} else brandNameView.setText("我的微店");
		
		saveTextView.setClickable(true);
		saveTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		saveTextView.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("二维码分享");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.extention_share_store_save:
			// Saving needs a parsed reply with a QR code URL; before the request finishes, the tap
			// does nothing.
			if (shareStoreInfo!=null&&!TextUtils.isEmpty(shareStoreInfo.getBranchCodeUrl())) {
				AppHelper.showDialogSure(context, "保存到手机？", new QRcodeSaveCallback(this));
			}
			break;
		}
	}
	
	
	@Override
	public void httpRequestDidFail(HttpRequest httpHandler, String error) {
		onCancelLoadingDialog();
		Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpHandler, String state, String resultstring) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(resultstring)) {
			// A null result or an empty branch code URL leaves the image view untouched.
			shareStoreInfo = ShareStoreInfo.createFromJsonObject(AppHelper.subString(resultstring));
			if (shareStoreInfo!=null&&!TextUtils.isEmpty(shareStoreInfo.getBranchCodeUrl())) {
				ImageLoadUtils.imageload(context, qrcodeImage, shareStoreInfo.getBranchCodeUrl());
			}
		}
	}
	
	@Override
	public void onDestroyView() {
	    // Releases the bitmap saved by QRcodeSaveCallback; nulling it keeps a later pass from
	    // recycling it again.
	    if(qrcodeBitmap != null && !qrcodeBitmap.isRecycled()){
	        qrcodeBitmap.recycle();
	        qrcodeBitmap = null;
	    }
	    super.onDestroyView();
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
}
