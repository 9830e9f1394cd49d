/*
 * Runs after the fitment back action. It pops the fitment screen and, when the branch-name input
 * is not empty, saves that text under "BrandInfoName" in the "loginFile" config.
 */
package cn.tormerio.base.mine.store;

import android.text.TextUtils;

import cn.tormerio.base.utilities.ConfigUtils;

final class FitmentDelayedPopTask implements Runnable {
	
	final FitmentBackListener task;
	
	FitmentDelayedPopTask(FitmentBackListener taskPar){
		task = taskPar;
	}
	@Override
	public void run() {
		task.fragment.navigationFragment.pop();
		// 保存分店名称
		if(!TextUtils.isEmpty(task.fragment.nameInput.getText().toString()))
		ConfigUtils.saveConfig(task.fragment.activity, "loginFile", "BrandInfoName", task.fragment.nameInput.getText().toString(), 5,true);
	}
}
