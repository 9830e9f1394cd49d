/*
 * Fills a fixed grid of eight share choices for a product, drawn with the same dialog_grid_adapter
 * cell layout as the other share grid. getCount returns the length of a built-in title array, and
 * getView reads the title and icon at the cell's position from two parallel arrays. Recycled cells
 * keep their view references in a holder stored as the tag.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;

import java.util.List;
import cn.tormerio.base.R;

/**
 * 商品分享选项网格适配器
 */
@SuppressLint("ValidFragment")
public class DialogGridAdapter_product extends ListAdapterBase<String> {

    public DialogGridAdapter_product(List<String> items, Context context, GridView view) {
        super(items, context, view);
    }

    /**
     * Parallel to iconIds by index: 短信 at 5 goes with msg, and 腾讯微博 at 6 goes with
     * icon_tentnet_weibo. Adding, removing or reordering one array without the other mismatches
     * every later cell.
     */
    private String[] titles = new String[]{"微信", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信", "腾讯微博", "复制链接"};
    private Integer[] iconIds = new Integer[]{
            R.drawable.weixin,
            R.drawable.pengyouquan,
            R.drawable.qq,
            R.drawable.qq_kognjian,
            R.drawable.sina,
            R.drawable.msg,
            R.drawable.icon_tentnet_weibo,
            R.drawable.copy};

    @Override
    public int getCount() {
        // This is 8 from the title array, not the size of the constructor's items, so every
        // position stays inside both arrays.
        return titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogGridProductViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_grid_adapter, null);
            viewholder = new DialogGridProductViewHolder(this);
            viewholder.iconView = (ImageView) convertView.findViewById(R.id.dialog_img);
            viewholder.titleView = (TextView) convertView.findViewById(R.id.dialog_tv_name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (DialogGridProductViewHolder) convertView.getTag();
        }
        // 设置显示
        viewholder.iconView.setBackgroundResource(iconIds[position]);
        viewholder.titleView.setText(titles[position]);

        return convertView;
    }

}
