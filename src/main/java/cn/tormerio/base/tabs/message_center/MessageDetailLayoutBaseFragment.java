/*
 * Shows one message in detail: title, sender, received time and body. The previous and next
 * buttons are wired to delete and share listeners. On every resume while qrCode is null, it shows
 * a loading dialog and posts the project id to requestUrl. Both request callbacks dismiss the
 * dialog; only a finished request can fill in qrCode.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.R;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.QRCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDetailLayoutBaseFragment extends AppsFragment implements HttpRequestListener, LoadingCancelListener {

	Context context;
	TextView senderView;
	TextView dateView;
	protected TextView titleView;
	Resources resources;
	QRCode qrCode;
	private HttpRequest httpRequest;

	private String server;
	private String requestUrl;

	protected LoadingDialog loadingDialog;

	protected ImageButton previousButton;
	ImageButton nextButton;

	/**
	 * Set through setMessage before onCreateView runs. If it is null, the view shows no message
	 * data and the buttons get no listeners.
	 */
	NotificationMessage message;

	public NotificationMessage getMessage() {
		return message;
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String response) {
		// qrCode stays null after a failure, so the next onResume sends the request again.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String response, String url) {
		onCancelLoadingDialog();
		JSONObject jsonObject;
		// The third argument, url, is the text parsed into JSON, not response. qrCode changes only
		// when parsing yields an object, and exceptions are printed and leave it unchanged.
		if (!TextUtils.isEmpty(url) && url != null) {
			try {
				jsonObject = AppHelper.subStringToJSONObject(url);
				if (jsonObject != null) {
					qrCode = QRCode.createFromJSON(jsonObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = null;
		fragmentView = inflater.inflate(
				this.getResources().getIdentifier("fragment_base_message_center_detail", "layout", getActivity().getPackageName()),
				container, false);

		context = getActivity();
		// context, server, resources and the dialog are set before the null-message return, so
		// onResume and the callbacks can use them in every case.
		server = AppsDataInfo.getInstance(this.context).getServer();
		resources = this.context.getResources();
		loadingDialog = new LoadingDialog(this.context, R.style.LoadingDialog, this);

		titleView = (TextView) fragmentView.findViewById(R.id.textTitle);
		senderView = (TextView) fragmentView.findViewById(R.id.textSender);
		dateView = (TextView) fragmentView.findViewById(R.id.textDate);
		previousButton = (ImageButton) fragmentView.findViewById(R.id.previousButton);
		nextButton = (ImageButton) fragmentView.findViewById(R.id.nextButton);

		if (message == null) {
			return fragmentView;
		}
		String title = message.getTitle();
		titleView.setText((title != null)? title: getString(R.string.untitled_notification));
		String sender = message.getSender();
		senderView.setText((sender != null)?sender:" ");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String timeStr = " ";
		try {
			// getReceivedDate is treated as milliseconds since the epoch. If formatting fails, the
			// date field shows a single space.
			timeStr = formatter.format(new Date(message.getReceivedDate()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dateView.setText(timeStr);
		String body = message.getBody();
		TextView textView = (TextView) fragmentView.findViewById(R.id.textBody);
		textView.setText((body != null)?body:" ");
		
		// The previous button is bound to deleting and the next button to sharing, whatever their
		// ids suggest.
		previousButton.setOnClickListener(new DeleteClickListener(this));
		nextButton.setOnClickListener(new ShareClickListener(this));

		return fragmentView;
	}
	
	/**
	 * Called when the Fragment is visible to the user.
	 */
	@Override
	public void onResume() {
		// The request is skipped once qrCode has been set; until then, every resume shows the
		// dialog and posts again. onResume relies on this.context, which is set in onCreateView.
		if (qrCode == null) {
			if (httpRequest == null) {
				httpRequest = new HttpRequest(getActivity());
			}
			Map<String, String> params = new HashMap<String, String>();
			String projectId = AppsProjectInfo.getInstance(this.context).appID;
			params.put("projectId", projectId);
			params.put("jsoncallback", "apps123callback");
			StringBuffer sb = new StringBuffer();

			if (this.loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(this.context,
						R.string.loading));
			}
			httpRequest.post(this, this.requestUrl, params);
		}
		super.onResume();
	}

	public void setMessage(NotificationMessage message) {
		this.message = message;
	}

}
