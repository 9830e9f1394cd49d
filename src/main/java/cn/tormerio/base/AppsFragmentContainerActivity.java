/*
 * Hosts one fragment stack that is started from intent extras. On creation it records the screen
 * size. Then init() builds the root fragment named in the extras by reflection, gives it this
 * activity and a Bundle copied from the extras, and pushes it into R.id.content_layout. After
 * that, back presses go to the current fragment or to back(), and a parent activity can forward
 * pause and resume through onContainerPause and onContainerResume.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.utilities.ReflectUtils;

import java.lang.reflect.Method;

/**
 * 
 * 继承自AppsFragmentActivity,并作为子activity
 * 
 * AppsFragmentContainerActivity创建第一个AppsFragment 注意：必须在manifest文件注册此activity
 * 
 */
public class AppsFragmentContainerActivity extends AppsFragmentActivity {
    /** 屏幕宽度 */
    public static int  screenWidth;
    /** 屏幕高度 */
    public static int  screenHeight;
    /** 所在tab的位置 */
    protected int indexId;

    /**
     * The launching intent must carry extras, including a fully qualified AppsRootFragment class
     * name under "fragment". Any exception thrown along the way stops the remaining steps and is
     * only printed.
     */
    public void init() {
        String fragment = getIntent().getExtras().getString("fragment");
        String sysTabName = getIntent().getExtras().getString("sysTabName");
        String homePage = getIntent().getExtras().getString("homePage");
        String title = getIntent().getExtras().getString("title");
        indexId = getIntent().getExtras().getInt("index");
        boolean isFromCardNo = getIntent().getExtras().getBoolean("isFromCardNo");

        initFragmentInfo(fragment, title, sysTabName, homePage);

        try {
            Object obj = Class.forName(fragment).newInstance();
            rootFragment = (AppsRootFragment) obj;
            Method method = ReflectUtils.getDeclaredMethod(obj, "setCurrentFragmentActivity", AppsFragmentActivity.class);
            method.invoke(obj, this);

            // The Bundle repeats the same six extras under the same keys, so the root fragment
            // reads identical values through setBundle and pushRoot.
            Bundle bundle = new Bundle();
            bundle.putString("fragment", fragment);
            bundle.putString("sysTabName", sysTabName);
            bundle.putString("homePage", homePage);
            bundle.putString("title", title);
            bundle.putInt("index", indexId);
            bundle.putBoolean("isFromCardNo", isFromCardNo);
            rootFragment.setBundle(bundle);

            rootFragment.pushRoot(R.id.content_layout, true, bundle);

            // getParent() is non-null only when this activity is embedded in another activity.
            // That parent must be an AppsFragmentActivity, or the cast throws into the catch
            // below.
            Activity activity = getParent();
            if (activity != null) {
                setFragmentContainerActivityListener((AppsFragmentActivity) activity);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // currentFragment has to be set by the time back is pressed. A fragment with
        // isShowBackDialog handles back itself; otherwise the inherited back() runs.
        if (currentFragment.isShowBackDialog)
            currentFragment.onBackPressed();
        else
            super.back();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 容器暂停时调用currentFragment.onPause()方法
     */
    public void onContainerPause() {
        if (currentFragment != null) {
            currentFragment.onPause();
        }
    }

    /**
     * 容器恢复时调用currentFragment.onResume()方法
     */
    public void onContainerResume() {
        if (currentFragment != null) {
            currentFragment.onResume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.container_main);
        // These fields are static, so every instance shares the latest measured size. They are
        // written before init() so fragments created there can already read them.
        screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        super.initTitle();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Forwards only when the inherited homePage is non-null. sendDirectFromNormalTab does nothing
     * here and is the hook subclasses override.
     */
    public void sendDirect(String message) {
        if (homePage != null) {
            sendDirectFromNormalTab(message);
        }
    }

    public void sendDirectFromNormalTab(String message) {
    }

}
