/*
 * Backs an expandable shopping-cart list in which each group is a WShopCarBean and each child is
 * one of its cart items, and it carries quantity changes through two server round trips. The item
 * being changed is addressed by the shared groupPosition and childPosition fields, and the
 * requested count is held in pendingAmount. requestCheckProduct posts an availability check; when
 * httpRequestDidFinish sees success with pendingAction equal to 2, it calls
 * requestActivityDiscount, whose reply updates the item's price and then commits the amount
 * through updateAmount. setDatas builds the amountTexts cache that getChildView reads, and
 * setTransPortPrice supplies per-group delivery results that override the per-item shipping sum.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WTansportResuiltBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter is its own HttpRequest listener, so both check and discount replies arrive in
 * httpRequestDidFinish and are told apart by URL; it is also the loading dialog's cancel listener.
 */
public class ShopCar_HandListViewAdapter extends BaseExpandableListAdapter implements HttpRequestListener,
		LoadingCancelListener {
	List<WShopCarBean> shopCarList;

	Context context;

	/** 总价的监听 */
	private HandDismissCallback allMoneyListener;

	/** 编辑框内容变化的监听 */
	HandEditTextListener editTextChangeListener;

	/**
	 * Delivery results are indexed by group position; when an entry exists for a group, its fee
	 * replaces the per-item transport sum, and a code of "0" marks the area as not deliverable.
	 */
	private List<WTansportResuiltBean> transportResults;

	final String server;

	HttpRequest httpRequest;

	/**
	 * Assigned each time a discount request is posted, and matched against the url of a finished
	 * request to route its reply.
	 */
	private String discountUrl;

	/** 加载框 */
	final LoadingDialog loadingDialog;

	ShopCar_HandOrderFragment orderFragment;

	/**
	 * Assigned each time a check request is posted, and matched against the url of a finished
	 * request to route its reply.
	 */
	String checkUrl;

	/**
	 * The quantity written to the current row once the discount reply arrives; setPriceRefresh
	 * overwrites it with the first item's amount.
	 */
	int pendingAmount = 1;

	/** 编辑状态 */
	boolean editMode = false;
	/** 组和子下标 */
	int groupPosition = -1, childPosition = -1;
	/** 编辑购物车的数量文本内容 */
	String[][] amountTexts;
	/**
	 * 请求检查接口前记录的操作类型，为2时检查成功后再请求优惠价格
	 */
	int pendingAction = -1;
	/** 产品优惠价格刷新 */
	private boolean priceRefreshing = false;

	/**
	 * 适配器
	 * 
	 * @param datas
	 * @param context
	 * @param fragment
	 */
	public ShopCar_HandListViewAdapter(List<WShopCarBean> datas, Context context, ShopCar_HandOrderFragment fragment) {
		this.context = context;
		orderFragment = fragment;
		shopCarList = datas;
		server = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new LoadingDialog(context, R.style.loading_dialog, this);
	}

	/**
	 * 请求是否满足优惠条件，获取到新的商品价格
	 * 
	 * @param amount
	 *            当前即时数量
	 */
	private void requestActivityDiscount(final int amount) {
		// The HttpRequest is created on first use and then shared by the check and discount
		// requests.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("userId", AppHelper.getWSBrandInfoId(context));
		// The item comes from the groupPosition and childPosition fields, so these must point at a
		// real row before this method is called.
		map.put("productId", shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getProductId());
		map.put("modelId", shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getModelId());
		map.put("amount", "" + amount);
		map.put("memberId", AppHelper.getWSMemBerId(context));
		// The request is posted only when the order fragment supplies a mobile phone. Otherwise a
		// toast asks for a delivery address, and neither the dialog nor a request is started, so
		// no amount is committed.
		if (orderFragment != null && !TextUtils.isEmpty(orderFragment.getMobilePhone())) {
			map.put("mobilePhone", orderFragment.getMobilePhone());
			discountUrl = new StringBuffer().append(server).append("/EPlus/tab_getActivityDiscount.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(context, R.string.loading_msg));
			}
			httpRequest.post(this, discountUrl, map);
		} else {
			Toast.makeText(context, "请先添加购物地址!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 更新数量
	 * 
	 * @param amount
	 *            更新的数量
	 * @param group
	 *            组
	 * @param child
	 *            子
	 */
	final void updateAmount(int amount, int group, int child) {
		// Stores the count as a string on the item, tells the total-price callback, then redraws
		// so each group footer recomputes its totals in getChildView.
		shopCarList.get(group).getShoppingCartList().get(child).setAmount("" + amount);
		if (allMoneyListener != null)
			allMoneyListener.Back();
		notifyDataSetChanged();
	}

	/** 记录操作类型为2 */
	int markIncreaseAction() {
		// Marks the pending operation as the one that continues to the discount request after a
		// successful check; the same value is returned to the caller.
		pendingAction = 2;
		return 2;
	}

	/**
	 * 请求检查商品是否可以按该数量购买
	 * 
	 * @param amount
	 *            当前即时数量
	 */
	void requestCheckProduct(int amount) {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("branchInfoId", AppHelper.getWSBrandInfoId(context));
		// A single product, model and amount are sent in the plural-named fields, taken from the
		// row selected by groupPosition and childPosition.
		map.put("productIds", shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getProductId());
		map.put("modelIds", shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getModelId());
		map.put("amounts", "" + amount);
		checkUrl = new StringBuffer().append(server).append("/EPlus/appOrder_checkAppProduct.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(context, R.string.loading_msg));
		}
		httpRequest.post(this, checkUrl, map);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return shopCarList.get(groupPosition).getShoppingCartList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The passed convertView is discarded and a fresh row is inflated on every call, so each
		// drawn row gets a new holder and new listeners.
		convertView = LayoutInflater.from(context).inflate(R.layout.hand_item_shopcar_listview_item, null);
		// 条目ui
		HandViewHolder contentViewHolder = new HandViewHolder(this);
		contentViewHolder.thumbImage = (ImageView) convertView.findViewById(R.id.list_thumbImage);
		contentViewHolder.deleteImage = (ImageView) convertView.findViewById(R.id.list_deleteImage);
		contentViewHolder.priceText = (TextView) convertView.findViewById(R.id.list_titleText);
		contentViewHolder.countText = (TextView) convertView.findViewById(R.id.list_subTitleText);
		// 底部布局
		contentViewHolder.titleText = (TextView) convertView.findViewById(R.id.hand_item_title);
		contentViewHolder.totalText = (TextView) convertView.findViewById(R.id.hand_item_totall_number);
		contentViewHolder.unitText = (TextView) convertView.findViewById(R.id.hand_item_totall_price);
		contentViewHolder.decreaseButton = (Button) convertView.findViewById(R.id.item_edit_amount_decrease);
		contentViewHolder.increaseButton = (Button) convertView.findViewById(R.id.item_edit_amount_increase);
		contentViewHolder.amountText = (TextView) convertView.findViewById(R.id.list_amountText);
		contentViewHolder.stockText = (TextView) convertView.findViewById(R.id.hand_stockText);
		contentViewHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.item_editLayout);
		contentViewHolder.amountEdit = (EditText) convertView.findViewById(R.id.hand_item_edit_content);
		// 只有子条目下标是当前child数组个数的时候才需要显示底部布局(便于计算)
		if (childPosition == shopCarList.get(groupPosition).getShoppingCartList().size() - 1) {
			contentViewHolder.editLayout.setVisibility(View.VISIBLE);
		} else {
			contentViewHolder.editLayout.setVisibility(View.GONE);
		}
		// In edit mode the plus and minus buttons appear and the amount field is enabled;
		// otherwise both buttons are removed from the layout.
		if (editMode) {
			contentViewHolder.increaseButton.setVisibility(View.VISIBLE);
			contentViewHolder.decreaseButton.setVisibility(View.VISIBLE);
			contentViewHolder.amountText.setEnabled(true);
		} else {
			contentViewHolder.increaseButton.setVisibility(View.GONE);
			contentViewHolder.decreaseButton.setVisibility(View.GONE);
			contentViewHolder.amountText.setEnabled(false);
		}
		// 底部布局计算并刷新
		int shopNum = 0;
		double price = 0;
		double transportCost = 0;
		int size = 0;
		if (shopCarList.get(groupPosition) != null && shopCarList.get(groupPosition).getShoppingCartList() != null) {
			size = shopCarList.get(groupPosition).getShoppingCartList().size();
		}
		// Each child row recomputes its whole group's totals, because the footer may be drawn
		// under any row that is last.
		for (int i = 0; i < size; i++) {
			try {
				// When a delivery result exists for this group, its fee is assigned rather than
				// added, so the total equals that fee. Otherwise each item adds its amount times
				// its per-item transport cost; for example, amounts 2 and 3 with costs 5.0 and 1.0
				// give 13.0.
				if (transportResults != null && transportResults.size() > groupPosition) {
					transportCost = Double.parseDouble(transportResults.get(groupPosition).getFee());
				} else {
					transportCost = transportCost
							+ Integer.parseInt(shopCarList.get(groupPosition).getShoppingCartList().get(i).getAmount())
							* Double.parseDouble(shopCarList.get(groupPosition).getShoppingCartList().get(i).getTransportCost());
				}
				// For the same items priced 10.0 and 4.5, price becomes 10.0×2 + 4.5×3 = 33.5 and
				// shopNum becomes 5. A parse failure skips the rest of that item's terms, but any
				// transport term already added stays.
				price = price
						+ Double.parseDouble(shopCarList.get(groupPosition).getShoppingCartList().get(i).getPrice())
						* Integer.parseInt(shopCarList.get(groupPosition).getShoppingCartList().get(i).getAmount());
				shopNum = shopNum + Integer.parseInt(shopCarList.get(groupPosition).getShoppingCartList().get(i).getAmount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		contentViewHolder.unitText.setText("￥" + AppHelper.getDoubleDigit(price + ""));
		// A positive fee shows the fee text and a zero fee shows free shipping. In both branches,
		// a delivery code of "0" for this group replaces the text with a not-deliverable notice in
		// colour NA1.
		if (transportCost > 0) {
			// 根据总运费判断，但是需要判断是否能够支持配送
			if (transportResults != null && transportResults.size() > groupPosition
					&& !TextUtils.isEmpty(transportResults.get(groupPosition).getCode())
					&& transportResults.get(groupPosition).getCode().trim().equals("0")) {
				// 不支持配送
				contentViewHolder.titleText.setText("抱歉，该地区暂时不支持配送！");
				contentViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.NA1));
			} else {
				// 支持配送
				contentViewHolder.titleText.setText("运费" + AppHelper.getDoubleDigit(transportCost + "") + "元");
				contentViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.NA3));
			}
		} else {
			if (transportResults != null && transportResults.size() > groupPosition
					&& !TextUtils.isEmpty(transportResults.get(groupPosition).getCode())
					&& transportResults.get(groupPosition).getCode().trim().equals("0")) {
				// 不支持配送
				contentViewHolder.titleText.setText("抱歉，该地区暂时不支持配送！");
				contentViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.NA1));
			} else {
				// 支持配送
				contentViewHolder.titleText.setText("免运费");
				contentViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.NA3));
			}
		}
		contentViewHolder.totalText.setText(shopNum + "");
		// 图片加载
		if (TextUtils.isEmpty(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getImageUrl())) {
			contentViewHolder.thumbImage.setImageResource(R.drawable.store_listview_default_icon);
		} else {
			String imageUrl = AppHelper.dealImageURL(shopCarList.get(groupPosition).getShoppingCartList()
					.get(childPosition).getImageUrl(), 100, 100);
			ImageLoadUtils.imageload(context, contentViewHolder.thumbImage, imageUrl);
		}
		contentViewHolder.priceText
				.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getProductname());
		contentViewHolder.stockText.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition)
				.getModelName());
		// 判断是否有价格
		boolean hasPrice = false;
		if (!TextUtils.isEmpty(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getPrice())) {
			try {
				// 设置2位小数
				contentViewHolder.countText.setText("￥"
						+ AppHelper.getDoubleDigit(shopCarList.get(groupPosition).getShoppingCartList()
								.get(childPosition).getPrice() + ""));
				hasPrice = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!hasPrice) {
			// 没有价格或解析异常默认显示￥0.00
			contentViewHolder.countText.setText("￥0.00");
		}

		contentViewHolder.amountText.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition)
				.getAmount());
		// 编辑的监听
		contentViewHolder.amountText.setOnClickListener(new HandEditClickListener(this, contentViewHolder, groupPosition, childPosition));
		// 减少数量的监听
		contentViewHolder.decreaseButton.setOnClickListener(new HandDecreaseListener(this, groupPosition, childPosition));
		// 增加数量的监听
		contentViewHolder.increaseButton.setOnClickListener(new HandIncreaseListener(this, groupPosition, childPosition));
		// 编辑框内容变化监听
		contentViewHolder.amountEdit.addTextChangedListener(new HandAmountTextWatcher(this, groupPosition, childPosition));
		// 输入框内容缓存显示
		if (!TextUtils.isEmpty(amountTexts[groupPosition][childPosition])) {
			contentViewHolder.amountEdit.setText(amountTexts[groupPosition][childPosition]);
		}
		// 隐藏删除按钮
		contentViewHolder.deleteImage.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or null item list counts as zero children.
		return shopCarList.get(groupPosition) != null && shopCarList.get(groupPosition).getShoppingCartList() != null ? shopCarList
				.get(groupPosition).getShoppingCartList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return shopCarList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return shopCarList == null ? 0 : shopCarList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HandGroupViewHolder holder;
		// Unlike child rows, group headers reuse convertView and keep their holder in its tag.
		if (convertView == null) {
			holder = new HandGroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.hand_item_shopcar_listview_group, null);
			holder.label = (TextView) convertView.findViewById(R.id.shop_car_tv_shop_name);
			convertView.setTag(holder);
		} else {
			holder = (HandGroupViewHolder) convertView.getTag();
		}
		holder.label.setText(shopCarList.get(groupPosition).getFactoryName());
		convertView.setOnClickListener(new HandEmptyClickListener(this));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 总价监听
	 */
	public void setAllMoneyLinstener(HandDismissCallback dismissListener) {
		this.allMoneyListener = dismissListener;
	}

	/** 数据更新后通知更新listview */
	public void setDatas(List<WShopCarBean> datas) {
		shopCarList = datas;
		// Rebuilds the edit-text cache with one row per group, each sized to that group's item
		// count and filled with nulls, so earlier typed text is dropped whenever the data is
		// replaced.
		amountTexts = new String[shopCarList.size()][];
		for (int i = 0; i < shopCarList.size(); i++) {
			String[] children = new String[shopCarList.get(i).getShoppingCartList().size()];
			amountTexts[i] = children;
		}
		notifyDataSetChanged();
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String result) {
		// An empty result matches no branch, but the loading dialog is still dismissed at the end.
		if (!TextUtils.isEmpty(result)) {
			// Replies are routed by comparing the url with the one stored when each request was
			// posted.
			if (url == checkUrl) {// 数量变化接口
				try {
					JSONObject json = AppHelper.subStringToJSONObject(result);
					// Success means isSuccess equals "1", ignoring case. Only when the pending
					// action is 2 does the flow continue to the discount request with
					// pendingAmount.
					if (json != null && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess"))
							&& json.getString("isSuccess").equalsIgnoreCase("1")) {
						// 参数检查成功，再去请求是否满足优惠活动条件，返回新的商品价格即可
						if (pendingAction == 2) {
							requestActivityDiscount(pendingAmount);
						}
					} else if (json != null && json.has("code") && !TextUtils.isEmpty(json.getString("code"))) {
						// 检查出不支持数量变化，获取商品名称
						String code = json.getString("code");
						// A failure code is reported only when the reply also names a model and a
						// product. Code 1 shows an out-of-stock dialog with a callback that
						// receives the reply, 2 and 3 show delisted, and 4 and 5 show expired; any
						// other code shows nothing.
						if (json.has("modelId") && !TextUtils.isEmpty(json.getString("modelId"))
								&& json.has("productId") && !TextUtils.isEmpty(json.getString("productId"))) {
							// 合法数据
							String title = shopCarList.get(groupPosition).getShoppingCartList().get(childPosition)
									.getProductname();
							if (code.trim().equalsIgnoreCase("1")) {// 库存不足
								AppHelper.showDialog(context, title + ",库存不足", new HandStockCallback(this, json));
							} else if (code.trim().equalsIgnoreCase("2")) {// 产品下架
								AppHelper.showDialog(context, title + ",已下架");
							} else if (code.trim().equalsIgnoreCase("3")) {// 产品下架
								AppHelper.showDialog(context, title + ",已下架");
							} else if (code.trim().equalsIgnoreCase("4")) {// 产品失效
								AppHelper.showDialog(context, title + ",已失效");
							} else if (code.trim().equalsIgnoreCase("5")) {// 产品失效
								AppHelper.showDialog(context, title + ",已失效");
							}
						} else {
							Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT).show();
						}
					} else {
						// 返回数据为空或不合法，提示“产品已失效”
						Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url == discountUrl) {// 满足优惠价格请求接口
				try {
					JSONObject json = AppHelper.subStringToJSONObject(result);
					// The price from the reply replaces the item's price. A toast warns when the
					// new price is higher than the old one, meaning the discounted quantity limit
					// was passed and the original price applies.
					if (json != null && json.has("price") && !TextUtils.isEmpty(json.getString("price"))) {
						String disPrice = json.getString("price").trim();
						try {
							double oldPrice = Double.parseDouble(shopCarList.get(groupPosition).getShoppingCartList()
									.get(childPosition).getPrice());
							double newPrice = Double.parseDouble(disPrice);
							// 设置获取的实际支付金额
							shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).setPrice(disPrice);
							// 返回的价格比原来的价格高，提示已经超过优惠购买数量，将恢复原价！
							if (newPrice > oldPrice) {
								Toast.makeText(context, "已超过限购数量,将恢复原价！", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// 解析异常忽略
					e.printStackTrace();
				}
				// 更新数量
				updateAmount(pendingAmount, groupPosition, childPosition);
				if (priceRefreshing) {
					priceRefreshing = false;
				}
			}
		}
		onCancelLoadingDialog();
	}

	/** 设置编辑状态 */
	public void setEdit(boolean edit) {
		editMode = edit;
		notifyDataSetChanged();
	}

	/** 设置编辑框内容变化的监听 */
	public void setEditTextChangeListener(HandEditTextListener listener) {
		editTextChangeListener = listener;
	}

	/** 刷新产品优惠价格 */
	public void setPriceRefresh(boolean flag) {
		// 请求满足优惠的商品价格，请求默认用的第一个
		priceRefreshing = flag;
		// Always targets the first item of the first group. A missing or unparsable amount becomes
		// 0, and that value is what the discount reply later commits.
		groupPosition = 0;
		childPosition = 0;
		int amount = 0;
		try {
			amount = Integer.parseInt(shopCarList.get(0).getShoppingCartList().get(0).getAmount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		pendingAmount = amount;
		requestActivityDiscount(amount);
	}

	/** 设置配送费用 */
	public void setTransPortPrice(List<WTansportResuiltBean> transportPrice) {
		this.transportResults = transportPrice;
		notifyDataSetChanged();
	}

}
