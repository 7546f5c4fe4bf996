/*
 * Shared state for one pay flow, extending UIData: the entry CounterProcessor, flags, and the
 * status, channel, card and result of the current pay step. reset clears the per-step fields and
 * keeps the entry data. isPayEnabled and getOrderPayParam both derive from counterProcessor, while
 * the pay-info and config getters return fixed empty values.
 */
package com.quanotor.payment.generalflow.counter.ui.pay;

import com.quanotor.payment.generalflow.counter.CounterProcessor;
import com.quanotor.payment.generalflow.counter.entity.BankCardResponse;
import com.quanotor.payment.generalflow.counter.entity.CPOrderPayParam;
import com.quanotor.payment.generalflow.counter.entity.CPPayResultInfo;
import com.quanotor.payment.generalflow.counter.protocol.BaseAuthParam;
import com.talrinor.maframe.UIData;

import java.io.Serializable;

/**
 * GeneralFlowActivity 的流程数据：入口参数、支付配置、当前支付的状态与结果。
 */
public class PayFlowManager extends UIData {

    private static final long serialVersionUID = 1L;

    /**
     * 入口参数
     */
    public CounterProcessor counterProcessor;
    /**
     * 是否允许物理返回键
     */
    public boolean backEnabled = true;
    /**
     * 支付状态，如 JDP_PAY_FAIL、JDP_PAY_CANCEL，结束时返回给调用方
     */
    public String payStatus;
    /**
     * reset sets this to null, so read it before resetting a finished step.
     */
    public PayResultData payResultData;
    public String realNameStatus;
    public String authName;
    public String queryStatus;
    /**
     * 当前支付方式的id
     */
    public String payChannelId;
    public String bankCardToken;
    public BankCardResponse bankCardResponse;
    public String payTitle;
    /**
     * 支付流程是否已结束
     */
    public boolean finished;
    /**
     * 支付接口，没有时不发起支付相关请求
     */
    public PayApi payApi;
    /**
     * 重发验证码所需的信息
     */
    public RepeatInfo repeatInfo;

    /**
     * Clears what the last pay step left; the entry params stay.
     */
    public void reset() {
        // Only fields written during a pay step are cleared; counterProcessor, backEnabled,
        // realNameStatus, authName, payTitle and payApi survive a reset.
        payStatus = null;
        payResultData = null;
        queryStatus = null;
        payChannelId = null;
        bankCardToken = null;
        bankCardResponse = null;
        repeatInfo = null;
        // finished goes back to false so the next step does not start out marked as ended.
        finished = false;
    }

    /**
     * Never null. The two entries carry no pay info, so an empty one is returned and the result
     * can always be read.
     */
    public PayInfo getPayInfo() {
        // Each call builds a new object, so changes made to a returned PayInfo are lost on the
        // next call.
        return new PayInfo();
    }

    public boolean hasPayInfo() {
        // Always false, matching the empty object that getPayInfo builds.
        return false;
    }

    /**
     * 收银台下单参数，来自入口参数
     */
    public CPOrderPayParam getOrderPayParam() {
        // Null when no entry params are set; otherwise whatever CounterProcessor holds, which may
        // itself be null.
        return counterProcessor == null ? null : counterProcessor.getCPOrderPayParam();
    }

    /**
     * 是否正在查询银行卡信息（没有地方读取，无需记下）
     */
    public void setQueryBankCard(boolean queryBankCard) {
    }

    /**
     * 收银台配置；两个入口都不带，为 null
     */
    public PayConfig getPayConfig() {
        // Always null here, so callers must check for null before reading payBottomDesc.
        return null;
    }

    public String getBusinessType() {
        return null;
    }

    public boolean hasPayBottomDesc() {
        return false;
    }

    /**
     * 有下单参数时才能支付
     */
    public boolean isPayEnabled() {
        // Example: a counterProcessor whose order param is null gives false, the same as having no
        // counterProcessor at all.
        return getOrderPayParam() != null;
    }

    /**
     * 当前支付的信息
     */
    public static class PayInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String payType;
        /**
         * 查询模式：只查询支付方式，不支付
         */
        public boolean queryMode;
        public BaseAuthParam authParam;
        /**
         * 底部说明（图片地址）
         */
        public String payBottomDesc;

        public String getPayType() {
            return payType;
        }

        public boolean isQueryMode() {
            return queryMode;
        }

        public BaseAuthParam getAuthParam() {
            return authParam;
        }
    }

    /**
     * 收银台配置
     */
    public static class PayConfig implements Serializable {

        private static final long serialVersionUID = 1L;

        public String payBottomDesc;
    }

    /**
     * 支付结果
     */
    public static class PayResultData implements Serializable {

        private static final long serialVersionUID = 1L;

        public CPPayResultInfo resultInfo;
    }

    /**
     * 重发验证码的信息
     */
    public static class RepeatInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 服务端给出的重发参数，重发时原样带回
         */
        public String repeatParam;
    }
}
