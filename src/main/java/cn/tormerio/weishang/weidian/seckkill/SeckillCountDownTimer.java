/*
 * Per-tick driver of the LynxSeckillViewPageView header; it compares now with the bean's begin and
 * end times, parsed as epoch milliseconds. Before the start it shows the start time with the
 * countdown hidden, and while the activity runs it shows days, hours, minutes and seconds left.
 * After the end it cancels itself, marks the view ended, hides the block and, once per activity if
 * the block was visible, posts a finished broadcast 10 seconds later. All the work is in onTick.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.SimpleCountDownTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SeckillCountDownTimer extends SimpleCountDownTimer {
    final LynxSeckillViewPageView view;

    SeckillCountDownTimer(LynxSeckillViewPageView view)
    {
        super(1400000000000L, 1000L);
        this.view = view;
    }

    public final void onFinish()
    {
    }

    /**
     * Reads view.mainBean2 directly, so a bean must be set before ticking. If either time is
     * blank, the tick changes nothing.
     */
    public final void onTick(long l)
    {
        if(!TextUtils.isEmpty(view.mainBean2.getBeginTime()) && !TextUtils.isEmpty(view.mainBean2.getEndTime()))
        {
            long l1 = 0L;
            long l2 = 0L;
            // Any parse failure leaves begin at 0 and sets end to now, because the end is parsed
            // first and then overwritten in the catch. The tick then almost always takes the ended
            // branch.
            try
            {
                l2 = Long.parseLong(view.mainBean2.getEndTime());
                l1 = Long.parseLong(view.mainBean2.getBeginTime());
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                l2 = System.currentTimeMillis();
            }
            // Upcoming: the begin time is now or still ahead.
            if(System.currentTimeMillis() <= l1)
            {
                view.contentView.setVisibility(View.VISIBLE);
                try
                {
                    // Formatted in the default time zone and split on ':', so parts 1 to 4 are the
                    // two-digit month, day, 24-hour hour and minute.
                    DateFormat dateformat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(l1);
                    String as[] = dateformat.format(calendar.getTime()).split(":");
                    // Only the start time is shown, so all countdown fields are hidden.
                    view.titleText.setText((new StringBuilder(String.valueOf(as[1]))).append("\u6708").append(as[2]).append("\u65E5").append(as[3]).append(":").append(as[4]).append("\u51C6\u65F6\u5F00\u62A2").toString());
                    view.dayText.setVisibility(View.GONE);
                    view.dayUnit.setVisibility(View.GONE);
                    view.hourText.setVisibility(View.GONE);
                    view.hourUnit.setVisibility(View.GONE);
                    view.minuteText.setVisibility(View.GONE);
                    view.minuteUnit.setVisibility(View.GONE);
                    view.secondText.setVisibility(View.GONE);
                    view.secondUnit.setVisibility(View.GONE);
                    return;
                }
                catch(Exception exception1)
                {
                    // If formatting fails, the tick ends with the block visible and the previous
                    // title.
                    exception1.printStackTrace();
                }
            } else
            {
                // Running: strictly after begin and up to end inclusive.
                if(System.currentTimeMillis() > l1 && System.currentTimeMillis() <= l2)
                {
                    view.contentView.setVisibility(View.VISIBLE);
                    // Slots 0 to 3 fill days, hours, minutes and seconds. With fewer than four
                    // slots, the texts keep their last values but are still shown.
                    Long along[] = AppHelper.getTimeSpacing(System.currentTimeMillis(), l2);
                    if(along != null && along.length > 3)
                    {
                        view.titleText.setText("\u8DDD\u7ED3\u675F");
                        view.dayText.setText((new StringBuilder(String.valueOf(along[0]))).toString());
                        view.hourText.setText((new StringBuilder(String.valueOf(along[1]))).toString());
                        view.minuteText.setText((new StringBuilder(String.valueOf(along[2]))).toString());
                        view.secondText.setText((new StringBuilder(String.valueOf(along[3]))).toString());
                    }
                    view.dayText.setVisibility(View.VISIBLE);
                    view.dayUnit.setVisibility(View.VISIBLE);
                    view.hourText.setVisibility(View.VISIBLE);
                    view.hourUnit.setVisibility(View.VISIBLE);
                    view.minuteText.setVisibility(View.VISIBLE);
                    view.minuteUnit.setVisibility(View.VISIBLE);
                    view.secondText.setVisibility(View.VISIBLE);
                    view.secondUnit.setVisibility(View.VISIBLE);
                    return;
                }
                // Ended: now is past the end time.
                try
                {
                    if(view.countDownTimer != null)
                    {
                        view.countDownTimer.cancel();
                    }
                    // timerEnded makes the delayed broadcast happen once per activity; the check
                    // against 0 (View.VISIBLE) skips it if the block is already hidden.
                    if(!view.timerEnded)
                    {
                        view.timerEnded = true;
                        if(view.contentView.getVisibility() == 0)
                        {
                            view.handler.postDelayed(new SeckillFinishedBroadcastRunnable(this), 10000L);
                        }
                    }
                }
                catch(Exception exception2)
                {
                    exception2.printStackTrace();
                }
                // Hiding and resetting run even if the cancel or the post above threw.
                view.contentView.setVisibility(View.GONE);
                view.titleText.setText("\u79D2\u6740\u6D3B\u52A8\u5DF2\u7ED3\u675F");
                view.dayText.setVisibility(View.GONE);
                view.dayUnit.setVisibility(View.GONE);
                view.hourText.setVisibility(View.GONE);
                view.hourUnit.setVisibility(View.GONE);
                view.minuteText.setVisibility(View.GONE);
                view.minuteUnit.setVisibility(View.GONE);
                view.secondText.setVisibility(View.GONE);
                view.secondUnit.setVisibility(View.GONE);
            }
        }
    }
}
