/*
 * Shows a dialog for adding one product to the shopping cart or ordering it at once. Creating the
 * dialog posts a product-detail request. If the first attribute key has values, the reply shows
 * the dialog with attribute pickers. Otherwise it picks the cheapest model price and goes straight
 * to an availability check. requestModelByAttribute fetches the model that matches the chosen
 * values, and its reply sets selectedModel and refreshes price, image and quantity. All replies
 * arrive through httpRequestDidFinish, which tells them apart by the URL field each request
 * stored; the check reply then acts on pendingAction: a server cart post, local SQLite rows, or a
 * one-item order page.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.LynxProductListLayoutDeailView;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import cn.tormerio.base.R;

/**
 * Listens to its own HTTP requests and to the loading dialog's cancel, so every reply and every
 * cancel comes back into this one object.
 */
public class AppsProductAddCarDialog extends Dialog implements
		HttpRequestListener, LoadingCancelListener {
	/**
	 * Holds the constructor's context after the cast. It is used for resources, toasts, database
	 * access and pushing the order fragment.
	 */
	Home_PageFragmentActivity activity;

	LinearLayout contentLayout;
	private ImageView productImage;
	private TextView productNameView;
	private TextView priceView;
	TextView amountView;
	private LinearLayout attributeLayout;

	/**
	 * Makes sure the attribute rows are built only once. Later updateProductView calls, made after
	 * each model reply, skip the rebuild.
	 */
	private boolean attributesLoaded = false;
	/**
	 * Quantity for the cart or order. It starts at 1 and is reset to 1 on the no-attribute path;
	 * updateProductView re-reads it from amountView.
	 */
	int amount = 1;
	HttpRequest httpRequest;
	/**
	 * modelUrl is filled in by requestModelByAttribute so its reply can be recognised.
	 */
	String serverUrl, modelUrl;
	WProuctDetailBean productDetail;
	/**
	 * Stays null until a model-by-attribute reply parses. While it is null, the shown price is the
	 * minimum model price.
	 */
	WProductModeListBean selectedModel;
	String productId = "";
	/**
	 * Model id sent to the check and server-cart requests. With no model chosen, it holds the
	 * first model's id.
	 */
	private String modelId = "";
	private String imageUrl = "";
	/**
	 * Holds a button view id that picks the branch run after a successful availability check. 0
	 * matches neither case, so nothing happens.
	 */
	int pendingAction = 0;
	Handler handler = new DialogHandler(this);

	private double selectedPrice;
	/**
	 * One entry per attribute row built, holding the chosen value's index in that row's value list
	 * as decimal text, or "" before a choice. requestModelByAttribute and getModeName read entry i
	 * against attribute key i.
	 */
	ArrayList<String> selectedValueIndexes;
	private ArrayList<LynxProductListLayoutDeailView> attributeViews;
	/**
	 * The request URLs are kept so httpRequestDidFinish can tell which request a reply belongs to.
	 */
	private String productDetailUrl;
	private String checkUrl;
	private String addCartUrl;
	/**
	 * The DAOs stay null if opening the tables throws in the constructor.
	 */
	private Dao<WShopCarBean, Integer> shopCarDao;
	private Dao<WProuctDetailBean, Integer> productDetailDao;
	private DatabaseHelper databaseHelper;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView, and with it the product-detail request, runs only when Android creates the
		// dialog (its first show() or create()), not in the constructor.
		initView();
		AppLog.i("AppsProductAddCarDialog", "AppsProductAddCarDialog");
	}

	/**
	 * The context must be a Home_PageFragmentActivity, or the cast throws ClassCastException. Only
	 * fields are set up here; no views exist yet.
	 */
	public AppsProductAddCarDialog(Context context, String productId, String imageUrl) {
		super(context, R.style.dialog_remove_edge);
		this.activity = (Home_PageFragmentActivity) context;
		this.productId = productId;
		this.imageUrl = imageUrl;

		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity,
				R.style.LoadingDialog, this);
		// 初始化已选择属性
		selectedValueIndexes = new ArrayList<String>();
		attributeViews = new ArrayList<LynxProductListLayoutDeailView>();
		databaseHelper = new DatabaseHelper(activity);
		// 获取购物车表
		try {
			shopCarDao = databaseHelper.getWShopCarBeanDao();
			productDetailDao = databaseHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs initView's views and a non-null productDetail. Refreshes name, price, image and
	 * quantity from productDetail or selectedModel, then builds the attribute rows the first time
	 * keys exist.
	 */
	private void updateProductView() {
		// 标题名称
		productNameView.setText(productDetail.getProductname());

		// 判断属性选择结果
		if (selectedModel == null) {
			// With no model chosen, it shows the lowest parseable model price, while modelId takes
			// the first model's id. Example: prices "12.5", "9", "abc" give a start of 12.5, then
			// 9 is lower, and "abc" is skipped, so it shows 9 with the first model's id.
			if (productDetail.getProductModelList() != null
					&& productDetail.getProductModelList().size() > 0) {
				// 规格最小价格
				selectedPrice = 0;
				modelId = "";
				// priceFound lets the first parseable price win even when the first model's price
				// failed to parse, because a leftover 0 would otherwise undercut every real price.
				boolean priceFound = false;
				if (productDetail.getProductModelList().get(0) != null
						&& !TextUtils.isEmpty(productDetail
								.getProductModelList().get(0).getPrice())) {
					try {
						selectedPrice = Double.parseDouble(productDetail
								.getProductModelList().get(0).getPrice());
						priceFound = true;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					modelId = productDetail.getProductModelList().get(0)
							.getId();
				}

				for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
					if (productDetail.getProductModelList().get(i) != null
							&& !TextUtils.isEmpty(productDetail
									.getProductModelList().get(i).getPrice())) {
						double pic = 0;
						try {
							pic = Double.parseDouble(productDetail
									.getProductModelList().get(i).getPrice());
						} catch (NumberFormatException e) {
							e.printStackTrace();
							continue;
						}
						if (!priceFound || pic < selectedPrice) {
							selectedPrice = pic;
							priceFound = true;
						}
					}
				}
				// 视图呈现
				priceView.setText(AppHelper.getDoubleDigit(""
						+ selectedPrice));// 产品最小的规格价格
			}

			// With no model chosen, the image comes from the URL passed to the constructor.
			ImageLoadUtils.imageload(activity, productImage, imageUrl); // 图片
		} else {

			// A bad price string leaves selectedPrice at 0, but the raw string is still shown in
			// priceView.
			try {
				selectedPrice = Double.parseDouble(selectedModel.getPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				selectedPrice = 0;
			}

			modelId = selectedModel.getId();
			priceView.setText(AppHelper.getDoubleDigit(selectedModel.getPrice())); // 价格

			// Caps the shown quantity at the model's stock. Example: the text shows 5 and stock is
			// "3", so the text becomes "3". An empty stock string skips the cap.
			int stock = 0;
			try {
				stock = selectedModel != null
						&& !TextUtils.isEmpty(selectedModel.getStock()) ? Integer
						.parseInt(selectedModel.getStock()) : 0;
				amount = Integer.parseInt(amountView.getText().toString()
						.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(selectedModel.getStock())
					&& amount > stock) {
				amountView.setText(selectedModel.getStock()); // 数量
			}
			ImageLoadUtils.imageload(activity, productImage,
					selectedModel.getImageUrl()); // 图片
		}

		// 添加属性选择视图
		if (productDetail.getAttributeKeyList() != null
				&& productDetail.getAttributeKeyList().size() > 0
				&& !attributesLoaded) {
			// 更新已选择的属性值
			selectedValueIndexes.clear();

			buildAttributeViews(attributeLayout);

			// 更新属性加载进度
			attributesLoaded = true;
		}
	}

	/**
	 * For each attribute key with at least one value, it adds a title, a picker row and a divider,
	 * and records the row in attributeViews. Keys with no values get no row and no
	 * selectedValueIndexes entry.
	 */
	private void buildAttributeViews(LinearLayout layout) {
		// 循环构建属性选择视图
		for (int j = 0; j < productDetail.getAttributeKeyList().size(); j++) {
			if (productDetail.getAttributeKeyList().get(j) != null
					&& productDetail.getAttributeKeyList().get(j)
							.getValueList() != null
					&& productDetail.getAttributeKeyList().get(j)
							.getValueList().size() > 0) {
				selectedValueIndexes.add("");
				LynxProductListLayoutDeailView child = new LynxProductListLayoutDeailView(
						activity);
				child.setBackgroundColor(Color.WHITE);
				child.getGridView().setBackgroundColor(Color.WHITE);
				// 设置pos，方便回调时取得是第几行的index
				child.setTag(j);
				// 属性选择点击回调
				child.setOnButtonItemOnClickListener(new AttributeSelectListener(this, child));
				// 设置属性值列表
				child.setDatas(productDetail.getAttributeKeyList().get(j)
						.getValueList());
				// 属性标题
				TextView title = new TextView(activity);
				title.setText(productDetail.getAttributeKeyList().get(j)
						.getKeyName());
				title.setTextColor(activity.getResources().getColor(
						R.color.apps_product_add_car_dialog_2));
				// 属性视图之间的间距
				title.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 8));
				child.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 8));
				// 构建分割线
				View line = new View(activity);
				// The divider is 1 pixel tall; this value is not converted from dip the way the
				// paddings are.
				LinearLayout.LayoutParams plv = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				line.setBackgroundColor(activity.getResources().getColor(
						R.color.apps_product_add_car_dialog));
				layout.addView(title);
				layout.addView(child);
				layout.addView(line, plv);
				attributeViews.add(child);
			}
		}
	}

	/**
	 * Posts an availability check for productId and the current modelId, with amounts always "1"
	 * whatever the chosen quantity. Its reply is handled in the checkUrl branch of
	 * httpRequestDidFinish.
	 */
	final void checkProduct() {
		if (httpRequest == null)
			httpRequest = new HttpRequest(activity);
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("jsoncallback", "apps123callback");
		httpParams.put("branchInfoId",
				AppHelper.getWSBrandInfoId(activity));
		httpParams.put("productIds", productId); // 产品id
		httpParams.put("modelIds", modelId); // 产品规格id
		httpParams.put("amounts", "1");
		checkUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/appOrder_checkAppProduct.action").toString();
		if(loadingDialog!=null){
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, checkUrl, httpParams);
	}

	/**
	 * 封装加入购物车产品信息
	 */
	private WProuctDetailBean buildCartItem() {
		// Builds a cart or order item from productDetail and the current selection. Every
		// productDetail field falls back to "" when the detail is null. The price is the double
		// turned to text, so 9 becomes "9.0".
		WProuctDetailBean cart = new WProuctDetailBean();
		cart.setPrice("" + selectedPrice); // 价格
		cart.setProductname(productDetail == null ? "" : productDetail
				.getProductname()); // 产品名称
		cart.setProductCode(productDetail == null ? "" : productDetail
				.getProductCode()); // 产品编码
		cart.setFactoryName(productDetail == null ? "" : productDetail
				.getFactoryName()); // 分店名称
		cart.setTransportCost(productDetail == null ? "" : productDetail
				.getTransportCost()); // 运费
		cart.setIsTransportPay(productDetail == null ? "" : productDetail
				.getIsTransportPay());
		cart.setUserId(productDetail == null ? "" : productDetail.getUserId());
		cart.setProductId(productDetail == null ? "" : productDetail.getId()); // 产品id
		cart.setAmount("" + amount); // 数量
		// When attribute rows exist, it prefers the selected model's image over the first product
		// image. Model id and name are filled only when a model has been chosen.
		if (selectedValueIndexes.size() > 0) {

			String imageurl = productDetail != null
					&& productDetail.getProductImageList() != null
					&& productDetail.getProductImageList().size() > 0
					&& productDetail.getProductImageList().get(0) != null ? productDetail
							.getProductImageList().get(0).getImageUrl()
					: "";
			cart.setImageUrl(selectedModel != null
					&& !TextUtils.isEmpty(selectedModel.getImageUrl()) ? selectedModel
					.getImageUrl() : imageurl); // 图片路径
			cart.setModelId(selectedModel == null ? "" : selectedModel.getId()); // 规格id
			cart.setModelName(selectedModel == null ? "" : getModeName()); // 规格名称
		} else {
			// With no attribute rows, it uses the first product image and the first model's id.
			// getModeName then returns "" because selectedValueIndexes is empty.
			cart.setImageUrl(productDetail != null
					&& productDetail.getProductImageList() != null
					&& productDetail.getProductImageList().size() > 0
					&& productDetail.getProductImageList().get(0) != null ? productDetail
					.getProductImageList().get(0).getImageUrl()
					: ""); // 图片路径
			cart.setModelId(productDetail != null
					&& productDetail.getProductModelList() != null
					&& productDetail.getProductModelList().size() > 0
					&& productDetail.getProductModelList().get(0) != null ? productDetail
					.getProductModelList().get(0).getId()
					: ""); // 规格id
			cart.setModelName(productDetail != null
					&& productDetail.getProductModelList() != null
					&& productDetail.getProductModelList().size() > 0
					&& productDetail.getProductModelList().get(0) != null ? getModeName()
					: ""); // 规格名称
		}

		return cart;
	}

	// 按已选择的属性值请求对应的规格
	static void requestModelByAttribute(AppsProductAddCarDialog dialog) {
		// Static, taking the dialog as an argument, so the listener classes can trigger it. The
		// reply comes back to the dialog's httpRequestDidFinish as the modelUrl case.
		if (dialog.httpRequest == null)
			dialog.httpRequest = new HttpRequest(dialog.activity);
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("jsoncallback", "apps123callback");
		httpParams.put("branchInfoId",
				AppHelper.getWSBrandInfoId(dialog.activity));
		httpParams.put("productId", dialog.productId); // 产品id
		StringBuffer keyIds = new StringBuffer();
		StringBuffer valueIds = new StringBuffer();
		// Joins key ids and value ids in row order, separated by commas, e.g. "k1,k2" and "v7,v9".
		// Every entry must already hold an index: an "" entry makes Integer.parseInt throw.
		for (int i = 0; i < dialog.selectedValueIndexes.size(); i++) {
			if (i == dialog.selectedValueIndexes.size() - 1) {
				keyIds.append(dialog.productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(dialog.selectedValueIndexes.get(i))).getKeyId());
				valueIds.append(dialog.productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(dialog.selectedValueIndexes.get(i))).getId());
			} else {
				keyIds.append(dialog.productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(dialog.selectedValueIndexes.get(i))).getKeyId()).append(",");
				valueIds.append(dialog.productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(dialog.selectedValueIndexes.get(i))).getId()).append(",");
			}
		}
		httpParams.put("keyIds", keyIds.toString());
		httpParams.put("valueIds", valueIds.toString());
		dialog.modelUrl = new StringBuffer().append(dialog.serverUrl)
				.append("/EPlus/product_getProductModelByAttribute.action").toString();
		if(dialog.loadingDialog!=null){
			dialog.loadingDialog.show(ResourceUtils.getString(dialog.activity, R.string.str_loading));
		}
		dialog.httpRequest.post(dialog, dialog.modelUrl, httpParams);
	}

	/**
	 * Cancels the dialog itself, not the loading dialog.
	 */
	public void DialgCancel() {
		this.cancel();
	}

	/**
	 * Builds "Key:Value" pairs joined by commas, e.g. "Color:Red,Size:M". Any exception, such as
	 * an entry still "", stops the loop and returns the part built so far. With no entries it
	 * returns "".
	 */
	public String getModeName() {
		StringBuffer sb = new StringBuffer();
		try {
			for (int a = 0; a < selectedValueIndexes.size(); a++) {
				if (a == selectedValueIndexes.size() - 1) {
					sb.append(productDetail.getAttributeKeyList().get(a).getKeyName()).append(":");
					sb.append(productDetail.getAttributeKeyList().get(a).getValueList().get(Integer.parseInt(selectedValueIndexes.get(a))).getValueName());
				} else {
					sb.append(productDetail.getAttributeKeyList().get(a).getKeyName()).append(":");
					sb.append(productDetail.getAttributeKeyList().get(a).getValueList().get(Integer.parseInt(selectedValueIndexes.get(a))).getValueName()).append(",");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	@Override
	public void httpRequestDidFail(HttpRequest sender, String results) {
		// Every failed request, whichever URL, gets the same "no product detail" toast after the
		// loading dialog is dismissed.
		onCancelLoadingDialog();
		Toast.makeText(activity, "暂无产品详细信息!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest sender, String requestUrl,
			String results) {
		JSONObject jo = null;
		// The detail reply is matched with equals; the other branches below use ==.
		if (requestUrl.equals(productDetailUrl)) {
			// 产品详情
			String jsonStr = AppHelper.subStringToString(results);
			try {
				productDetail = JSON.parseObject(jsonStr,
						WProuctDetailBean.class);
				if (productDetail != null) {
					// Only the first attribute key's value list decides between showing the picker
					// dialog and adding the product straight away.
					if (productDetail.getAttributeKeyList() != null
							&& productDetail.getAttributeKeyList().size() > 0
							&& productDetail.getAttributeKeyList().get(0)
									.getValueList() != null
							&& productDetail.getAttributeKeyList().get(0)
									.getValueList().size() > 0) {

						// Shows the dialog before filling it. updateProductView then builds the
						// attribute rows into the inflated layout.
						this.show();
						updateProductView();
					} else {
						// 判断之后的动作
						pendingAction = R.id.shop_car_btn_add;
						try {
							amount = 1;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (productDetail.getProductModelList() != null
								&& productDetail.getProductModelList().size() > 0) {
							// 规格最小价格
							selectedPrice = 0;
							modelId = "";
							boolean priceFound = false;
							if (productDetail.getProductModelList().get(0) != null
									&& !TextUtils.isEmpty(productDetail
											.getProductModelList().get(0)
											.getPrice())) {
								try {
									selectedPrice = Double
											.parseDouble(productDetail
													.getProductModelList().get(0)
													.getPrice());
									priceFound = true;
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								modelId = productDetail.getProductModelList()
										.get(0).getId();
							}
							for (int i = 0; i < productDetail
									.getProductModelList().size(); i++) {
								if (productDetail.getProductModelList().get(i) != null
										&& !TextUtils.isEmpty(productDetail
												.getProductModelList().get(i)
												.getPrice())) {
									double pic = 0;
									try {
										pic = Double.parseDouble(productDetail
												.getProductModelList().get(i)
												.getPrice());
									} catch (NumberFormatException e) {
										e.printStackTrace();
										continue;
									}
									if (!priceFound || pic < selectedPrice) {
										selectedPrice = pic;
										priceFound = true;
									}
								}
							}
						}
						// The loading dialog is dismissed before checkProduct shows it again for
						// the check request.
						onCancelLoadingDialog();
						checkProduct();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestUrl == modelUrl) {
			// 属性请求
			String jsonStr = AppHelper.subStringToString(results);
			try {
				selectedModel = JSON
						.parseObject(jsonStr, WProductModeListBean.class);
				if (selectedModel != null) {
					// The refresh uses the new model's price, id, stock and image. The attribute
					// rows are not rebuilt, because attributesLoaded is already true.
					updateProductView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestUrl == checkUrl) {
			// 重新检查产品
			try {
				// The check reply succeeds only when its "isSuccess" field equals "1", ignoring
				// case. Anything else falls through to the code or invalid-product handling.
				jo = AppHelper.subStringToJSONObject(results);
				if (jo != null && jo.has("isSuccess")
						&& !TextUtils.isEmpty(jo.getString("isSuccess"))
						&& jo.getString("isSuccess").equalsIgnoreCase("1")) {
					switch (pendingAction) {
					case R.id.shop_car_btn_add:// 加入购物车
						// 判断登录状态
						if (AppHelper.isLogin(activity)) {
							// 已登录
							if (httpRequest == null)
								httpRequest = new HttpRequest(activity);
							Map<String, String> httpParams = new HashMap<String, String>();
							httpParams.put("jsoncallback", "apps123callback");
							httpParams.put("memberId",
									AppHelper.getWSMemBerId(activity)); // 会员
							httpParams.put("productId", productId); // 产品id
							httpParams.put("modelId", modelId); // 产品规格id
							httpParams.put("amount", "" + amount); // 商品数量
							addCartUrl = new StringBuffer()
									.append(serverUrl)
									.append("/EPlus/product_addShoppingCart.action")
									.toString();
							if(loadingDialog!=null){
								loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
							}
							httpRequest.post(this, addCartUrl, httpParams);
						} else {
							try {
								// 将商品详细数据保存到sqlite
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("modelId", modelId);
								map.put("productId", productId);
								List<WProuctDetailBean> productDetails = productDetailDao.queryForFieldValues(map);
								// If that product and model are already stored, the quantity is
								// added to the row. Example: stored "2" plus an amount of 3 saves
								// "5".
								if (productDetails != null && productDetails.size() > 0) {
									int amoutContent = 0;
									try {
										amoutContent = Integer.parseInt(productDetails.get(0).getAmount());
									} catch (NumberFormatException e) {
										AppHelper.showDialog(activity,"添加购物车失败");
										e.printStackTrace();
									}
									productDetails.get(0).setAmount(""+(amoutContent+amount));
									productDetailDao.update(productDetails.get(0));
									AppHelper.showCarDialog(activity, "继续逛逛", "去购物车",new CartBroadcastBackListener(this));
								} else {
									// 保存WShopCarBean table
									Map<String, Object> map1 = new HashMap<String, Object>();
									// Each seller (userId) needs a WShopCarBean row before its
									// items are stored. If creating that row fails, break leaves
									// the switch without saving the item.
									map1.put("userId",productDetail != null && productDetail.getUserId() != null ? productDetail.getUserId().trim() : "");
									List<WShopCarBean> productCaratails = shopCarDao
											.queryForFieldValues(map1);
									if (productCaratails == null || productCaratails.size() == 0) {
										WShopCarBean shopCar = new WShopCarBean();
										shopCar.setFactoryName(productDetail != null && productDetail.getFactoryName() != null ? productDetail.getFactoryName() : "");
										shopCar.setUserId(productDetail != null && productDetail.getUserId() != null ? productDetail.getUserId() : "");
										if (shopCarDao.create(shopCar) <= 0) {
											AppHelper.showDialog(activity,"添加购物车失败");
											break;
										}
									}
		
									// 保存WProuctDetailBean table
									WProuctDetailBean cart = buildCartItem();
									// The "ShopCar_PageFragment" local broadcast is sent only when
									// the item row was created.
									if (productDetailDao.create(cart) > 0) {
										LocalBroadcastManager.getInstance(activity)
										.sendBroadcast(new Intent("ShopCar_PageFragment"));
										AppHelper.showCarDialog(activity, "继续逛逛", "去购物车",new CarDialogBackListener(this));
									} else {
										AppHelper.showDialog(activity, "添加购物车失败");
									}
								}
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
						break;

					// Buy-now needs at least one model. It wraps one built item in one
					// WShopCarBean and passes the list as serializable "bean" with isEdit true to
					// the pushed order fragment.
					case R.id.home_pop_product_detail_btn_buy_now:
						// 立即下单
						List<WShopCarBean> listOrder = new ArrayList<WShopCarBean>();
						WShopCarBean shopbeanOrder = new WShopCarBean();
						if (productDetail != null
								&& productDetail.getProductModelList() != null
								&& productDetail.getProductModelList().size() > 0) {
							shopbeanOrder.setFactoryName(productDetail.getFactoryName()); // 商品分类

							List<WProuctDetailBean> listindexOrder = new ArrayList<WProuctDetailBean>();
							// 根据选择的商品创建WProuctDetailBean
							WProuctDetailBean cartOrder = buildCartItem();
							listindexOrder.add(cartOrder);
							shopbeanOrder
									.setShoppingCartList(listindexOrder); // 分类商品
							shopbeanOrder.setUserId(cartOrder.getUserId()); // userid
							listOrder.add(shopbeanOrder);

							// 提交订单
							ShopCar_HandOrderFragment myOrderFragment = new ShopCar_HandOrderFragment();
							Bundle data = new Bundle();
							data.putSerializable("bean", (Serializable) listOrder);
							data.putBoolean("isEdit", true);
							myOrderFragment.setArguments(data);
							activity.rootFragment.navigationFragment.pushNext(myOrderFragment, true);
						} else {
							Toast.makeText(activity,"数据缺失，暂不能添加到购物车！",Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						break;
					}
				} else if (jo != null && jo.has("code")
						&& !TextUtils.isEmpty(jo.getString("code"))) {
					// code
					String code = jo.getString("code");
					if (jo.has("modelId") && !TextUtils.isEmpty(jo.getString("modelId")) && jo.has("productId") && !TextUtils.isEmpty(jo.getString("productId"))) {
						String name = productDetail == null ? "" : productDetail.getProductname();
						if (code.trim().equalsIgnoreCase("1")) {
							// 库存不足
							AppHelper.showDialog(activity,name + ",库存不足");
						} else if (code.trim().equalsIgnoreCase("2")) {
							AppHelper.showDialog(activity,name + ",已下架");
						} else if (code.trim().equalsIgnoreCase("3")) {
							AppHelper.showDialog(activity,name + ",已下架");
						} else if (code.trim().equalsIgnoreCase("4")) {
							AppHelper.showDialog(activity,name + ",已失效");
						} else if (code.trim().equalsIgnoreCase("5")) {
							AppHelper.showDialog(activity,name + ",已失效");
						}
					} else {
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} else {
					// 商品已失效
					Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestUrl == addCartUrl) {
			// 加入购物车返回
			try {
				// A successful server add sends the same broadcast as the local save, then offers
				// to keep shopping or go to the cart.
				jo = AppHelper.subStringToJSONObject(results);
				if (jo != null && jo.has("isSuccess")
						&& !TextUtils.isEmpty(jo.getString("isSuccess"))
						&& jo.getString("isSuccess").equalsIgnoreCase("1")) {
					LocalBroadcastManager
							.getInstance(activity)
							.sendBroadcast(
									new Intent(
											"ShopCar_PageFragment"));
					AppHelper.showCarDialog(activity, "继续逛逛", "去购物车",new ReturnToHomeBackListener(this));
				} else if (jo != null && jo.has("code")
						&& !TextUtils.isEmpty(jo.getString("code"))) {
					// code
					String code = jo.getString("code");
					// Codes map as in the check reply, but here an unknown code falls back to the
					// "product invalid" toast. A reply with neither success nor code shows
					// nothing.
					if (code.trim().equalsIgnoreCase("1")) {
						// 库存不足
						AppHelper.showDialog(activity, "库存不足");
					} else if (code.trim().equalsIgnoreCase("2")) {
						AppHelper.showDialog(activity, "已下架");
					} else if (code.trim().equalsIgnoreCase("3")) {
						AppHelper.showDialog(activity, "已下架");
					} else if (code.trim().equalsIgnoreCase("4")) {
						AppHelper.showDialog(activity, "已失效");
					} else if (code.trim().equalsIgnoreCase("5")) {
						AppHelper.showDialog(activity, "已失效");
					} else {
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs after every reply, including ones that match no URL, so the loading dialog never
		// stays up. The check posted on the no-attribute path is dismissed here too.
		onCancelLoadingDialog();
	}

	/**
	 * Inflates the layout, binds the views, wires the listeners and posts the product-detail
	 * request. The other requests all start from that request's reply.
	 */
	public void initView() {
		this.setContentView(R.layout.apps_product_add_car_dialog);
		// 获得dialog的fragment布局
		contentLayout = (LinearLayout) this
				.findViewById(R.id.pop_linear_food_sort);
		ScrollView scrollView = (ScrollView) contentLayout
				.findViewById(R.id.dialog_scorll);
		// 设置dialog弹出时的动画效果
		AppHelper.setDialogAnation(this);
		// 监听contentLayout的布局变化
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ScrollHeightLayoutListener(this, scrollView));
		// 获得产品的业务控件
		productImage = (ImageView) contentLayout
				.findViewById(R.id.pop_img_pic);
		productNameView = (TextView) contentLayout
				.findViewById(R.id.pop_tv_product_name);
		priceView = (TextView) contentLayout
				.findViewById(R.id.pop_tv_product_price);
		amountView = (TextView) contentLayout
				.findViewById(R.id.shop_car_tv_num);
		// 数量减
		Button subButton = (Button) contentLayout
				.findViewById(R.id.shop_car_btn_minuus);
		// 数量加
		Button plusButton = (Button) contentLayout
				.findViewById(R.id.shop_car_btn_add);
		// cartButton is bound to the buy-now id and wired to ConfirmOrderClickListener;
		// confirmButton is bound to the add-to-cart id and wired to ConfirmClickListener.
		Button cartButton = (Button) contentLayout
				.findViewById(R.id.home_pop_product_detail_btn_buy_now);
		Button confirmButton = (Button) contentLayout
				.findViewById(R.id.home_pop_detail_btn_add_car);
		// 关闭对话框
		ImageView closeButton = (ImageView) contentLayout
				.findViewById(R.id.pop_img_exit);
		// 属性
		attributeLayout = (LinearLayout) contentLayout
				.findViewById(R.id.linear_size_contioner);

		// 对话框关闭按钮
		closeButton.setOnClickListener(new DismissClickListener(this));

		subButton.setOnClickListener(new QuantityMinusClickListener(this));
		plusButton.setOnClickListener(new QuantityPlusClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cartButton.setOnClickListener(new ConfirmOrderClickListener(this));
		if (httpRequest == null)
			httpRequest = new HttpRequest(activity);

		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("jsoncallback", "apps123callback");
		// 获取品牌号
		httpParams.put("branchInfoId",
				AppHelper.getWSBrandInfoId(activity));
		// needProductUrl and yunxiaobao are sent as fixed strings with every detail request.
		httpParams.put("yunxiaobao", "true");
		httpParams.put("id", productId);
		httpParams.put("needProductUrl", "1");
		productDetailUrl = new StringBuffer()
				.append(serverUrl)
				.append("/EPlus/product_getProductDetail.action")
				.toString();
		if(loadingDialog!=null){
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, productDetailUrl, httpParams);
	}

	/**
	 * Called internally after replies and failures, and by the loading dialog through
	 * LoadingCancelListener. It only dismisses the loading dialog and does not stop the HTTP
	 * request.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		
	}
}
