/*
 * Serializable request body for the certificate query, holding one BaseCertificateBean per local
 * certificate.
 */
package com.quanotor.payment.generalflow.certificate.protocol;

import com.quanotor.payment.generalflow.certificate.entity.BaseCertificateBean;

import java.io.Serializable;
import java.util.List;

/**
 * 公钥证书查询请求：本地各证书的MD5值与来源。
 */
public class QueryCertificateParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<BaseCertificateBean> certificateInfo;
}
