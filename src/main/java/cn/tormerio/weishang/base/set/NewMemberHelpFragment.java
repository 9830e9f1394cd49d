/*
 * Shows help articles grouped by category, with a category chooser above a pull-to-refresh list.
 * onResume loads categories through HelpCategoryHttpCallback, whose result reaches
 * isCategoryEmpty. That method shows the chooser, marks selectedIndex, takes its id as typeCode
 * and requests page 1 of that category. A category click or the left and right arrows change
 * selectedIndex and reload page 1. Pull-to-refresh reloads categories, load-more asks for
 * pageIndex + 1, and tapping an article opens NewMemberHelpDetailFragment with its id.
 */
package cn.tormerio.weishang.base.set;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsChooseView;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ImageClickListener2;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.HelpBean;
import cn.tormerio.base.vo.HelpCategory;
import cn.tormerio.base.vo.HelpListBean;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 帮助信息类
 * 
 */
public class NewMemberHelpFragment extends AppsNormalFragment implements LoadingCancelListener, LoadMoreRefreshListener, ItemClickCallback, ImageClickListener2, OnCategoryClickListener {
	private Context context;
	/**
	 * Shown before each request and dismissed in onCancelLoadingDialog.
	 */
	private LoadingDialog progressDialog;   	   
	/**ListView */
	AppsRefreshListView listView;			
	/**分类列表 */
	ArrayList<HelpCategory> categories;		
	/**帮助列表 */
	ArrayList<HelpBean> helpBeans;			
	/**帮助列表bean */
	HelpListBean helpList;				
	/**帮助列表adapter */
	HelpLevelTwoBaseAdapter listAdapter;				
	/**分类列表adapter */
	protected Help_Choose_BaseAdapter chooseAdapter;	
	/**选择View */
	AppsChooseView chooseView;
	/**暂无数据View*/
	private AppsEmptyView emptyView;
	
	private String baseUrl;
	private String listUrl;
	private String categoryUrl;
	/**
	 * Created on first use in loadCategories and reused for later posts.
	 */
	private HttpRequest categoryHttp;
	private HttpRequest listHttp;
	
