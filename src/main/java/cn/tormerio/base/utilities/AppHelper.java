/*
 * Collects static helpers used throughout the app. It strips a JSONP wrapper from server replies
 * and parses the inner JSON into org.json or fastjson objects, reads and writes login and payment
 * values through ConfigUtils in the "loginFile" and "payFile" stores, builds the app's dialogs and
 * hands each button click to a small listener class, and checks formats. The parsers print any
 * exception and return null, so every caller must test for null. getSign reads the app id and
 * partner key back from "payFile", so setAppWechatAppId and setAppPartner must have stored them
 * first.
 */
package cn.tormerio.base.utilities;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.tormerio.base.R;
import cn.tormerio.base.distribution_adapter.DialogGridAdapter;
import cn.tormerio.base.distribution_adapter.DialogGridAdapter_product;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.CustomDialog;
import cn.tormerio.base.views.QuantityDialog;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.FenXiaoMemberInfo;
import cn.tormerio.base.vo.nh.MainBean;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用的公共方法：JSONP解析、登录信息、提示框、格式校验、支付参数
 */
public final class AppHelper {

	/** 从其它应用或推送传入的内容（tabID） */
	public static String sharedText;
	/** 会话已过期，需重新登录 */
	public static boolean sessionFlag = false;
	public static boolean flagD = false;
	/** 解密支付配置（appPartner等）用的应用私钥，PKCS#8，Base64 */
	public static String rsaPrivateKey = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgXYCtAGDISdurMWgwgTI1A7c+koSciJSklgcQuUDM/Ji0XaqzeajQcKtX9B2z79BsJezMtn4sTDrdZHj5WHB7o58krtgvFKBPjjP188LJwkQI+C41nUNmRfBhI8UUc4HV0eaMr3VI0vamxbkwJ9INWy/k67aK43/7TZwlQUKB85rgniXFA5ZvVZLWZDxCVu5SltnCrqRgIzJNvmFKICQVKLOcSzQa9WS+Ojv+Fsz8gAIhCQ4w+57rJgloQk/lVwJ9/r+Wbx/t8UB9v8HV0on4rgP2c2VqUWtxvM3KH7E8aqk7GkTh7SCv3XMKWPIAe5gl9wlAL0+c7ehFQZ0Ty0FKs0OhZiGkn/a3cV7TDN0CAWYJyFrRytqIUqETMachu+vPKnOACdWl1uQGYtyZbGzl9RDqGSgjGQJxjzLCTADY4Cahq09lEAsRj+3oNucPvkADpDRDFRdV5cA/U6/Df1mfpGk01tSya2jU3OTDsEkr0JmU5jg50TXvE4sIC4XoG6jFCE9gUfB+JuP3V43Fvvzf27P1y2FeFN2n+SqbEZ9j/aXc6oowHcH8JsqimohrIVQMvpmRc7GijWEMCJ0elpDpFHJgJn9zP8JyHiayEalt4JVbpSZUjLTlQBfVqihN737/2vfU0risfpjTqyezKVf77sFlqxDTojoaJUnLhnrOCXUMEQ+bV3w3temSXlzPKb3vHqxKrQmnaLMrI+Jeg02vhJ5AZg4aJqreDtlv6N5FQqEigx8lb/rHiI8NPaiKSIQHymCeZw2CvHDt6en1CZjDDR8C4xuxjbxnbH";

	/**
	 * 提示框按钮的回调
	 */
	public interface BackListener {
		/**
		 * The showDialog overload that takes a BackListener calls this when its single button is
		 * pressed.
		 */
		void BackMain();
	}

	/* ---------------- JSONP解析 ---------------- */

	// 回调名(内容)，回调名任意
	private static final Pattern JSONP = Pattern.compile("^\\s*[A-Za-z_$][\\w$.]*\\s*\\((.*)\\)\\s*;?\\s*$", Pattern.DOTALL);

	/**
	 * 去掉JSONP的外壳 callback(...)，返回其中的JSON
	 */
	public static String subString(String response) {
		// A null reply is passed through unchanged.
		if (response == null) {
			return null;
		}
		// The callback name must start with a letter, "_" or "$" and may contain dots, and DOTALL
		// lets the body span several lines; the greedy group runs to the last ")".
		Matcher matcher = JSONP.matcher(response);
		// For example, `apps123callback({"a":1});` yields `{"a":1}`, and a reply with no wrapper
		// is only trimmed.
		return matcher.matches() ? matcher.group(1).trim() : response.trim();
	}

