/*
 * Builds a header bar from a layout holding a scan icon and a search text, and wires each one to a
 * click listener. Tapping the icon pushes the QR scanner screen, and tapping the text pushes the
 * product search screen, both onto the root fragment's navigation stack. Each constructor stores
 * the root fragment and then calls init, which inflates the layout and adds it to this view.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.R;

public class LynxScodeView2 extends LynxBaseView {

	private View contentView;
	private TextView searchText;
	private ImageView scanIcon;

    public LynxScodeView2(Context context, AttributeSet attributeSet,
			AppsRootFragment rootFragment) {
		super(context, attributeSet);
		// The click listeners read rootFragment from this view on every tap, so it must be set
		// before any tap arrives.
		this.rootFragment = rootFragment;
		
		init();
	}
	
	public LynxScodeView2(Context context, AppsRootFragment rootFragment) {
		super(context);
		this.rootFragment = rootFragment;
		
		init();
	}

	@Override
	public void init() {
		// The layout is inflated with no parent, so its own root params are dropped, and the
		// match-parent params built below apply when it is added.
		contentView = ((LayoutInflater) mainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.lynx_scode_view, null);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		scanIcon=(ImageView)contentView.findViewById(R.id.scan_icon);
		scanIcon.setOnClickListener(new ScanClickListener(LynxScodeView2.this));
		
		searchText=(TextView)contentView.findViewById(R.id.home_search_text);
		searchText.setOnClickListener(new SearchClickListener(LynxScodeView2.this));
		
		// Until this call the inflated layout and its wired children are not part of this view.
		addView(contentView, contentParams);
	}

}
