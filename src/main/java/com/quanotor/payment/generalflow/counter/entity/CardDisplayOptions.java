/*
 * Serializable holder that pairs the holder's name and certificate number with flags. The flags
 * decide whether the card number is shown and editable and whether the masked certificate number
 * is used. It also carries the certificate types offered.
 */
package com.quanotor.payment.generalflow.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 持卡人身份信息及其在卡信息页的展示方式。fullName 与 certNum 由服务端加密下发。
 */
public class CardDisplayOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否展示卡号
     */
    public boolean isShowCardNo;
    /**
     * 卡号是否可修改
     */
    public boolean isEditCardNo;
    /**
     * 是否使用服务端下发的掩码证件号
     */
    public boolean isCertNumMask;
    public String certNumMask;
    public String certNum;
    public String fullName;
    /**
     * 默认证件类型
     */
    public String defaultCertType;
    /**
     * 可选证件类型
     */
    public List<String> certTypeList;
}
