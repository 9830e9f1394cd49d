/*
 * Binds a list of ProductBean rows into the shared distribution_download_item layout and runs two
 * server actions on them: putting a product back on sale and removing a proxied product. Both
 * actions use one lazily created HttpRequest with this adapter as listener, show the shared
 * loading dialog, and end in httpRequestDidFinish. That method tells the two responses apart by
 * comparing the returned URL with the field saved when the request was built. A success removes
 * the affected row, calls refreshListener with true and sets AppConfig.needRefresh. The row index
 * comes from selectedIndex for status changes and from selectedPosition for removals, so these
 * must be set before the response arrives.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * 我的铺货 商品下架
 * 
 * 商品下架列表适配器
 * 
 */
@SuppressLint("ValidFragment")
public class DisTriBution_ShopReplaceUnLineAdapter extends ListAdapterBase<ProductBean> implements HttpRequestListener,LoadingCancelListener{
	
	/**
	 * Built once by AppHelper.showDialog and reused for every later result message.
	 */
	private Dialog dialog;//弹出框
	// 当前选中
	int selectedIndex = 0;
	/** 当前服务 */
	final String serverUrl;// 服务器地址
	/** 对话框 */
	final LoadingDialog loadingDialog;// 等待加载弹出框
	/**
	 * Created on first use by either request helper and then shared by both, so one HttpRequest
	 * serves every request this adapter makes.
	 */
	HttpRequest httpRequest;
	/**
	 * Product id sent by removeProxyProduct; changeProductStatus takes its id as an argument
	 * instead of reading this field.
	 */
	String productId;
	ButtonsDialog confirmDeleteDialog;
	/**
	 * Row removed after a successful removal response; like selectedIndex it is only read here, so
	 * it must point at the tapped row before the response arrives.
	 */
	int selectedPosition;
	/**
	 * Both request URLs are kept so httpRequestDidFinish can match each response to the request
	 * that produced it.
	 */
	String removeProxyUrl;
	String changeStatusUrl;
	public DisTriBution_ShopReplaceUnLineAdapter(List<ProductBean> list,
			Context context, ListView listView) {
		// The server address is read once here, so later changes in AppsDataInfo do not reach the
		// URLs this adapter builds.
		super(list, context, listView);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new LoadingDialog(context, R.style.Animations_loadDialog, this);
	}
	
	/** 显示 提示弹出框 */
	private void showMessageDialog(String title) {
		// The title is passed only when the dialog is first built; later calls reopen that same
		// dialog without handing it the new title.
		if(dialog == null) {
			dialog = AppHelper.showDialog(context, title);
		}
		if(!dialog.isShowing()){
			dialog.show();
		}
	}

	/** 商品上架 */
	static void changeProductStatus(DisTriBution_ShopReplaceUnLineAdapter adapter, String productId) {
		// Static helper that works on the adapter's fields; building the request lazily lets both
		// actions share one HttpRequest.
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new HttpRequest(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(adapter.context));
		params.put("productId", productId);
		// Status 1 is the value sent to put the product on sale, and the same value is expected
		// back in the response's status field.
		params.put("status", "1");
		// The URL is stored before posting because httpRequestDidFinish uses this exact string to
		// recognise the response.
		adapter.changeStatusUrl = new StringBuffer().append(adapter.serverUrl)
				.append("/EPlus/product_changeProxyProductStatus.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.str_loading));
		}
		// httpRequestDidFail closes the loading dialog, and httpRequestDidFinish closes it once it
		// has a non-empty result.
		adapter.httpRequest.post(adapter, adapter.changeStatusUrl, params);
	}

	/** 显示 确认删除 弹出框 */
	static void showDeleteConfirmDialog(DisTriBution_ShopReplaceUnLineAdapter adapter) {
		// The dialog and its listener are built on the first call only; show runs before the texts
		// are set, and later calls just reopen it if hidden.
		if (adapter.confirmDeleteDialog == null) {
			adapter.confirmDeleteDialog = new ButtonsDialog(adapter.context, 2);
			adapter.confirmDeleteDialog.show();
			adapter.confirmDeleteDialog.setDialogMessage("确定删除该产品吗？");
			adapter.confirmDeleteDialog.setDialogLeftButText("确定");
			adapter.confirmDeleteDialog.setDialogRightButText(R.string.quit);
			adapter.confirmDeleteDialog.setDialogBtClickinterfaceListen(new ShopReplaceDialogListener(adapter));
		}
		if (!adapter.confirmDeleteDialog.isShowing()) {
			adapter.confirmDeleteDialog.show();
		}
	}

