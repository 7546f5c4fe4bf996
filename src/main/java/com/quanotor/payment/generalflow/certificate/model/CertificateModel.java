/*
 * Keeps the pinned server certificates current. It sends the server the MD5 of each stored
 * certificate per source, then decrypts the entries that come back, merges updated certificates
 * into the stored map, installs them for the network layer and saves them. queryCertificate runs
 * the request on the c_2.f() executor and hands a successful response to queryCertificateCallBack,
 * which reports exactly one success or one failure to the notifier. A CertificateFilter registered
 * on NetClient posts message 1 to mRefrashHandler whenever a trust check fails, and that message
 * starts updateCertificateModel. The static isLoadingCertificate flag is raised in onStart and
 * cleared on success or failure, so these refreshes do not overlap.
 */
package com.quanotor.payment.generalflow.certificate.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.jdpay.network.NetClient;
import com.jdpay.network.http.CertificateFilter;
import com.quanotor.payment.generalflow.R;
import com.quanotor.payment.generalflow.certificate.entity.BaseCertificateBean;
import com.quanotor.payment.generalflow.certificate.entity.CertificateData;
import com.quanotor.payment.generalflow.certificate.entity.CertificateInfo;
import com.quanotor.payment.generalflow.certificate.entity.CertificateResultData;
import com.quanotor.payment.generalflow.certificate.protocol.CertificateProtocol;
import com.quanotor.payment.generalflow.certificate.protocol.QueryCertificateParam;
import com.quanotor.payment.generalflow.core.a.b;
import com.quanotor.payment.generalflow.core.a_2;
import com.quanotor.payment.generalflow.core.b.a;
import com.quanotor.payment.generalflow.core.c_2;
import com.quanotor.payment.generalflow.util.a.e;
import com.quanotor.payment.generalflow.util.c;
import com.talrinor.maframe.Result;
import com.talrinor.maframe.ResultCallbackAdapter;
import com.talrinor.maframe.ResultHandler;
import com.talrinor.maframe.ResultNotifier;
import com.talrinor.maframe.ResultNotifyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * 公钥证书管理
 */
public class CertificateModel extends a{
	
	// 公钥证书管理-RSA公钥
	private final static String PUBLIC_RSA_KEY_CERTIFICATE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4n9PNVvzIqoBQyPAOqG//+qmZ0KRnLEif6nQ1LPw1iGCaHrGSM/2RnIMQuvde6BcEUWuuCQtQzkpcNvd5r7Gl2x5PBvtEpCOChjbiu3atHvvNVFPEYBPduTOLnkCFcEgFqZf8MV1+cceHz6QZ/iFjBpsDJqIEAVAeX6coMlyvBQIDAQAB";
	
	// 公钥证书管理-CertificateFilter
	private static CertificateFilter filter;
	
	// 公钥证书管理--是否正在下载证书的标记
	private static boolean downloadingCer  = false;
	
	// 公钥证书管理--是否更新公钥证书的标记
	static boolean isLoadingCertificate = false;
	
	static{
		//供网络请求模块的证书的prorocol
		b.addProtocol(new CertificateProtocol());
	}	
	
