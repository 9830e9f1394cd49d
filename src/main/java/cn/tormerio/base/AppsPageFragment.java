/*
 * Adds page tracking to a fragment by reading count, current and pageCount from a parsed response
 * map. A converted value of -1 counts as absent.
 */
package cn.tormerio.base;

import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ResourceUtils;

import java.util.Map;

public class AppsPageFragment extends AppsNormalFragment {

	protected int currentPage = 0;
	protected int totalPages = 0;
	protected boolean pagingEnabled = true;

	public AppsPageFragment(AppsRootFragment rootFragment, int frameLayoutId) {
		super(rootFragment, frameLayoutId);
	}

	public Integer filterCurrentPageInfo(Map<String,Object> jsonMap){
		if(jsonMap == null) return 0;

		Integer current = ResourceUtils.objToInt(jsonMap.get("current"));
		if(current == -1) current = 0;

		return current;
	}

	public void filterPageInfo(Map<String,Object> jsonMap){
		if(jsonMap == null) return;

		Integer count = ResourceUtils.objToInt(jsonMap.get("count"));
		Integer current = ResourceUtils.objToInt(jsonMap.get("current"));
		Integer pageCount = ResourceUtils.objToInt(jsonMap.get("pageCount"));

		// Total pages is count divided by page size, rounded up: count 45 with pageCount 20 gives
		// 45 % 20 = 5, so 2 + 1 = 3 pages, while count 40 gives exactly 2. A pageCount of 0 is
		// skipped to avoid dividing by zero, which leaves totalPages unchanged.
		if(count != -1 && pageCount != -1 && pageCount != 0){
			if(count%pageCount == 0){
				this.totalPages = count/pageCount;
			}else{
				this.totalPages = count/pageCount+1;
			}
		}
		if(current != -1) this.currentPage = current;
		AppLog.e("PageInfo", "("+this.currentPage+","+this.totalPages+")");
	}

	public Integer filterTotalPageInfo(Map<String,Object> jsonMap){
		if(jsonMap == null) return 0;

		Integer temptotal = 0;
		Integer count = ResourceUtils.objToInt(jsonMap.get("count"));
		Integer pageCount = ResourceUtils.objToInt(jsonMap.get("pageCount"));

		// Uses the same rounding as filterPageInfo, but returns 0 when data is missing instead of
		// keeping an earlier value.
		if(count != -1 && pageCount != -1 && pageCount != 0){
			if(count%pageCount == 0){
				temptotal = count/pageCount;
			}else{
				temptotal = count/pageCount+1;
			}
		}

		return temptotal;
	}

}
