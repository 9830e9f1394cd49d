/*
 * Shows one product of the distribution shop: fetches its detail over HTTP POST, renders price,
 * stock, images, attribute choices and delivery fee, and runs collection, add-to-cart and buy-now
 * actions. Every request passes this fragment as listener, so each response arrives in
 * httpRequestDidFinish, which picks its branch by comparing the url argument with the URL field
 * saved when that request was built. The rendered state lives in shared fields (product,
 * selectedModel, selectedAttributeValues, cartCount, collected, price, selectedModelId), and
 * showProductDetail redraws from them after each detail or model response and on resume. Cart
 * actions first run a stock check and then branch on the button id stored in pendingAction;
 * logged-out users get a local ORMLite cart instead of the server cart. onCreate must run before
 * onCreateView because the views use screenWidth, activity and the lists built there.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.SimpleCountDownTimer;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*************
 * 这是微分销 产品详情
 ************/
@SuppressLint("ValidFragment")
public class ProductDetail_PageFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener {

	/**
	 * Bar inflated in onCreateView and added to the activity's navigation view; onDestroyView
	 * removes it again, so it is only attached while this fragment's view exists.
	 */
	private View topBarView;
	private RelativeLayout navigationView;
	private Button backButton;
	private Button moreButton;
	private TextView cartCountView;
	/**
	 * Built on the first tap of the more button and reused afterwards; the same tap toggles it
	 * between shown and dismissed.
	 */
	PopupWindow menuPopup;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Listens for the "ProductDetail_PageFragment" and "gps" local broadcasts; registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver gpsReceiver;
	Handler uiHandler;
	/**
	 * Used to delay work by 500 ms: the loading-dialog dismissal after each response and the
	 * follow-up load after a logged-in detail response.
	 */
	Handler delayHandler;
	/**
	 * Separate requester for the city lookup and both transport-fee requests, so those calls do
	 * not go through httpHelper.
	 */
	HttpRequest transportRequester;
	/**
	 * Created lazily at each use; carries detail, stock check, cart count, model, collection and
	 * add-to-cart requests.
	 */
	HttpRequest httpHelper;
	LoadingDialog loadingDialog;
	private DatabaseHelper databaseHelper;
	/**
	 * Local cart rows used when nobody is logged in; stays null if the DAO lookup in onCreate
	 * throws SQLException.
	 */
	private Dao<WProuctDetailBean, Integer> productDao;
	/**
	 * Local per-seller cart groups, keyed by userId in the add-to-cart path.
	 */
	private Dao<WShopCarBean, Integer> shopCarDao;
	/**
	 * Taken from the application in onCreate, configured and started there, and stopped in
	 * onDestroy.
	 */
	public LocationClient locationClient = null;
	private ImageView shareButton;
	Home_PageFragmentActivity activity;
	/**
	 * Null until the first detail response parses; once set, onResume redraws from it instead of
	 * fetching again.
	 */
	WProuctDetailBean product;
	/**
	 * Null until a model response for the chosen attribute values arrives; while null, the page
	 * shows the cheapest model.
	 */
	WProductModeListBean selectedModel;
	String productId;
	String serverUrl;
	/**
	 * Each URL field holds the exact String handed to post. httpRequestDidFinish matches with ==,
	 * which is reference identity, so a response is recognised only if it returns that same
	 * object.
	 */
	private String detailUrl;
	private String collectionCheckUrl;
	private String cartCountUrl;
	String modelUrl;
	private String removeCollectionUrl;
	private String addCollectionUrl;
	private String checkProductUrl;
	private String addCartUrl;
	private String branchInfoUrl;
	private String prodTransportUrl;
	/**
	 * Id of the button that started the stock check; read in the stock-check response to choose
	 * between add-to-cart and buy-now.
	 */
	private int pendingAction;
	private Button orderButton;
	private Button buyButton;
	/**
	 * Badge count: server total when logged in, otherwise the sum of local row amounts; raised by
	 * one after each successful add.
	 */
	private int cartCount;
	private boolean collected;
	/**
	 * One-shot flags consumed and cleared in onResume: the first refetches collection state, the
	 * second recounts the cart.
	 */
	boolean needsCollectionCheck;
	boolean needsRefreshFlag;
	/**
	 * Makes the first render build the attribute rows and later renders only refresh them.
	 */
	private boolean attributesLoaded;
	/**
	 * True while a model image sits at the end of product's image list, so the next model image
	 * replaces it rather than piling up.
	 */
	private boolean imagesPrepended;
	private TextView priceView;
	/**
	 * Either the cheapest parsable model price or the selected model's price; sent with
	 * add-collection requests and copied into cart items.
	 */
	private double price;
	private String originalPrice;
	private String stock;
	/**
	 * Id of the displayed model, either the cheapest one or the selected one; sent with
	 * stock-check, add-cart and transport-fee requests.
	 */
	private String selectedModelId;
	private TextView sellCountView;
	private TextView readCountView;
	private TextView originalPriceView;
	private TextView stockView;
	private TextView labelView;
	private LinearLayout attributeContainer;
	private ImageView collectButton;
	private WebView descriptionView;
	BrandInfoBean brandInfo;
	private TextView titleView;
	private TextView deliveryView;
	/**
	 * One entry per attribute key: the chosen value's index as a decimal string, or "" while
	 * unchosen. Index code parses entries with Integer.parseInt.
	 */
	List<String> selectedAttributeValues;
	/**
	 * Parallel to the attribute key list, with null for keys that have no values, so position i
	 * always matches key i.
	 */
	private ArrayList<LynxProductListLayoutDeailView> attributeViews;
	private String deliveryFeeValue = "";
	/**
	 * Empty until the city lookup answers; sent with the per-model transport-fee request.
	 */
	private String cityId = "";
	String cityUrl;
	private String transportFeeUrl;
	/**
	 * Page passed to pageControl whenever the full product image pager is rebuilt.
	 */
	int currentPage = 0;
	/**
	 * Delivery status read by updateDeliveryText: "-1" while locating, "1" when a fee is known,
	 * and any other value means no delivery.
	 */
	String pendingActionSelector = "-1";

	private TextView rebateText;
	private RelativeLayout rebateLayout;
	// 活动
	private TextView tipView;
	TextView activityLabel;
	LinearLayout activityLayout;
	/**
	 * Started when the product is marked as an activity item and activityChecked is false;
	 * onDestroy cancels it and sets it to null.
	 */
	SimpleCountDownTimer activityTimer;
	boolean activityChecked = false;

	/**
	 * Square, screen-wide size shared by every pager image.
	 */
	private ViewGroup.LayoutParams imageLayoutParams;
	private ViewPager imagePager;
	private ArrayList<ImageView> imageViews;
	AppsPageControl pageControl;
	private ProductViewPagerAdapter imageAdapter;
	private int screenWidth;
	private List<WProductIMageListBean> productImages;

