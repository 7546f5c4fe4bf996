package com.quanotor.payment.generalflow.counter.ui.pay;

import com.quanotor.payment.generalflow.core.ui.BaseFragment;

/**
 * 收银台首页。它在最上层时查询银行卡信息不再弹出加载框（只按类名判断，两个入口都不打开它）。
 */
public class CounterFragment extends BaseFragment {
}
