/*
 * Maintains a navigation stack of AppsFragments inside one container. pushRoot must run first: it
 * makes this fragment its own navigation root, records the container id and resets the depth
 * counter currentIndex to 0. Each push variant replaces the container content through the
 * inherited replace and adds one to the depth, counting on navigationFragment instead of here once
 * fromMore is set. pop and popToRoot undo this through the FragmentManager back stack, and the
 * class-name variants build fragments reflectively and return null on any failure.
 */
package cn.tormerio.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.ReflectUtils;
import cn.tormerio.base.vo.AppsFragmentInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 根Fragment，负责将AppsFragment推入或推出当前AppsFragmentActivity的FragmentBackStack。
 * fragmentList保存AppsFragmentInfo列表，fromMore表示是否以more方式推入。
 *
 */
public class AppsRootFragment extends AppsFragment {
    /**
     * Replaced in place by setFragmentList; nothing else in this class reads it.
     */
    public List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();

    public AppsRootFragment() {
        super();

    }

    public AppsRootFragment(AppsFragmentActivity fragmentActivity, int frameLayoutId) {
        super(fragmentActivity, frameLayoutId);

    }

    /**
     * 列表中是否存在某个fragment
     *
     * @param fg
     * @return 距栈顶的位置，不存在时为-1
     */
    public int fragmentIsExist(Class fg) {
        int postion = -1;

        // Null entries from getFragments are dropped first, and the scan then runs from the end of
        // the remaining list.
        List<Fragment> fragments = manager.getFragments();
        List<Fragment> list = new ArrayList<Fragment>();
        if (fragments != null && fragments.size() > 0)
            for (Fragment fragment : fragments)
                if (fragment != null)
                    list.add(fragment);
        if (list != null && list.size() > 0)
            for (int i = list.size() - 1; i >= 0; i--)
                if (list.get(i) != null && list.get(i).getClass() != null && list.get(i).getClass() == fg) {
                    postion = list.size() - i - 1;
                    break;
                }


        Log.i("gdc", "xxxpostion" + postion);
        return postion;
    }
    /**
     * 用于检测是否处于根fragment，即currentIndex=0
     *
     * @return
     */
    public boolean isRoot() {
        return currentIndex == 0;
    }

    @Override
    public void onResume() {
        super.onResume();


    }



    /**
     * 从backstack推出index个fragment，并相应自减currentIndex
     *
     * @param index
     */
    public void pop(int index) {
        // index isn't checked against currentIndex, so asking for more pops than the depth drives
        // the counter below zero. popBackStack is asynchronous, so the fragments leave after this
        // returns.
        for (; index > 0; index--) {
            currentIndex--;
            manager.popBackStack();
        }
    }

    /**
     * 将backstack推出至根fragment
     */
    public void popToRoot() {
        // With navigationMode 2 and a navigation root on tab_index 4, one pushed fragment stays
        // above the root: depth 3 pops twice and ends at 1. Otherwise every level is popped and
        // the depth ends at 0.
        if (AppConfig.navigationMode == 2 && navigationFragment.tab_index == 4) {
            while (currentIndex > 1) {
                currentIndex--;
                manager.popBackStack();
            }
        } else {
            while (currentIndex > 0) {
                currentIndex--;
                manager.popBackStack();
            }
            currentIndex = 0;
        }
    }


