/*
 * Home-page block that shows seckill products in a MultiViewPager under a countdown header, driven
 * by a WMainSelkKillBean. setmMianBean must come before showUi, which fills
 * SeckillViewPagerAdapter, starts or cancels the shared SeckillCountDownTimer, and hides the block
 * when there is nothing to show. The timer's onTick writes this view's package-private fields and
 * sets timerEnded, so a finished activity stays ended until a different activity id arrives.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.SimpleCountDownTimer;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.views.MultiViewPager;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.weishang.R;

public class LynxSeckillViewPageView extends LynxBaseView implements android.view.View.OnClickListener
{

    /**
     * The timer and handler exist before init and any showUi. lastActivityId starts as "", so the
     * first id that is not blank after trimming counts as a new activity.
     */
    public LynxSeckillViewPageView(Context context, AppsRootFragment appsrootfragment)
    {
        super(context);
        countDownTimer = new SeckillCountDownTimer(this);
        handler = new SeckillHandler(this);
        lastActivityId = "";
        timerEnded = false;
        rootFragment = appsrootfragment;
        this.context = context;
        init();
    }

    public LynxSeckillViewPageView(Context context, AttributeSet attributeset, AppsRootFragment appsrootfragment)
    {
        super(context, attributeset);
        countDownTimer = new SeckillCountDownTimer(this);
        handler = new SeckillHandler(this);
        lastActivityId = "";
        timerEnded = false;
        rootFragment = appsrootfragment;
        this.context = context;
        init();
    }

    /**
     * Cancels the timer and drops it. Afterwards showUi never starts a countdown again, because
     * each timer call there is null-guarded.
     */
    public void destory()
    {
        if(countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    /**
     * Inflates the layout with no parent and adds it filling this view (-1 is MATCH_PARENT on both
     * sides). The button and the overlay both use this view as their click listener.
     */
    public void init()
    {
        contentView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.lynx_seckill_viewpage_view, null);
        layoutParams = new android.widget.LinearLayout.LayoutParams(-1, -1);
        viewPager = (MultiViewPager)contentView.findViewById(R.id.seckill_view_pager);
        titleText = (TextView)contentView.findViewById(R.id.activity_title);
        dayText = (TextView)contentView.findViewById(R.id.day_text);
        dayUnit = (TextView)contentView.findViewById(R.id.day_unit);
        hourText = (TextView)contentView.findViewById(R.id.hour_text);
        hourUnit = (TextView)contentView.findViewById(R.id.hour_unit);
        minuteText = (TextView)contentView.findViewById(R.id.minute_text);
        minuteUnit = (TextView)contentView.findViewById(R.id.minute_unit);
        secondText = (TextView)contentView.findViewById(R.id.second_text);
        secondUnit = (TextView)contentView.findViewById(R.id.second_unit);
        activityButton = (TextView)contentView.findViewById(R.id.activity_button);
        activityOverlay = contentView.findViewById(R.id.activity_overlay);
        activityButton.setOnClickListener(this);
        activityOverlay.setOnClickListener(this);
        addView(contentView, layoutParams);
    }

    /**
     * Both ids open the activity page only when the bean has a non-empty activity URL. The new
     * SelkkillListConnFragment reads it from "url" in onCreate and appends app parameters before
     * loading.
     */
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.activity_button:
        case R.id.activity_overlay:
            if(mainBean2 != null && !TextUtils.isEmpty(mainBean2.getActivityUrl()))
            {
                SelkkillListConnFragment selkkillListConnFragment = new SelkkillListConnFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", mainBean2.getActivityUrl());
                selkkillListConnFragment.setArguments(bundle);
                rootFragment.navigationFragment.pushNext(selkkillListConnFragment, true);
                return;
            }
            break;
        }
    }

    public void setmMianBean(WMainSelkKillBean wmainselkkillbean)
    {
        mainBean2 = wmainselkkillbean;
    }

    /**
     * No bean, or an empty product list, cancels the timer and hides the block. Products with both
     * times refresh the pager and start the timer unless the activity has ended; products without
     * both times refresh the pager but cancel the timer. showUi never makes the block visible;
     * onTick does that.
     */
    public void showUi()
    {
        if(mainBean2 != null)
        {
            // A new activity clears the finished flag so its countdown can run
            if(!TextUtils.isEmpty(mainBean2.getActivityId()) && !lastActivityId.equals(mainBean2.getActivityId().trim()))
            {
                // Example: ids "A" and then " B " store "B" and reset timerEnded, while a repeated
                // "A" leaves an ended activity hidden.
                lastActivityId = mainBean2.getActivityId().trim();
                timerEnded = false;
            }
            if(mainBean2.getAppproductList() != null && mainBean2.getAppproductList().size() > 0)
            {
                // The adapter is created once. Later calls only swap its list, and its
                // POSITION_NONE answer makes notifyDataSetChanged rebuild every page.
                if(pagerAdapter == null)
                {
                    pagerAdapter = new SeckillViewPagerAdapter(context, rootFragment);
                    viewPager.setAdapter(pagerAdapter);
                }
                pagerAdapter.setData(mainBean2.getAppproductList());
                pagerAdapter.notifyDataSetChanged();
                if(!TextUtils.isEmpty(mainBean2.getBeginTime()) && !TextUtils.isEmpty(mainBean2.getEndTime()))
                {
                    // Skipped once onTick has marked the current activity ended.
                    if(!timerEnded && countDownTimer != null)
                    {
                        countDownTimer.start();
                    }
                } else
                if(countDownTimer != null)
                {
                    countDownTimer.cancel();
                }
            } else
            {
                if(countDownTimer != null)
                {
                    countDownTimer.cancel();
                }
                contentView.setVisibility(View.GONE);
            }
        } else
        {
            if(countDownTimer != null)
            {
                countDownTimer.cancel();
            }
            contentView.setVisibility(View.GONE);
        }
    }

    View contentView;
    /**
     * Shared with SeckillCountDownTimer, which cancels it when the activity is over; null after
     * destory.
     */
    SimpleCountDownTimer countDownTimer;
    Context context;
    TextView dayText;
    TextView dayUnit;
    TextView hourText;
    TextView hourUnit;
    /**
     * The timer posts the finished broadcast here, 10 seconds after the end.
     */
    Handler handler;
    WMainSelkKillBean mainBean2;
    TextView minuteText;
    TextView minuteUnit;
    LinearLayout.LayoutParams layoutParams;
    TextView secondText;
    TextView secondUnit;
    TextView titleText;
    private TextView activityButton;
    private View activityOverlay;
    /**
     * Trimmed id of the last activity seen, which lets a refresh tell a new activity from the same
     * one.
     */
    private String lastActivityId;
    private MultiViewPager viewPager;
    private SeckillViewPagerAdapter pagerAdapter;
    /**
     * Set by the timer once the end time has passed and cleared only by a new activity id. While
     * it is set, showUi does not start the timer.
     */
    boolean timerEnded;
}
