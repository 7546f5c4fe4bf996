/*
 * One per-source entry of the certificate query response: a Base64 key wrapped with RSA and the
 * data that key decrypts, which CertificateModel turns into a CertificateData.
 */
package com.quanotor.payment.generalflow.certificate.entity;

import java.io.Serializable;

public class CertificateInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	//携带动态秘钥的Des加密的证书
	public String certificateData;
	//公钥加密 des的Key
	public String desKey;
	
	//返回需要check的标志：true需要去验证，false不需要
	public boolean needCheck;
	
	private CertificateData data;

	public CertificateData getData() {
		return data;
	}

	public void setData(CertificateData data) {
		this.data = data;
	}
}
