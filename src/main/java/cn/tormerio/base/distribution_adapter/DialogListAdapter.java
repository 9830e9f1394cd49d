/*
 * Shows product categories as rows with a check box and the item name, and tracks one chosen row
 * in choicePosition. getView draws the checked box only on the row whose index equals
 * choicePosition. Each bind attaches a fresh DialogListItemClickListener holding the adapter and
 * the row index. Other code reads and writes the choice through setChoicePosition and
 * getChoicePosition, and the row count comes from the base class.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.vo.ProductCategeryBean;

import java.util.List;
import cn.tormerio.base.R;

/**
 * 商品分类选择列表适配器
 */
@SuppressLint("ValidFragment")
public class DialogListAdapter extends ListAdapterBase<ProductCategeryBean> {
    /**
     * -1 matches no row index, so until a choice is set, every row shows box_uncheck.
     */
    int choicePosition = -1;

    public DialogListAdapter(List<ProductCategeryBean> items, Context context, ListView view) {
        super(items, context, view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogListViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_adapter, null);
            viewholder = new DialogListViewHolder(this);
            viewholder.iconView = (ImageView) convertView.findViewById(R.id.dialog_img);
            viewholder.titleView = (TextView) convertView.findViewById(R.id.dialog_tv_name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (DialogListViewHolder) convertView.getTag();
        }
        // 设置点击监听
        convertView.setOnClickListener(new DialogListItemClickListener(this, position));

        // 设置显示
        if (position == choicePosition) {
            // Both branches set the box because a recycled row may still show the other state. The
            // click listener above is rebuilt on each bind for the same reason, so it carries the
            // row's current position.
            viewholder.iconView.setBackgroundResource(R.drawable.box_check);
        } else {
            viewholder.iconView.setBackgroundResource(R.drawable.box_uncheck);
        }
        viewholder.titleView.setText(items.get(position).getItemName());

        return convertView;
    }

    public void setChoicePosition(int position) {
        this.choicePosition = position;
    }

    public int getChoicePosition() {
        return this.choicePosition;
    }
}
