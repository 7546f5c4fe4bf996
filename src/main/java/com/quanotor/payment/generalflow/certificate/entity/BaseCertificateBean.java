/*
 * One entry of the certificate query: a source name and the MD5 of its stored certificate, left
 * null when nothing is stored for it.
 */
package com.quanotor.payment.generalflow.certificate.entity;

import java.io.Serializable;

/**证书管理-传参父类
 */
public class BaseCertificateBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	//本地证书的MD5值
	public String sdkCertificateMD5;
	
	//证书的源
	public String certificateSource;
	
}
