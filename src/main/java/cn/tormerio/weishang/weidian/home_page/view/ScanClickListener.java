/*
 * Opens the QR scanner screen on a tap by pushing a new scanner fragment onto the navigation stack
 * of the header view's root fragment.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.view.View;

import cn.tormerio.weishang.home_page.SQScan_QRCodeLayout1Fragment;

final class ScanClickListener implements View.OnClickListener
{

	
	private final LynxScodeView2 scodeView;
	
	ScanClickListener(LynxScodeView2 view)
	{
		scodeView = view;
	}

	public final void onClick(View view)
	{
		SQScan_QRCodeLayout1Fragment conter = new SQScan_QRCodeLayout1Fragment();

		// A fresh scanner fragment is built for every tap.
		scodeView.rootFragment.navigationFragment.pushNext(conter, true);		
	}
	
}
