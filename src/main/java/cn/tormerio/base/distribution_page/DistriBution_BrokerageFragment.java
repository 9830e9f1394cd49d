/*
 * Shows a member's commission figures and bonus-pool details, loading them with two chained POST
 * requests. onResume sends the commission request whenever either bean is missing.
 * httpRequestDidFinish parses that reply and then sends the bonus request with the same branch id;
 * every handled reply ends in updateViews and dismissing the loading dialog. Clicks push detail
 * fragments, several of them given the commission bean under the "bean" key. A floating button
 * that onCreateView adds to the host's navigation view toggles a rule dialog; onDestroyView
 * removes that button and shows the right menu again.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BonusInfo;
import cn.tormerio.base.vo.nh.BroKerageBean;
import cn.tormerio.weishang.brokerage_page.Distribution_bonus_rule_fragment;
import cn.tormerio.weishang.brokerage_page.Distribution_brokerage_rule_fragment;
import cn.tormerio.weishang.brokerage_page.Distribution_level_fragment;
import cn.tormerio.weishang.brokerage_page.Performance_record_fragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: DistriBution_BrokerageFragment
 * @Description:我的佣金页面
 * 
 */

@SuppressLint("ValidFragment")
public class DistriBution_BrokerageFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener {
	/** 上下文 */
	private FragmentActivity activity;

	/** 服务器地址 */
	private String serverAddress;

	/** 请求 */
	private HttpRequest httpRequest;

	/** 佣金请求地址 */
	private String commissionUrl;

	/** 绩金请求地址 */
	private String bonusUrl;

	/** 佣金数据源 */
	private BroKerageBean brokerageInfo;

	/** bonus数据源 */
	private BonusInfo bonusInfo;

	/** loading */
	private LoadingDialog loadingDialog;

	/** 我的佣金总额 */
	private TextView headerText;

	/** 可提部分数值 */
	private TextView headerSubText;

	/** 我的佣金总额 */
	private TextView totalMoneyText;

	/** 会员本身消费 */
	private TextView memberMoneyText;

	/** 预计佣金 */
	private TextView estimateMoneyText;

	/** 已提佣金 */
	private TextView reflectMoneyText;

	/** 下级会员消费分成收入 */
	private TextView monthMoneyText;

	/** 绩金标题第一处 */
	private TextView bonusTitleText;

	/** 绩金标题第二处 */
	private TextView bonusTitleSecondText;

	/** 当前等级参与分红人数 */
	private TextView currentLevelCountText;

	/** 下一等级参与分红人数 */
	private TextView nextLevelCountText;

	/** 当前等级 */
	private TextView currentLevelText;

	/** 当前等级金额 */
	private TextView currentLevelMoneyText;

	/** 下一等级 */
	private TextView nextLevelText;

	/** 下一等级金额 */
	private TextView nextLevelMoneyText;

	/** 我的预计绩金 */
	private TextView currentEstimateText;

	/** 从本级到下一级需要邀请 */
	private TextView needInviteText;

	/** 从本级到下一级需要的佣金 */
	private TextView needCommissionText;

	/** 该项月个人销售总额 */
	private TextView monthLineMoneyText;

	/** 该项月渠道销售总额 */
	private TextView monthChannelMoneyText;

	/** 佣金规则 */
	private TextView brokerageRuleText;

	/** 绩金规则 */
	private TextView bonusRuleText;

	/** 获取佣金明细 */
	private LinearLayout getMoneyDetailLayout;

	/** 提取佣金 */
	private Button drawMoneyButton;

	/** 下级会员消费分成收入 */
	private RelativeLayout detailLayout;

	/** 本人销售额 */
	private RelativeLayout saleDetailLayout;

	/** 查看等级信息 */
	private LinearLayout levelLayout;

	/** 查看业绩明细 */
	private LinearLayout performanceLayout;

	/** 等级状态 */
	private TextView levelStatusText;

	/** 下一等级Layout */
	private LinearLayout nextLevelLayout;

	/** 下一等级信息Layout */
	private LinearLayout nextLevelInfoLayout;

