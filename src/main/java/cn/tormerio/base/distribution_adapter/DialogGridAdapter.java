/*
 * Fills a fixed grid of eight share choices. getCount reports the length of a built-in title
 * array, and getView pairs each position with the title and icon at the same index in two parallel
 * arrays. Recycled cells are reused through a holder kept as the view tag, so the list passed to
 * the constructor does not decide how many cells appear.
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
 * 分享选项网格适配器
 */
@SuppressLint("ValidFragment")
public class DialogGridAdapter extends ListAdapterBase<String> {

    public DialogGridAdapter(List<String> items, Context context, GridView view) {
        super(items, context, view);
    }

    /**
     * titles and iconIds are parallel arrays. Index 0 pairs 微信 with weixin_yuan and index 7 pairs
     * 复制链接 with fuzhi_, so both arrays must keep the same length and order.
     */
    private String[] titles = new String[]{"微信", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "二维码", "短信", "复制链接"};
    private Integer[] iconIds = new Integer[]{
            R.drawable.weixin_yuan,
            R.drawable.friendship,
            R.drawable.qqfriend_yuan,
            R.drawable.qqu,
            R.drawable.weibo,
            R.drawable.qrcode,
            R.drawable.message,
            R.drawable.fuzhi_};

    @Override
    public int getCount() {
        // This is 8, taken from the title array, whatever the items list holds. The cell for each
        // position from 0 to 7 reads both arrays.
        return titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogGridViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_grid_adapter, null);
            viewholder = new DialogGridViewHolder(this);
            viewholder.iconView = (ImageView) convertView.findViewById(R.id.dialog_img);
            viewholder.titleView = (TextView) convertView.findViewById(R.id.dialog_tv_name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (DialogGridViewHolder) convertView.getTag();
        }
        // 设置显示
        viewholder.iconView.setBackgroundResource(iconIds[position]);
        viewholder.titleView.setText(titles[position]);

        return convertView;
    }
}
