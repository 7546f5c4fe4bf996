/*
 * Part of the stand-in for the payment SDK's server (see StandInServer), which cannot be had here:
 * the server's small state, seeded at start (users, their identity, bound cards and pay ways, and the
 * bank cards it knows) and changed by the requests (SMS codes, pay-way order).
 */
package com.quanotor.payment.standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务端替身的数据：用户、银行卡、支付方式和待确认的短信验证码。
 */
final class StandInData {

    /**
     * 校验时返回控制信息（带按钮的弹框）的卡号
     */
    static final String CONTROL_CARD = "6200000000000005";
    /**
     * 应答三个按钮控制信息的卡号
     */
    static final String CONTROL_CARD_THREE_BUTTONS = "6200000000000013";

    /**
     * 用户
     */
    static final class User {
        String userId;
        String userInfoId;
        String fullName;
        String certNum;
        /**
         * 已绑定卡的签名数据，随用户信息下发，快捷认证时回传
         */
        String signData;
        Card boundCard;
        final List<PayWay> payWays = new ArrayList<PayWay>();
        /**
         * 最近一次发出、尚未确认的短信验证码
         */
        Pending pending;
    }

    /**
     * 银行卡
     */
    static final class Card {
        String cardId;
        String number;
        String bankName;
        /**
         * "DEBIT"或"CREDIT"
         */
        String type;
        /**
         * 银行预留手机号
         */
        String phone;
        /**
         * 信用卡有效期（年四位、月两位）和CVV
         */
        String validYear;
        String validMonth;
        String cvv;
        User holder;
        /**
         * 认证成功后还需人工审核（应答中带authDesc）
         */
        boolean needsReview;

        boolean isCredit() {
            return "CREDIT".equals(type);
        }

        String tail() {
            return number.substring(number.length() - 4);
        }

        String typeName() {
            return isCredit() ? "信用卡" : "储蓄卡";
        }
    }

    /**
     * 支付方式
     */
    static final class PayWay {
        final String id;
        final String name;
        final String desc;

        PayWay(String id, String name, String desc) {
            this.id = id;
            this.name = name;
            this.desc = desc;
        }
    }

    /**
     * 已发出的短信验证码
     */
    static final class Pending {
        /**
         * 发出验证码的接口：fastAuth或authSendMsg
         */
        String method;
        String code;
        String signResult;
        String cardNum;
    }

    /**
     * 用户（按用户id、认证参数、登录信息）和银行卡（按卡号、卡id）
     */
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, User> usersByAuthParam = new HashMap<String, User>();
    final Map<String, User> usersBySessionKey = new HashMap<String, User>();
    final Map<String, Card> cards = new LinkedHashMap<String, Card>();
    final Map<String, Card> cardsById = new HashMap<String, Card>();

    StandInData(SecureRandom random) {
        User zhang = user("U1001", "张三", "110101199003071233",
                "bfb496cdbe28d85399567b78e49dc60805eb952c5346ef4d446d9782c6a8f8c49550842cbd23344c7f2ed89397d5bca4",
                "AAFZZ5CJAEAFPQ4nj6LusRcbg9ibaUMokAAv5YL9a5Da29qftrU8H_ncXF2rFycu_CxsQ-XvnYHkYNNW8yXbJiQrFw2Bc8Ie",
                random);
        User li = user("U1002", "李四", "310101198512120024", "lisi-auth-param-0002", "lisi-session-key-0002", random);
        User wang = user("U1003", "王五", "440306199208153012", "wangwu-auth-param-0003", "wangwu-session-key-0003", random);
        // 尚无身份信息：查询用户信息的应答为空
        user("U1004", null, null, "zhaoliu-auth-param-0004", "zhaoliu-session-key-0004", random);

        Card c1001 = card("C1001", "6222020200112345679", "工商银行", "DEBIT", "13800138000", zhang, false);
        Card c1002 = card("C1002", "6225880137654324", "招商银行", "CREDIT", "13800138000", zhang, true);
        c1002.validYear = "2030";
        c1002.validMonth = "12";
        c1002.cvv = "123";
        card("C1003", "6228480010123456781", "农业银行", "DEBIT", "13800138000", zhang, false);
        Card c2001 = card("C2001", "6217000010001234569", "建设银行", "DEBIT", "13900139000", li, true);
        card("C3001", "6222600012345670", "交通银行", "DEBIT", "13700137000", wang, false);

        zhang.boundCard = c1001;
        li.boundCard = c2001;

        zhang.payWays.add(new PayWay("JDP_BALANCE", "账户余额", "可用余额1280.00元"));
        zhang.payWays.add(cardPayWay(c1001));
        zhang.payWays.add(new PayWay("JDP_BAITIAO", "白条", "可用额度5000.00元"));
        zhang.payWays.add(cardPayWay(c1002));
        li.payWays.add(cardPayWay(c2001));
        li.payWays.add(new PayWay("JDP_BALANCE", "账户余额", "可用余额36.80元"));
        wang.payWays.add(new PayWay("JDP_BALANCE", "账户余额", "可用余额0.00元"));
    }

    private User user(String userId, String fullName, String certNum, String authParam, String sessionKey,
                      SecureRandom random) {
        User user = new User();
        user.userId = userId;
        user.userInfoId = "UI" + userId.substring(1);
        user.fullName = fullName;
        user.certNum = certNum;
        user.signData = "SIGN" + hex(random, 8);
        users.put(userId, user);
        usersByAuthParam.put(authParam, user);
        usersBySessionKey.put(sessionKey, user);
        return user;
    }

    private Card card(String cardId, String number, String bankName, String type, String phone, User holder,
                      boolean needsReview) {
        Card card = new Card();
        card.cardId = cardId;
        card.number = number;
        card.bankName = bankName;
        card.type = type;
        card.phone = phone;
        card.holder = holder;
        card.needsReview = needsReview;
        cards.put(number, card);
        cardsById.put(cardId, card);
        return card;
    }

    private static PayWay cardPayWay(Card card) {
        return new PayWay(card.cardId, card.bankName + card.typeName(), "尾号" + card.tail());
    }

    static String hex(SecureRandom random, int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    static String maskPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