    /**
     * 直接推入，用fragmentClassName的类实例化AppsFragment对象一个，并推入到当前AppsFragmentActivity的FragmentBackStack中
     *
     * @param fragmentClassName
     *            类名
     * @return 推入的fragment，失败时为null
     */
    public AppsFragment push(String fragmentClassName, boolean isAddToBackStack, Bundle bundle) {
        // The class needs a public no-argument constructor. If the lookup or the invocation of
        // setRootFragment or setCurrentFragmentActivity fails, the exception is printed and null
        // is returned.
        try {
            Object obj = Class.forName(fragmentClassName).newInstance();

            Method setRootFragment = ReflectUtils.getDeclaredMethod(obj, "setRootFragment",
                    AppsRootFragment.class);
            Method setCurrentFragmentActivity = ReflectUtils.getDeclaredMethod(obj, "setCurrentFragmentActivity",
                    AppsFragmentActivity.class);

            setRootFragment.invoke(obj, this);
            setCurrentFragmentActivity.invoke(obj, currentFragmentActivity);

            AppsFragment fragment = (AppsFragment) obj;
            fragment.setRootFragment(this);

            // isAddToBackStack isn't passed on here; this variant always adds the transaction to
            // the back stack.
            push(fragment, true, bundle);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 直接将newFragment推入到当前AppsFragmentActivity的FragmentBackStack中，并使currentIndex++
     *
     * @param newFragment
     * @param isAddToBackStack
     */
    public void push(AppsFragment newFragment, boolean isAddToBackStack) {
        if (newFragment == null)
            return;
        // The new fragment inherits this root's fromMore flag, navigation root and container id,
        // so any pushes it makes later land in the same container and count on the same root.
        this.setFromMore(fromMore, newFragment);
        newFragment.navigationFragment = navigationFragment;
        newFragment.containerId = containerId;

        super.replace(containerId, newFragment, isAddToBackStack);

        // After a more-style push the depth is counted on navigationFragment. That is this same
        // root after pushRoot, so isRoot and popToRoot still see the change.
        if (fromMore)
            navigationFragment.currentIndex++;
        else
            currentIndex++;

    }

    /**
     * 直接将newFragment推入到当前AppsFragmentActivity的FragmentBackStack中，并使currentIndex++
     *
     * @param newFragment
     * @param isAddToBackStack
     */
    public void push(AppsFragment newFragment, boolean isAddToBackStack, Bundle bundle) {
        if (newFragment == null)
            return;
        this.setFromMore(fromMore, newFragment);
        newFragment.navigationFragment = navigationFragment;
        newFragment.containerId = containerId;
        // Unlike the two-argument push, this variant attaches the bundle before replace is called.
        newFragment.setBundle(bundle);
        super.replace(containerId, newFragment, isAddToBackStack);

        if (fromMore)
            navigationFragment.currentIndex++;
        else

            currentIndex++;

    }

    /**
     * 以fromMore方式推入fragment
     */
    public AppsFragment pushMore(AppsFragment fragment, boolean isAddToBackStack, Bundle bundle) {
        try {

            fragment.setRootFragment(this);

            fragment.setCurrentFragmentActivity(currentFragmentActivity);

            // Sets fromMore on this root as well as on the fragment. Nothing in this class sets it
            // back, so every later push from this root also counts on navigationFragment.
            fromMore = true;
            fragment.setContainerId(containerId);
            fragment.setFromMore(fromMore, fragment);
            // push then overwrites this with the root's own navigationFragment, which is the same
            // object once pushRoot has run.
            fragment.navigationFragment = this;

            // isAddToBackStack is ignored here; true is always passed.
            push(fragment, true, bundle);

            return fragment;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用类名实例化fragment，并以fromMore方式推入
     */
    public AppsFragment pushMore(String fragmentClassName, boolean isAddToBackStack, Bundle bundle) {
        try {
            Object obj = Class.forName(fragmentClassName).newInstance();

            Method setRootFragment = ReflectUtils.getDeclaredMethod(obj, "setRootFragment",
                    AppsRootFragment.class);
            Method setCurrentFragmentActivity = ReflectUtils.getDeclaredMethod(obj, "setCurrentFragmentActivity",
                    AppsFragmentActivity.class);

            setRootFragment.invoke(obj, this);
            setCurrentFragmentActivity.invoke(obj, currentFragmentActivity);

            AppsFragment fragment = (AppsFragment) obj;

            fromMore = true;
            fragment.setContainerId(containerId);
            fragment.setFromMore(fromMore, fragment);
            fragment.navigationFragment = this;

            push(fragment, true, bundle);

            return fragment;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 以fromMore方式推入fragment，并传递当前fragmentInfo
     */
    public AppsFragment pushNext(AppsFragment fragment, boolean isAddToBackStack) {
        try {

            fragment.setRootFragment(this);

            // Hands the root's fragmentInfo to the pushed fragment. No bundle is set, and
            // isAddToBackStack is honoured.
            fragment.fragmentInfo = fragmentInfo;

            fragment.setCurrentFragmentActivity(currentFragmentActivity);

            fromMore = true;
            fragment.setContainerId(containerId);
            fragment.setFromMore(fromMore, fragment);
            fragment.navigationFragment = this;

            push(fragment, isAddToBackStack);

            return fragment;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same reflective build as pushMore(String), except that isAddToBackStack is passed through to
     * push.
     */
    public AppsFragment pushNext(String fragmentClassName, boolean isAddToBackStack, Bundle bundle) {
        try {
            Object obj = Class.forName(fragmentClassName).newInstance();

            Method setRootFragment = ReflectUtils.getDeclaredMethod(obj, "setRootFragment",
                    AppsRootFragment.class);
            Method setCurrentFragmentActivity = ReflectUtils.getDeclaredMethod(obj, "setCurrentFragmentActivity",
                    AppsFragmentActivity.class);

            setRootFragment.invoke(obj, this);
            setCurrentFragmentActivity.invoke(obj, currentFragmentActivity);

            AppsFragment fragment = (AppsFragment) obj;

            fromMore = true;
            fragment.setContainerId(containerId);
            fragment.setFromMore(fromMore, fragment);
            fragment.navigationFragment = this;

            push(fragment, isAddToBackStack, bundle);

            return fragment;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 建立当前的navigationFragment
     *
     * @param new_frameLayoutId
     * @param isAddToBackStack
     */
    public void pushRoot(int new_frameLayoutId, boolean isAddToBackStack, Bundle bundle) {
        // Must run before any push, because the push methods copy navigationFragment and
        // containerId from here. The depth restarts at 0 even if fragments were pushed before. The
        // bundle argument isn't used; the container activity sets it with setBundle first.
        navigationFragment = this;
        containerId = new_frameLayoutId;

        super.replace(containerId, this, isAddToBackStack);

        currentIndex = 0;

    }

    public void setFragmentList(List<AppsFragmentInfo> list) {
        // Copies entries into the existing list. Passing fragmentList itself leaves it empty,
        // because it is cleared before addAll runs, and a null list throws.
        fragmentList.clear();
        fragmentList.addAll(list);
    }

}
