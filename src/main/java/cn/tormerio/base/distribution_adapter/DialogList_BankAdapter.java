/*
 * Lists bank cards. Each row shows the bank name, the account holder's name and a masked card
 * number, and rows are recycled through a holder kept in the view tag. A null items list gives
 * zero rows.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.vo.nh.BankConfirBean;

import java.util.List;
import cn.tormerio.base.R;

/**
 * 银行卡列表适配器
 */
@SuppressLint("ValidFragment")
public class DialogList_BankAdapter extends ListAdapterBase<BankConfirBean> {

    public DialogList_BankAdapter(List<BankConfirBean> items, Context context, ListView view) {
        super(items, context, view);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankDialogListViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_bank_adapter, null);
            viewholder = new BankDialogListViewHolder(this);
            // Holder fields are bound by id, not by name: accountView sits on
            // tv_get_acount_person_name and shows the user name, and holderView sits on
            // tv_get_acount_bank_num and shows the masked number.
            viewholder.bankNameView = (TextView) convertView.findViewById(R.id.tv_get_acount_bank_name);
            viewholder.accountView = (TextView) convertView.findViewById(R.id.tv_get_acount_person_name);
            viewholder.holderView = (TextView) convertView.findViewById(R.id.tv_get_acount_bank_num);
            convertView.setTag(viewholder);
        } else {
            viewholder = (BankDialogListViewHolder) convertView.getTag();
        }
        // 设置显示
        viewholder.bankNameView.setText(items.get(position).getBank().getBankName());
        viewholder.accountView.setText(items.get(position).getUserName());
        // The mask keeps the first four and last four characters with five asterisks between them,
        // whatever the length in between. For example, "1234567890123456" becomes "1234*****3456".
        String cardNo = items.get(position).getCartNO();
        // This stays empty when the card number is null or empty, so the row then shows no number.
        String cardNoAgo = "";
        if (!TextUtils.isEmpty(items.get(position).getCartNO())) {
            cardNoAgo = cardNo.substring(0, 4) + "*****" + cardNo.substring(cardNo.length() - 4, cardNo.length());//显示部分字段
        }
        viewholder.holderView.setText(cardNoAgo);

        return convertView;
    }

}
