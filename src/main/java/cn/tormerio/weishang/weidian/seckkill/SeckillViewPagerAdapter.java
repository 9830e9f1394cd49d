/*
 * PagerAdapter that builds one page per WAppproductListBean, each showing an image, the current
 * price and a struck-through original price, and each opening its product on click.
 * LynxSeckillViewPageView creates it once, then calls setData and notifyDataSetChanged on every
 * refresh. Pages are plain views added to and removed from the container; none are cached.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.weishang.R;

import java.util.List;

public class SeckillViewPagerAdapter extends PagerAdapter
{

    public SeckillViewPagerAdapter(Context context, AppsRootFragment appsrootfragment)
    {
        this.context = context;
        rootFragment = appsrootfragment;
    }

    /**
     * Removes the view returned by instantiateItem, so pages are never reused.
     */
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    /**
     * -2 is POSITION_NONE: with items, every page is recreated on notifyDataSetChanged; with none,
     * the default POSITION_UNCHANGED applies.
     */
    public int getItemPosition(Object obj)
    {
        return getCount() <= 0 ? super.getItemPosition(obj) : -2;
    }

    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.seckill_item_view, viewgroup, false);
        FrameLayout framelayout = (FrameLayout)view.findViewById(R.id.conteiner);
        ImageView imageview = (ImageView)view.findViewById(R.id.image);
        TextView textview = (TextView)view.findViewById(R.id.new_price_text);
        TextView textview1 = (TextView)view.findViewById(R.id.old_price_text);
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG, which crosses out the original price.
        textview1.getPaint().setFlags(16);
        // A missing list, an empty list or a null item still gives a page, with the placeholder
        // image, zero prices and an inert click.
        if(items == null || items.size() <= 0 || items.get(i) == null)
        {
        	 framelayout.setOnClickListener(new EmptyClickListener(this));
        	imageview.setImageResource(R.drawable.xiangqing_zhanweitu);
        	textview.setText("\uFFE50.00");
        	textview1.setText("\uFFE50.00");
        } else
        {
            // A blank image URL uses the placeholder drawable directly; otherwise ImageLoadUtils
            // loads the URL with the same drawable as default.
            if(TextUtils.isEmpty(((WAppproductListBean)items.get(i)).getImageUrl()))
                imageview.setImageResource(R.drawable.xiangqing_zhanweitu);
            else
                ImageLoadUtils.imageloadDefultImg(context, imageview, ((WAppproductListBean)items.get(i)).getImageUrl(), R.drawable.xiangqing_zhanweitu);
            // Prices pass through AppHelper.getDoubleDigit behind the same prefix as the zero
            // placeholder.
            textview.setText((new StringBuilder("\uFFE5")).append(AppHelper.getDoubleDigit(((WAppproductListBean)items.get(i)).getPrice())).toString());
            textview1.setText((new StringBuilder("\uFFE5")).append(AppHelper.getDoubleDigit(((WAppproductListBean)items.get(i)).getOriginalprice())).toString());
            framelayout.setOnClickListener(new SeckillItemClickListener(this, i));
        }
        // The page joins the container here, and the same view is returned as the key that
        // isViewFromObject compares by identity.
        viewgroup.addView(view);
        return view;
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    /**
     * Stores the caller's list itself, not a copy; notifyDataSetChanged must follow for the pages
     * to change.
     */
    public void setData(List<WAppproductListBean> list)
    {
        items = list;
    }

    AppsRootFragment rootFragment;
    private Context context;
    List<WAppproductListBean> items;
}
