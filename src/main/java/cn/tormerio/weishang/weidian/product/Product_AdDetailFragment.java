/*
 * Shows one advertisement, read from the "bean" argument, in either a web container or an image
 * container. Type 1 loads a URL, type 2 renders the bean's HTML text and type 3 loads its image.
 * The steps run in lifecycle order: onCreate reads the host activity and the argument,
 * onCreateView finds the views and configures the WebView, and onActivityCreated, which needs
 * both, chooses what to display. onResume hides the bottom tab bar and onDestroyView shows it
 * again.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.ws.WImageyListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

@SuppressLint("ValidFragment")
public class Product_AdDetailFragment extends AppsNormalFragment implements LoadingCancelListener {

	/**
	 * Set by casting getActivity, so the host must be a Home_PageFragmentActivity or onCreate
	 * throws ClassCastException.
	 */
	private Home_PageFragmentActivity activity;
	// 加载视图
	private LoadingDialog loadingDialog;
	// 广告数据
	private WImageyListBean bean;
	// 图片
	private ImageView imageView;
	// WEB视图容器
	private LinearLayout webContainer;
	// 图片视图容器
	private LinearLayout imageContainer;
	// WEB视图
	private WebView webView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/* 1:显示url页面 2：显示HTML代码 3：显示图片 */
		if (bean != null && !TextUtils.isEmpty(bean.getType())) {
			// An unparsable type such as "abc" keeps this default and is shown as a URL page.
			int type = 1;
			try {
				type = Integer.parseInt(bean.getType());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			switch (type) {
			case 1:
				imageContainer.setVisibility(View.GONE);
				webContainer.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(bean.getUrl())) {
					if (bean.getUrl().contains("http://") || bean.getUrl().contains("https://")) {
						webView.loadUrl(bean.getUrl());
					} else {
						webView.loadUrl("http://" + bean.getUrl());
					}
				}
				break;
			case 2:
				imageContainer.setVisibility(View.GONE);
				webContainer.setVisibility(View.VISIBLE);
				if (bean.getText() != null) {
					// The text is loaded as UTF-8 HTML with about:blank as the base URL; a null
					// text leaves the WebView empty.
					webView.loadDataWithBaseURL("about:blank", bean.getText(), "text/html", "utf-8", null);
				}
				break;
			case 3:
				imageContainer.setVisibility(View.VISIBLE);
				webContainer.setVisibility(View.GONE);
				String imgUrl = bean.getImage();
				ImageLoadUtils.imageloadNoScaleType(activity, imageView, imgUrl);
				break;

			// Any other type number changes neither container's visibility.
			default:
				break;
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// 创建等待视图
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		// Without arguments an empty bean is used; a bundle that has no "bean" entry gives null,
		// which onActivityCreated checks before using it.
		bean = getArguments() == null ? new WImageyListBean() : (WImageyListBean) getArguments().getSerializable("bean");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.product_ad_detail_fragment, container, false);
		imageView = (ImageView) rootView.findViewById(R.id.imageView);
		webContainer = (LinearLayout) rootView.findViewById(R.id.webContainer);
		imageContainer = (LinearLayout) rootView.findViewById(R.id.imageContainer);
		webView = (WebView) rootView.findViewById(R.id.webView);
		// JavaScript and DOM storage are enabled and file access is allowed, but scripts may not
		// open windows on their own.
		webView.setSelected(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setNeedInitialFocus(false);
		// Hides the host's right menu while this detail page is shown.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
	}

	@Override
	public void onResume() {
		super.onResume();

		setTitle("详情");
		setShowBottomTabbar(false);
		showNavigationBar(true);
	}
}
