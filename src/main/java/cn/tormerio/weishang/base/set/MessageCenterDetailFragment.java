package cn.tormerio.weishang.base.set;

import cn.tormerio.base.AppsFragment;

/**
 * 消息中心详情（MessageCenterFragment 的测试列表点击后进入；列表未带数据，页面无内容）
 */
public class MessageCenterDetailFragment extends AppsFragment {
}
