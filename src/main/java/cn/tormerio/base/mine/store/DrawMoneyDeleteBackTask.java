/*
 * Runnable that pops the navigation stack of the draw-money account delete fragment when it runs.
 */
package cn.tormerio.base.mine.store;

final class DrawMoneyDeleteBackTask implements Runnable{
	final  MineStore_DrawMoneyAccountDeleteFragment fragment;
	DrawMoneyDeleteBackTask(MineStore_DrawMoneyAccountDeleteFragment fragmentPar){
		fragment = fragmentPar;
	}
	@Override
	public void run() {
		fragment.navigationFragment.pop();
	}
}