	/** 删除代理商品 */
	static void removeProxyProduct(DisTriBution_ShopReplaceUnLineAdapter adapter) {
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new HttpRequest(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(adapter.context));
		// Reads adapter.productId, so that field must already hold the target product when this
		// runs.
		params.put("productId", adapter.productId);
		adapter.removeProxyUrl = new StringBuffer().append(adapter.serverUrl)
				.append("/EPlus/product_removeProxyAppProduct.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.str_loading));
		}
		// The response falls into the else branch of httpRequestDidFinish, which handles any URL
		// other than changeStatusUrl.
		adapter.httpRequest.post(adapter, adapter.removeProxyUrl, params);
	}

	@Override
	public int getCount() {

		// A null list counts as empty; getView reads items directly, so it is only reached for
		// positions below this count.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup convertView) {
		ItemViewHolder holder;
		// Rows are recycled: children are looked up once and kept in the tag, so every view below
		// must be set on each bind or a reused row shows stale values.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.distribution_download_item, null);
			holder = new ItemViewHolder(this);
			holder.icon3 = ((ImageView) view
					.findViewById(R.id.distribution_downlaodItem_icon3_imageView));
			holder.icon1 = ((ImageView) view
					.findViewById(R.id.distribution_downlaodItem_icon1_imageView));
			holder.layout1 = ((LinearLayout) view
					.findViewById(R.id.distribution_downlaodItem_commission_linearLayout));
			holder.statusText = ((TextView) view
					.findViewById(R.id.distribution_downlaodItem_rate_textView));
			holder.countText = ((TextView) view
					.findViewById(R.id.distribution_downlaodItem_comission_textView));
			holder.timeText = ((TextView) view
					.findViewById(R.id.distribution_downlaodItem_timeRate_textView));
			holder.priceText = ((TextView) view
					.findViewById(R.id.distribution_downlaodItem_name_textView));
			holder.nameText = ((TextView) view
					.findViewById(R.id.distribution_downlaodItem_comissionforcast_textView));
			holder.icon2 = ((ImageView) view
					.findViewById(R.id.distribution_downlaodItem_icon2_imageView));
			holder.layout2 = ((LinearLayout) view
					.findViewById(R.id.distribution_downlaodItem_share_linearLayout));
			holder.layout3 = ((LinearLayout) view
					.findViewById(R.id.distribution_downlaodItem_status_linearLayout));
			holder.itemView = view
					.findViewById(R.id.distribution_downlaodItem_status_view);
			holder.dividerView = view
					.findViewById(R.id.distribution_divider_view);
			holder.label1 = ((TextView) view
					.findViewById(R.id.distribution_downlaodItem_recommend_label_textView));
			holder.label2 = ((TextView) view
					.findViewById(R.id.distribution_downlaodItem_sellOff_label_textView));
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		// Hides the divider on the last row only; with 5 items, position 4 gets GONE and positions
		// 0 to 3 stay VISIBLE.
		if(position == items.size() - 1){
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		// Set on every bind, so every row shows the same upward icon and the 上架 action.
		holder.icon2.setBackgroundResource(R.drawable.distribution_shop_replace_icon_up);
		holder.icon1.setVisibility(View.VISIBLE);
		holder.itemView.setVisibility(View.VISIBLE);
		holder.layout1.setVisibility(View.VISIBLE);
		holder.timeText.setText("上架");

		if (TextUtils.isEmpty(items.get(position).getImageUrl()))
			holder.icon3
					.setImageResource(R.drawable.distribution_shopitem_defaultimg);
		else {
			// Asks for a 168 by 168 image; rows without an image URL get the bundled default
			// drawable instead.
			String imgpath2 = AppHelper.dealImageURL(items.get(position)
					.getImageUrl(), 168, 168);
			ImageLoadUtils.imageload(context, holder.icon3, imgpath2);
		}
		holder.nameText.setText("销量: " + items.get(position).getSellCount());
		
		// An empty price falls back to the literal 0.00 rather than going through getDoubleDigit.
		if(!TextUtils.isEmpty(items.get(position).getPrice())){
			holder.statusText.setText(AppHelper.getDoubleDigit(items.get(position).getPrice()));
		} else {
			holder.statusText.setText("0.00");
		}
		
		// Recommended only when the text equals true after trimming, in any letter case; null,
		// empty or other values make the label INVISIBLE, which keeps its space in the row.
		if (!TextUtils.isEmpty(items.get(position).getIsRecommend())
				&& items.get(position).getIsRecommend().trim().equalsIgnoreCase("true")){
			holder.label1.setVisibility(View.VISIBLE);
		} else {
			holder.label1.setVisibility(View.INVISIBLE);
		}
		
		// Product status 0 shows the second label; any other status hides it.
		if (items.get(position).getProductStatus() == 0)
			holder.label2.setVisibility(View.VISIBLE);
		else
			holder.label2.setVisibility(View.INVISIBLE);

		if (!TextUtils.isEmpty(items.get(position).getLinePrice())) {
			holder.countText.setText("￥"
					+ AppHelper.getDoubleDigit(items.get(position).getLinePrice()));
		} else {
			holder.countText.setText("￥0.00");
		}
		holder.priceText.setText(items.get(position).getProductName());
		
		// Fresh listeners are made on each bind, capturing the current position so a recycled view
		// acts on the row it now shows.
		holder.layout1.setOnClickListener(new ProductEditClickListener(this, position));
		holder.layout2.setOnClickListener(new ProductShareClickListener(this, position));
		holder.icon1.setOnClickListener(new ProductSelectClickListener(this, position));
		holder.layout3.setOnClickListener(new ProductActionClickListener(this, position));
		return view;
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestURL) {
		// A failure only closes the loading dialog; no message is shown and the list stays as it
		// was.
		onCancelLoadingDialog();
	}

	public BooleanCallback refreshListener;

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String requestURL, String httpResult) {
		if (!TextUtils.isEmpty(httpResult)) {
			// Compared by reference, so this branch is taken when the URL handed back is the same
			// String object stored in changeStatusUrl; every other URL is handled as a removal
			// response.
			if(requestURL == changeStatusUrl){
				// The body is cut down by AppHelper.subStringToString before parsing, and success
				// needs a status field equal to 1 after trimming.
				String resultNew = AppHelper.subStringToString(httpResult);
				if(!TextUtils.isEmpty(resultNew)){
					JSONObject object = null;
					try {
						object = new JSONObject(resultNew);
						if(object.has("status") && !TextUtils.isEmpty(object.getString("status"))
								&& object.getString("status").trim().equalsIgnoreCase("1")){
							if (refreshListener != null) {
								refreshListener.Back(true);
							}
							// The row is removed after the callback runs, so the listener is told
							// before this row leaves the list.
							items.remove(selectedIndex);
							notifyDataSetChanged();
							AppConfig.needRefresh = true;
							showMessageDialog("该商品已成功上架");
						} else {
							showMessageDialog("该商品上架失败");
						}
					} catch (JSONException e) {
						// A malformed body is only logged; no message is shown, but the loading
						// dialog is still closed below.
						e.printStackTrace();
					}
				}
			} else {
				JSONObject object = null;
				try {
					// Removal success is read from isSuccess; a null object or missing key throws,
					// and the broad catch only logs it.
					object = AppHelper.subStringToJSONObject(httpResult);
					if (object.getString("isSuccess").trim().equals("1")) {
						if (refreshListener != null) {
							refreshListener.Back(true);
						}
						// The flag is cleared on the bean before it leaves the list, so any other
						// holder of that bean sees it as no longer proxied.
						items.get(selectedPosition).setIsProxy("false");
						items.remove(selectedPosition);
						notifyDataSetChanged();
						AppHelper.showDialog(context, "成功删除该产品");
					} else {
						AppHelper.showDialog(context, "删除产品失败");
						notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached after either branch, including after a caught parse error; an empty result
			// skips this line and leaves the loading dialog open.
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