	/** 绩金池Layout */
	private LinearLayout bonusPoolLayout;

	/** 最高等级时居中显示的View */
	private View separatorView;

	/** 佣金规则dialog */
	private Dialog ruleDialog;

	/**获取父容器，便于addView*/
	private RelativeLayout navigationContainer;
	/**悬浮按钮View，便于移除*/
	private View floatingButtonView;

	/**
	 * A failure of either request only dismisses the loading dialog, so the beans keep their
	 * earlier values and the next onResume requests again while either is still null.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String json) {
		// An empty reply returns here, before updateViews and before the loading dialog is
		// dismissed.
		if (TextUtils.isEmpty(json))
			return;
		// The finished url is compared with the addresses stored when each request was sent, which
		// tells the commission reply from the bonus reply.
		if (url == commissionUrl) {
			try {
				String content = AppHelper.subStringToString(json);
				// A null result from AppHelper.subStringToString skips parsing, so the bean keeps
				// its earlier value.
				if (content != null) {
					brokerageInfo = JSON.parseObject(content, BroKerageBean.class);
					if (brokerageInfo != null) {
						// Cleared once a commission bean parses, so onResume only reloads while a
						// bean is missing.
						needsReload = false;
						// Reuses the request object created in onResume, and creates one only if
						// none exists yet.
						if (this.httpRequest == null) {
							this.httpRequest = new HttpRequest(activity);
						}
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("branchInfoId", AppHelper.getBrandInfoId(activity));
						parameters.put("jsoncallback", "apps123callback");
						// bonusUrl is first set here, so it stays null until a commission reply
						// has parsed into a bean.
						bonusUrl = new StringBuffer().append(serverAddress).append("/EPlus/branch_getBranchInfoBonus.action")
								.toString();
						// The bonus request is chained to a parsed commission bean, so bonus data
						// is never fetched without commission data.
						this.httpRequest.post(this, bonusUrl, parameters);
					}
				}
			} catch (Exception e) {
				// Parse errors are only logged; control still reaches updateViews and the dialog
				// dismissal below.
				e.printStackTrace();
			}
		} else if (url == bonusUrl) {
			try {
				String content = AppHelper.subStringToString(json);
				if (content != null) {
					bonusInfo = JSON.parseObject(content, BonusInfo.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Runs after each reply. After the commission reply it fills the commission figures and
		// dismisses the dialog while the bonus request may still be pending; after the bonus reply
		// it redraws everything, including the bonus section.
		updateViews();
		onCancelLoadingDialog();
	}

	/**
	 * Called by the loading dialog, which receives this fragment as its cancel listener in
	 * onCreate, and after each finished or failed request.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		// The ids match the views registered in onCreateView plus the floating button; any other
		// id does nothing.
		switch (v.getId()) {
		case R.id.brokerage_my_getMoneyDetail:
			DistriBution_BrokerageGetMoneyDetailFragment getMoneyDetailFragment = new DistriBution_BrokerageGetMoneyDetailFragment();
			Bundle bundle = new Bundle();
			// The bean is passed as it stands when clicked, which is null before the first
			// commission reply parses.
			bundle.putSerializable("bean", brokerageInfo);
			getMoneyDetailFragment.setArguments(bundle);
			navigationFragment.pushNext(getMoneyDetailFragment, true);
			break;
		case R.id.distritution_brokerage_my_drawMoneyButton:
			DistriBution_BrokerageDrawMoneyFragment brokerageDrawMoneyFragment = new DistriBution_BrokerageDrawMoneyFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("bean", brokerageInfo);
			brokerageDrawMoneyFragment.setArguments(bundle2);
			navigationFragment.pushNext(brokerageDrawMoneyFragment, true);
			break;
		case R.id.brokerage_my_detailLayout:
			DistriBution_BrokerageDetailFragment detailFragment = new DistriBution_BrokerageDetailFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("bean", brokerageInfo);
			detailFragment.setArguments(bundle3);
			navigationFragment.pushNext(detailFragment, true);
			break;
		case R.id.distribution_brokerage_my_saleDetailLayout:
			DistriBution_BrokerageSaleDetailFragment saleDetailFragment = new DistriBution_BrokerageSaleDetailFragment();
			Bundle bundle4 = new Bundle();
			bundle4.putSerializable("bean", brokerageInfo);
			saleDetailFragment.setArguments(bundle4);
			navigationFragment.pushNext(saleDetailFragment, true);
			break;
		// The level and performance screens get no arguments and load their own data.
		case R.id.brokerage_my_viewLevel_layout:
			Distribution_level_fragment levelFragment = new Distribution_level_fragment();
			navigationFragment.pushNext(levelFragment, true);
			break;
		case R.id.brokerage_my_per_layout:
			Performance_record_fragment recordFragment = new Performance_record_fragment();
			navigationFragment.pushNext(recordFragment, true);
			break;
		// The two rule screens are pushed with no arguments as well.
		case R.id.brokerage_my_brokerageRule:
			Distribution_brokerage_rule_fragment Distribution_brokerage_rule_fragment = new Distribution_brokerage_rule_fragment();
			navigationFragment.pushNext(Distribution_brokerage_rule_fragment, true);
			break;
		case R.id.brokerage_my_bonusRule:
			Distribution_bonus_rule_fragment distribution_bonus_rule_fragment = new Distribution_bonus_rule_fragment();
			navigationFragment.pushNext(distribution_bonus_rule_fragment, true);
			break;

		case R.id.brokerage_my_showbyPosition:
			// The rule dialog is built once, on the first click, and reused afterwards; its width
			// is the full screen width in pixels and its height wraps the content.
			if (ruleDialog == null) {
				Dialog dialog = new Dialog(activity, R.style.Theme_CustomDialog);
				@SuppressWarnings("deprecation")
				LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(
						R.layout.brokerage_rule_dialog, null);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(activity.getResources()
						.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.setContentView(layout, layoutParams);
				ImageView closeImage = (ImageView) layout.findViewById(R.id.brokerage_rule_dialog_closeButton);
				// The close image dismisses through BrokerageDialogDismissListener, which is given
				// this fragment and the dialog.
				closeImage.setOnClickListener(new BrokerageDialogDismissListener(this, dialog));
				AppHelper.setDialogAnation(dialog);
				ruleDialog = dialog;
			}
			// Each click on the floating button toggles the dialog, hiding it if shown and showing
			// it otherwise.
			if (ruleDialog.isShowing()) {
				ruleDialog.dismiss();
			} else {
				ruleDialog.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is cached here because onResume, the dialogs and the request callbacks all
		// use it.
		activity = getActivity();
		// The server address is read once; both request URLs are built from it.
		serverAddress = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		// Registers a BrokerageRefreshCallback wrapping this fragment with CallBackFragmentManager
		// under the key "DistriBution_BrokerageFragment".
		CallBackFragmentManager.getInstance().add(this, "DistriBution_BrokerageFragment",
				new BrokerageRefreshCallback(this));

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false; the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.brokerage_my_layout, container, false);
		monthMoneyText = (TextView) view.findViewById(R.id.brokerage_my_grant);
		headerText = (TextView) view.findViewById(R.id.brokerage_my_total);
		headerSubText = (TextView) view.findViewById(R.id.brokerage_my_availableAmount);
		totalMoneyText = (TextView) view.findViewById(R.id.brokerage_my_totalMoney);
		memberMoneyText = (TextView) view.findViewById(R.id.brokerage_my_memberMoney);
		estimateMoneyText = (TextView) view.findViewById(R.id.brokerage_my_estimateMoney);
		reflectMoneyText = (TextView) view.findViewById(R.id.brokerage_my_reflectMoney);
		bonusTitleText = (TextView) view.findViewById(R.id.brokerage_my_bonusTitle);
		bonusTitleSecondText = (TextView) view.findViewById(R.id.brokerage_my_bonusTitleSecond);
		currentLevelCountText = (TextView) view.findViewById(R.id.brokerage_my_currentLevelCount);
		nextLevelCountText = (TextView) view.findViewById(R.id.brokerage_my_nextLevelCount);
		brokerageRuleText = (TextView) view.findViewById(R.id.brokerage_my_brokerageRule);
		bonusRuleText = (TextView) view.findViewById(R.id.brokerage_my_bonusRule);
		monthLineMoneyText = (TextView) view.findViewById(R.id.brokerage_my_monthLineMoney);
		monthChannelMoneyText = (TextView) view.findViewById(R.id.distribution_brokerage_my_monthChannelMoney);
		getMoneyDetailLayout = (LinearLayout) view.findViewById(R.id.brokerage_my_getMoneyDetail);
		drawMoneyButton = (Button) view.findViewById(R.id.distritution_brokerage_my_drawMoneyButton);
		detailLayout = (RelativeLayout) view.findViewById(R.id.brokerage_my_detailLayout);
		saleDetailLayout = (RelativeLayout) view.findViewById(R.id.distribution_brokerage_my_saleDetailLayout);
		currentLevelText = (TextView) view.findViewById(R.id.brokerage_my_currentLevel);
		nextLevelText = (TextView) view.findViewById(R.id.brokerage_my_nextLevel);
		currentEstimateText = (TextView) view.findViewById(R.id.brokerage_my_currentEstimate);
		currentLevelMoneyText = (TextView) view.findViewById(R.id.brokerage_my_currentLevelMoney);
		nextLevelMoneyText = (TextView) view.findViewById(R.id.brokerage_my_nextLevelMoney);
		needInviteText = (TextView) view.findViewById(R.id.brokerage_my_needInvite);
		needCommissionText = (TextView) view.findViewById(R.id.brokerage_my_needCommission);
		levelLayout = (LinearLayout) view.findViewById(R.id.brokerage_my_viewLevel_layout);
		performanceLayout = (LinearLayout) view.findViewById(R.id.brokerage_my_per_layout);
		nextLevelLayout = (LinearLayout) view.findViewById(R.id.brokerage_my_nextLevelLayout);
		levelStatusText = (TextView) view.findViewById(R.id.brokerage_my_levelStatus);
		nextLevelInfoLayout = (LinearLayout) view.findViewById(R.id.brokerage_my_nextLevelInfoLayout);
		bonusPoolLayout = (LinearLayout) view.findViewById(R.id.brokerage_my_bonusPoolLayout);
		// The bonus pool stays hidden until a bonus reply arrives whose poolState is not "0".
		bonusPoolLayout.setVisibility(View.GONE);
		separatorView = view.findViewById(R.id.brokerage_my_separatorView);
		// The floating button's listener is set separately below, after that button is inflated.
		levelLayout.setOnClickListener(this);
		performanceLayout.setOnClickListener(this);
		drawMoneyButton.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		saleDetailLayout.setOnClickListener(this);
		getMoneyDetailLayout.setOnClickListener(this);
		brokerageRuleText.setOnClickListener(this);
		bonusRuleText.setOnClickListener(this);

		/**
		 * 显示悬浮按钮
		 */

