package com.quanotor.payment.generalflow.widget.keyboard;

/**
 * 安全键盘为输入框提供的输入类型
 */
public enum InputStyles {
    /** 数字（卡号、有效期、安全码、手机号） */
    NUMERIC,
    /** 短信验证码 */
    SMS_CODE
}