	/**
	 * 刷新证书使用的Handler
	 */
	Handler mRefrashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1, sent only by the filter after a failed trust check, is the only message
            // handled; any other value is ignored.
            switch (msg.what) {
                case 1:
                    if (!isLoadingCertificate) { //防止重复访问
                        updateCertificateModel();
                    }
                    break;
            }
        }
    };
    
	/**
	 * Every new instance replaces the static filter and registers it again, so refresh requests
	 * reach the handler of the most recently constructed model.
	 */
	public CertificateModel(Context context) {
		super(context);
		//公钥证书管理回调对象
		filter = new CertificateFilter(){
			 // Only a failed check triggers a refresh. Going through the Handler moves the update
			 // off the network callback and onto the handler's looper thread.
			 public void checkResult(boolean trustSuccess) {// 异步回调--失败时需要重新更新公钥证书
		            if (!trustSuccess) {
		                Message msg = new Message();
		                msg.what = 1;
		                mRefrashHandler.sendMessage(msg);
		            }
		        }
	       
		};
		//返回公钥证书验证对象给网络请求模块
		NetClient.setCertificateFilter(filter);
	}

	/**
	 * 公钥证书流转换
	 * @param inputStream 输入流
	 */
	private String cerStreamToString(InputStream inputStream){
		// A newline is appended after every line, so the result always ends with one, even when
		// the input did not. On a read error the text read so far is returned, and the stream is
		// closed in every case.
		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder builder = new StringBuilder();
		String line;
		try {
			while ((line = in.readLine()) != null) {
				builder.append(line).append("\n");
			}
		} catch (Exception e) {
		} finally{
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return builder.toString();
	}

	/**
	 * 用公钥解密
	 * @param encryptedData 待解密数据
	 * @param publicKey Base64编码的公钥
	 * @return 解密后的数据
	 * @throws Exception
	 */
	public static byte[] decryptByPublicKey(byte[] encryptedData, String publicKey)
			throws Exception {

	   // The key string must be Base64 of an X.509 SubjectPublicKeyInfo. With PKCS#1 padding, this
	   // recovers data that was encrypted with the matching private key. Every failure, such as a
	   // bad key or input longer than the modulus, is thrown to the caller, and
	   // queryCertificateCallBack reports it as the RSA error.
	   byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT); 
	   X509EncodedKeySpec x509 = new X509EncodedKeySpec(keyBytes); 
	   PublicKey publicK = KeyFactory.getInstance("RSA").generatePublic(x509);
	   Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	   cipher.init(Cipher.DECRYPT_MODE, publicK);
	   return cipher.doFinal(encryptedData);
   }
	
	
	/**
	 * 获取map中的证书内容
	 * @return
	 */
	private List<byte[]> getKeysFromCertificates(Map<String,String> certificateMap){
		// A null or empty map gives an empty list. Each value is turned into bytes with the
		// platform default charset. A CertificateException from any entry ends the loop and
		// returns only the keys collected up to that point. The list follows HashMap iteration
		// order.
		List<byte[]> keyList = new ArrayList<byte[]>();
		if(certificateMap != null && certificateMap.size() > 0){
			try {
				Set<Entry<String, String>> set = certificateMap.entrySet();
				Iterator<Entry<String, String>> ite = set.iterator();
				while(ite.hasNext()){
					Entry<String, String> item = ite.next();
					String certificateString = item.getValue();
					InputStream certifStream = new ByteArrayInputStream(
							certificateString.getBytes());
					keyList.add(c.a(certifStream));
				}
			} catch (CertificateException e) {
			}
		}
		return keyList;
	}	
	
	/**
	 * 公钥证书的MD5映射表。该表中的组件是: (证书源, MD5值)
	 * @return
	 */
	final List<BaseCertificateBean> getLocalCertificateMD5List() {
		// For each stored (source, certificate) pair, the MD5 field holds the result of e.a over
		// the certificate text. When nothing is stored, two fixed source names are sent with no
		// MD5, so the server returns both certificates in full.
		List<BaseCertificateBean> list = new ArrayList<BaseCertificateBean>();
		Map<String,String> certificateMap = a_2.a();
		if(certificateMap!= null && certificateMap.size()!=0){
			for(Iterator<Entry<String, String>> it = certificateMap.entrySet().iterator(); it.hasNext(); ) {
				Entry<String, String> item = it.next();
				String host = item.getKey();
				String cer = item.getValue();
				BaseCertificateBean baseCertificateBean=new BaseCertificateBean();				
				baseCertificateBean.sdkCertificateMD5 = e.a("", cer, "");
				baseCertificateBean.certificateSource = host;
				list.add(baseCertificateBean);
			}
		}else{
			BaseCertificateBean baseCertificateBean=new BaseCertificateBean();
			baseCertificateBean.certificateSource = "msjdpay";
			list.add(baseCertificateBean);
			BaseCertificateBean baseCertificateBean2=new BaseCertificateBean();
			baseCertificateBean2.certificateSource = "msjdpay_pre";
			list.add(baseCertificateBean2);
		}
		return list;
	}

	/**
	 * 字节数组转换成Certificate对象并获取公钥列表
	 * @return
	 */
	private List<byte[]> getPublicKeys(Map<String,byte[]> certificateMap){
		// Copies the map values into a list in the map's iteration order; a null or empty map
		// gives an empty list.
		List<byte[]> keyList = new ArrayList<byte[]>();
		if(certificateMap != null && certificateMap.size() > 0){
			try {
				Set<Entry<String, byte[]>> set = certificateMap.entrySet();
				Iterator<Entry<String, byte[]>> ite = set.iterator();
				while(ite.hasNext()){
					Entry<String, byte[]> item = ite.next();
					keyList.add(item.getValue());
				}
			} catch (Exception e) {
			}
		}
		return keyList;
	}
	
	
	/**
	 * 更新证书时执行两步操作
	 * 第一步，证书自身更新操作：从服务那边获取最新的客户端证书并且在本地内存中更新。
	 * 第二步，服务端证书的更新操作--如果获取的客户端证书与服务端证书不同，从客户端证书中获取新的公钥证书更新到内存中。
	 * @param queryCerResult
	 * @param notifier
	 */
	final synchronized void queryCertificateCallBack(final Result<CertificateResultData> queryCerResult,
                                                     final ResultNotifier<CertificateResultData> notifier){
		// A response with no payload is reported as the "certificate empty" failure.
		if(queryCerResult.obj != null){
			CertificateResultData queryCertificateResultData = queryCerResult.obj;
			// The check flag is applied before any entry is processed, so it stays set even if
			// every entry later fails.
			NetClient.checkCertificate = queryCertificateResultData.needCheck;
			// When no check is needed, the stored certificates are left untouched and success is
			// reported at once.
			if(queryCertificateResultData.needCheck){ // 10.如果needCheck标志为true需要验证		
				if(null!=queryCertificateResultData.certificateMap && queryCertificateResultData.certificateMap.size()>0){
					HashMap<String,CertificateInfo> result = queryCertificateResultData.certificateMap;
					//1.返回的公钥证书结果验证处理
					Iterator<Entry<String, CertificateInfo>> iterator = result.entrySet().iterator();			
					Map<String,byte[]> publicKeyMap = new HashMap<>();//公钥证书中的公钥
					Map<String,String> certificatesMap;//公钥证书内容
					// Updates are merged into the stored map, so a source missing from the
					// response keeps its stored certificate.
					if(null!=a_2.a()){
						certificatesMap = a_2.a();	
					}else{
						certificatesMap=new HashMap<>();
					}
					// Each failing entry overwrites this message and the loop moves on to the next
					// source. As a result, only the last failure reason is reported, after every
					// entry has been tried.
					String failureMessage = null;//有证书处理失败时，循环结束后只通知一次失败
					while(iterator.hasNext()){
						Entry<String, CertificateInfo> item = iterator.next();
						String host = item.getKey();
						CertificateInfo certificateInfo = item.getValue();
						//3.进行公钥证书RSA解密，获取DES密钥。
						if(null==certificateInfo){
							failureMessage = c_2.sAppContext.getString(R.string.general_certificate_error_des_null);
							continue;
						}
						String desRandomKeyString = certificateInfo.desKey;
						if(TextUtils.isEmpty(desRandomKeyString)){
							failureMessage = c_2.sAppContext.getString(R.string.general_certificate_error_des_null);
							continue;
						}
						String dataString = certificateInfo.certificateData;
						if(TextUtils.isEmpty(dataString)){
							failureMessage = c_2.sAppContext.getString(R.string.general_certificate_error_null);
							continue;
						}
						byte[] key;
						try {
							// The key arrives as Base64 text; it is decoded first, then unwrapped
							// with the embedded RSA public key.
							key = Base64.decode(desRandomKeyString,Base64.DEFAULT);
							key = decryptByPublicKey(key,PUBLIC_RSA_KEY_CERTIFICATE);
						} catch (Exception e) {
							failureMessage = c_2.sAppContext.getString(R.string.general_certificate_error_rsa);
							continue;
						}
						if (null==key) {
							failureMessage = c_2.sAppContext.getString(R.string.general_certificate_error_rsa);
							continue;
						}						
						//4.用3中的des密钥解密公钥证书业务数据，获取公钥证书数据。
						String decodeString = com.quanotor.payment.generalflow.util.a.b.a(key, dataString);
						if (TextUtils.isEmpty(decodeString)) {
							failureMessage = c_2.sAppContext.getString(R.string.general_certificate_error_des);
							continue;
						}
						
						CertificateData certdata;
						try {
							certdata = new Gson().fromJson(decodeString,
									CertificateData.class);
						} catch (Exception e) {
							failureMessage = c_2.sAppContext.getString(R.string.general_certificate_error);
							continue;
						}
						
						// When isNeedUpdate is false, the stored certificate stays as it is and no
						// failure is recorded.
						if (certdata.isNeedUpdate) { // 公钥证书需要更新
							String certString = certdata.certificate;
							if(TextUtils.isEmpty(certString)){
								failureMessage = mContext.getString(R.string.general_certificate_network_empty);
								continue;
							}
							
							// The two maps are updated together, and only after c.a succeeds; an
							// exception leaves both maps unchanged for this host.
							try {
								InputStream certifStream = new ByteArrayInputStream(
										certString.getBytes());
								publicKeyMap.put(host, c.a(certifStream));
								certificatesMap.put(host, certString);
							} catch (Exception e) {
								failureMessage = mContext.getString(R.string.general_certificate_network_error);
							}
						}
					}
					//2.处理公钥证书更新操作
					if(publicKeyMap.size()>0){
						//设置服务端证书到框架
						b.setSSLSocket(getKeysFromCertificates(certificatesMap),queryCertificateResultData.needCheck);
						
					}
					
					//7.保存更新后的证书
					if(certificatesMap.size()>0){
						// The merged map is saved whenever it is non-empty, even when no entry
						// changed.
						a_2.a(certificatesMap);
					}
					
					//8.通知上层成功
					if (failureMessage != null) {
						notifier.notifyFailure(-1, failureMessage);
					} else {
						notifier.notifySuccess(queryCertificateResultData, null);
					}
					
				}else{
					notifier.notifyFailure(-1, c_2.sAppContext
							.getString(R.string.general_certificate_map_error_null));
				}
			}else{ // 不需要验证
				notifier.notifySuccess(queryCertificateResultData, null);
			}

		}else{
			notifier.notifyFailure(-1, c_2.sAppContext
					.getString(R.string.general_certificate_error_null));
		}
	}	
	
	/**
	 * 公钥证书管理 - 获取公钥列表
	 */
	public void queryCertificate(final ResultNotifier<CertificateResultData> notifier) {
		// The network call runs on the c_2.f() executor rather than the caller's thread.
		// queryCertificateCallBack is synchronized, so responses from overlapping queries are
		// applied one at a time.
		new ResultNotifyTask(notifier) {

			@Override
			protected void onExecute() {
				// 公钥证书,在子线程中执行
				c_2.f().execute(new Runnable() {
					@Override
					public void run() {
						
						QueryCertificateParam param = new QueryCertificateParam();
						param.certificateInfo = getLocalCertificateMD5List();
						Result<CertificateResultData> queryCerResult = mNetClient.payExecute(param);
						//公钥证书,1.请求网络成功，调用公钥证书更新
						if(null!=queryCerResult&&queryCerResult.code == 0){							
							queryCertificateCallBack(queryCerResult,notifier);
						} else {
							new ResultCallbackAdapter<CertificateResultData>(notifier).callback(queryCerResult);
						}
					}
				});
			}

		}.execute(mContext);

	}

	
	/**
	 * 公钥证书更新接口，回调为ture才更新证书
	 */
	public void updateCertificateModel() {
		// The flag is cleared in both onSuccess and onFailure, so a later failed trust check can
		// start another refresh.
		queryCertificate(new ResultHandler<CertificateResultData>() {
			@Override
			protected void onSuccess(CertificateResultData result, String message) {
				isLoadingCertificate = false;
			}

			protected void onFailure(int failureCode, String failureMessage) {
				// 更新失败时证书校验保持开启
				isLoadingCertificate = false;
			}

			protected boolean onStart() {
				// The loading flag is raised only when c_2.e() is true, and that same outcome is
				// returned from onStart.
				if (c_2.e()) {
					isLoadingCertificate = true;
					return true;
				}
				return false;
			}

			protected void onFinish() {

			}
			
		});
		
	}


}
