/*
 * Lists the items of one order so the user can tick those to return, attach a photo and a reason,
 * and submit a return request in which unticked items are confirmed as received. onResume requests
 * the order detail when the list is empty. showAllGoods or showRefundStatusGoods copy items from
 * detailDatas into goodsListDatas and reset the static checkArray. Ticks arrive through choose
 * from the adapter, and the select-all image toggles every row. Both paths update the id lists and
 * item counts that the confirmation dialog and submitRefundGoods read. A successful reply closes
 * the page and broadcasts "reFresh".
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImagePicker;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.base.vo.OrderDetailBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请退货页面
 */
public class Mine_ApplyRefundGoodsFragment extends AppsRootFragment implements View.OnClickListener,HttpRequestListener,
																			   LoadingCancelListener,GoodsChooseListener{

	Home_PageFragmentActivity activity;
	HttpRequest httpHelper;
	/**
	 * acceptIds and refundIds hold the comma-joined id strings that submitRefundGoods builds just
	 * before posting.
	 */
	String orderId,refundUrl,acceptIds,refundIds,serverUrl;
	LoadingDialog loadingDialog;
	private LoadingDialog dialogs;
	private ListView goodList;
	ArrayList<OrderChildBean> goodsListDatas;
	OrderDetailBean detailDatas;
	Mine_ApplyRefundGoodsAdapter goodsAdapter;
	private ImageView selectAll;
	ImageView photo;
	private TextView bottomAccept;
	EditText reasonEdit;
	ArrayList<String> acceptIdLists = new ArrayList<String>();
	private boolean all = false;
	/**
	 * Static, so one array is shared by every instance of this fragment; entry i is the tick state
	 * of goodsListDatas item i.
	 */
	public static Boolean[] checkArray ;
	/**
	 * Submission is refused while this is still null, so a photo URL must be assigned first.
	 */
	public String uploadImageUrl = null;
	private SoftReference<Bitmap> softRef=null;
	private ImagePicker photoPicker;
	
	private final int REQUEST_CODE_CAMERA = 1;
	private boolean isCounting = false;
	public static final String strDir = Environment.getExternalStorageDirectory()+"/xinpu_soft";  
	private final int MAX_UPLOAD_IMAGE_SIZE = 500000;
	private final String TEMP_PHOTO_FILE = "xinpu_temp.jpg";
	/**
	 * checkList collects ticked rows and unCheckList unticked rows; only their sizes are read.
	 */
	private ArrayList<Boolean> checkList = new ArrayList<Boolean>();
	private ArrayList<Boolean> unCheckList = new ArrayList<Boolean>();
	/**
	 * Ids of items to confirm as received and ids of items to return; choose fills them from
	 * unticked and ticked rows respectively.
	 */
	ArrayList<String> acceptIdList = new ArrayList<String>();
	ArrayList<String> refundIdList = new ArrayList<String>();
	//售后申请中的商品
	private int refundCount;
	private ArrayList<OrderChildBean> refundShopBeans = new ArrayList<OrderChildBean>();
	//已确认收货的商品
	private int acceptCount;
	private ArrayList<OrderChildBean> acceptSop = new ArrayList<OrderChildBean>();
	//商品列表
	private String detailServerUrl ,detailUrl;
	
	/**
	 * 只显示退款状态为"2"的商品
	 */
	static void showRefundStatusGoods(Mine_ApplyRefundGoodsFragment fragment) {
		// Appends each item whose refund status equals the string "2" to goodsListDatas;
		// getRefundStatus must not return null for any item.
		for (int i = 0; i < fragment.detailDatas.getAppProductOrderList().size(); i++) {
			if (fragment.detailDatas.getAppProductOrderList().get(i).getRefundStatus().equals("2")) {
				fragment.goodsListDatas.add(fragment.detailDatas.getAppProductOrderList().get(i));
			}
		}
		// The state array is rebuilt at the new list size with every entry false, so no item
		// starts ticked.
		checkArray = new Boolean[fragment.goodsListDatas.size()];
		for (int i = 0; i < fragment.goodsListDatas.size(); i++) {
			checkArray[i] = false;
		}
		fragment.goodsAdapter.setDate(fragment.goodsListDatas, checkArray);
	}
	
	/**
	 * 显示订单中的全部商品
	 */
	static void showAllGoods(Mine_ApplyRefundGoodsFragment fragment) {
		// Does nothing when the order has no item list or the list is empty, which leaves the
		// current rows and checkArray as they were.
		if (fragment.detailDatas.getAppProductOrderList() != null && fragment.detailDatas.getAppProductOrderList().size() > 0) {
			fragment.goodsListDatas.clear();
			fragment.goodsListDatas.addAll(fragment.detailDatas.getAppProductOrderList());
			checkArray = new Boolean[fragment.goodsListDatas.size()];
			for (int i = 0; i < fragment.goodsListDatas.size(); i++) {
				checkArray[i] = false;
			}
			fragment.goodsAdapter.setDate(fragment.goodsListDatas, checkArray);
		}
	}
	
	/**
	 * 提交退货申请
	 */
	static void submitRefundGoods(Mine_ApplyRefundGoodsFragment fragment) {
		fragment.serverUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/EPlus";
		fragment.refundUrl = fragment.serverUrl + "/appOrder_goodRefundApp.action";
		if (fragment.httpHelper == null) {
			fragment.httpHelper = new HttpRequest(fragment.activity);
		}
		Map<String, String> data = new HashMap<String, String>();
		// When acceptIdList holds as many ids as there are listed items, the accept ids are sent
		// empty and the refund ids as "-1"; otherwise each list is joined with commas, so ids a, b
		// and c become "a,b,c".
		if (fragment.acceptIdList.size() == fragment.goodsListDatas.size()) {
			fragment.acceptIds = "";
			fragment.refundIds = "-1";
		} else {
			StringBuffer acceptBuffer = new StringBuffer();
			for (int i = 0; i < fragment.acceptIdList.size(); i++) {
				acceptBuffer.append(fragment.acceptIdList.get(i));
				if (i < fragment.acceptIdList.size() - 1) {
					acceptBuffer.append(",");
				}
			}
			fragment.acceptIds = acceptBuffer.toString();
			StringBuffer refundBuffer = new StringBuffer();
			for (int i = 0; i < fragment.refundIdList.size(); i++) {
				refundBuffer.append(fragment.refundIdList.get(i));
				if (i < fragment.refundIdList.size() - 1) {
					refundBuffer.append(",");
				}
			}
			fragment.refundIds = refundBuffer.toString();
		}
		String memberId = AppHelper.getWSMemBerId(fragment.activity);
		data.put("acceptAppProductOrderIds", fragment.acceptIds);
		data.put("refundAppProductOrderIds", fragment.refundIds);
		data.put("disagreereason", fragment.reasonEdit.getText().toString().trim());
		data.put("imageUrl", fragment.uploadImageUrl);
		data.put("memberId", memberId);
		data.put("jsoncallback", "appjsoncallback");
		data.put("AppOrderId", fragment.orderId);
		// An existing loading dialog is replaced by a new one bound to this fragment and shown
		// with the sent-request text; onCancelLoadingDialog dismisses it when the reply or failure
		// arrives.
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog = new LoadingDialog(fragment.activity, R.style.loadingdialog, fragment);
			fragment.loadingDialog.show("已发出申请");
		}
		Log.e("eee", fragment.refundUrl);
		Log.e("eee", "" + data);
		// This fragment is the listener, so the reply reaches httpRequestDidFinish or
		// httpRequestDidFail.
		fragment.httpHelper.post(fragment, fragment.refundUrl, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity)getActivity();
		httpHelper = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.loadingdialog, this);
		dialogs = new LoadingDialog(activity, R.style.loadingdialog, this);
		goodsListDatas = new ArrayList<OrderChildBean>();
		orderId = getArguments().getString("id");		
		goodsAdapter = new Mine_ApplyRefundGoodsAdapter(goodsListDatas,activity);
		// Sized from the still-empty list, so it has zero entries until a show method rebuilds it.
		checkArray = new Boolean[goodsListDatas.size()];
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_age_content_view, container, false);
		goodList = (ListView) view.findViewById(R.id.appscontact_listview);
		//商品列表底部布局
		View footer = LayoutInflater.from(activity).inflate(R.layout.age_order_bottom, null);
		selectAll = (ImageView) footer.findViewById(R.id.age_order_allselete);	
		photo = (ImageView) footer.findViewById(R.id.age_order_tv_camera);
		bottomAccept = (TextView) footer.findViewById(R.id.age_order_bottombt);
		reasonEdit = (EditText) footer.findViewById(R.id.edit_salesreturn_reason);
		// The footer holds the select-all, photo, submit and reason views; it is added before
		// setAdapter, which older Android versions require.
		goodList.addFooterView(footer);
		goodList.setAdapter(goodsAdapter);
		goodsAdapter.setAppsChooseListener(this);
		selectAll.setOnClickListener(this);
		photo.setOnClickListener(this);
		bottomAccept.setOnClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}
	
	/**
	 * listview item button点击事件监听其中每个条目都有一个传递过来的状态，根据状态来判断操作
	 */
	@Override
	public void choose(int position,Boolean[] isChecks){
			// Each call rebuilds all selection state from isChecks, so no earlier partial state
			// carries over; isChecks must be at least as long as goodsListDatas.
			checkList.clear();
			unCheckList.clear();
			acceptIdList.clear();
			refundIdList.clear();
			refundShopBeans.clear();
			acceptSop.clear();
			refundCount = 0;
			acceptCount = 0;
		
			for (int i = 0; i < goodsListDatas.size(); i++) {
				if(isChecks[i] == true){
					checkList.add(isChecks[i]);
					refundIdList.add(goodsListDatas.get(i).getId());
					refundShopBeans.add(goodsListDatas.get(i));
				} else{
					unCheckList.add(isChecks[i]);
					acceptIdList.add(goodsListDatas.get(i).getId());
					acceptSop.add(goodsListDatas.get(i));
				}			
				checkArray[i] = isChecks[i];				
			}
			
			// The select-all image shows as ticked, and all is true, only when every row is
			// ticked.
			if(checkList.size() == goodsListDatas.size()){
				selectAll.setImageResource(R.drawable.forget_pwd_act1);
				all =true;
			} else {
				all = false;
				selectAll.setImageResource(R.drawable.forget_pwd_nor1);
			}			
			
			goodsAdapter.setDate(goodsListDatas, checkArray);
			
			// Sums item amounts per side. For example, amounts 2, 1 and 4 ticked true, false, true
			// give refundCount 6 and acceptCount 1, and all stays false because checkList holds 2
			// of 3 rows.
			for (int i = 0; i < refundIdList.size(); i++) {
				refundCount = refundCount + refundShopBeans.get(i).getAmout();
			}
			for (int i = 0; i < acceptIdList.size(); i++) {
				acceptCount = acceptCount + acceptSop.get(i).getAmout();
			}
	}
			
		 
	/**
	 * button点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.age_order_allselete:	//全选和全不选
			// When not all rows are ticked, every row is ticked and refundShopBeans becomes the
			// whole list. Every id also goes into acceptIdList, so submitRefundGoods takes its
			// branch where that list matches the item count.
			acceptIdList.clear();
			if (all == false) {
				refundShopBeans.clear();
				for (int i = 0; i < goodsListDatas.size(); i++) {
					checkArray[i] = true;
					checkList.add(i, checkArray[i]);
					acceptIdList.add(goodsListDatas.get(i).getId());
				}
				unCheckList.clear();
				acceptSop.clear();
				refundShopBeans.addAll(goodsListDatas);
				acceptCount = 0;
				goodsAdapter.setDate(goodsListDatas, checkArray);
				all = true;
				selectAll.setImageResource(R.drawable.forget_pwd_act1);
			} else {
				// Unticking all clears checkList, so submission is blocked until an item is ticked
				// again, and every id moves to refundIdList.
				refundIdList.clear();
				acceptSop.clear();
				for (int i = 0; i < goodsListDatas.size(); i++) {
					checkArray[i] = false;
					unCheckList.add(i, checkArray[i]);
					refundIdList.add(goodsListDatas.get(i).getId());
				}				
				refundCount = 0;
				checkList.clear();
				refundShopBeans.clear();
				acceptSop.addAll(goodsListDatas);
				goodsAdapter.setDate(goodsListDatas, checkArray);
				all = false;
				selectAll.setImageResource(R.drawable.forget_pwd_nor1);
			}
			break;					
		case R.id.age_order_tv_camera:     	//照相
			// The picker is created on first use and reused; its upload callback is set again on
			// every tap.
			if (photoPicker == null) {
				photoPicker = new ImagePicker();
			}
			photoPicker.setImaUrlBackListener(new ImageUploadCallback(this));
			photoPicker.ShowTakePicDialog(activity, getUniqueTag(), photo);
			break;
		case R.id.age_order_bottombt:      	//提交退货申请
			// Checks run in order: at least one ticked item, a non-blank reason, then a photo URL;
			// only the first failing check is shown.
			if(checkList.size() <= 0){
				Toast.makeText(activity,"请选择申请退货的商品！",Toast.LENGTH_SHORT).show();
			} else if (reasonEdit.getText().toString().trim().equals("")){
				Toast.makeText(activity,"请输入申请退货原因！",Toast.LENGTH_SHORT).show();
			} else if(uploadImageUrl == null){
				Toast.makeText(activity,"图片不能为空！！",Toast.LENGTH_SHORT).show();
			} else {
				final ButtonsDialog dialog = new ButtonsDialog(activity, 2);
				dialog.show();
				// Returning the whole list gets a short message; otherwise the message quotes
				// refundCount and acceptCount as last computed by choose or the select-all branch.
				if(goodsListDatas.size() == refundShopBeans.size()){
					dialog.setDialogMessage("是否确认全部产品退货");
				} else {
					dialog.setDialogMessage("你有" + refundCount + "件产品正在申请退货,另外" +
							acceptCount + "件产品确认签收，确认签收部分产品费用将转入商家账号，请谨慎操作");
				}
				
				dialog.setDialogLeftButText("确定");
				dialog.setDialogRightButText("取消");
				// The confirm and cancel handling is in RefundDialogListener2, which receives both
				// the fragment and the dialog.
				dialog.setDialogBtClickinterfaceListen(new RefundDialogListener2(Mine_ApplyRefundGoodsFragment.this, dialog));
			}
			break;		
		default:
			break;
		}
	}
	
	
	/**
	 * loaddialog点击事件监听 
	 */
	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}

	/**
	 * 退货申请提交结果
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest http, String path,
			String response) {
		// The loading dialog is dismissed before parsing, so it closes for either outcome.
		onCancelLoadingDialog();
		// The raw response goes through AppHelper.subStringToString before being parsed, and the
		// "isSuccess" field must be present.
		JSONObject resultObj = JSON.parseObject(AppHelper.subStringToString(response));
		if(resultObj.getString("isSuccess").equals("1")){
			// On success the page is popped and a "reFresh" broadcast is sent; otherwise the
			// server's "reason" text is shown as a toast.
			navigationFragment.pop();
			Intent reFreshAppsVoucher = new Intent("reFresh");
			activity.sendBroadcast(reFreshAppsVoucher);
		} else{
			Toast.makeText(activity,resultObj.getString("reason"),Toast.LENGTH_SHORT).show();

		}		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The adapter is rebound with the current states on every result, including cancelled
		// ones, before any image is handled.
		goodsAdapter.setDate(goodsListDatas, checkArray);
		// Only non-cancelled results reach photoPicker.setImag, which relies on the picker having
		// been created by a photo tap.
		if (resultCode != Activity.RESULT_CANCELED) {
			photoPicker.setImag(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}	
	
	@Override
	public void httpRequestDidFail(HttpRequest http, String path) {
		onCancelLoadingDialog();
		Toast.makeText(activity,"网络请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
	}
	

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
			
		// Existing rows are only rebound, so returning to this page keeps the user's ticks. An
		// empty list instead triggers a detail request for orderId, handled by
		// OrderDetailRequestListener.
		if(goodsListDatas!= null && goodsListDatas.size() >0){
			goodsAdapter.setDate(goodsListDatas, checkArray);
		} else {
			if(httpHelper == null)
				httpHelper = new HttpRequest(activity);
			detailServerUrl = AppsDataInfo.getInstance(activity).getServer()+ "/EPlus";
			detailUrl= detailServerUrl +"/appOrder_getAppOrderDetail.action";	
			Map<String, String> data = new HashMap<String, String>();
			data.put("id", orderId);
			data.put("jsoncallback", "appjsoncallback");	
			httpHelper.post(new OrderDetailRequestListener(Mine_ApplyRefundGoodsFragment.this), detailUrl, data);
		}	
		
		// The bottom tab bar is hidden while this page is shown, and onDestroyView shows it again.
		setShowBottomTabbar(false);
		navigationFragment.setTitle("申请退货");

	}
}
