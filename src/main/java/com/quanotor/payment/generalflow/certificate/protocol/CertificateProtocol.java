package com.quanotor.payment.generalflow.certificate.protocol;

/**
 * 公钥证书查询的协议，注册到网络模块后由它处理 QueryCertificateParam 请求。
 */
public class CertificateProtocol {
}
