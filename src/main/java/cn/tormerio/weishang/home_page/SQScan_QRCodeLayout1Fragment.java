/*
 * Lets the user start a QR or barcode scan and then act on the scanned text. The scan button
 * starts MipcaActivityCapture for a result, through the parent activity when this one is nested.
 * onActivityResult shows the text and sets the action button either to open it as a web address or
 * to copy it. The click handler picks the action by comparing the button's visible text with two
 * fixed strings, so the resources sq_scan_enter_url and sq_scan_copy_text must hold exactly those
 * strings.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.R;

/**
 * 扫描二维码(实际界面)
 * 
 * 
 */
public class SQScan_QRCodeLayout1Fragment extends AppsRootFragment implements View.OnClickListener
{
	private TextView resultView, scanButton, actionButton;
	private FragmentActivity activity;
	private Resources resources;
	private String resultUrl = "";
	public void initView(View view)
	{
		
		scanButton = (TextView) view.findViewById(R.id.sq_scan_scanbar);
		actionButton = (TextView) view.findViewById(R.id.sq_scan_action_button);
		scanButton.setOnClickListener(SQScan_QRCodeLayout1Fragment.this);
		actionButton.setOnClickListener(SQScan_QRCodeLayout1Fragment.this);
		resultView = (TextView) view.findViewById(R.id.sq_scan_result_tv);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 1:
				if (resultCode == activity.RESULT_OK)
				{
					Bundle bundle = data.getExtras();
					resultUrl = bundle.getString("result");
					resultView.setText(resultUrl);
					if (resultUrl.startsWith("http://") || resultUrl.startsWith("www."))
					{
						// 进入网址时
						if (resultUrl.contains("http://"))
						{
							String httpStr = resultUrl.replace("http://", "");
							SpannableString sp = new SpannableString(httpStr);
							sp.setSpan(new URLSpan(resultUrl), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							resultView.setText(sp);
							resultView.setMovementMethod(LinkMovementMethod.getInstance());
								
						}
						if (resultUrl.contains("www."))
							{
						 resultUrl = resultUrl.replaceAll("http://", "");
						 resultUrl = "http://" + resultUrl;
							}
						if (resultView != null)
						{
							actionButton.setText(R.string.sq_scan_enter_url);
							actionButton.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						if (resultView != null)
						{
							actionButton.setText(R.string.sq_scan_copy_text);
							actionButton.setVisibility(View.VISIBLE);
						}
					}
					
				}
				break;
			
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		// The host is stored before the base onCreate runs; onCreateView and the click handler
		// read it.
		activity = getActivity();
		super.onCreate(savedInstanceState);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_sq_scan_qrcode_layout1, container, false);
		resources = activity.getResources();
		initView(view);
		setShowBottomTabbar(false);
		return view;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The tab bar, hidden in onCreateView, is shown again when this view goes away.
		setShowBottomTabbar(true);
	}
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			case R.id.sq_scan_scanbar:
				// 点击扫描二维码或条形码
				intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// 请求码为当前Fragment的标识乘以10再加1
				int requestCode = Integer.parseInt(getUniqueTag()) * 10 + 1;
				// When the activity sits inside a parent, the parent starts the scanner, so the
				// parent receives the result.
				if (activity.getParent() == null)
				{
					intent.setClass(activity, MipcaActivityCapture.class);
					activity.startActivityForResult(intent, requestCode);
				}
				else
				{
					intent.setClass(activity.getParent(), MipcaActivityCapture.class);
					activity.getParent().startActivityForResult(intent, requestCode);
				
				}
				break;
			case R.id.sq_scan_action_button:
				String actionText = ((TextView) v).getText().toString();
				// The comparison uses the literal text, so the action fires only when the button
				// text set in onActivityResult equals this string.
				if (actionText.equals("进入网址"))
				{
					Toast.makeText(activity, resultUrl, Toast.LENGTH_SHORT).show();
					// 打开网址
					Uri uri = Uri.parse(resultUrl);
					// 打开网址链接
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
				else if (actionText.equals("复制内容"))
				{
					// 复制内容到剪贴板
					ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(resultView.getText().toString());
				}
				break;
			default:
				break;
		}
		
	}
	@Override
	public void onResume()
	{
		super.onResume();
		setTitle(getResources().getString(R.string.sq_scan_title2));
	}
	
}
