/*
 * Acts on a tap on one contact row's icon, using the contact at the position captured when that
 * row was bound.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

final class ContactClickListener implements View.OnClickListener {

	final ContactServiceAdapter adapter;
	final int position;

	ContactClickListener(ContactServiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// Non-empty content of type "4" starts a conversation through the shared instance held by
		// Home_PageFragmentActivity. Any other type dials the content directly with ACTION_CALL,
		// which needs the CALL_PHONE permission. Empty content only shows a toast.
		if (!TextUtils.isEmpty(adapter.contacts.get(position).getContent())) {
			if (adapter.contacts.get(position).getType().equals("4")) {
				Home_PageFragmentActivity.tencentInstance.startWPAConversation(
						adapter.activity, adapter.contacts.get(position).getContent(), "");
			} else {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adapter.contacts.get(position).getContent()));
				adapter.activity.startActivity(intent);
			}
		} else {
			Toast.makeText(adapter.activity, "暂无电话！", Toast.LENGTH_SHORT).show();
		}
	}
}
