/*
 * Binds shared products into the distribution_download_item layout, with a right-hand action that
 * reads 取消代理 or 我要代理 depending on each product's isProxy flag. Three server actions, adding a
 * proxy, removing a proxy and deleting a share, each store their URL in a field, show the loading
 * dialog and post through one lazily created HttpRequest that reports back to this adapter.
 * httpRequestDidFinish parses the response once and picks a branch by matching requestURL against
 * addProxyUrl and deleteShareUrl, treating everything else as proxy removal. It then updates the
 * row at selectedPosition, shows a result dialog and, on success, notifies refreshListener.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.distribution_page.BooleanCallback;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的铺货 商品分享 列表适配器
 * 
 */
@SuppressLint("ValidFragment")
public class DisTriBution_ShopShareListAdapter extends ListAdapterBase<ProductBean> implements HttpRequestListener,LoadingCancelListener{
	/**
	 * Created on first use by any of the three request helpers and shared by them.
	 */
	HttpRequest httpRequest;
	/**
	 * Kept once built: proxyDialog reports proxy removal, shareDialog reports adding and deleting,
	 * and deleteDialog asks for delete confirmation.
	 */
	ButtonsDialog proxyDialog;
	ButtonsDialog shareDialog;
	ButtonsDialog deleteDialog;
	
	/**
	 * Row that the last response applies to; no method here assigns it, so it must point at the
	 * tapped row before a response arrives.
	 */
	int selectedPosition = 0;
	/** 等待加载弹出框 */
	final LoadingDialog loadingDialog;
	/** 当前服务 */
	final String serverUrl;
	
	/**
	 * addProxyProduct sends addProductId, while removeProxyProduct and deleteShareProduct both
	 * send productId.
	 */
	String addProductId;
	String productId;
	String addProxyUrl;//代理 接口
	/**
	 * The three URL fields are what httpRequestDidFinish compares against to tell the responses
	 * apart.
	 */
	String removeProxyUrl;
	String deleteShareUrl;
	/**
	 * Confirmation shown before a proxy is cancelled.
	 */
	ButtonsDialog cancelProxyDialog;
	
	public DisTriBution_ShopShareListAdapter(List<ProductBean> list, Context context) {
		super(list, context);
		// This adapter is passed as the LoadingCancelListener, so cancelling the loading dialog
		// calls onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, R.style.Animations_loadDialog, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
	}

	/** 显示 取消代理 弹出框 */
	private void showProxyDialog(String title) {
		// Built on first use; later calls reuse it and replace the message every time, whether or
		// not it is already visible.
		if(proxyDialog == null) {
			proxyDialog = new ButtonsDialog(context, 1);
			proxyDialog.show();
			proxyDialog.setDialogMessage(title);
			proxyDialog.setDialogMessageCental();
			proxyDialog.setDialogSumitButText(R.string.distribution_ok);
			proxyDialog.setDialogBtClickinterfaceListen(new ShareListDialogListener(this));
		}
		// Updating the text while it is showing lets a new result replace the old one without
		// opening a second dialog.
		if(proxyDialog.isShowing()) {
			proxyDialog.setDialogMessage(title);
		} else {
			proxyDialog.setDialogMessage(title);
			proxyDialog.show();
		}
	}
	
	/** 显示 代理、删除结果 弹出框 */
	private void showShareDialog(String title) {
		// Same pattern as showProxyDialog but wired to a different button listener, so add and
		// delete results go through their own dialog.
		if(shareDialog == null) {
			shareDialog = new ButtonsDialog(context, 1);
			shareDialog.show();
			shareDialog.setDialogMessage(title);
			shareDialog.setDialogMessageCental();
			shareDialog.setDialogSumitButText(R.string.distribution_ok);
			shareDialog.setDialogBtClickinterfaceListen(new ShopShareDialogCancelListener(this));
		}
		if(shareDialog.isShowing()) {
			shareDialog.setDialogMessage(title);
		} else {
			shareDialog.setDialogMessage(title);
			shareDialog.show();
		}
	}

	/** 显示 确认取消代理 弹出框 */
	static void showCancelProxyConfirmDialog(DisTriBution_ShopShareListAdapter adapter) {
		// Built and wired on the first call; later calls only reopen it if it is hidden.
		if (adapter.cancelProxyDialog == null) {
			adapter.cancelProxyDialog = new ButtonsDialog(adapter.context, 2);
			adapter.cancelProxyDialog.show();
			adapter.cancelProxyDialog.setDialogMessage("确定不再代理该产品吗？");
			adapter.cancelProxyDialog.setDialogLeftButText("确定");
			adapter.cancelProxyDialog.setDialogRightButText(R.string.quit);
			adapter.cancelProxyDialog.setDialogBtClickinterfaceListen(new ShopShareDialogDeleteListener(adapter));
		}
		if (!adapter.cancelProxyDialog.isShowing()) {
			adapter.cancelProxyDialog.show();
		}
	}