	// 构造方法初始化
	public ProductDetail_PageFragment() {
		// These defaults match what showProductDetail resets to before it scans the model list.
		price = 0.00;
		originalPrice = "0.00";
		stock = "0";
		cartCount = 0;
		collected = false;
		attributesLoaded = false;
		imagesPrepended = false;
		// Both handlers and the timer get this fragment at construction, before any view or
		// activity is attached.
		uiHandler = new ProductDetailHandler(this);
		delayHandler = new ProductHandler(this);
		activityTimer = new SeckillCountDownTimer(this);
	}

	// 请求完了以后刷新主布局插入的内容
	private void showProductDetail() {
		
		//收藏
		if(collected == true ){
			// Redraws everything from shared state and can run many times. Attribute rows are
			// built only once, the image pager is rebuilt each time, and brand info is fetched
			// while it is still missing.
			collectButton.setBackgroundResource(R.drawable.ws_detial_collection);
		}else{
			collectButton.setBackgroundResource(R.drawable.ws_detial_uncollection);
		}
		// 设置购物车数量颜色
		if (cartCount > 99) {
			cartCountView.setText("99+");
			cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
		} else {
			cartCountView.setText(cartCount + "");
			cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
		}

		// 可赚佣金
		if (TextUtils.isEmpty(product.getMaxLinePrice()) || product.getMaxLinePrice().equals("0") || TextUtils.isEmpty(AppHelper.getMemBerId(activity))) {
			// Rebate row is hidden when maxLinePrice is empty or "0", or when no member id is
			// stored.
			rebateLayout.setVisibility(View.GONE);
		} else {
			rebateLayout.setVisibility(View.VISIBLE);
			rebateText
					.setText("可得佣金:￥" + AppHelper.getDoubleDigit(product.getMaxLinePrice()));
		}
		// Strikes through the original price text.
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// 标题
		titleView.setText(product.getProductname());
		// With no model chosen, the cheapest model whose price parses is displayed instead.
		if (selectedModel == null) {
			// 未选择型号
			if (product.getProductModelList() != null && product.getProductModelList().size() > 0) {
				price = 0.00;
				originalPrice = "0.00";
				stock = "0";
				selectedModelId = "";
				// Lets an unparsable first price be replaced by the first parsable one in the loop
				// below.
				boolean priceFound = false;
				// 判断第一位是否有值
				if (product.getProductModelList().get(0) != null && !TextUtils.isEmpty(product.getProductModelList().get(0).getPrice())) {
					// Seeds the result from the first model so that model wins ties with equal
					// prices.
					try {
						price = Double.parseDouble(product.getProductModelList().get(0).getPrice());
						priceFound = true;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					originalPrice = product.getProductModelList().get(0).getOriginalprice();
					stock = product.getProductModelList().get(0).getStock();
					selectedModelId = product.getProductModelList().get(0).getId();
				}
				// 固定一条最小值数据
				for (int i = 0; i < product.getProductModelList().size(); i++) {
					// 这条数据不为空的话，获取数据
					if (product.getProductModelList().get(i) != null && !TextUtils.isEmpty(product.getProductModelList().get(i).getPrice())) {
						// Example: prices "12.5", "abc", "9" → the seed gives 12.5, "abc" is
						// skipped by continue, and 9 < 12.5 takes over with that model's original
						// price, stock and id.
						double modelPrice = 0.00;
						try {
							modelPrice = Double.parseDouble(product.getProductModelList().get(i).getPrice());
						} catch (NumberFormatException e) {
							e.printStackTrace();
							continue;
						}
						if (!priceFound || modelPrice < price) {
							price = modelPrice;
							priceFound = true;
							originalPrice = product.getProductModelList().get(i).getOriginalprice();
							stock = product.getProductModelList().get(i).getStock();
							selectedModelId = product.getProductModelList().get(i).getId();
						}
					}
				}
				priceView.setText(AppHelper.getDoubleDigit(price + ""));
				originalPriceView.setText("￥" + AppHelper.getDoubleDigit(AppHelper.getDoubleDigit(originalPrice)));
				stockView.setText(stock);
			}
		} else {
			// A chosen model with an unparsable price shows as 0.00 in the price field, while the
			// text view still gets its raw string passed through getDoubleDigit.
			try {
				price = Double.parseDouble(selectedModel.getPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				price = 0.00;
			}
			selectedModelId = selectedModel.getId();
			originalPrice = selectedModel.getOriginalprice();
			stock = selectedModel.getStock();

			priceView.setText(AppHelper.getDoubleDigit(selectedModel.getPrice()));
			originalPriceView.setText("￥" + AppHelper.getDoubleDigit(AppHelper.getDoubleDigit(selectedModel.getOriginalprice())));
			stockView.setText(selectedModel.getStock());
		}
		// Delivery text depends only on pendingActionSelector and deliveryFeeValue, so it is
		// refreshed on every render.
		updateDeliveryText();
		sellCountView.setText(product.getSellCount());
		readCountView.setText(product.getReadTimes());
		// Short description is loaded as HTML with about:blank as its base URL.
		descriptionView.loadDataWithBaseURL("about:blank", product.getShortDescription(), "text/html", "utf-8", null);
		if (product.getAttributeKeyList() != null && product.getAttributeKeyList().size() > 0) {
			if (!attributesLoaded) {
				selectedAttributeValues.clear();
				// The list is cleared first because buildAttributeViews appends one entry per key.
				buildAttributeViews();
				attributesLoaded = true;
			} else {
				refreshAttributeViews();
			}
		}
		// A model with its own image goes through appendImage. Otherwise the pager is rebuilt from
		// the product list alone, which also drops an earlier model image from the views (the list
		// itself keeps it).
		if (selectedModel != null && !TextUtils.isEmpty(selectedModel.getImageUrl())) {
			if (product.getProductImageList() != null) {
				appendImage();
			}
		} else if (product.getProductImageList() != null && product.getProductImageList().size() > 0) {
			imageViews.clear();
			// Requested size for width 720: 720*2+20 = 1460 and (1440*720*212)/120 = 1831680, in
			// integer arithmetic.
			int width = activity.getResources().getDisplayMetrics().widthPixels;
			for (int i = 0, len = product.getProductImageList().size(); i < len; i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(imageLayoutParams);
				String imageURL = AppHelper.dealImageURL(product.getProductImageList().get(i).getImageUrl(), width * 2 + 20,
						(width * 2 * width * 212) / 120);
				ImageLoadUtils.imageloadDefultImg(activity, imageView, imageURL, R.drawable.detail_defaul);
				imageViews.add(imageView);
			}
			if (imageAdapter != null) {
				imageAdapter = null;
			}
			imageAdapter = new ProductViewPagerAdapter(activity, imageViews);
			// Pager images get a click listener bound to this fragment.
			imageAdapter.setOnImageClickListener(new ProductImageDetailClickListener(this));
			imagePager.setAdapter(imageAdapter);
			pageControl.setPageSize(imageAdapter.getCount());
			pageControl.setCurrentPage(currentPage);
		}
		// 获取企业信息
		if (brandInfo == null && !TextUtils.isEmpty(AppHelper.getMemBerId(activity))) {
			String memberIdStr = (String) ConfigUtils.readConfig(activity, "loginFile", "memberId", null, 5);
			if (httpHelper == null) {
				httpHelper = new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", memberIdStr);
			StringBuffer buffer = new StringBuffer();
			buffer.append(serverUrl).append("/EPlus/branch_getBranchInfoByMember.action");
			branchInfoUrl = buffer.toString();
			HttpRequestListener listener = new BrandInfoRequestCallback(this);
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
			}
			httpHelper.post(listener, branchInfoUrl, params);
		}
		//判断活动
		if(product != null){
			if(!TextUtils.isEmpty(product.getActivity()) && product.getActivity().trim().equals("true")){
				activityLayout.setVisibility(View.VISIBLE);
				buyButton.setVisibility(View.GONE);
				orderButton.setBackgroundColor(activity.getResources().getColor(R.color.product_detail_page_fragment));
				// 启动活动计时
				if(!activityChecked){
					activityTimer.start();
				}
			}else{
				buyButton.setVisibility(View.VISIBLE);
				activityLayout.setVisibility(View.GONE);
				orderButton.setBackgroundResource(R.drawable.product_detail_buy_now_selector);
				
			}
			
		}

	}

	// 设置运费显示
	private void updateDeliveryText() {
		// == compares references. It matches because the field is only ever assigned string
		// literals, which Java interns to single objects.
		if (pendingActionSelector == "-1") {
			deliveryView.setText("正在获取您的位置...");
		} else if (pendingActionSelector == "1") {
			// A fee that parses to 0 or less shows "0.00". An unparsable fee leaves the previous
			// text on screen.
			try {
				if (Double.parseDouble(deliveryFeeValue) > 0) {
					deliveryView.setText("配送至" + AppConfig.city + " " + AppHelper.getDoubleDigit(deliveryFeeValue) + "元");
				} else {
					deliveryView.setText("配送至" + AppConfig.city + " " + "0.00" + "元");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
		} else {
			deliveryView.setText("抱歉，该地区暂时不支持配送！");
		}
	}

	// 把所选型号的图片加入轮播
	private void appendImage() {
		// Drops the previous model image from the end of the list before adding the new one, so at
		// most one model image is appended.
		if (imagesPrepended) {
			if (product.getProductImageList() != null && product.getProductImageList().size() > 0 && selectedModel != null && !TextUtils.isEmpty(selectedModel.getImageUrl())) {
				product.getProductImageList().remove(product.getProductImageList().size() - 1);
			}
			imagesPrepended = false;
		}
		// Always true at this point, because the block above clears the flag.
		if (!imagesPrepended) {
			WProductIMageListBean modelImage = new WProductIMageListBean();
			modelImage.setImageUrl(selectedModel.getImageUrl());
			// Changes product's own image list, so later renders and buildCartItem see the
			// appended entry.
			product.getProductImageList().add(modelImage);
			int width = activity.getResources().getDisplayMetrics().widthPixels;
			imageViews.clear();
			for (int i = 0, len = product.getProductImageList().size(); i < len; i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(imageLayoutParams);
				String imageURL = AppHelper.dealImageURL(product.getProductImageList().get(i).getImageUrl(), width * 2 + 20,
						(width * 2 * width * 212) / 120);
				// Unlike the full rebuild path, these images load without the default placeholder.
				ImageLoadUtils.imageload(activity, imageView, imageURL);
				imageViews.add(imageView);
			}
			imageAdapter = new ProductViewPagerAdapter(activity, imageViews);
			imageAdapter.setOnImageClickListener(new ProductImagePushClickListener(this));
			imagePager.setAdapter(imageAdapter);
			pageControl.setPageSize(imageAdapter.getCount());
			// Jumps pager and page control to the last page, where the chosen model's image was
			// just added.
			pageControl.setCurrentPage(imageAdapter.getCount() - 1);
			imagePager.setCurrentItem(imageAdapter.getCount() - 1);
			imagesPrepended = true;
		}
	}

	// 创建属性显示
	private void buildAttributeViews() {
		// Adds one "" to selectedAttributeValues and one view or null to attributeViews for every
		// key, keeping the indices of both lists aligned with the key list.
		for (int i = 0, len = product.getAttributeKeyList().size(); i < len; i++) {
			selectedAttributeValues.add("");
			if (product.getAttributeKeyList().get(i) != null && product.getAttributeKeyList().get(i).getValueList() != null
					&& product.getAttributeKeyList().get(i).getValueList().size() > 0) {
				LynxProductListLayoutDeailView layout = new LynxProductListLayoutDeailView(activity);
				layout.setTag(i);
				// The click listener gets both this fragment and the row.
				layout.setOnButtonItemOnClickListener(new ProductAttributeItemClickListener(this, layout));
				layout.setDatas(product.getAttributeKeyList().get(i).getValueList());
				TextView textView = new TextView(activity);
				textView.setText(product.getAttributeKeyList().get(i).getKeyName());
				textView.setTextColor(activity.getResources().getColor(R.color.apps_product_add_car_dialog_2));
				textView.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 8));
				layout.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 8));
				attributeContainer.addView(textView);
				attributeContainer.addView(layout);
				// Divider after every row except the last key's; margins are raw pixels, 20 above
				// and below.
				if (i < len - 1) {
					// 添加分割线
					View divideLine = new View(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
					divideLine.setBackgroundColor(activity.getResources().getColor(R.color.apps_product_add_car_dialog));
					params.setMargins(0, 20, 0, 20);
					attributeContainer.addView(divideLine, params);
				}
				attributeViews.add(layout);
			} else {
				attributeViews.add(null);
			}

		}
	}

	// 更新属性显示
	private void refreshAttributeViews() {
		// Reuses the row views cached by buildAttributeViews. It needs the key list to have the
		// same shape as at the first build, because a key that gains values would find null in
		// attributeViews.
		attributeContainer.removeAllViews();
		for (int i = 0, len = product.getAttributeKeyList().size(); i < len; i++) {
			if (product.getAttributeKeyList().get(i) != null && product.getAttributeKeyList().get(i).getValueList() != null
					&& product.getAttributeKeyList().get(i).getValueList().size() > 0) {
				LynxProductListLayoutDeailView layout = attributeViews.get(i);
				layout.setDatas(product.getAttributeKeyList().get(i).getValueList());
				try {
					// An unchosen entry "" throws NumberFormatException and becomes -1, meaning no
					// checked value.
					layout.setmCheckPosition(Integer.parseInt(selectedAttributeValues.get(i)));

				} catch (NumberFormatException e) {
					layout.setmCheckPosition(-1);
				}
				TextView textView = new TextView(activity);
				textView.setText(product.getAttributeKeyList().get(i).getKeyName());
				textView.setTextColor(activity.getResources().getColor(R.color.apps_product_add_car_dialog_2));
				textView.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 8));
				layout.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 8));
				attributeContainer.addView(textView);
				attributeContainer.addView(layout);
				if (i < len - 1) {
					// 添加分割线
					View divideLine = new View(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
					divideLine.setBackgroundColor(activity.getResources().getColor(R.color.apps_product_add_car_dialog));
					// Dividers here get 15 px margins, not the 20 px used by the first build.
					params.setMargins(0, 15, 0, 15);
					attributeContainer.addView(divideLine, params);
				}
			}
		}

	}

	// 获取商品的详情
	final void loadProductDetail() {
		// Logged-in members query with their own branch id; other users use the shop's WS branch
		// id.
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		if(!TextUtils.isEmpty(AppHelper.getMemBerId(activity))){
			params.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		}else{
			params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		}
		params.put("id", productId);
		params.put("needProductUrl", "1");
		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/EPlus/product_getProductDetail.action");
		detailUrl = buffer.toString();
		// The dialog is dismissed by the delayed runnable posted at the end of
		// httpRequestDidFinish, or at once on failure.
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpHelper.post(this, detailUrl, params);
	}

	// 判断库存
	private void checkProductAvailable() {
		// Checks that one unit of selectedModelId is orderable; the response branch then acts on
		// pendingAction.
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		params.put("productIds", productId);
		params.put("modelIds", selectedModelId);
		params.put("amounts", "1");
		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/EPlus/appOrder_checkAppProduct.action");
		checkProductUrl = buffer.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpHelper.post(this, checkProductUrl, params);
	}

	// 登录获取在线的的产品数量
	private void loadCartCount() {
		// Called only when logged in; the reply sets cartCount from its "count" field.
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getWSMemBerId(activity));
		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/EPlus/product_getCountShoppingCartNoRead.action");
		cartCountUrl = buffer.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpHelper.post(this, cartCountUrl, params);
	}

	// 收藏
	private HttpRequest collectionRequester;

	// 获取是否收藏
	final void loadCollectionStatus() {
		if (collectionRequester == null) {
			collectionRequester = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getWSMemBerId(activity));
		params.put("productId", productId);
		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/EPlus/product_getCollectionAppProductByParams.action");
		collectionCheckUrl = buffer.toString();
		collectionRequester.post(this, collectionCheckUrl, params);
	}

	// 根据当前城市名获取城市ID
	void loadCityByName() {
		if (transportRequester == null) {
			transportRequester = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("cityName", AppConfig.city);
		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/EPlus/tab_getCityByName.action");
		cityUrl = buffer.toString();
		transportRequester.post(this, cityUrl, params);
	}

	/**
	 * Builds one cart line with amount "1" and the current price. Product fields become "" when
	 * product is null.
	 */
	private WProuctDetailBean buildCartItem() {
		WProuctDetailBean item = new WProuctDetailBean();
		item.setPrice(price + "");
		item.setProductname(product == null ? "" : product.getProductname());
		item.setProductCode(product == null ? "" : product.getProductCode());
		item.setFactoryName(product == null ? "" : product.getFactoryName());
		item.setTransportCost(product == null ? "" : product.getTransportCost());
		item.setIsTransportPay(product == null ? "" : product.getIsTransportPay());
		item.setUserId(product == null ? "" : product.getUserId());
		item.setProductId(product == null ? "" : product.getId());
		item.setAmount("1");
		// With attribute keys present, the image is the chosen model's image if it has one,
		// otherwise the first product image.
		if (selectedAttributeValues.size() > 0) {
			String defaultImage = product != null && product.getProductImageList() != null && product.getProductImageList().size() > 0 && product.getProductImageList().get(0) != null ? product
					.getProductImageList().get(0).getImageUrl() : "";
			item.setImageUrl(selectedModel != null && !TextUtils.isEmpty(selectedModel.getImageUrl()) ? selectedModel.getImageUrl()
					: defaultImage);
			item.setModelId(selectedModel == null ? "" : selectedModel.getId());
			item.setModelName(selectedModel == null ? "" : getModeName());
		} else {
			item.setImageUrl(product != null && product.getProductImageList() != null && product.getProductImageList().size() > 0 && product.getProductImageList().get(0) != null ? product
					.getProductImageList().get(0).getImageUrl() : "");
			// Without keys selectedAttributeValues is empty, so getModeName returns "" here, and
			// the id is the cheapest model's.
			item.setModelId(selectedModelId == null ? "" : selectedModelId);
			item.setModelName(product != null && product.getProductModelList() != null && product.getProductModelList().size() > 0 && product.getProductModelList().get(0) != null ? getModeName()
					: "");
		}
		return item;
	}

	// 根据选中的属性获取对应的型号
	void loadModelByAttribute() {
		// Sends the chosen value of each key as parallel comma-joined lists to fetch the matching
		// model.
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		params.put("productId", productId);
		StringBuffer keyIdBuffer = new StringBuffer();
		StringBuffer valueIdBuffer = new StringBuffer();
		// Example: chosen indices "0" and "2" on two keys give keyIds "k1,k2" and valueIds
		// "a0,b2". An entry still "" throws NumberFormatException out of this method.
		for (int i = 0; i < selectedAttributeValues.size(); i++) {
			if (product.getAttributeKeyList() != null && product.getAttributeKeyList().get(i) != null
					&& product.getAttributeKeyList().get(i).getValueList().size() > 0) {
				if (i == selectedAttributeValues.size() - 1) {
					keyIdBuffer.append(product.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttributeValues.get(i))).getKeyId());
					valueIdBuffer.append(product.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttributeValues.get(i))).getId());
				} else {
					keyIdBuffer.append(product.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttributeValues.get(i))).getKeyId()).append(",");
					valueIdBuffer.append(product.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttributeValues.get(i))).getId()).append(",");
				}
			}
		}
		params.put("keyIds", keyIdBuffer.toString());
		params.put("valueIds", valueIdBuffer.toString());
		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/EPlus/product_getProductModelByAttribute.action");
		modelUrl = buffer.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpHelper.post(this, modelUrl, params);
	}

	// 获取type的所有属性显示
	public String getModeName() {
		// Builds "key:value" pairs joined by commas, e.g. "颜色:红,尺码:L". Any exception, such as an
		// unchosen entry, stops the loop and returns the part built so far.
		StringBuffer modeNameBuffer = new StringBuffer();
		try {
			for (int i = 0; i < selectedAttributeValues.size(); i++) {
				if (i == selectedAttributeValues.size() - 1) {
					modeNameBuffer.append(product.getAttributeKeyList().get(i).getKeyName()).append(":");
					modeNameBuffer.append(product.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttributeValues.get(i))).getValueName());
				} else {
					modeNameBuffer.append(product.getAttributeKeyList().get(i).getKeyName()).append(":");
					modeNameBuffer.append(product.getAttributeKeyList().get(i).getValueList()
							.get(Integer.parseInt(selectedAttributeValues.get(i))).getValueName()).append(",");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modeNameBuffer.toString();
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpHelper, String url) {
		// Failures only close the dialog; no state changes and nothing is retried.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String resultString) {
		// An empty body skips every branch, but the delayed dialog dismissal below still runs.
		if (!TextUtils.isEmpty(resultString)) {
			if (url == detailUrl) {
				String jsonString = AppHelper.subStringToString(resultString);
				try {
					// If parsing throws, the assignment does not happen and product keeps its
					// earlier value.
					product = JSON.parseObject(jsonString, WProuctDetailBean.class);
					if (product != null) {
						showProductDetail();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Logged in: ask the server. Otherwise sum the local row amounts, e.g. "2" and "3"
				// → 5; with no rows the badge keeps what showProductDetail drew.
				if (AppHelper.isLogin(activity)) {
					loadCartCount();
				} else {
					try {
						List<WProuctDetailBean> list = productDao.queryForAll();
						cartCount = 0;
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								cartCount += Integer.parseInt(list.get(i).getAmount());
							}
							// 设置购物车数量颜色
							if (cartCount > 99) {
								cartCountView.setText("99+");
								cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
							} else {
								cartCountView.setText(cartCount + "");
								cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
							}
						}
						AppLog.d("SQLITE---", list.size() + "");
					} catch (Exception e) {
						// 设置购物车数量颜色
						if (cartCount > 99) {
							cartCountView.setText("99+");
							cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
						} else {
							cartCountView.setText(cartCount + "");
							cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
						}
						e.printStackTrace();
					}
				}
				// Logged-in users get a follow-up load 500 ms later through ProductLoadRunnable.
				if (AppHelper.isLogin(activity)) {
					delayHandler.postDelayed(new ProductLoadRunnable(this), 500);
				}
			} else if (url == modelUrl) {
				String jsonString = AppHelper.subStringToString(resultString);
				try {
					selectedModel = JSON.parseObject(jsonString, WProductModeListBean.class);
					if (selectedModel != null) {
						// showProductDetail must run first, because it copies the new model's id
						// into selectedModelId, which the fee request below sends.
						showProductDetail();
						if (transportRequester == null) {
							transportRequester = new HttpRequest(activity);
						}
						Map<String, String> params = new HashMap<String, String>();
						params.put("jsoncallback", "apps123callback");
						params.put("modelIds", selectedModelId.toString());
						params.put("cityId", cityId);
						// Fee is requested for a quantity of one.
						params.put("amounts", "1");//静态数字1
						StringBuffer cityBuffer = new StringBuffer();
						cityBuffer.append(serverUrl).append("/EPlus/product_culculateTransportFee.action");
						transportFeeUrl = cityBuffer.toString();
						transportRequester.post(this, transportFeeUrl, params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url == cartCountUrl) {
				try {
					JSONObject object = AppHelper.subStringToJSONObject(resultString);
					if (object != null) {
						if (object.has("count")) {
							cartCount = object.getInt("count");
							//购物车数量设置
							if (cartCount > 99) {
								cartCountView.setText("99+");
								cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
							} else {
								cartCountView.setText(cartCount + "");
								cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url == addCollectionUrl) {
				try {
					JSONObject object = AppHelper.subStringToJSONObject(resultString);
					// Adding succeeds when "isSuccess" is "1"; otherwise the server's "msg" is
					// shown, or a generic failure toast.
					if (object != null && object.has("isSuccess") && !TextUtils.isEmpty(object.getString("isSuccess")) && object.getString("isSuccess").equalsIgnoreCase("1")) {
						Toast.makeText(activity, "收藏成功！", Toast.LENGTH_SHORT).show();
						collectButton.setBackgroundResource(R.drawable.ws_detial_collection);
						collected = true;
					} else if (object != null && object.has("msg") && !TextUtils.isEmpty(object.getString("msg"))) {
						Toast.makeText(activity, object.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "收藏失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url == removeCollectionUrl) {
				try {
					JSONObject object = AppHelper.subStringToJSONObject(resultString);
					// Removal reports success through "status" rather than "isSuccess".
					if (object != null && object.has("status") && !TextUtils.isEmpty(object.getString("status")) && object.getString("status").equalsIgnoreCase("1")) {
						Toast.makeText(activity, "成功取消收藏！", Toast.LENGTH_SHORT).show();
						collected = false;
						collectButton.setBackgroundResource(R.drawable.ws_detial_uncollection);
					} else if (object != null && object.has("msg") && !TextUtils.isEmpty(object.getString("msg"))) {
						Toast.makeText(activity, object.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "取消收藏失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url == checkProductUrl) {
				try {
					JSONObject object = AppHelper.subStringToJSONObject(resultString);
					if (object != null && object.has("isSuccess") && !TextUtils.isEmpty(object.getString("isSuccess")) && object.getString("isSuccess").equalsIgnoreCase("1")) {
						// A passed check continues with the button saved in pendingAction.
						switch (pendingAction) {
						case R.id.button_add_to_shopping_button:
							// 添加到购物车
							if (AppHelper.isLogin(activity)) {
								if (httpHelper == null) {
									httpHelper = new HttpRequest(activity);
								}
								Map<String, String> params = new HashMap<String, String>();
								params.put("jsoncallback", "apps123callback");
								params.put("memberId", AppHelper.getWSMemBerId(activity));
								params.put("productId", productId);
								params.put("modelId", selectedModelId);
								params.put("amount", "1");
								StringBuffer buffer = new StringBuffer();
								if (loadingDialog != null) {
									loadingDialog.show(activity.getString(R.string.str_loading));
								}
								buffer.append(serverUrl).append("/EPlus/product_addShoppingCart.action");
								addCartUrl = buffer.toString();
								if (loadingDialog != null) {
									loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
								}
								httpHelper.post(this, addCartUrl, params);
							} else {
								// Local cart: a row with the same modelId and productId gets its
								// amount raised by one, e.g. "2" → "3".
								Map<String, Object> fieldValues = new HashMap<String, Object>();
								fieldValues.put("modelId", selectedModelId);
								fieldValues.put("productId", productId);
								List<WProuctDetailBean> detailBeans = productDao.queryForFieldValues(fieldValues);
								if (detailBeans != null && detailBeans.size() > 0) {
									int cartAmount = 0;
									try {
										cartAmount = Integer.parseInt(detailBeans.get(0).getAmount());
									} catch (NumberFormatException e) {
										AppHelper.showDialog(activity, "添加购物车失败");
										e.printStackTrace();
									}
									// An unparsable amount shows the failure dialog, yet the row
									// is still saved with amount 1.
									cartAmount++;
									detailBeans.get(0).setAmount(cartAmount + "");
									productDao.update(detailBeans.get(0));
									cartCount++;
									// 设置购物车数量颜色
									if (cartCount > 99) {
										cartCountView.setText("99+");
										cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
									} else {
										cartCountView.setText(cartCount + "");
										cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
									}
									AppHelper.showCarDialog(activity, "继续逛逛", "去购物车", new NavigationBackListener(this));
								} else {
									// A new line first needs a seller group for product's userId;
									// if creating that group affects no rows, the add stops here.
									Map<String, Object> shopFieldValues = new HashMap<String, Object>();
									shopFieldValues.put("userId", product != null && product.getUserId() != null ? product.getUserId().trim() : "");
									List<WShopCarBean> shopBeans = shopCarDao.queryForFieldValues(shopFieldValues);
									if (shopBeans == null || shopBeans.size() == 0) {
										WShopCarBean shopBean = new WShopCarBean();
										shopBean.setFactoryName(product != null && product.getFactoryName() != null ? product.getFactoryName() : "");
										shopBean.setUserId(product != null && product.getUserId() != null ? product.getUserId() : "");
										if (shopCarDao.create(shopBean) <= 0) {
											AppHelper.showDialog(activity, "添加购物车失败");
											return;
										}
									}
									WProuctDetailBean item = buildCartItem();
									// create returns the number of rows written; only a positive
									// count counts the item.
									int count = productDao.create(item);
									if (count > 0) {
										cartCount++;
										// 设置购物车数量颜色
										if (cartCount > 99) {
											cartCountView.setText("99+");
											cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
										} else {
											cartCountView.setText(cartCount + "");
											cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
										}
										AppHelper.showCarDialog(activity, "继续逛逛", "去购物车", new ProductDetailBackHandler(this));
									} else {
										AppHelper.showDialog(activity, "添加购物车失败");
									}
								}
							}
							break;
						case R.id.button_order_button:
							// 立即购买
							ArrayList<WShopCarBean> arrayList = new ArrayList<WShopCarBean>();
							WShopCarBean shopCarBean = new WShopCarBean();
							// Buy-now wraps the single cart line in one seller group and opens the
							// order page in edit mode. The activity flag is passed only when it is
							// non-empty.
							if (product != null && product.getProductModelList() != null && product.getProductModelList().size() > 0) {
								shopCarBean.setFactoryName(product.getFactoryName());
								List<WProuctDetailBean> prodBeans = new ArrayList<WProuctDetailBean>();
								WProuctDetailBean item = buildCartItem();
								prodBeans.add(item);
								shopCarBean.setShoppingCartList(prodBeans);
								shopCarBean.setUserId(item.getUserId());
								arrayList.add(shopCarBean);
								ShopCar_HandOrderFragment fragment = new ShopCar_HandOrderFragment();
								Bundle bundle = new Bundle();
								bundle.putSerializable("bean", arrayList);
								if (!TextUtils.isEmpty(product.getActivity())) {
									bundle.putString("activity", product.getActivity());
								}
								bundle.putBoolean("isEdit", true);
								fragment.setArguments(bundle);
								navigationFragment.pushNext(fragment, true);
							} else {
								Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT).show();
							}
							break;
						}
					} else if (object != null && object.has("code") && !TextUtils.isEmpty(object.getString("code"))) {
						String code = object.getString("code");
						if (object.has("modelId") && !TextUtils.isEmpty(object.getString("modelId")) && object.has("productId")
								&& !TextUtils.isEmpty(object.getString("productId"))) {
							String productName = product == null ? "" : product.getProductname();
							if (code.trim().equalsIgnoreCase("1")) {
								AppHelper.showDialog(activity, productName + ",库存不足");
							} else if (code.trim().equalsIgnoreCase("2")) {
								AppHelper.showDialog(activity, productName + ",已下架");
							} else if (code.trim().equalsIgnoreCase("3")) {
								AppHelper.showDialog(activity, productName + ",已下架");
							} else if (code.trim().equalsIgnoreCase("4")) {
								AppHelper.showDialog(activity, productName + ",已失效");
							} else if (code.trim().equalsIgnoreCase("5")) {
								AppHelper.showDialog(activity, productName + ",已失效");
							}
						} else {
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url == addCartUrl) {
				try {
					JSONObject object = AppHelper.subStringToJSONObject(resultString);
					if (object != null) {
						if (object.has("isSuccess") && !TextUtils.isEmpty(object.getString("isSuccess")) && object.getString("isSuccess").equalsIgnoreCase("1")) {
							// Success broadcasts "ShopCar_PageFragment" so receivers of that
							// action can react before the dialog appears.
							LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
							AppHelper.showCarDialog(activity, "继续逛逛", "去购物车", new ProductDetailBackListener(this));
							cartCount++;
							// 设置购物车数量颜色
							if (cartCount > 99) {
								cartCountView.setText("99+");
								cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
							} else {
								cartCountView.setText(cartCount + "");
								cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
							}
						} else {

							// Without a "code" field a failed add shows nothing; unknown codes get
							// the generic invalid toast.
							if (object.has("code") && !TextUtils.isEmpty(object.getString("code"))) {
								String code = object.getString("code");
								if (code.trim().equalsIgnoreCase("1")) {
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
									Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
								}
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url == collectionCheckUrl) {
				String result = AppHelper.subStringToString(resultString);
				// Any non-empty result other than the literal "null" counts as collected.
				if (!TextUtils.isEmpty(result) && !result.trim().equalsIgnoreCase("null")) {
					collected = true;
					collectButton.setBackgroundResource(R.drawable.ws_detial_collection);
				} else {
					collected = false;
					collectButton.setBackgroundResource(R.drawable.ws_detial_uncollection);
				}
			} else if (url == cityUrl) {
				JSONObject object = AppHelper.subStringToJSONObject(resultString);
				if (object != null) {
					try {
						// Stores the city id for later model fee requests and asks for this
						// product's fee in that city.
						if (object.has("cityId") && !TextUtils.isEmpty(object.getString("cityId"))) {
							cityId = object.getString("cityId");
							if (transportRequester == null) {
								transportRequester = new HttpRequest(activity);
							}
							Map<String, String> params = new HashMap<String, String>();
							params.put("jsoncallback", "apps123callback");
							params.put("cityId", cityId);
							params.put("productId", productId);
							StringBuffer newCityBuffer = new StringBuffer();
							newCityBuffer.append(serverUrl).append("/EPlus/product_culculateProdTransportFee.action");
							prodTransportUrl = newCityBuffer.toString();
							transportRequester.post(this, prodTransportUrl, params);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (url == prodTransportUrl) {
				JSONObject object = AppHelper.subStringToJSONObject(resultString);
				try {
					// Code "1" supplies the fee and status "1"; any other reply sets status "2". A
					// JSONException leaves the status unchanged.
					if (object != null && object.has("code") && !TextUtils.isEmpty(object.getString("code")) && object.getString("code").trim().equals("1")) {
						deliveryFeeValue = object.getString("fee");
						pendingActionSelector = "1";
						updateDeliveryText();
					} else {
						pendingActionSelector = "2";
						updateDeliveryText();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (url == transportFeeUrl) {
				JSONArray array = AppHelper.subStringToJSONArray(resultString);
				try {
					// This reply is an array, and only its first object is read.
					if (array != null && array.length() > 0 && array.get(0) != null) {
						JSONObject object = (JSONObject) array.get(0);
						if (object.has("code") && !TextUtils.isEmpty(object.getString("code")) && object.getString("code").trim().equals("1")) {
							deliveryFeeValue = object.getString("fee");
							pendingActionSelector = "1";
							updateDeliveryText();
						} else {
							pendingActionSelector = "2";
							updateDeliveryText();
						}
					} else {
						pendingActionSelector = "2";
						updateDeliveryText();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		}
		// Posted after every response, empty or not, so the dialog closes 500 ms later.
		delayHandler.postDelayed(new ProductDetailCancelRunnable(this), 500);
	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called when the user cancels the loading dialog, through LoadingCancelListener.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_order_button:
			pendingAction = R.id.button_order_button;
			// Allowed when a model was returned for the attribute choices, or when the product has
			// no attributes and no model. Example: keys exist but no model has arrived yet →
			// "choose attributes" toast.
			if ((selectedAttributeValues.size() > 0 && selectedModel != null) || (selectedAttributeValues.size() == 0 && selectedModel == null)) {
				checkProductAvailable();
			} else {
				Toast.makeText(activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button_add_to_shopping_button:
			pendingAction = R.id.button_add_to_shopping_button;
			if ((selectedAttributeValues.size() > 0 && selectedModel != null) || (selectedAttributeValues.size() == 0 && selectedModel == null)) {
				checkProductAvailable();
			} else {
				Toast.makeText(activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button_collect_button:
			pendingAction = R.id.button_collect_button;
			// Collection needs login; otherwise the login page opens with isShow set to true.
			if (AppHelper.isLogin(activity)) {
				if (collected) {
					// 移除收藏
					if (httpHelper == null) {
						httpHelper = new HttpRequest(activity);
					}
					Map<String, String> params = new HashMap<String, String>();
					params.put("jsoncallback", "apps123callback");
					params.put("memberId", AppHelper.getWSMemBerId(activity));
					params.put("productId", productId);
					StringBuffer buffer = new StringBuffer();
					buffer.append(serverUrl).append("/EPlus/product_removeCollectionAppProduct.action");
					removeCollectionUrl = buffer.toString();
					if (loadingDialog != null) {
						loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
					}
					httpHelper.post(this, removeCollectionUrl, params);
				} else {
					// 添加收藏
					if (httpHelper == null) {
						httpHelper = new HttpRequest(activity);
					}
					Map<String, String> params = new HashMap<String, String>();
					params.put("jsoncallback", "apps123callback");
					params.put("memberId", AppHelper.getWSMemBerId(activity));
					params.put("productId", productId);
					// Sends the current price and originalPrice, plus the chosen model's image or
					// else the first product image.
					params.put("price", price + "");
					params.put("originalprice", originalPrice);
					params.put("productName", product == null ? "" : product.getProductname());
					if(selectedModel != null){
						params.put("imageUrl", selectedModel.getImageUrl() == null ? "" : selectedModel.getImageUrl());
					}else{
						params.put("imageUrl", product != null && product.getProductImageList() != null && product.getProductImageList().size() != 0 &&  product.getProductImageList().get(0) != null? product.getProductImageList().get(0).getImageUrl() : "");
					}
					StringBuffer buffer = new StringBuffer();
					buffer.append(serverUrl).append("/EPlus/product_addCollectionAppProduct.action");
					addCollectionUrl = buffer.toString();
					if (loadingDialog != null) {
						loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
					}
					httpHelper.post(this, addCollectionUrl, params);
				}
			} else {
				Mine_LoginFagment fragment = new Mine_LoginFagment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isShow", true);
				fragment.setArguments(bundle);
				navigationFragment.pushNext(fragment, true);
				Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button_share_button:
			if (product != null) {
				String imageUrl = product.getProductImageList() != null && product.getProductImageList().size() > 0 && product.getProductImageList().get(0) != null ? product.getProductImageList().get(0).getImageUrl() : "";
				String content = product.getProductUrl();
				String distributorName = null;
				// Share name: for members the brand name, else the main shop name, else null; for
				// everyone else the app name.
				if(!TextUtils.isEmpty(AppHelper.getMemBerId(activity))){
					if(!TextUtils.isEmpty(AppHelper.getBrandName(activity))){
						distributorName = AppHelper.getBrandName(activity);
					}else if(!TextUtils.isEmpty(AppHelper.getMainShopName(activity))){
						distributorName = AppHelper.getMainShopName(activity);
					}
				}else{
					distributorName = getResources().getString(R.string.app_name);
				}
				activity.showShareDialog("",distributorName, product.getProductname(), content, imageUrl, false);
			}
			break;
		case R.id.button_more_button:
			View view = topBarView;
			if (menuPopup == null) {
				LinearLayout inflate = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.product_detail_page_fragment_2, null);
				LinearLayout homePageButton = (LinearLayout) inflate.findViewById(R.id.home_button);
				LinearLayout shareButton = (LinearLayout) inflate.findViewById(R.id.share_button);
				inflate.setOnClickListener(new ProductDetailDismissClickListener(this));
				homePageButton.setOnClickListener(new ProductDetailHomeClickListener(this));
				shareButton.setOnClickListener(new ProductShareClickListener(this));
				// Popup spans the whole screen and is neither focusable nor closed by outside
				// touches; its root view's click listener handles dismissal.
				menuPopup = new PopupWindow(inflate, activity.getResources().getDisplayMetrics().widthPixels,activity.getResources().getDisplayMetrics().heightPixels);
				menuPopup.setFocusable(false);
				menuPopup.setOutsideTouchable(false);
			}

			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			} else {
				int pading_top =  DensityUtils.dip2px(activity, 5);
				// Drops below the top bar with a 5 dp offset.
				menuPopup.showAsDropDown(view, 0, pading_top);
			}
			break;
		case R.id.back_button:
			//返回
			if (menuPopup != null) {
				menuPopup.dismiss();
			}
			// Both branches return to the root; only outside tab index 3 is the broadcast sent and
			// a tab selection posted 500 ms later.
			if (navigationFragment.tab_index == 3) {
				navigationFragment.popToRoot();
			} else {
				navigationFragment.popToRoot();
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
				Handler handler = new Handler();
				handler.postDelayed(new SelectTabRunnable(this), 500);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be Home_PageFragmentActivity.
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		// The product id comes from the "Id" argument, or is empty when missing.
		if (getArguments() != null && getArguments().getString("Id") != null) {
			productId = getArguments().getString("Id");
		} else {
			productId = "";
		}
		selectedAttributeValues = new ArrayList<String>();
		attributeViews = new ArrayList<LynxProductListLayoutDeailView>();
		databaseHelper = new DatabaseHelper(activity);
		// If this throws, the DAOs stay null, and the local cart paths end in their exception
		// handlers.
		try {
			shopCarDao = databaseHelper.getWShopCarBeanDao();
			productDao = databaseHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		productImages = new ArrayList<WProductIMageListBean>();
		WProductIMageListBean bean = new WProductIMageListBean();
		productImages.add(bean);
		
		// Registers this fragment under its name with a callback object bound to it.
		CallBackFragmentManager.getInstance().add(this, "ProductDetail_PageFragment", new ProductDetailCallback(this));
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ProductDetail_PageFragment");
		intentFilter.addAction("gps");
		gpsReceiver = new ProductDetailGpsReceiver(this);
		broadcastManager.registerReceiver(gpsReceiver, intentFilter);
		locationClient = ((AppsMapApplication) activity.getApplication()).locationClient;
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Requests a fix every 8000 ms with GPS on, in bd09ll coordinates and with full address
		// data.
		option.setScanSpan(8000);
		locationClient.setLocOption(option);
		locationClient.start();
		// Square images, one screen width per side.
		imageLayoutParams = new ViewGroup.LayoutParams(screenWidth, screenWidth);
		imageViews = new ArrayList<ImageView>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.product_detail_page_fragment_3, container, false);
		imagePager = (ViewPager) contentView.findViewById(R.id.product_image_pager);
		// Keeps the pager square to match the image size.
		imagePager.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
		pageControl = (AppsPageControl) contentView.findViewById(R.id.product_image_page_control);
		descriptionView = (WebView) contentView.findViewById(R.id.description_view);
		titleView = (TextView) contentView.findViewById(R.id.product_title_view);
		//活动布局
		activityLayout = (LinearLayout) contentView.findViewById(R.id.activity_layoutView);
		//活动提示
		tipView = (TextView) contentView.findViewById(R.id.activity_tip);
		activityLabel = (TextView) contentView.findViewById(R.id.activity_type);
		
		
		priceView = (TextView) contentView.findViewById(R.id.product_price_view);
		originalPriceView = (TextView) contentView.findViewById(R.id.original_price_view);
		deliveryView = (TextView) contentView.findViewById(R.id.delivery_price_view);
		collectButton = (ImageView) contentView.findViewById(R.id.button_collect_button);
		labelView = (TextView) contentView.findViewById(R.id.product_label_view);
		stockView = (TextView) contentView.findViewById(R.id.product_stock_view);
		sellCountView = (TextView) contentView.findViewById(R.id.sell_count_view);
		readCountView = (TextView) contentView.findViewById(R.id.read_count_view);
		buyButton = (Button) contentView.findViewById(R.id.button_add_to_shopping_button);
		orderButton = (Button) contentView.findViewById(R.id.button_order_button);

		attributeContainer = (LinearLayout) contentView.findViewById(R.id.attribute_container);

		rebateLayout = (RelativeLayout) contentView.findViewById(R.id.rebate_layout);
		// 分享按钮
		shareButton = (ImageView) contentView.findViewById(R.id.button_share_button);
		rebateText = (TextView) contentView.findViewById(R.id.rebate_text_view);
		// Every button here shares onClick, which picks its action by view id.
		rebateLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(AppHelper.getMemBerId(activity))) {
			rebateLayout.setVisibility(View.VISIBLE);
		} else {
			rebateLayout.setVisibility(View.GONE);
		}
		imagePager.setOnPageChangeListener(new ProductPageChangeListener(this));
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Hides the activity's right menu and adds this page's own top bar.
		activity.getRightMeunView().setVisibility(View.GONE);
		navigationView = (RelativeLayout) activity.appsFragmentGetNavigationView();
		topBarView = inflater.inflate(R.layout.product_detail_page_fragment, null);
		navigationView.addView(topBarView, contentParams);
		backButton = (Button) topBarView.findViewById(R.id.back_button);
		moreButton = (Button) topBarView.findViewById(R.id.button_more_button);
		cartCountView = (TextView) topBarView.findViewById(R.id.cart_count_view);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		// Undoes the registration made in onCreate; cancelling and nulling the timer keeps it from
		// ticking after destruction.
		broadcastManager.unregisterReceiver(gpsReceiver);
		if (activityTimer != null) {
			activityTimer.cancel();
			activityTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		navigationView.removeView(topBarView);
		// Detaches the cached attribute rows. A view that still has a parent cannot be added
		// again, and refreshAttributeViews re-adds them to the new container.
		attributeContainer.removeAllViews();
		if (menuPopup != null) {
			menuPopup.dismiss();
		}
		// Restores the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
		if (descriptionView != null) {
			descriptionView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);

		// Hides the tab bar and refetches the product only when none has been parsed yet.
		setShowBottomTabbar(false);
		setTitle("产品详情");
		if (product != null) {
			showProductDetail();
		} else {
			loadProductDetail();
		}
		if (needsCollectionCheck) {
			// The flag is cleared after use, so the collection check runs once per request.
			loadCollectionStatus();
			needsCollectionCheck = false;
		}
		if (needsRefreshFlag) {
			if (AppHelper.isLogin(activity)) {
				loadCartCount();
			} else {
				try {

					// Unlike the detail-response path, this one updates the badge even with no
					// rows, showing 0.
					List<WProuctDetailBean> list = productDao.queryForAll();
					cartCount = 0;
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							cartCount += Integer.parseInt(list.get(i).getAmount());
						}
					}
					// 设置购物车数量颜色
					if (cartCount > 99) {
						cartCountView.setText("99+");
						cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
					} else {
						cartCountView.setText(cartCount + "");
						cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
					}
					AppLog.d("SQLITE---", list.size() + "");
				} catch (Exception e) {
					// 设置购物车数量颜色
					if (cartCount > 99) {
						cartCountView.setText("99+");
						cartCountView.setBackgroundResource(R.drawable.oval__red_bg);
					} else {
						cartCountView.setText(cartCount + "");
						cartCountView.setBackgroundResource(R.drawable.circle_red_bg);
					}
					e.printStackTrace();
				}
			}
			needsRefreshFlag = false;
		}
	}

}
