package cn.tormerio.base.utilities;

import android.content.Context;

public final class OrderStatusUtils {

	private static OrderStatusUtils instance;
	private static Context context;

	public static OrderStatusUtils getInstance(Context _context) {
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
		String status = "";
		switch (flag) {
		case 0:
			status = context.getResources().getString(2131231053);
			break;
		case 1:
			status = context.getResources().getString(2131231054);
			break;
		case 2:
			status = context.getResources().getString(
					2131231055);
			break;
		case 3:
			status = context.getResources().getString(2131231056);
			break;
		case 4:
			status = context.getResources().getString(
					2131231057);
			break;
		case 5:
			status = context.getResources().getString(2131231058);
			break;
		case 6:
			status = context.getResources().getString(
					2131231059);
			break;
		case 7:
			status = context.getResources().getString(
					2131231060);
			break;
		case 8:
			status = context.getResources().getString(
					2131231061);
			break;

		default:
			break;
		}
		return status;
	}

	// 付款状态
	public final String getPayStatus(int flag) {
		String status = "";
		switch (flag) {
		case 0:
			status = context.getResources()
					.getString(2131231063);
			break;
		case 1:
			status = context.getResources().getString(2131231064);
			break;
		case 2:
			status = context.getResources().getString(
					2131231055);
			break;
		case 3:
			status = context.getResources()
					.getString(2131231056);
			break;
		case 4:
			status = context.getResources()
					.getString(2131231057);
			break;
		case 5:
			status = context.getResources().getString(2131231058);
			break;
		case 6:
			status = context.getResources().getString(
					2131231059);
			break;
		case 7:
			status = context.getResources().getString(
					2131231060);
			break;
		case 8:
			status = context.getResources().getString(
					2131231061);
			break;

		default:
			break;
		}
		return status;
	}

}
