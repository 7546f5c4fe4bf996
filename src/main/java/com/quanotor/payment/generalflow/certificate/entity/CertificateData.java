/*
 * Decrypted certificate payload that Gson parses from JSON: the certificate text and whether the
 * stored copy must be replaced.
 */
package com.quanotor.payment.generalflow.certificate.entity;

import java.io.Serializable;

public class CertificateData implements Serializable {

	private static final long serialVersionUID = 1L;
	//公钥证书内容
	public String certificate;
	//需要更新的标志：true需要更新，false不需要更新
	public boolean isNeedUpdate;

}
