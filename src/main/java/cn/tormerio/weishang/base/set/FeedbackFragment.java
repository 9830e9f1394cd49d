/*
 * Collects user feedback (a title, a body and an optional photo) and posts it to the server.
 * Tapping the camera image opens an ImagePicker, whose results come back through onActivityResult.
 * Tapping submit checks that both text fields are non-empty, shows a loading dialog and posts the
 * form together with the member id read from local config. On a reply with code 1, a one-button
 * success dialog opens whose listener gets both this fragment and the dialog.
 */
package cn.tormerio.weishang.base.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImagePicker;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.weishang.R;

@SuppressLint("NewApi") 
public class FeedbackFragment extends AppsRootFragment implements View.OnClickListener,HttpRequestListener ,LoadingCancelListener{

	FragmentActivity activity;//对应的APP界面
	private HttpRequest requester;//网络请求
	private String serverBase;//相关网络数据
	private String submitUrl;//提交网络地址
	private TextView submitButton;//提交按钮
	EditText titleEdit;//标题编辑框
	EditText contentEdit;//内容编辑框
	ImageView imageView;//照片展示
	private LoadingDialog loadingDialog;//加载框
	public String imageUrl = null;//图片地址
	private String memberId;//会员编号
	public static final String softDirectory = Environment.getExternalStorageDirectory() + "/xinpu_soft";//相关软件根目录地址
	private ImagePicker imagePicker;//选择照片
	private SoftReference<Bitmap> cachedBitmap = null;//需要展示的图片
	private final int scale = 1;//比例
	private final int maxFileSize = 500000;//最大文件大小
	private final String tempFileName = "xinpu_temp.jpg";//临时文件

	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		requester = new HttpRequest(activity);//网络请求
		// The member id is read from the "loginFile" config with a null default, so a member with
		// no saved id submits null.
		memberId=(String) ConfigUtils.readConfig(activity, "loginFile", "memberId", null, 5);//会员编号
		loadingDialog=new LoadingDialog(activity, R.style.dialog,this);//加载对话框
		serverBase =AppsDataInfo.getInstance(activity) .getServer() + "/EPlus";//移动端数据
		submitUrl = serverBase + "/tab_submitFeedBack";//用户反馈的url地址
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.set_feedback_screen, container,false);
		titleEdit = (EditText) view.findViewById(R.id.set_title);
		contentEdit = (EditText) view.findViewById(R.id.set_content);
		imageView = (ImageView) view.findViewById(R.id.set_edittext_image);
		submitButton = (TextView) view.findViewById(R.id.set_submit);
		imageView.setImageResource(R.drawable.gray_camera_icon);
		imageView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Each watcher gets this fragment so it can reach the edit fields and the submit button.
		titleEdit.addTextChangedListener(new FeedbackTitleWatcher(this));
		contentEdit.addTextChangedListener(new FeedbackContentWatcher(this));
		 return view;
	}
	
	/**
	 * 按钮点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_edittext_image:
			
			// The picker is built on the first tap and then reused, so its callback is registered
			// only once.
			if (imagePicker == null) {
				imagePicker = new ImagePicker();
				imagePicker.setImaUrlBackListener(new FeedbackPhotoCallback(this));
			}
			// 显示选择拍照对话框
			imagePicker.ShowTakePicDialog(activity, getUniqueTag(),imageView);
			break;
		case R.id.set_submit:

			// The title is checked before the content; the first empty field shows a toast and
			// returns, and no request is sent.
			if (TextUtils.isEmpty(titleEdit.getText())) {
				Toast.makeText(activity, "标题不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(contentEdit.getText())) {
				Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (requester == null) {
				requester = new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("title", titleEdit.getText().toString());
			params.put("content", contentEdit.getText().toString());
			params.put("jsoncallback", "appjsoncallback");

			// imageUrl starts as null and is put into the map even when no photo was chosen.
			params.put("imageUrl", imageUrl);
			params.put("memberId", memberId);
			// The dialog opened here is closed in both callbacks, on success and on failure.
			if (loadingDialog != null) {
				loadingDialog.show(getResources().getString(R.string.loading_tips));
			}
			requester.post(FeedbackFragment.this,submitUrl, params);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is ignored completely, including the super call. Any other result
		// first shows a placeholder colour and then hands the data to the picker.
		if (resultCode != Activity.RESULT_CANCELED) {
			imageView.setImageResource(R.color.data_statistics_fragment);
			imagePicker.setImag(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String content) throws JSONException {
		// The dialog is closed first, so it closes even when the reply is empty or fails to parse.
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(content)) {
			
		} else {
			JSONObject json = AppHelper.subStringToJSONObject(content);
			if (json != null) {
				// Only code 1 gives the user any feedback; other codes do nothing. A missing
				// "code" key makes getInt throw a JSONException, which this method passes on.
				if (json.getInt("code") == 1) {
					final ButtonsDialog myDialog = new ButtonsDialog(activity, 1);
					myDialog.show();
					myDialog.setDialogMessage("提交成功");
					myDialog.setDialogLeftButText(R.string.ok);
					myDialog.setDialogBtClickinterfaceListen(new FeedbackExitDialogListener(FeedbackFragment.this, myDialog));
				} 
			} 
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The keyboard is hidden using the title field's window token, which still exists while
		// the view is being torn down.
		ResourceUtils.hideKeyboard(activity, titleEdit.getWindowToken());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle(activity.getResources().getString(R.string.set_member_feedback));
	}



	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

}