	/** 代理商品 */
	static void addProxyProduct(DisTriBution_ShopShareListAdapter adapter) {
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new HttpRequest(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(adapter.context));
		params.put("productId", adapter.addProductId);
		// The URL field is set before posting so the response can be recognised; addProductId must
		// already hold the product to add.
		adapter.addProxyUrl = new StringBuffer().append(adapter.serverUrl)
				.append("/EPlus/product_addProxyAppProduct.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.str_loading));
		}
		adapter.httpRequest.post(adapter, adapter.addProxyUrl, params);
	}

	/** 显示 确认删除 弹出框 */
	static void showDeleteConfirmDialog(DisTriBution_ShopShareListAdapter adapter) {
		// Built with its save listener on the first call only; later calls reopen the same dialog.
		if (adapter.deleteDialog == null) {
			adapter.deleteDialog = new ButtonsDialog(adapter.context, 2);
			adapter.deleteDialog.show();
			adapter.deleteDialog.setDialogMessage("确定删除该产品吗？");
			adapter.deleteDialog.setDialogLeftButText("确定");
			adapter.deleteDialog.setDialogRightButText(R.string.quit);
			adapter.deleteDialog.setDialogBtClickinterfaceListen(new ShopShareDialogSaveListener(adapter));
		}
		if (!adapter.deleteDialog.isShowing()) {
			adapter.deleteDialog.show();
		}
	}

	/** 取消代理商品 */
	static void removeProxyProduct(DisTriBution_ShopShareListAdapter adapter) {
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new HttpRequest(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(adapter.context));
		// Proxy removal and share deletion both read productId, so one field serves whichever of
		// the two the user confirmed.
		params.put("productId", adapter.productId);
		adapter.removeProxyUrl = new StringBuffer().append(adapter.serverUrl)
				.append("/EPlus/product_removeProxyAppProduct.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.str_loading));
		}
		// This response lands in the final else branch of httpRequestDidFinish.
		adapter.httpRequest.post(adapter, adapter.removeProxyUrl, params);
	}

	/** 删除分享商品 */
	static void deleteShareProduct(DisTriBution_ShopShareListAdapter adapter) {
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new HttpRequest(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(adapter.context));
		params.put("productId", adapter.productId);
		// Deletion is answered with a status field rather than isSuccess.
		adapter.deleteShareUrl = new StringBuffer().append(adapter.serverUrl)
				.append("/EPlus/product_delShareAppProduct.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.str_loading));
		}
		adapter.httpRequest.post(adapter, adapter.deleteShareUrl, params);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup convertView) {
		ShopShareListViewHolder holder;
		// Rows are recycled through the tag, so each view below is reset on every bind to avoid
		// stale values.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.distribution_download_item, null);
			holder = new ShopShareListViewHolder(this);
			holder.nameView = ((TextView)view.findViewById(R.id.distribution_downlaodItem_name_textView));
			holder.imageView = ((ImageView)view.findViewById(R.id.distribution_downlaodItem_icon1_imageView));
			holder.shareIconView = ((ImageView)view.findViewById(R.id.distribution_downlaodItem_icon3_imageView));
			holder.rateView = ((TextView)view.findViewById(R.id.distribution_downlaodItem_rate_textView));
			holder.commissionView = ((TextView)view.findViewById(R.id.distribution_downlaodItem_comission_textView));
			holder.leftLayout = ((LinearLayout)view.findViewById(R.id.distribution_downlaodItem_share_linearLayout));
			holder.rightLayout = ((LinearLayout)view.findViewById(R.id.distribution_downlaodItem_status_linearLayout));
			holder.deleteIconView = ((ImageView)view.findViewById(R.id.distribution_downlaodItem_icon2_imageView));
			holder.statusView = ((TextView)view.findViewById(R.id.distribution_downlaodItem_timeRate_textView));
			holder.stockView = ((TextView)view.findViewById(R.id.distribution_downlaodItem_comissionforcast_textView));
			holder.divider = view.findViewById(R.id.distribution_divider_view);
			holder.priceView = ((TextView)view.findViewById(R.id.distribution_downlaodItem_sellOff_label_textView));
			view.setTag(holder);
		} else {
			holder = (ShopShareListViewHolder)view.getTag();
		}
		holder.imageView.setVisibility(View.VISIBLE);
		
		// Product status 0 shows the sold-off label; any other status makes it INVISIBLE, keeping
		// its space in the row.
		if(items.get(position).getProductStatus() == 0){
			holder.priceView.setVisibility(View.VISIBLE);
		} else {
			holder.priceView.setVisibility(View.INVISIBLE);
		}
		
