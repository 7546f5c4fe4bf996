/*
 * Base page for the flow's fragments. It caches the hosting CPActivity in two fields while
 * attached and exposes it through two getters. It also offers a back-press hook and a standard
 * title bar whose back icon reuses the activity's back handling. The cast in onAttach means these
 * pages can only be attached to a CPActivity.
 */
package com.quanotor.payment.generalflow.core.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.widget.title.CPTitleBar;

/**
 * 通用流程中所有页面的基类，持有宿主 CPActivity。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主 Activity，onAttach 时设置，onDetach 时清空
     */
    public CPActivity activity;
    /**
     * 同一个宿主 Activity
     */
    protected CPActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CPActivity) context;
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callers test the host for null to learn that the page is gone.
        activity = null;
        mActivity = null;
    }

    /**
     * Returns the field directly, so subclasses may implement getCPActivity through this method or
     * the other way round without recursion.
     */
    public CPActivity getHostActivity() {
        return activity;
    }

    public CPActivity getCPActivity() {
        return activity;
    }

    /**
     * 拦截物理返回键，返回 true 时 Activity 不再处理
     */
    protected boolean interceptBack() {
        return false;
    }

    /**
     * 标题栏：显示标题，左侧返回图标与物理返回键相同
     */
    protected void initBackTitleBar(CPTitleBar titleBar, String title) {
        titleBar.getTitleTxt().setText(title);
        // The empty URL makes the back icon come from the local drawable.
        titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_general_icon_back);
        titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
        titleBar.getTitleLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's onBackPressed, so the current page's interceptBack
                // gets the first say, just as with the hardware back key.
                activity.onBackPressed();
            }
        });
    }
}
