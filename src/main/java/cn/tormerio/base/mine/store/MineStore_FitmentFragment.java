/*
 * Lets a shop owner edit a branch: choose a display template from a gallery, replace the logo and
 * the photo, and change the name and short description. onCreate reads the branch bean from the
 * arguments and builds the server URLs. onCreateView fills the form from that bean and posts a
 * template-list request; its reply selects the gallery item whose id matches the templateId taken
 * in onResume. Image taps go through ImagePicker and onActivityResult, which uses currentTarget to
 * choose between logo and photo. Submit posts every field to the edit action, and a reply with
 * isSuccess 1 fires the "shoprefresh" callback and shows a success dialog.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution.libary.AppsCustomImageView;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ImagePicker;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.RsaKeys;
import cn.tormerio.base.views.AppsGallery;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.TemplateInfo;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MineStore_FitmentFragment extends AppsNormalFragment implements View.OnClickListener,
		PositionCallback, HttpRequestListener, LoadingCancelListener {
	/* Activity和Context **/
	FragmentActivity activity;
	private String serverUrl;
	LocalBroadcastManager localBroadcastManager;

	String templateListUrl;
	List<TemplateInfo> templates;
	private TextView tvTemplateHint;
	private AppsGallery templateGallery;
	private GalleryShopListAdapter galleryAdapter;
	/** 店铺标签 */
	TextView shopLabel;
	/** 店铺标志 */
	AppsCustomImageView headImage;
	/** 店铺名称 */
	EditText nameInput;
	/** 店铺照片 */
	ImageView picImage;
	/** 店铺描述 */
	private EditText descInput;
	/** 提交按钮 */
	private Button submitButton;
	private LoadingDialog loadingDialog;
	private HttpRequest httpRequest;
	BrandInfoBean brandInfo;
	/**
	 * Built anew on each submit. The edit reply is matched with == against this same String
	 * object, so it must be the exact reference passed to httpRequest.post.
	 */
	private String editUrl;
	/**
	 * Server URLs of the current logo and photo. They are seeded from the bean in onCreateView and
	 * sent as branchHead and pic on submit, and stay empty when the bean has none.
	 */
	String headUrl = "";
	String picUrl = "";
	private Dialog successDialog;

	private WindowManager windowManager;
	private ImagePicker headPicker;
	private ImagePicker picPicker;
	/**
	 * Output Uri of a gallery crop; it is set only when startCrop writes into a new temp file.
	 */
	private Uri cropOutputUri;
	private int screenWidth;

	/**
	 * 0 when the logo was tapped, 1 for the photo. onActivityResult reads it to pick the crop size
	 * and the picker, so onClick sets it before opening the picker dialog.
	 */
	public int currentTarget = 0;
	private Intent resultIntent;
	/** 用于给选择的模板背景着色 **/
	int selectedIndex = 0;
	/**
	 * Branch's template id, copied from the bean in onResume. When the template list arrives, it
	 * is used to find the gallery index to select.
	 */
	private String templateId;

	public MineStore_FitmentFragment() {
	}

	// 剪切图片
	private void startCrop(Uri uri, int outputSize, int outputSizeY,
			int requestCode) {

		// Launches the system crop activity with both the aspect ratio and the output size set to
		// outputSize by outputSizeY, e.g. 64 by 64 for the logo. Because return-data is false, the
		// image goes to the output Uri rather than back in the Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", outputSize);
		intent.putExtra("aspectY", outputSizeY);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("return-data", false);
		intent.putExtra("outputY", outputSizeY);
		intent.putExtra("scale", true);

		// 拍照的图片直接作为裁剪输出
		if (requestCode == (Integer.valueOf(getUniqueTag()) * 10 + 3)) {
			// Request code tag*10+3 marks a camera shot, e.g. 53 when getUniqueTag returns "5".
			// The crop then writes over the source file in place. getUniqueTag must parse as an
			// integer, or Integer.valueOf throws.
			intent.putExtra("output", uri);
		}
		// 相册的图片裁剪后输出到新建的临时文件
		else {
			// Other sources are cropped into a timestamp-named .jpg under this directory on
			// external storage, which is created on first use.
			String path = Environment.getExternalStorageDirectory() + "/xinpu_soft";
			File appDir = new File(path);
			if (!appDir.exists()) {
				appDir.mkdirs(); // 不存在就创建文件夹
			}

			File tempFile = new File(appDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
			cropOutputUri = Uri.fromFile(tempFile);

			RsaKeys.publicKey = tempFile.getAbsolutePath();

			intent.putExtra("output", cropOutputUri);
		}

		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);

		// When this activity is nested, the crop is started from the parent, and the result goes
		// to whichever activity made the startActivityForResult call.
		if (activity.getParent() == null) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.getParent().startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failure only hides the loading dialog; no message is shown.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String jsonstr) {
		// The dismiss at the end sits inside this check, so an empty reply leaves the loading
		// dialog showing.
		if (!TextUtils.isEmpty(jsonstr)) {
			if (url == editUrl) {
				String result = AppHelper.subStringToString(jsonstr);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.has("isSuccess")
								&& !TextUtils.isEmpty(obj
										.getString("isSuccess"))) {
							String isSuccess = obj.getString("isSuccess");
							// On isSuccess "1", the bean's head is set to headUrl and the
							// "shoprefresh" callback fires before the dialog is shown.
							if (isSuccess.trim().equalsIgnoreCase("1")) {
								Log.i("gdc", "start ----CallBackListen");
								brandInfo.setBranchHead(headUrl);
								CallBackFragmentManager.getInstance()
										.ToCallBackListen("shoprefresh");
								// 弹提示框
								if (successDialog == null) {
									successDialog = AppHelper.showDialog(
											activity, "店铺装修成功！",
											new FitmentBackListener(this));
								}
								if (!successDialog.isShowing()) {
									successDialog.show();
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (url.equals(templateListUrl)) {
				String content = AppHelper.subString(jsonstr);
				if (!TextUtils.isEmpty(content)) {
					try {
						// Replaces the template list and hands it to the adapter. If no template
						// id equals templateId, selectedIndex keeps its previous value, which is 0
						// the first time.
						templates = JSON.parseArray(content, TemplateInfo.class);
						galleryAdapter.setData(templates);
						if (templates != null && templates.size() > 0) {
							for (int i = 0; i < templates.size(); i++) {
								if (templates.get(i).getId().equals(templateId)) {
									selectedIndex = i;
									break;
								}
							}
							// Keeps the gallery selection and the adapter's highlighted position
							// in step.
							templateGallery.setSelection(selectedIndex);
							galleryAdapter.putPosition(selectedIndex);
						}
						tvTemplateHint.setText("已选择"+templates.get(selectedIndex).getTemplateName());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			onCancelLoadingDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick or crop does nothing.
		if (0 == resultCode)
			return;

		// Logo branch, which crops to a 64 by 64 square. Codes 1 and 2 are camera and gallery
		// picks that start a crop; codes 3 and 4 pass the crop result to headPicker.
		if (currentTarget == 0) {
			if (requestCode == 1) {
				startCrop(ImagePicker.getUri(), 64, 64,
						Integer.valueOf(getUniqueTag()) * 10 + 3);
			}

			if (requestCode == 2) {
				startCrop(data.getData(), 64, 64,
						Integer.valueOf(getUniqueTag()) * 10 + 4);
			}

			if (requestCode == 3) {
				headPicker.setImag(1, resultCode, data);
			}

			if (requestCode == 4) {
				headPicker.setImag(1, resultCode, data);
			}
		} else {
			// Photo branch: crops are the full screen width by half of it, e.g. 1080 by 540 on a
			// screen 1080 pixels wide.
			if (requestCode == 1) {
				startCrop(ImagePicker.getUri(), screenWidth, screenWidth / 2,
						Integer.valueOf(getUniqueTag()) * 10 + 3);
			}

			if (requestCode == 2) {
				// The gallery Intent is kept in resultIntent, in this branch only.
				this.resultIntent = data;
				startCrop(data.getData(), screenWidth, screenWidth / 2,
						Integer.valueOf(getUniqueTag()) * 10 + 4);
			}

			if (requestCode == 3) {
				picPicker.setImag(1, resultCode, data);
			}

			if (requestCode == 4) {
				picPicker.setImag(1, resultCode, data);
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
	public void onClick(View view) {
		switch (view.getId()) {
		// 店铺标志
		case R.id.imageView_shopFitment_headImage:
			// Each image gets its own lazily created picker and callback. The target flag is set
			// first so onActivityResult can route the result.
			currentTarget = 0;
			if (headPicker == null) {
				headPicker = new ImagePicker();
				headPicker
						.setImaUrlBackListener(new FitmentTopImageCallback(this));
			}
			headPicker.ShowTakePicDialog(activity, getUniqueTag(), headImage);
			break;
		// 店铺照片
		case R.id.imageView_shopFitment_picImage:
			currentTarget = 1;
			if (picPicker == null) {
				picPicker = new ImagePicker();
				picPicker
						.setImaUrlBackListener(new FitmentBottomImageCallback(
								this));
			}

			picPicker.ShowTakePicDialog(activity, getUniqueTag(), picImage);
			break;
		// 提交
		case R.id.button_shopFitment_submit:
			ResourceUtils.hideKeyboard(activity, descInput.getWindowToken());
			String name = nameInput.getText().toString().trim();
			String desc = descInput.getText().toString().trim();

			// An empty name is allowed. A non-empty name longer than 16 by
			// ResourceUtils.getWordCount shows a tip and stops the submit.
			if(!TextUtils.isEmpty(name)){
				if (ResourceUtils.getWordCount(name) > 16) {
					Toast.makeText(activity,getResources().getString(R.string.string_shopName_tips), Toast.LENGTH_SHORT).show();
					break;
				}
			}
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> param = new HashMap<String, String>();
			// 默认参数
			param.put("jsoncallback", "apps123callback");
			// 请求参数
			param.put("templateId", templates!=null&&templates.size()>0?templates.get(galleryAdapter.getChoicePosition()).getId():"");
			param.put("pic", picUrl);
			param.put("branchInfoId", brandInfo.getId());
			param.put("branchName", name);
			param.put("branchHead", headUrl);
			param.put("shortDescription", desc);

			// Stored in a field so httpRequestDidFinish can recognise the reply by reference.
			editUrl = new StringBuffer()
					.append(serverUrl)
					.append("/EPlus/branch_editBranchInfo.action")
					.toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity,
						R.string.apps123_loading));
			}
			httpRequest.post(this, editUrl, param);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments must be non-null here. A missing "bean" is replaced by an empty
		// BrandInfoBean, so later code can call its getters.
		activity = getActivity();
		windowManager = activity.getWindowManager();
		// Starts as an empty list so the adapter built in onCreateView has data before the
		// template reply arrives.
		templates = new ArrayList<TemplateInfo>();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		templateListUrl = serverUrl+"/EPlus/branch_getTemplateList.action";
		loadingDialog = new LoadingDialog(activity,R.style.calendar_dialog,this);
		brandInfo = (BrandInfoBean) getArguments().getSerializable("bean");
		if (brandInfo == null) {
			brandInfo = new BrandInfoBean();
		}
		localBroadcastManager = LocalBroadcastManager.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_shopfitment,
				container, false);
		templateGallery = (AppsGallery) view.findViewById(R.id.templateGallery);
		headImage = (AppsCustomImageView) view
				.findViewById(R.id.imageView_shopFitment_headImage);
		shopLabel = (TextView) view.findViewById(R.id.textView_shopFitment_shopLabel);
		nameInput = (EditText) view
				.findViewById(R.id.editText_shopFitment_nameInput);
		picImage = (ImageView) view
				.findViewById(R.id.imageView_shopFitment_picImage);
		descInput = (EditText) view
				.findViewById(R.id.editText_shopFitment_descInput);
		submitButton = (Button) view
				.findViewById(R.id.button_shopFitment_submit);
		tvTemplateHint = (TextView) view.findViewById(R.id.tv_templateHint);
		/** 模板 **/
		galleryAdapter = new GalleryShopListAdapter(templates, activity);
		galleryAdapter.setGalleryShopListAdapter(this);

		headImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		picImage.setOnClickListener(this);
		picImage.setBackgroundResource(R.drawable.shop_defult);

		if (brandInfo != null) {
			if (!TextUtils.isEmpty(brandInfo.getDefaultType())) {
				// A defaultType of "false", in any case, makes the name field non-focusable, so
				// the name cannot be edited.
				if (brandInfo.getDefaultType().trim()
						.equalsIgnoreCase("false")) {
					nameInput.setFocusable(false);
					nameInput.setFocusableInTouchMode(false);
				}
			}
		}
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		if (brandInfo != null) {
			// With no logo, a camera placeholder is shown. Otherwise a 160 by 160 version is
			// loaded and the original URL is kept in headUrl for submit.
			if (TextUtils.isEmpty(brandInfo.getBranchHead())) {
				headImage.setBackgroundResource(R.drawable.shop_camera);
			} else {
				String headImaUrl = AppHelper.dealImageURL(
						brandInfo.getBranchHead(), 160, 160);
				ImageLoadUtils.imageloadNoScaleType(activity, headImage,
						headImaUrl);
				headImage.setBackgroundResource(R.color.transparent);
				headUrl = brandInfo.getBranchHead();
			}
			// The photo preview loads a 640 by 300 version, while picUrl keeps the original URL.
			if (!TextUtils.isEmpty(brandInfo.getPic())) {
				String picImaUrl = AppHelper.dealImageURL(brandInfo.getPic(),
						640, 300);
				ImageLoadUtils.imageload(activity, picImage, picImaUrl);
				picUrl = brandInfo.getPic();
			}
			nameInput.setText(brandInfo.getBranchName());
			descInput.setText(brandInfo.getShortDescription());
		}
		templateGallery.setAdapter(galleryAdapter);
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> shopParam = new HashMap<String, String>();
		// 默认参数
		shopParam.put("jsoncallback", "apps123callback");
		// 请求参数
		String brandInfoId = AppHelper.getBrandInfoId(activity);
		shopParam.put("branchInfoId",brandInfoId );

		// The template list is requested every time the view is built. It is keyed by the branch
		// id from AppHelper, not the bean's id.
		httpRequest.post(this, templateListUrl, shopParam);
		templateGallery.setOnItemSelectedListener(new FitmentItemSelectedListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		// Pickers are released here and also on low memory. Each one is null until its image has
		// been tapped once.
		if (headPicker != null) {
			headPicker.destory();
		}
		if (picPicker != null) {
			picPicker.destory();
		}

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Hides the keyboard tied to descInput's window before the view is torn down.
		ResourceUtils.hideKeyboard(activity, descInput.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onLowMemory() {
		if (headPicker != null) {
			headPicker.destory();
		}
		if (picPicker != null) {
			picPicker.destory();
		}
		super.onLowMemory();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("店铺装修");
		showNavigationBar(true);
		// Only a non-null template id from the bean overwrites templateId.
		if (brandInfo.getTemplateId()!=null) {
			templateId = brandInfo.getTemplateId();
		}
	}
	/** 选择了哪个模板栏目 */
	@Override
	public void push(int position) {
		// Called by the adapter through PositionCallback; the hint shows the name of the template
		// at selectedIndex.
		tvTemplateHint.setText("已选择模板"+templates.get(selectedIndex).getTemplateName());

	}
}
