/*
 * Holds three row TextViews for a DistriBution_BrokerageDetailAdapter. The package-private fields
 * start null until they are assigned from outside the class.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

final class BrokerageDetailViewHolder {

	final DistriBution_BrokerageDetailAdapter adapter;
	
	TextView	firstTextView;
	TextView	secondTextView;
	TextView	thirdTextView;
	
	BrokerageDetailViewHolder(DistriBution_BrokerageDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
