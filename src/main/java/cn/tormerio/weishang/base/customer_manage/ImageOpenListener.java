/*
 * Opens the tapped chat picture full screen by building a Customer_imgDetailFragment whose "img"
 * argument is the body of the message at the remembered position.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

final class ImageOpenListener implements View.OnClickListener {

	final CustomerManagerMsgDetialAdapter adapter;
	final int position;

	ImageOpenListener(CustomerManagerMsgDetialAdapter custManagerMsgDetialAdapter, int position1) {
		this.adapter = custManagerMsgDetialAdapter;
		this.position = position1;
	}

	@Override
	public final void onClick(View arg0) {
		Customer_imgDetailFragment frag = new Customer_imgDetailFragment();
		Bundle bundle=new Bundle();
		// The item is cast to NotificationMessage and its body is taken as the image URL. The
		// adapter's context must be a Home_PageFragmentActivity for the push that follows.
		bundle.putString("img",((NotificationMessage)adapter.items.get(position)).getBody());
		frag.setArguments(bundle);
		((Home_PageFragmentActivity)adapter.context).rootFragment.push(frag, true);
	}
}
