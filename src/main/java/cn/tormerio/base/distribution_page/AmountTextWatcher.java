/*
 * Keeps the withdrawal amount to at most two digits after the decimal point by editing the
 * Editable in place. Each edit triggers this callback again, and that second pass finds nothing
 * left to change.
 */
package cn.tormerio.base.distribution_page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 提现金额输入监听：过滤金额，最多保留两位小数
 */
final class AmountTextWatcher implements TextWatcher {
	final DistriBution_BrokerageDrawMoneyFragment fragment;

	AmountTextWatcher(DistriBution_BrokerageDrawMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		int dot = text.indexOf(".");
		// An input starting with the point, such as ".5", becomes "0.5".
		if (dot == 0) {
			// 以小数点开头时补0
			s.insert(0, "0");
		} else if (dot > 0 && text.length() - dot - 1 > 2) {
			// 去掉第两位小数之后的内容
			s.delete(dot + 3, text.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
