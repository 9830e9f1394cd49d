package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;

/**
 * 分销管理（布局2，layoutType 3、6）：与布局1相同，登录状态和聊天消息由LoginStateReceiver处理
 */
@SuppressLint("ValidFragment")
public class Home_PageMainShowFragment_layout2 extends Home_PageMainShowFragment_layout1 {

	public Home_PageMainShowFragment_layout2() {
		super();
	}

	@Override
	BroadcastReceiver newStateReceiver(String msgAction) {
		return new LoginStateReceiver(this, msgAction);
	}
}
