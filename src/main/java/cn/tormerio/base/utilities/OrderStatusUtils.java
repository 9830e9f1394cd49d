/*
 * Maps integer order and payment status codes to localized strings from the app's resources.
 * getInstance must be called before either lookup, because it stores the Context in a static field
 * that both methods read, and each call replaces that Context even when the singleton already
 * exists. Codes 2 through 8 resolve to the same strings in both methods; only 0 and 1 differ.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import cn.tormerio.base.R;

public final class OrderStatusUtils {

	private static OrderStatusUtils instance;
	/**
	 * Shared by every caller and read on each lookup, so it always reflects the most recent
	 * getInstance argument.
	 */
	private static Context context;

	public static OrderStatusUtils getInstance(Context _context) {
		// String literals are interned, so this lock is shared with any other code that
		// synchronizes on the same literal.
		synchronized ("OrderUtils") {
			context = _context;
			if (instance == null) {
				instance = new OrderStatusUtils();
			}
		}
		return instance;
	}

	// 订单状态
	public final String getOrerStatus(int flag) {
		// Codes outside 0 to 8 hit the default branch and return this empty string.
		String status = "";
		switch (flag) {
		case 0:
			status = context.getResources().getString(R.string.fx_order_status_unntreatedd);
			break;
		case 1:
			status = context.getResources().getString(R.string.fx_order_status_Shipped);
			break;
		case 2:
			status = context.getResources().getString(
					R.string.fx_order_status_Quit);
			break;
		case 3:
			status = context.getResources().getString(R.string.fx_order_status_request_return_goods);
			break;
		case 4:
			status = context.getResources().getString(
					R.string.fx_order_status_dealing_return_goods);
			break;
		case 5:
			status = context.getResources().getString(R.string.fx_order_status_reject_return_goods);
			break;
		case 6:
			status = context.getResources().getString(
					R.string.fx_order_status_return_goods);
			break;
		case 7:
			status = context.getResources().getString(
					R.string.fx_order_status_Refund);
			break;
		case 8:
			status = context.getResources().getString(
					R.string.fx_order_status_finish);
			break;

		default:
			break;
		}
		return status;
	}

	// 付款状态
	public final String getPayStatus(int flag) {
		// Codes 0 and 1 have payment-specific text; 2 to 8 reuse the order status strings, so e.g.
		// 7 gives the same text from both methods.
		String status = "";
		switch (flag) {
		case 0:
			status = context.getResources()
					.getString(R.string.fx_pay_status_waiting);
			break;
		case 1:
			status = context.getResources().getString(R.string.fx_pay_status_finish);
			break;
		case 2:
			status = context.getResources().getString(
					R.string.fx_order_status_Quit);
			break;
		case 3:
			status = context.getResources()
					.getString(R.string.fx_order_status_request_return_goods);
			break;
		case 4:
			status = context.getResources()
					.getString(R.string.fx_order_status_dealing_return_goods);
			break;
		case 5:
			status = context.getResources().getString(R.string.fx_order_status_reject_return_goods);
			break;
		case 6:
			status = context.getResources().getString(
					R.string.fx_order_status_return_goods);
			break;
		case 7:
			status = context.getResources().getString(
					R.string.fx_order_status_Refund);
			break;
		case 8:
			status = context.getResources().getString(
					R.string.fx_order_status_finish);
			break;

		default:
			break;
		}
		return status;
	}

}
