package cn.tormerio.weishang.message.layout1;

import cn.tormerio.base.tabs.message_center.Message_CenterLayoutBaseFragment;

/**
 * 消息中心 (推送消息列表)
 */
public class LongPushLayout1Fragment extends Message_CenterLayoutBaseFragment {
}