	/**第一次加载滚动到指定分类是否需要滚动*/
	boolean scrollPending;	
	/**分类编号*/
	private String typeCode;	
	/**当前选择位置 */
	int selectedIndex = 0;
	/**当前页码*/
	int pageIndex = 1;
	/**是否最后一页**/
	boolean lastPage = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		// This fragment is the dialog's cancel listener.
		progressDialog = new LoadingDialog(context, R.style.customerDialog, this);
		// Both lists are created before any view exists, and these same list objects are handed to
		// the two adapters and filled by the callbacks.
		categories = new ArrayList<HelpCategory>();
		helpBeans = new ArrayList<HelpBean>();
		baseUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		categoryUrl = baseUrl + "/tab_getDistributeHelp.action";
		listUrl = baseUrl + "/tab_getPhotoInfoTabList.action";
		// listAdapter is built once per fragment and survives view recreation, while chooseAdapter
		// is rebuilt in every onCreateView.
		listAdapter = new HelpLevelTwoBaseAdapter(helpBeans, context);	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.help_menu_view, container, false);
		//设置选择View
		chooseView = (AppsChooseView) view.findViewById(R.id.help_menu_choose);
		// Both registrations pass this fragment, which implements the chooser's and the adapter's
		// callback interfaces.
		chooseView.SetAppsChooseViewClickListent(this);
		chooseAdapter = new Help_Choose_BaseAdapter(categories, context);
		chooseAdapter.setHelp_Choose_BaseAdapterListener(this);
		//空内容提示
		emptyView = (AppsEmptyView) view.findViewById(R.id.help_menu_empty);
		//列表控件
		listView = (AppsRefreshListView) view.findViewById(R.id.help_menu_list);
		// Both directions are on: pulling down calls onRefresh and pulling up calls onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(listAdapter);
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();		
        setTitle(context.getResources().getString(R.string.tabMember_Help));        
 		// Categories kept from an earlier visit are redisplayed without a request.
 		// SetCategorySelect schedules the scroll back to selectedIndex, and isCategoryEmpty(true,
 		// true) reuses any loaded articles instead of reloading.
 		if(categories!=null && categories.size()>0){
 			SetCategorySelect();
 			isCategoryEmpty(true, true);
 		}else{
 			// With no categories yet, a request is made and its callback calls isCategoryEmpty.
 			loadCategories(); 
 		}
	}
	
	/**
	 * 加载帮助分类列表
	 */
	private void loadCategories() {
		if (categoryHttp == null) {
			categoryHttp = new HttpRequest(context);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "appjsoncallback");
		if (progressDialog != null) {
			progressDialog.show(ResourceUtils.getString(context, R.string.loading));
		}
		;
		// The callback dismisses the dialog and ends the list's refresh states whether the request
		// succeeds or fails.
		categoryHttp.post(new HelpCategoryHttpCallback(this), categoryUrl, map);
	}
	
	/**
	 * 加载帮助帖子列表
	 */
	private void loadHelpList(int current) {
		if (listHttp == null) {
			listHttp = new HttpRequest(context);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "appjsoncallback");
		// typeCode must already hold the selected category's id; each caller assigns it right
		// before calling.
		map.put("typeCode", typeCode);
		// current is the page number: 1 for a fresh category, or pageIndex + 1 when loading more.
		map.put("current", String.valueOf(current));
		if (progressDialog != null) {
			progressDialog.show(ResourceUtils.getString(context, R.string.loading));
		}
		;
		categoryHttp.post(new HelpListCallback(this), listUrl, map);
	}	
	
	/**
	 * 页面显示(暂无数据或新闻列表)
	 * @param isListEmpty
	 */
	public void IsListViewEmpty(boolean isListEmpty) {
		// The list is shown whenever helpBeans has entries. When it has none, the flag chooses
		// between the empty view (true) and the no-network view (false).
		if (helpBeans.size() > 0) { // 信息列表有数据
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE); // 暂无数据提示消失
			listAdapter.setCount(helpBeans); // 适配新数据
			// 判定是不是最后一页并相应设置FootView的显示
			if (lastPage) {
				// On the last page the list is marked as ended; otherwise loading more is
				// re-enabled.
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (isListEmpty) { // 空数据
				emptyView.setEmptyShow();
			} else { // 没有链接上互联网
				emptyView.setNotNetShow();
			}
		}
	}
	
	/**
	 * 设置分类选择器
	 */
	public void SetCategorySelect() {
		// 监听初始化后的变化
		ViewTreeObserver vto = chooseView.getViewTreeObserver();
		// The flag is set before the listener is added, so the first pre-draw that finds the
		// offset scrolls once, and CategoryScrollListener clears the flag.
		scrollPending = true;
		vto.addOnPreDrawListener(new CategoryScrollListener(this));
	}
	
	/**
	 * 设置当前点击位置的分类颜色
	 */
	public void setSelectViewStatus(int position) {
		// Out-of-range positions are ignored and leave selectedIndex unchanged; with 3 categories,
		// position 3 does nothing.
		if (selectedIndex < chooseAdapter.getCount() && position < chooseAdapter.getCount()) {
			for (int i = 0; i < chooseAdapter.getCount(); i++) {
				// Each item is fetched from the adapter by position and coloured: orange for the
				// chosen position, the unselected colour for the rest.
				View itemView = chooseAdapter.getView(i, null, null);
				if (itemView != null) {
					TextView view = (TextView) itemView.findViewById(R.id.set_textview);
					if (i == position) {
						view.setTextColor(context.getResources().getColor(R.color.orange));
					} else {
						view.setTextColor(context.getResources().getColor(R.color.choose_un_text_color));
					}
				}
			}
			// selectedIndex changes only after the colouring, and callers read it right afterwards
			// to set typeCode.
			selectedIndex = position;
		}
	}	
	
	/**
	 * 确定分类选择器是否为空
	 * @param isCategoryEmpty 
	 * 	true：数据为空
	 * 	false：网络异常
	 * @param isMoveTo true为已有帖子列表时直接显示
	 */
	public void isCategoryEmpty(boolean isCategoryEmpty, boolean isMoveTo) {
		// Non-empty categories are always pushed into chooseAdapter and set on the chooser layout
		// before the selection is reapplied.
		if (categories != null && categories.size() > 0) {
			chooseView.setVisibility(View.VISIBLE);			
			chooseAdapter.setCount(categories);
			chooseView.getAppsLayout().setAdapter(chooseAdapter);			
			setSelectViewStatus(selectedIndex);
			// selectedIndex must be below the category count. It is kept across reloads, so after
			// a refresh the same position is selected again.
			typeCode = categories.get(selectedIndex).getId(); // 获取选中分类编号
			// isMoveTo true reuses loaded articles: returning with 10 articles redraws them, while
			// 0 articles triggers page 1. isMoveTo false always requests page 1.
			if (isMoveTo) {
				if (helpBeans.size() > 0) {
					IsListViewEmpty(true);
				} else {
					loadHelpList(1); // 加载帖子列表
				}
			} else {
				loadHelpList(1); // 加载帖子列表
			}
		} else {
			// With no categories, the chooser and the list are hidden and the flag picks the empty
			// view (true) or the no-network view (false).
			chooseView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (isCategoryEmpty) {
				emptyView.setEmptyShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	/**
	 * 分类点击事件
	 */
	@Override
	public void didClick(View view, int position) {
		// Positions past the end of the category list are ignored.
		if (position < categories.size()) {			
			setSelectViewStatus(position);
			typeCode = categories.get(selectedIndex).getId(); // 获取选中分类编号
			loadHelpList(1);
		}
	}
	
	/**
	 * Called by HelpCategoryHttpCallback on both outcomes, and by the dialog as its cancel
	 * listener.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewMemberHelpDetailFragment helpDetailfragment = new NewMemberHelpDetailFragment(); // 创建帮助详情页面
		Bundle bundle = new Bundle();
		// The article id goes under the key id, which NewMemberHelpDetailFragment reads in
		// onCreate.
		bundle.putSerializable("id", helpBeans.get(position).getId()); // 文章Id
		helpDetailfragment.setArguments(bundle);
		navigationFragment.pushNext(helpDetailfragment, true); // 显示帮助详情页面
		helpDetailfragment.fragmentInfo.setTitle(context.getResources().getString(R.string.tabMember_Help)); // 设置标题
	}	
	
	@Override
	public void onLoadMore() {
		// Once lastPage is set, load-more requests nothing.
		if (!lastPage) {
			loadHelpList(pageIndex + 1); //加载帮助帖子列表
		}		
	}
	
	@Override
	public void onRefresh() {
		// Refreshing reloads categories; their callback then requests page 1 of the selected
		// category again.
		loadCategories();//加载分类列表
	}
	
	@Override
	public void leftOrRigthImageClick(View view, boolean leftOrRight) {
		// leftOrRight true selects the previous category and false the next, and the ends do
		// nothing. With 4 categories at index 3, next is ignored, while previous selects index 2
		// and loads its page 1.
		if (categories.size() > 0) {
			if (leftOrRight) { // 移动选中到上一项
				if (categories.size() >= 2 && selectedIndex != 0) {
					setSelectViewStatus(selectedIndex - 1);					
					typeCode = categories.get(selectedIndex).getId(); // 获取选中分类编号
					loadHelpList(1); //加载帮助帖子列表
				}
			} else { // 移动选中到下一项
				if (categories.size() >= 2 && selectedIndex != categories.size() - 1) {
					setSelectViewStatus(selectedIndex + 1);					
					typeCode = categories.get(selectedIndex).getId(); // 获取选中分类类型编号
					loadHelpList(1); //加载帮助帖子列表
				}
			}
		}
	}
}
