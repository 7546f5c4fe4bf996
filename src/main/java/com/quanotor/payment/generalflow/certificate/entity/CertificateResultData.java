/*
 * Certificate query response: the encrypted entries keyed by source, and the needCheck flag that
 * CertificateModel copies into NetClient.checkCertificate.
 */
package com.quanotor.payment.generalflow.certificate.entity;

import java.io.Serializable;
import java.util.HashMap;

public class CertificateResultData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	//需要更新的证书，按证书源存储成Map
	public HashMap<String, CertificateInfo> certificateMap;
	
	//是否验证证书的标志：true需要验证,false不需要验证。
	public boolean needCheck;
	
}
