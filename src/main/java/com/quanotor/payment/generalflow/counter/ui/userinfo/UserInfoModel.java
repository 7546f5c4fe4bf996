/*
 * Builds the user info page's data from a query result in one pass. It decrypts the name, turns
 * the certificate number into a masked display string, and composes the bound card's description.
 * The encrypted certificate info, real-name info, cashier info and auth parameters are kept so the
 * presenter can pass them on to the SMS and card-entry pages. All fields are set only by create
 * and exposed read-only.
 */
package com.quanotor.payment.generalflow.counter.ui.userinfo;

import android.text.TextUtils;

import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.counter.entity.CardDisplayOptions;
import com.quanotor.payment.generalflow.counter.entity.CashierInfo;
import com.quanotor.payment.generalflow.counter.entity.RealNameInfo;
import com.quanotor.payment.generalflow.counter.entity.UserInfoResult;
import com.quanotor.payment.generalflow.counter.protocol.BaseAuthParam;
import com.quanotor.payment.generalflow.counter.protocol.CPQueryUserInfoParam;
import com.quanotor.payment.generalflow.util.crypto.CryptoUtil;

/**
 * 用户信息页面的数据。姓名和证件号在这里解密，证件号只保存掩码后的值。
 */
public class UserInfoModel {
    private String fullName;
    private String certNum;
    /**
     * 服务端下发的身份信息（仍为密文），使用其他银行卡时随卡信息上送
     */
    private CardDisplayOptions certInfo;
    private RealNameInfo realNameInfo;
    private String bindCardDesc;
    private CashierInfo cashierInfo;
    private BaseAuthParam authParam;

    /**
     * @param ref        需要重新填充的model（调用方都传null，总是新建）
     * @param queryParam 查询用户信息的参数，服务端没有下发authParam时作为后续请求的公共参数
     */
    public static UserInfoModel create(UserInfoModel ref, UserInfoResult userInfoResult, CPQueryUserInfoParam queryParam) {
        // Returns a fresh instance on every call and never reads ref. userInfoResult and its
        // certInfo must be non-null, because both are dereferenced below.
        UserInfoModel model = new UserInfoModel();
        model.certInfo = userInfoResult.certInfo;
        model.realNameInfo = userInfoResult.realNameInfo;
        model.cashierInfo = userInfoResult.cashierInfo;
        // 服务端没有下发认证参数时，后续请求沿用查询用户信息的参数
        model.authParam = userInfoResult.authParam != null ? userInfoResult.authParam : queryParam;

        // 只有带姓名的身份信息才会到这里（见UserInfoResult.isUserInfoEmpty）
        model.fullName = CryptoUtil.decrypt(userInfoResult.certInfo.fullName, CoreConfig.key);
        // 服务端下发的掩码直接使用，否则解密后自行掩码
        if (userInfoResult.certInfo.isCertNumMask && !TextUtils.isEmpty(userInfoResult.certInfo.certNumMask)) {
            // The server's mask is used only when the flag is set and the mask is non-empty. If
            // neither branch applies, certNum stays null and the view shows empty text.
            model.certNum = userInfoResult.certInfo.certNumMask;
        } else if (!TextUtils.isEmpty(userInfoResult.certInfo.certNum)) {
            model.certNum = maskCertNum(CryptoUtil.decrypt(userInfoResult.certInfo.certNum, CoreConfig.key));
        }

        // 没有已绑定的银行卡时不展示卡信息
        if (userInfoResult.realNameInfo != null) {
            // The presence of realNameInfo is what enables the bound card. A null bank name
            // becomes empty, so the description never contains the text "null".
            String bankName = userInfoResult.bankName == null ? "" : userInfoResult.bankName;
            if (TextUtils.isEmpty(userInfoResult.cardTailNum)) {
                model.bindCardDesc = bankName;
            } else {
                // Example: bank XBank with tail 1234 gives "XBank 尾号1234". With no tail the
                // description is the bank name alone, and with neither it is empty, which hides
                // the card row.
                model.bindCardDesc = bankName + " 尾号" + userInfoResult.cardTailNum;
            }
        }
        return model;
    }

    /**
     * 证件号只保留首尾各一位，例如 1****************X
     */
    private static String maskCertNum(String certNum) {
        // Null and strings of up to two characters are returned unchanged, so a two-character
        // number stays unmasked. Example: ABCDE becomes A***E.
        if (certNum == null || certNum.length() <= 2) {
            return certNum;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(certNum.charAt(0));
        for (int i = 1; i < certNum.length() - 1; i++) {
            builder.append('*');
        }
        builder.append(certNum.charAt(certNum.length() - 1));
        return builder.toString();
    }

    public String getFullName() {
        return fullName;
    }

    public String getCertNum() {
        return certNum;
    }

    public CardDisplayOptions getCertInfo() {
        return certInfo;
    }

    public RealNameInfo getRealNameInfo() {
        return realNameInfo;
    }

    public String getBindCardDesc() {
        return bindCardDesc;
    }

    public CashierInfo getCashierInfo() {
        return cashierInfo;
    }

    public BaseAuthParam getAuthParam() {
        return authParam;
    }
}
