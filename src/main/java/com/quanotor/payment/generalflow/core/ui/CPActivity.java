/*
 * Base activity for flow screens. Pages are BaseFragments swapped into one container, either as a
 * new root with the back stack cleared or pushed on top of the current page. It also owns one
 * non-cancelable loading dialog, gates requests on connectivity, scrolls a registered ScrollView
 * to reveal a view, and lets the visible page handle back presses first. Subclasses supply flow
 * data through initUIData.
 */
package com.quanotor.payment.generalflow.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.widget.ToastUtil;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;
import com.talrinor.maframe.UIData;

/**
 * 通用流程 Activity 的基类：在 R.id.jdpay_fragment_container 中切换页面，提供加载框、网络检查和滚动辅助。
 */
public abstract class CPActivity extends FragmentActivity {

    /**
     * 流程数据，onCreate 时由 initUIData 创建
     */
    public UIData mUIData;

    /**
     * The single loading dialog; null means none is showing, which is how show and dismiss avoid
     * duplicates.
     */
    private Dialog progress;
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so fragments restored there already find the flow data.
        mUIData = initUIData();
        super.onCreate(savedInstanceState);
    }

    /**
     * 子类返回自己的流程数据，默认没有
     */
    protected UIData initUIData() {
        return null;
    }

    /**
     * 首次启动时的初始化，默认不做事
     */
    protected void load() {
    }

    /**
     * Shows the fragment as the only page: the back stack is cleared first.
     */
    public void startFirstFragment(BaseFragment fragment) {
        showFragment(fragment, true);
    }

    /**
     * Shows the fragment on top of the current page; back returns to the current page.
     */
    public void startFragment(BaseFragment fragment) {
        showFragment(fragment, false);
    }

    private void showFragment(BaseFragment fragment, boolean first) {
        if (isFinishing()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // popBackStackImmediate with a null name and the INCLUSIVE flag pops every entry, so the
        // new page becomes a root with nothing beneath it.
        if (first && manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = manager.beginTransaction()
                .replace(R.id.jdpay_fragment_container, fragment, tag);
        // Only pushed pages go on the back stack, so pressing back on a root page falls through to
        // the activity and closes it.
        if (!first) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss permits the switch even after state was saved, and
        // executePendingTransactions applies it at once, so the new fragment is in the container
        // when this returns.
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * 当前页面是否为唯一的页面（回退栈为空）
     */
    public boolean isLastFragment() {
        // Root pages are never on the stack, so a root page always counts as last.
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    /**
     * 当前页面的类名，没有页面时为空串
     */
    public String getLastFragmentName() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.jdpay_fragment_container);
        return fragment == null ? "" : fragment.getClass().getSimpleName();
    }

    /**
     * 显示加载框（不可取消），已显示时不再重复
     */
    public void showCustomNetProgress(String message) {
        if (isFinishing() || progress != null) {
            return;
        }
        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(this);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(this));
        progress.setContentView(content);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setCancelable(false);
        progress.show();
    }

    public void dismissCustomProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Shows the loading dialog for a request. Returns false, and shows nothing, when there is no
     * network or the page is closing, so the request is not sent.
     */
    public boolean showNetProgress(String message) {
        if (isFinishing()) {
            return false;
        }
        // With no active network this shows a toast and returns false; the caller must then not
        // send the request, and no dialog is left to dismiss.
        if (!checkNetWork()) {
            ToastUtil.makeText(getString(R.string.general_error_net_unconnect)).show();
            return false;
        }
        showCustomNetProgress(message);
        return true;
    }

    /**
     * 是否有已连接的网络
     */
    public boolean checkNetWork() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前页面的滚动容器，scrollToView 在其中滚动
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Scrolls the page's scroll view so that the given view (inside it) shows at the bottom edge.
     */
    public void scrollToView(final View view) {
        // Captured at call time, so a later setScrollView does not change which container the
        // posted task scrolls.
        final ScrollView target = scrollView;
        if (target == null || view == null) {
            return;
        }
        // Posted so the measurement runs after the pending layout pass, when heights and offsets
        // are set.
        target.post(new Runnable() {
            @Override
            public void run() {
                // Adds each ancestor's top to the view's height up to the scroll view, giving the
                // view's bottom edge in content coordinates. Example: height 40 with tops 100 and
                // 300 gives 440, and a scroll view 400 high then scrolls to 40.
                int bottom = view.getHeight();
                View current = view;
                while (current != null && current != target) {
                    bottom += current.getTop();
                    current = current.getParent() instanceof View ? (View) current.getParent() : null;
                }
                // If the walk ran past the root without meeting the scroll view, the view is not
                // inside it and nothing scrolls.
                if (current == target) {
                    int y = bottom - target.getHeight();
                    // Only scrolls down, so a view already visible above the bottom edge leaves
                    // the position unchanged.
                    if (y > target.getScrollY()) {
                        target.smoothScrollTo(0, y);
                    }
                }
            }
        });
    }

    /**
     * 当前页面的标题栏（没有地方读取，只为调用方保留）
     */
    public void setTitleBar(CPTitleBar titleBar) {
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.jdpay_fragment_container);
        // A true from the page's interceptBack consumes the press; otherwise the default behaviour
        // pops the back stack or finishes the activity.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).interceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        dismissCustomProgress();
        super.onDestroy();
    }
}