		// Only the last row hides its divider.
		if(position == items.size() - 1){
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Rows without an image URL use the bundled default; others load a 168 by 168 image.
		if (TextUtils.isEmpty(items.get(position).getImageUrl()))
			holder.shareIconView.setImageResource(R.drawable.distribution_shopitem_defaultimg);
		else {
			String imgpath2 = AppHelper.dealImageURL(items.get(position).getImageUrl(), 168, 168);
			ImageLoadUtils.imageload(context, holder.shareIconView, imgpath2);
		}
		holder.nameView.setText(items.get(position).getProductName());
		holder.stockView.setText("销量: " + items.get(position).getSellCount());
		
		// Empty prices show the literal 0.00; the line price below falls back to ￥0.00 the same
		// way.
		if(!TextUtils.isEmpty(items.get(position).getPrice())){
			holder.rateView.setText(AppHelper.getDoubleDigit(items.get(position).getPrice()));
		} else {
			holder.rateView.setText("0.00");
		}
		if (!TextUtils.isEmpty(items.get(position).getLinePrice())) {
			holder.commissionView.setText("￥"+ AppHelper.getDoubleDigit(items.get(position).getLinePrice()));
		} else {
			holder.commissionView.setText("￥0.00");
		}
		// Boolean.parseBoolean is true only for true in any letter case; null, empty or other text
		// counts as not proxied, so the row offers 我要代理 with the plus icon.
		if(Boolean.parseBoolean(items.get(position).getIsProxy())){
			holder.statusView.setText("取消代理");
			holder.deleteIconView.setBackgroundResource(R.drawable.distribution_shop_share_icon);
		} else {
			holder.statusView.setText("我要代理");
			holder.deleteIconView.setBackgroundResource(R.drawable.distribution_user_plus_icon);
		}
		
		// Listeners are created on each bind with the current position, so recycled views act on
		// the row they now show.
		holder.leftLayout.setOnClickListener(new ShopShareClickListener(this, position));
		holder.rightLayout.setOnClickListener(new ShareListActionClickListener(this, position));
		holder.imageView.setOnClickListener(new ShareListSelectClickListener(this, position));
		return view;
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestURL) {
		// A failed request only closes the loading dialog; no message is shown.
		onCancelLoadingDialog();
	}

	public BooleanCallback refreshListener;
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestURL, String httpResult) throws JSONException {
		if (!TextUtils.isEmpty(httpResult)) {
			JSONObject object = null;
			try {
				// A parse failure is logged and leaves object null, which the next check handles.
				object = AppHelper.subStringToJSONObject(httpResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Without a parsed object the loading dialog is closed and nothing else changes.
			if (object == null) {
				onCancelLoadingDialog();
				return;
			}
			// Compared by reference against the stored URL fields; any URL that matches neither,
			// including removeProxyUrl, is handled as proxy removal.
			if(requestURL == addProxyUrl){
				// getString throws JSONException when the key is absent, and that exception leaves
				// through the method's throws clause before the loading dialog is dismissed below.
				if(object.getString("isSuccess").trim().equals("1")){
					showShareDialog("成功代理\n已将商品加入店铺");
					// Success flips isProxy on the bean in place instead of removing the row, so
					// the next bind relabels it 取消代理.
					items.get(selectedPosition).setIsProxy("true");
					AppConfig.needRefresh = true;
					notifyDataSetChanged();
					if (refreshListener != null) {
						refreshListener.Back(true);
					}
				} else {
					// The failure text shown is taken from the server's msg field.
					showShareDialog(object.getString("msg"));
					notifyDataSetChanged();
				}
			} else if(requestURL == deleteShareUrl){
				if(object.getString("status").trim().equals("1")){
					showShareDialog("删除成功");
					// Deleting a share drops the row, so every later row moves up one position.
					items.remove(selectedPosition);
					notifyDataSetChanged();
					if (refreshListener != null) {
						refreshListener.Back(true);
					}
				} else {
					showShareDialog(object.getString("msg"));
					notifyDataSetChanged();
				}
			} else {
				if(object.getString("isSuccess").trim().equals("1")){
					// Proxy removal keeps the row but marks it unproxied, so it returns to 我要代理.
					items.get(selectedPosition).setIsProxy("false");
					notifyDataSetChanged();
					AppConfig.needRefresh = true;
					showProxyDialog("成功取消该产品代理");
					if (refreshListener != null) {
						refreshListener.Back(true);
					}
				} else {
					showProxyDialog("取消该产品代理失败");
					notifyDataSetChanged();
				}
			}
			// Reached after any of the three branches unless getString threw above.
			onCancelLoadingDialog();
		}
	}

	/** 取消 对话框 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Registers the callback that receives true after each successful action; passing null stops
	 * those notifications.
	 */
	public void setOnRefreshListener(BooleanCallback listener) {
		refreshListener = listener;
	}
}
