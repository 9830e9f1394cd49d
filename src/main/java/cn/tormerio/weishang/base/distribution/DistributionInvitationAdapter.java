/*
 * Turns each invitation record into a list row showing the member's name, phone, avatar, join date
 * and two money totals. getView builds a row once per position and stores it in a position-keyed
 * map, with its holder as the tag. Later calls rebind fresh data into that same row and ignore the
 * recycled view the list offers. A blank name falls back to a string resource and a missing avatar
 * to a default drawable. The date is derived from a millisecond timestamp string.
 */
package cn.tormerio.weishang.base.distribution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.distribution.libary.AppsCustomImageView;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.DistriButionInfo;
import cn.tormerio.weishang.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class DistributionInvitationAdapter extends ListAdapterBase<DistriButionInfo> {

	List<DistriButionInfo> items;
	/**
	 * Rows keyed by list position; nothing here removes entries, so each position keeps its first
	 * inflated view for the adapter's lifetime.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	Context context;

	public DistributionInvitationAdapter(List<DistriButionInfo> array, Context context) {
		super(array, context);
		this.items = array;
		this.context = context;
	}

	/**
	 * Counts from the list reference kept here, so a null list yields zero rows instead of
	 * failing.
	 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final InvitationViewHolder holder;

		// convertView is not used: a cached row for this position is reused, otherwise a new one
		// is inflated with no parent and cached.
		if (viewCache.get(position) == null) {
			holder = new InvitationViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.apps123_distribution_invitationitem, null);
			holder.branchNameView = (TextView) view.findViewById(R.id.invitationitem_name);
			holder.mobilePhoneView = (TextView) view.findViewById(R.id.invitationitem_mobilePhone);
			holder.createDateView = (TextView) view.findViewById(R.id.invitationitem_createDate);
			holder.saleMoneyView = (TextView) view.findViewById(R.id.invitationitem_saleMoney);
			holder.moneyView = (TextView) view.findViewById(R.id.invitationitem_money);
			holder.headImage = (AppsCustomImageView) view.findViewById(R.id.invitationitem_image);
			viewCache.put(position, view);
			view.setTag(holder);
		} else {
			view = viewCache.get(position);
			holder = (InvitationViewHolder) view.getTag();
		}

		if (!TextUtils.isEmpty(items.get(position).getMobilePhone())) {
			holder.mobilePhoneView.setText(items.get(position).getMobilePhone());
		} else {
			holder.mobilePhoneView.setText("");
		}

		// An empty branch name shows the app_user_noname string so the row never has a blank
		// title.
		if (!TextUtils.isEmpty(items.get(position).getBranchName())) {
			holder.branchNameView.setText(items.get(position).getBranchName());
		} else {
			holder.branchNameView.setText(context.getResources().getString(R.string.app_user_noname));
		}

		// A non-empty head URL is loaded through ImageLoadUtils; otherwise the default member
		// photo is set, which also clears any image a reused row still showed.
		if (!TextUtils.isEmpty(items.get(position).getBranchHead())) {
			// 用户头像
			String headUrl = items.get(position).getBranchHead();
			ImageLoadUtils.imageloadNoScaleType(context, holder.headImage, headUrl);
		} else {
			holder.headImage.setImageResource(R.drawable.apps123_distribution_memberphoto);
		}

		// The creation date carries epoch milliseconds as text; e.g. "1000" is one second after
		// the epoch, printed in the device time zone as yyyy-MM-dd HH:mm:ss. Text that parseLong
		// rejects leaves date null, so the field shows empty.
		String time = items.get(position).getCreateDate().getTime();
		String date = null;
		try {
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long lcc = Long.parseLong(time);
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(lcc);
			date = formatter.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.createDateView.setText(date);

		// Amounts are prefixed with the yuan sign and passed through AppHelper.getDoubleDigit; the
		// fallback writes a fixed ￥0.00.
		if (!TextUtils.isEmpty(String.valueOf(items.get(position).getMoney()))) {
			holder.moneyView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getMoney()));
		} else {
			holder.moneyView.setText("￥0.00");
		}

		if (!TextUtils.isEmpty(String.valueOf(items.get(position).getSaleMoney()))) {
			holder.saleMoneyView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getSaleMoney()));
		} else {
			holder.saleMoneyView.setText("￥0.00");
		}

		return view;
	}

}
