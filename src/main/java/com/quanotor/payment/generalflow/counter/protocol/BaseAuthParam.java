/*
 * Common serializable fields for real-name auth requests. appSource is public; the rest are
 * protected, so outside this package only subclasses can set them.
 */
package com.quanotor.payment.generalflow.counter.protocol;

import java.io.Serializable;

/**
 * 实名认证请求的公共参数：调用方来源、业务来源、调用方的认证参数和公共数据。
 */
public class BaseAuthParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public String appSource;
    protected String bizSource;
    protected String authParam;
    /**
     * 公共数据，取自 CoreConfig.commonData
     */
    protected String data;
}
