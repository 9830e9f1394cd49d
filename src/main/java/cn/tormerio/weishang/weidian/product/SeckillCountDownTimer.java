/*
 * Per-second ticker that drives the flash-sale banner on the product detail page. Each tick
 * compares the clock with the product's begin and end times, read as epoch milliseconds. Before
 * the start the banner is hidden, and during the sale it shows the remaining time. After the end
 * it cancels the fragment's activityTimer and may schedule one reload through
 * SeckillFinishRunnable.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.SimpleCountDownTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.view.View;

final class SeckillCountDownTimer extends SimpleCountDownTimer {
    final ProductDetail_PageFragment fragment;

    SeckillCountDownTimer(ProductDetail_PageFragment fragment) {
        // Very long total duration so the timer keeps ticking every second until cancelled
        super(1400000000000L, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // A missing begin or end time makes every tick a no-op.
        if (!TextUtils.isEmpty(this.fragment.product.getBeginTime()) && !TextUtils.isEmpty(this.fragment.product.getEndTime())) {
            long endTime;
            long startTime = 0;
            try {
                endTime = Long.parseLong(this.fragment.product.getEndTime());
                startTime = Long.parseLong(this.fragment.product.getBeginTime());
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure leaves startTime at 0 and endTime at the current time, so the
                // tick almost always lands in the ended branch.
                endTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() <= startTime) {
                try {
                    DateFormat format = new SimpleDateFormat("yyyy:MM:dd:hh:mm");
                    long now = System.currentTimeMillis();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(now);
                    String[] str1 = format.format(c.getTime()).split(":");
                    this.fragment.activityLabel.setText("秒杀还剩" + str1[1] + "天" + str1[2] + "时" + str1[3] + "分" + str1[4] + "秒");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.fragment.activityLayout.setVisibility(View.GONE);
            } else if (System.currentTimeMillis() > startTime && System.currentTimeMillis() <= endTime) {
                // The first four values of getTimeSpacing fill the day, hour, minute and second
                // slots of the label. A null or shorter result leaves the text unchanged but still
                // shows the layout.
                Long[] t = AppHelper.getTimeSpacing(System.currentTimeMillis(), endTime);
                if (t != null && t.length > 3) {
                    this.fragment.activityLabel.setText("距结束");
                    this.fragment.activityLabel.setText("秒杀还剩" + t[0] + "天" + t[1] + "时" + t[2] + "分" + t[3] + "秒");
                }
                this.fragment.activityLayout.setVisibility(View.VISIBLE);
            } else {
                this.fragment.activityTimer.cancel();
                AppLog.e("ProductDetail_PageFragment-CountDownTimer-------------------", "time.cancel();");
                // activityChecked makes the end handling run only once. The visibility test must
                // come before the GONE below, and 0 is View.VISIBLE, so the reload is scheduled
                // only if the banner was showing when the sale ended.
                if (!this.fragment.activityChecked) {
                    this.fragment.activityChecked = true;
                    if (this.fragment.activityLayout.getVisibility() == 0) {
                        this.fragment.uiHandler.postDelayed(new SeckillFinishRunnable(this), 6000);
                    }
                }
                this.fragment.activityLayout.setVisibility(View.GONE);
            }
        }
    }
}
