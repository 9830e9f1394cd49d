// Stand-in for Baidu Frontia's QQ-friend share receiver activity (the app's wxapi subclass of it is not in the tree):
// it only keeps the share listener the app hands it; QQ never calls back here.
package cn.tormerio.weishang.jiazuxiong.wxapi;

import android.app.Activity;

import com.baidu.frontia.api.FrontiaSocialShareListener;

public class FrontiaQQFriendShareReceiverActivity extends Activity {

	static FrontiaSocialShareListener shareListener;

	public static void setOnFrontiaSocialShareListener(FrontiaSocialShareListener listener) {
		shareListener = listener;
	}
}
