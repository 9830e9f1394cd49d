/*
 * Renders an HTML string passed in the "mHomaPageArrays" argument inside a WebView; onCreateView
 * inflates the layout and initView loads the markup into it.
 */
package cn.tormerio.weishang.home_page.base.datail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.weishang.R;

/**
 * 图片详情，以HTML展示
 *
 */
public class Home_PageLayoutBaseFragmentImageDescription extends
		AppsNormalFragment {

	private WebView webView;

	public void initView(View view) {
		String mHomaPageArrays = getArguments().getString("mHomaPageArrays");
		webView = (WebView) view.findViewById(R.id.webViews);
		// The argument is the page markup itself, not a URL; it is loaded as UTF-8 text/html with
		// an empty base URL and an empty history URL.
		webView.loadDataWithBaseURL(
				"",
				mHomaPageArrays,
				"text/html", "UTF-8", "");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_page_show_details,
				container, false);
		initView(view);
		return view;
	}

}
