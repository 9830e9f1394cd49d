package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.tormerio.base.vo.AppsProjectInfo;

final class LoginStateReceiver extends BroadcastReceiver {
	final Home_PageMainShowFragment_layout2	fragment;
	final String			refreshAction;
	LoginStateReceiver(
			Home_PageMainShowFragment_layout2 fragment,
			String refreshAction) {
		this.fragment = fragment;
		this.refreshAction = refreshAction;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.i("gdc", "xxxonReceive--");
		// The action names end with the app ID, so only this app's login and logout broadcasts
		// match.
		String loginin = "FXLoginin" + AppsProjectInfo.getInstance(fragment.homeActivity).appID;
		String loginout = "FXLoginout" + AppsProjectInfo.getInstance(fragment.homeActivity).appID;
		
		// Login and logout both clear the bean; only the refresh action recounts unread messages.
		if (loginout.equals(intent.getAction()))
		{
			fragment.setBean(null);
		} else if (loginin.equals(intent.getAction())) {
			fragment.setBean(null);
		} else if (refreshAction.equals(intent.getAction())){
			fragment.queryUnreadMsgCount();
			// The adapter badge is updated only while this fragment is the current one.
			if(fragment.homeActivity.GetCurrentFragment() instanceof Home_PageMainShowFragment_layout2){
				if(fragment.adapter != null){
					fragment.adapter.setMsgPosition(fragment.unreadMsgCount);
					fragment.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
