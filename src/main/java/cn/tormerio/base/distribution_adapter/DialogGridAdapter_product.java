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

/**
 * 商品分享选项网格适配器
 */
@SuppressLint("ValidFragment")
public class DialogGridAdapter_product extends ListAdapterBase<String> {

    public DialogGridAdapter_product(List<String> items, Context context, GridView view) {
        super(items, context, view);
    }

    private String[] titles = new String[]{"微信", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信", "腾讯微博", "复制链接"};
    private Integer[] iconIds = new Integer[]{
            2130837996,
            2130837859,
            2130837887,
            2130837889,
            2130837942,
            2130837824,
            2130837723,
            2130837597};

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogGridProductViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130903111, null);
            viewholder = new DialogGridProductViewHolder(this);
            viewholder.iconView = (ImageView) convertView.findViewById(2131099940);
            viewholder.titleView = (TextView) convertView.findViewById(2131099927);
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
