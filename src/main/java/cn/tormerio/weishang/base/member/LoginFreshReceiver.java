/*
 * Listens for the "LoginFresh" broadcast, which MemberRegisterFragment sends after saving a new
 * account, and copies the stored FxLoginName from the "loginFile" config into the login fragment's
 * phoneEdit.
 */
package cn.tormerio.weishang.base.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.tormerio.base.utilities.ConfigUtils;

final class LoginFreshReceiver extends BroadcastReceiver {

	final MemberLoginFragment loginFragment;

	LoginFreshReceiver(MemberLoginFragment memberLoginFragment) {
		this.loginFragment = memberLoginFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("LoginFresh".equals(intent.getAction())) {
			String FxLoginName = (String) ConfigUtils
					.readConfig(
							loginFragment.activity,
							"loginFile",
							"FxLoginName",
							"", 5);
			// With the empty default, nothing stored means the text already in phoneEdit is left
			// alone.
			if ((!TextUtils.isEmpty(FxLoginName))) {
				loginFragment.phoneEdit
				.setText(FxLoginName);
			}
		}
	}
}