	/**
	 * Returns exactly what subString returns.
	 */
	public static String subStringToString(String response) {
		return subString(response);
	}

	/**
	 * JSONP内容转为JSONObject，不能转换时返回null
	 */
	public static JSONObject subStringToJSONObject(String response) {
		try {
			// Any exception while parsing the unwrapped text is printed and yields null; a body
			// that is a JSON array also ends here.
			return new JSONObject(subString(response));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * JSONP内容转为JSONArray，不能转换时返回null
	 */
	public static JSONArray subStringToJSONArray(String response) {
		try {
			// Any exception while parsing is printed and yields null; a body that is a JSON object
			// also ends here.
			return new JSONArray(subString(response));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static BrandInfoBean getBrandInfoBean(String response) {
		try {
			// fastjson fills the bean from the unwrapped JSON; any parse exception is printed and
			// yields null.
			return JSON.parseObject(subString(response), BrandInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static MainBean getMainBean(String response) {
		try {
			return JSON.parseObject(subString(response), MainBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/* ---------------- 登录信息（loginFile） ---------------- */

	private static String readLogin(Context context, String key) {
		// Shared reader for the string entries of "loginFile": a missing key yields the empty
		// string.
		return (String) ConfigUtils.readConfig(context, "loginFile", key, "", 5);
	}

	public static boolean isLogin(Context context) {
		// Returns false while no login state has been saved.
		return (Boolean) ConfigUtils.readConfig(context, "loginFile", "isLogin", false, 2);
	}

	public static void setLogin(boolean login, Context context) {
		ConfigUtils.saveConfig(context, "loginFile", "isLogin", login, 2, true);
	}

	/** 会员是否为分销商 */
	public static void setdDistribute(boolean distribute, Context context) {
		ConfigUtils.saveConfig(context, "loginFile", "isDistribute", distribute, 2, true);
	}

	/** 分销会员id（xmpp账号） */
	public static String getMemBerId(Context context) {
		return readLogin(context, "memberId");
	}

	/** 微商会员id */
	public static String getWSMemBerId(Context context) {
		return readLogin(context, "WSmemberId");
	}

	/** 会员自己的分销店铺id */
	public static String getBrandInfoId(Context context) {
		return readLogin(context, "BrandInfoId");
	}

	/** 当前微店的店铺id */
	public static String getWSBrandInfoId(Context context) {
		return readLogin(context, "WSBrandInfoId");
	}

	public static String getBrandName(Context context) {
		return readLogin(context, "BrandInfoName");
	}

	public static String getBrandHeadIcon(Context context) {
		return readLogin(context, "main_2_shop_icon");
	}

	public static String getMainShopName(Context context) {
		return readLogin(context, "main_2_shop_name");
	}

	public static String getPhone(Context context) {
		return readLogin(context, "mobilePhone");
	}

	public static String getEmail(Context context) {
		return readLogin(context, "email");
	}

	/** 是否已设置提现密码 */
	public static boolean isSetDrawMoney(Context context) {
		// A missing key reads as "", so the result is false until a withdrawal password has been
		// stored.
		return !TextUtils.isEmpty(readLogin(context, "drawMoney"));
	}

	public static FenXiaoMemberInfo getMember(Context context) {
		// Only the user name and phone are filled from storage; every other field keeps its
		// default.
		FenXiaoMemberInfo member = new FenXiaoMemberInfo();
		member.setUserName(readLogin(context, "LoginName"));
		member.setMobilePhone(readLogin(context, "mobilePhone"));
		return member;
	}

	/* ---------------- 提示框 ---------------- */

	/**
	 * 只有一个按钮的提示框，点击关闭
	 */
	public static Dialog showDialog(Context context, String message) {
		ButtonsDialog dialog = new ButtonsDialog(context, 1);
		dialog.show();
		dialog.setDialogMessage(message);
		// The listener only closes the dialog and calls nothing else.
		dialog.setDialogBtClickinterfaceListen(new DialogCancelListener(dialog));
		return dialog;
	}

	/**
	 * 只有一个按钮的提示框，点击关闭后回调callback.Back(0)
	 */
	public static Dialog showDialog(Context context, String message, ItemSelectCallback callback) {
		ButtonsDialog dialog = new ButtonsDialog(context, 1);
		dialog.show();
		dialog.setDialogMessage(message);
		dialog.setDialogBtClickinterfaceListen(new DialogCancelCallbackListener(dialog, callback));
		return dialog;
	}

	public static Dialog showDialog(Context context, String message, final BackListener listener) {
		// Adapts the listener to ItemSelectCallback and ignores the position; the listener must
		// not be null, or the click throws.
		return showDialog(context, message, new ItemSelectCallback() {
			@Override
			public void Back(int position) {
				listener.BackMain();
			}
		});
	}

	/**
	 * 确定/取消提示框，点击确定回调callback.Back(0)
	 */
	public static void showDialogSure(Context context, String message, ItemSelectCallback callback) {
		// Returns nothing, unlike showDialog, so the caller cannot keep or dismiss this dialog
		// itself.
		ButtonsDialog dialog = new ButtonsDialog(context, 2);
		dialog.show();
		dialog.setDialogMessage(message);
		dialog.setDialogLeftButText("确定");
		dialog.setDialogRightButText("取消");
		dialog.setDialogBtClickinterfaceListen(new DialogLeftCallbackListener(dialog, callback));
	}

	/**
	 * 加入购物车成功的提示框，点击右按钮回调callback.Back(0)
	 */
	public static void showCarDialog(Context context, String leftText, String rightText, ItemSelectCallback callback) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.show();
		dialog.setDialogMessage("加入购物车成功");
		dialog.setDialogLeftButText(leftText);
		dialog.setDialogRightButText(rightText);
		dialog.setDialogBtClickinterfaceListen(new SimpleDialogCallbackListener(dialog, callback));
	}

	/**
	 * 修改购物车数量的对话框，确定时回调callback.Back(数量)
	 */
	public static void showCarEditDialog(Context context, String amount, String leftText, String rightText,
			ItemSelectCallback callback) {
		QuantityDialog dialog = new QuantityDialog(context);
		dialog.show();
		// The amount is handed to the dialog as the given string, with no parsing or check.
		dialog.setAmout(amount);
		dialog.setDialogLeftButText(leftText);
		dialog.setDialogRightButText(rightText);
		dialog.setDialogBtClickinterfaceListen(new OptionDialogCallbackListener(dialog, callback));
	}

	/**
	 * 分享选项的网格对话框，点击选项回调callback.Back(位置)
	 * 
	 * @param isWeb true: 店铺分享选项，false: 商品分享选项
	 */
	public static Dialog showGridDialog(Context context, ItemSelectCallback callback, boolean isWeb) {
		Dialog dialog = new Dialog(context);
		// Android accepts window features only before content is set, so this call has to stay
		// ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GridView gridView = new GridView(context);
		// Four columns; the adapter picks the shop or the product share options according to
		// isWeb.
		gridView.setNumColumns(4);
		if (isWeb) {
			gridView.setAdapter(new DialogGridAdapter(null, context, gridView));
		} else {
			gridView.setAdapter(new DialogGridAdapter_product(null, context, gridView));
		}
		gridView.setOnItemClickListener(new ItemClickCallbackListener(callback));
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new DialogDismissClickListener(dialog));
		layout.addView(gridView);
		layout.addView(cancelButton);
		dialog.setContentView(layout);
		// Gravity and animation are applied before show(), so the dialog opens at the bottom with
		// the popup animation.
		setDialogAnation(dialog);
		dialog.show();
		return dialog;
	}

	/**
	 * 对话框从底部弹出
	 */
	public static void setDialogAnation(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The style supplies the window's enter and exit animations.
		window.setWindowAnimations(R.style.PopupWindowAnimation);
	}

	/**
	 * 应用是否已过期：过期时提示并关闭当前Activity
	 */
	public static boolean IsTimeOut(String response, Context context) {
		JSONObject json = subStringToJSONObject(response);
		// optString turns JSON true into "true", so both true and "TRUE" count as expired; an
		// unparseable reply counts as not expired and shows no dialog.
		if (json == null || !"true".equalsIgnoreCase(json.optString("isTimeOut"))) {
			return false;
		}
		ButtonsDialog dialog = new ButtonsDialog(context, 1);
		// The dialog cannot be cancelled, so its button, which finishes the activity behind the
		// given context, is the only way out.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setDialogMessage("应用已过期");
		dialog.setDialogBtClickinterfaceListen(new FinishActivityDialogListener(context));
		return true;
	}

	/* ---------------- 格式 ---------------- */

	/**
	 * 保留两位小数
	 */
	public static String getDoubleDigit(String number) {
		try {
			// Rounds half up to two places: "3.145" gives "3.15" and "2" gives "2.00"; null or
			// non-numeric input throws and falls to "0.00".
			return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/**
	 * 图片地址加上尺寸后缀 _r宽x高
	 */
	public static String dealImageURL(String url, int width, int height) {
		// Null, empty, or dot-free URLs come back unchanged.
		if (TextUtils.isEmpty(url) || url.lastIndexOf(".") < 0) {
			return url;
		}
		int dot = url.lastIndexOf(".");
		return url.substring(0, dot) + String.format("_r%dx%d", width, height) + url.substring(dot);
	}

	public static boolean isMobileNO(String mobile) {
		// Requires exactly eleven digits, with 1 first and 3–9 second: "13812345678" passes,
		// "12812345678" fails.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * 从now到end相隔的{天, 时, 分, 秒}
	 */
	public static Long[] getTimeSpacing(long now, long end) {
		// A past end time clamps to zero, and milliseconds are truncated to whole seconds.
		long seconds = Math.max(0, end - now) / 1000;
		// For example, 90061000 ms gives 90061 s, which is {1, 1, 1, 1}: one day, one hour, one
		// minute, one second.
		return new Long[] { seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60 };
	}

	/* ---------------- 系统 ---------------- */

	public static boolean isConntected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 媒体库Uri对应的文件路径
	 */
	public static String getPathFromMediaContent(Context context, Uri uri) {
		// A "file" URI already carries its path, so no query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor, or one with no rows, leaves the path null; the cursor is closed whenever
		// one was returned.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 按采样率inSampleSize读取本地图片
	 */
	public static Bitmap readPictureFroSDK(String path, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A value of 4 decodes at a quarter of the width and height; Android rounds
		// non-power-of-two values down, and decodeFile returns null when the file cannot be
		// decoded.
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/* ---------------- 支付 ---------------- */

	public static void setAppWechatAppId(String appId, Context context) {
		// Payment settings live in their own "payFile" store, apart from the login data.
		ConfigUtils.saveConfig(context, "payFile", "appWechatAppId", appId, 5, true);
	}

	public static String getAppWechatAppId(Context context) {
		return (String) ConfigUtils.readConfig(context, "payFile", "appWechatAppId", "", 5);
	}

	public static void setAppPartner(String partner, Context context) {
		ConfigUtils.saveConfig(context, "payFile", "appPartner", partner, 5, true);
	}

	public static String getAppPartner(Context context) {
		return (String) ConfigUtils.readConfig(context, "payFile", "appPartner", "", 5);
	}

	/** 付款人的id（微商会员id），用在商户订单号中 */
	public static String getPayId(Context context) {
		return getWSMemBerId(context);
	}

	/** 随机字符串 */
	public static String genNonceStr() {
		// Gives 32 hex characters: a random UUID with its four dashes removed.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 微信支付请求的签名：参数按名排序后加上商户密钥（appPartner），MD5大写
	 */
	public static String getSign(JSONObject payData, Context context) {
		// Keys are joined in fixed alphabetical order with the partner key last; values come from
		// payData keys with other spellings (nonceStr, prepay_id, timeStamp), a missing key
		// becomes "", and nothing is URL-encoded.
		String content = "appid=" + getAppWechatAppId(context) + "&noncestr=" + payData.optString("nonceStr")
				+ "&package=" + payData.optString("package") + "&partnerid=" + payData.optString("partnerid")
				+ "&prepayid=" + payData.optString("prepay_id") + "&timestamp=" + payData.optString("timeStamp")
				+ "&key=" + getAppPartner(context);
		try {
			StringBuilder sign = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"))) {
				// Each digest byte becomes two uppercase hex digits, giving 32 characters; the
				// mask keeps the value between 0 and 255, so byte -1 prints as "FF".
				sign.append(String.format("%02X", b & 0xff));
			}
			return sign.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// If the digest cannot be computed, the signature is the empty string.
			return "";
		}
	}
}
