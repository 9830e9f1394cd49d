/*
 * A bare Handler on the creating thread's looper, which the header view uses to post delayed
 * tasks.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;

/**
 * 仅用于延时投递任务的handler
 * 
 */
final  class HeaderHandler extends Handler {
    HeaderHandler(HomePageHeaderView headerView) {
        this.headerView = headerView;
    }

    final HomePageHeaderView headerView;
}
