/*
 * Queries the bank card behind a pay way. query builds a QueryBankCardParam from its arguments and
 * CoreConfig.commonData, converts it to JSON, and posts it to the real-name queryBankCard URL
 * using the stored Context. Each HTTP callback outcome is mapped onto the ResultHandler: a
 * response becomes notifySuccess with the parsed BankCardResponse and message, both error paths
 * become notifyFailure, and onFinish becomes notifyFinish. A new HttpRequest is created per call,
 * so the object keeps no request state beyond the Context.
 */
package com.quanotor.payment.generalflow.counter.request;

import android.content.Context;

import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.counter.entity.BankCardResponse;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.entity.ExtraInfo;
import com.quanotor.payment.generalflow.net.callback.RequestCallback;
import com.quanotor.payment.generalflow.net.http.HttpRequest;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;
import com.quanotor.payment.generalflow.util.JsonUtil;
import com.talrinor.maframe.ResultHandler;

import java.io.Serializable;

/**
 * 查询支付方式对应的银行卡信息（realNameUrl("queryBankCard")）。
 */
public class BankCardInfoRequest {

    private final Context context;

    public BankCardInfoRequest(Context context) {
        this.context = context;
    }

    /**
     * The handler's onStart decides whether the request goes out. After that it gets either
     * onSuccess (the card info, possibly null) or onFailure, and then onFinish.
     */
    public void query(String channelId, String appId, String payParam, String token, ExtraInfo extraInfo,
                      final ResultHandler<BankCardResponse> handler) {
        // An early return here skips the request and every later handler call, onFinish included.
        if (!handler.notifyStart()) {
            return;
        }
        QueryBankCardParam param = new QueryBankCardParam();
        // The arguments are copied as given, nulls included; nothing here checks them.
        param.channelId = channelId;
        param.appId = appId;
        param.payParam = payParam;
        param.token = token;
        param.extraInfo = extraInfo;
        // The common data is read when query runs, so CoreConfig must already hold it by then.
        param.data = CoreConfig.commonData;

        String json = JsonUtil.objectToJson(param, QueryBankCardParam.class);
        new HttpRequest().post(context, UrlConfig.realNameUrl("queryBankCard"), json, new RequestCallback() {
            @Override
            public void onResponse(JdpayResponse response) {
                handler.notifySuccess(response.getResultData(BankCardResponse.class), response.message);
            }

            @Override
            public void onControlError(String message, ControlInfo controlInfo) {
                // The ControlInfo is dropped: a control error reaches the handler only as code -1
                // with its message.
                handler.notifyFailure(-1, message);
            }

            @Override
            public void onError(String code, String message) {
                // The raw string code goes through errorCode before it reaches the handler.
                handler.notifyFailure(errorCode(code), message);
            }

            @Override
            public void onFinish() {
                handler.notifyFinish();
            }
        });
    }

    /**
     * 查询银行卡信息的请求
     */
    private static class QueryBankCardParam implements Serializable {

        private static final long serialVersionUID = 1L;

        String channelId;
        String appId;
        String payParam;
        String token;
        ExtraInfo extraInfo;
        /**
         * 公共数据，取自 CoreConfig.commonData
         */
        String data;
    }
}