		AppsFragmentActivity appsFragmentActivity = (AppsFragmentActivity) activity;
		// Match-parent parameters let the floating layout span the whole navigation container.
		android.widget.RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		//这个页面需要隐藏右侧菜单
		((Home_PageFragmentActivity) activity).getRightMeunView().setVisibility(View.GONE);

		// The host must be both an AppsFragmentActivity and a Home_PageFragmentActivity, and its
		// navigation view a RelativeLayout; otherwise these casts throw ClassCastException.
		navigationContainer = (RelativeLayout) appsFragmentActivity.appsFragmentGetNavigationView();
		// Inflated with a null parent, so the layout parameters come only from buttonParams when
		// the view is added.
		floatingButtonView = inflater.inflate(R.layout.brokerage_floating_button, null);
		navigationContainer.addView(floatingButtonView, buttonParams);
		Button floatingButton = (Button) floatingButtonView.findViewById(R.id.brokerage_my_showbyPosition);
		floatingButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the button added in onCreateView and shows the right menu again;
		// navigationContainer is only set in onCreateView.
		navigationContainer.removeView(floatingButtonView);
		((Home_PageFragmentActivity) activity).getRightMeunView().setVisibility(View.VISIBLE);
	}

	/**
	 * Read by onResume to force a reload; the shown code only ever assigns false.
	 */
	boolean needsReload = false;

	private void updateViews() {
		// Without a commission bean nothing is drawn, and bonus data is not drawn either.
		if (brokerageInfo == null) {
			return;
		}
		try {
			// Each amount goes through AppHelper.getDoubleDigit. If that throws, the raw getter
			// value is shown instead. Every amount except the total gets a "￥" prefix.
			totalMoneyText.setText(AppHelper.getDoubleDigit(brokerageInfo.getTotalMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			totalMoneyText.setText(brokerageInfo.getTotalMoney());
		}
		try {
			memberMoneyText.setText("￥" + AppHelper.getDoubleDigit(brokerageInfo.getMemberMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			memberMoneyText.setText("￥" + brokerageInfo.getMemberMoney());
		}
		try {
			reflectMoneyText.setText("￥" + AppHelper.getDoubleDigit(brokerageInfo.getReflectMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			reflectMoneyText.setText("￥" + brokerageInfo.getReflectMoney());
		}
		try {
			monthMoneyText.setText("￥" + AppHelper.getDoubleDigit(brokerageInfo.getMonthMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			monthMoneyText.setText("￥" + brokerageInfo.getMonthMoney());
		}
		try {
			estimateMoneyText.setText("￥" + AppHelper.getDoubleDigit(brokerageInfo.getEstimateMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			estimateMoneyText.setText("￥" + brokerageInfo.getEstimateMoney());
		}
		try {
			monthLineMoneyText.setText("￥" + AppHelper.getDoubleDigit(brokerageInfo.getMonthLineMoney()));
		} catch (Exception e) {
			e.printStackTrace();
			monthLineMoneyText.setText("￥" + brokerageInfo.getMonthLineMoney());
		}
		try {
			monthChannelMoneyText.setText("￥" + AppHelper.getDoubleDigit(brokerageInfo.getMonthChannelMoney()));
		} catch (Exception e) {
			monthChannelMoneyText.setText("￥" + brokerageInfo.getMonthChannelMoney());
		}
		// The bonus section is drawn only after a bonus reply has parsed.
		if (bonusInfo != null) {
			try {
				// poolState "0" hides the pool and returns, so the level, estimate and top-level
				// texts below keep their earlier values. Any other value shows the pool. A null
				// poolState throws inside the try; the exception is logged, the pool's visibility
				// is left as it was, and drawing continues below.
				if (bonusInfo.getPoolState().equals("0")) {
					bonusPoolLayout.setVisibility(View.GONE);
					return;
				} else if (bonusInfo.getPoolState().equals("1")) {
					bonusPoolLayout.setVisibility(View.VISIBLE);
				}
				bonusPoolLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// showBonusPayment "1" selects total-bonus mode with participant counts. Null, empty,
			// "0" or any other value shows estimated amounts and hides both counts.
			if (TextUtils.isEmpty(bonusInfo.getShowBonusPayment()) || !bonusInfo.getShowBonusPayment().equals("1")) {
				bonusTitleText.setText("预计分红：");
				bonusTitleSecondText.setText("预计分红：");
				// 隐藏总数
				currentLevelCountText.setVisibility(View.GONE);
				nextLevelCountText.setVisibility(View.GONE);
				try {
					currentLevelMoneyText.setText("￥"
							+ AppHelper.getDoubleDigit(bonusInfo.getCurrentEstimateMoney()));
				} catch (Exception e) {
					e.printStackTrace();
					currentLevelMoneyText.setText("￥" + bonusInfo.getCurrentEstimateMoney());
				}
				try {
					nextLevelMoneyText.setText("￥" + AppHelper.getDoubleDigit(bonusInfo.getNextEstimateMoney()));
				} catch (Exception e) {
					e.printStackTrace();
					nextLevelMoneyText.setText("￥" + bonusInfo.getNextEstimateMoney());
				}
			} else {
				bonusTitleText.setText("总奖金：");
				bonusTitleSecondText.setText("总奖金：");
				try {
					currentLevelMoneyText.setText("￥"
							+ AppHelper.getDoubleDigit(bonusInfo.getCurrentLevelTotalMoney()));
				} catch (Exception e) {
					e.printStackTrace();
					currentLevelMoneyText.setText("￥" + bonusInfo.getCurrentLevelTotalMoney());
				}
				try {
					nextLevelMoneyText.setText("￥" + AppHelper.getDoubleDigit(bonusInfo.getNextLevelTotalMoney()));
				} catch (Exception e) {
					e.printStackTrace();
					nextLevelMoneyText.setText("￥" + bonusInfo.getNextLevelTotalMoney());
				}
				// 显示总数
				currentLevelCountText.setVisibility(View.VISIBLE);
				nextLevelCountText.setVisibility(View.VISIBLE);
				// 赋值总数
				StringBuffer currentLevelCount = new StringBuffer();
				currentLevelCount.append("已有").append(bonusInfo.getCurrentLevelCount()).append("人参与分红");
				currentLevelCountText.setText(currentLevelCount);

				StringBuffer nextLevelCount = new StringBuffer();

				nextLevelCount.append("已有").append(bonusInfo.getNextLevelCount()).append("人参与分红");
				nextLevelCountText.setText(nextLevelCount);

				// isDefault "true" hides the current-level count again right after it was shown.
				if (bonusInfo.getIsDefault().equals("true")) {
					currentLevelCountText.setVisibility(View.GONE);
				} else {
					currentLevelCountText.setVisibility(View.VISIBLE);
				}
			}
			try {
				// The level names are set without formatting; a failure only leaves the earlier
				// text.
				currentLevelText.setText(bonusInfo.getCurrentLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				nextLevelText.setText(bonusInfo.getNextLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				currentEstimateText.setText("￥" + AppHelper.getDoubleDigit(bonusInfo.getCurrentEstimateMoney()));
			} catch (Exception e) {
				e.printStackTrace();
				currentEstimateText.setText("￥" + bonusInfo.getCurrentEstimateMoney());
			}
			try {
				// Unlike the amounts above, the needed-invite and needed-commission fields have no
				// fallback, so a failure keeps their previous text.
				needInviteText.setText(bonusInfo.getNeedInvite());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				needCommissionText.setText(AppHelper.getDoubleDigit(bonusInfo.getNeedCommision()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// top "1" hides both next-level layouts and re-centres the separator with 25-pixel
				// side margins. top "0" shows both layouts again. Any other value changes nothing.
				if (bonusInfo.getTop().equals("1")) {
					nextLevelLayout.setVisibility(View.GONE);
					nextLevelInfoLayout.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							separatorView.getLayoutParams());
					params.setMargins(25, 0, 25, 0);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					separatorView.setLayoutParams(params);
					levelStatusText.setText("最高等级");
				} else if (bonusInfo.getTop().equals("0")) {
					nextLevelLayout.setVisibility(View.VISIBLE);
					nextLevelInfoLayout.setVisibility(View.VISIBLE);
					levelStatusText.setText("当前等级");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The title and navigation bar are set on every resume, whether or not data is requested.
		this.setTitle("我的佣金");

		this.showNavigationBar(true);
		// A request starts when either bean is missing or a reload is flagged. Otherwise the
		// cached beans are redrawn without any network call.
		if (brokerageInfo == null || needsReload || bonusInfo == null) {
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("jsoncallback", "apps123callback");
			parameters.put("branchInfoId", AppHelper.getBrandInfoId(activity));
			// The commission URL is stored in a field so httpRequestDidFinish can recognise its
			// reply.
			commissionUrl = new StringBuffer().append(serverAddress).append("/EPlus/branch_getBranchInfoCommission.action")
					.toString();
			if (loadingDialog != null) {
				// The dialog is shown before posting; it is dismissed in onCancelLoadingDialog
				// once a reply is handled or fails.
				loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
			}
			httpRequest.post(this, commissionUrl, parameters);
		} else {
			updateViews();
		}

	}

}
