/*
 * Stand-in for the payment SDK's server, which cannot be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver) answering the real-name and pay-way requests the SDK sends to
 * http://127.0.0.1:<port>/<test|production|pre>/<realname|payway>/<method> (see url.properties).
 * Every answer is computed from the request and the server's small state (StandInData); nothing is
 * canned. Port: system property jdpay.server.port (default 18080). Run it with main(String[]).
 */
package com.quanotor.payment.standin;

import static com.quanotor.payment.generalflow.util.StringUtil.isEmpty;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.util.crypto.CryptoUtil;
import com.quanotor.payment.standin.StandInData.Card;
import com.quanotor.payment.standin.StandInData.Pending;
import com.quanotor.payment.standin.StandInData.PayWay;
import com.quanotor.payment.standin.StandInData.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 收银台服务端替身。
 */
public class StandInServer {

    private static final String PORT_PROPERTY = "jdpay.server.port";
    private static final int DEFAULT_PORT = 18080;

    /**
     * 环境路径前缀：测试、正式、预发布
     */
    private static final List<String> ENVIRONMENTS =
            Collections.unmodifiableList(Arrays.asList("test", "production", "pre"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final StandInData data = new StandInData(random);
    private final List<String> requestLog = new ArrayList<String>();

    private HttpServer server;
    private int port;

    /**
     * 应答错误并结束处理
     */
    private static final class Failure extends Exception {
        final String code;
        final Map<String, Object> controlInfo;

        Failure(String code, String message) {
            this(code, message, null);
        }

        Failure(String code, String message, Map<String, Object> controlInfo) {
            super(message);
            this.code = code;
            this.controlInfo = controlInfo;
        }
    }

    /**
     * 系统属性jdpay.server.port，未设置时为18080
     */
    public static int defaultPort() {
        return Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
    }

    /**
     * 在127.0.0.1的给定端口启动（0为任意空闲端口，见getPort）
     */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started on port " + this.port);
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.this.handle(exchange);
            }
        });
        httpServer.start();
        server = httpServer;
        this.port = httpServer.getAddress().getPort();
        log("listening on http://127.0.0.1:" + this.port + "/<test|production|pre>/");
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            log("stopped");
        }
    }

    public synchronized int getPort() {
        return port;
    }

    /**
     * 最近一个接口请求的环境（test / production / pre），没有请求时为null
     */
    public synchronized String getLastEnvironment() {
        return requestLog.isEmpty() ? null : requestLog.get(requestLog.size() - 1).split("/")[0];
    }

    /**
     * 每个接口请求的"环境/模块/接口"，如"test/realname/queryUserInfo"
     */
    public synchronized List<String> getRequestLog() {
        return new ArrayList<String>(requestLog);
    }

    /**
     * 给用户发出、尚未确认的短信验证码，没有时为null
     */
    public synchronized String getSmsCode(String userId) {
        User user = data.users.get(userId);
        return user == null || user.pending == null ? null : user.pending.code;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("/help".equals(path)) {
                send(exchange, 200, "text/html; charset=utf-8", helpPage());
                return;
            }
            String[] parts = path.split("/");
            if (parts.length != 4 || !ENVIRONMENTS.contains(parts[1])
                    || !("realname".equals(parts[2]) || "payway".equals(parts[2]))) {
                sendJson(exchange, 404, error("NOT_FOUND", "接口不存在"));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendJson(exchange, 405, error("METHOD_NOT_ALLOWED", "请使用POST请求"));
                return;
            }
            String body = readBody(exchange.getRequestBody());
            Map<String, Object> answer;
            synchronized (this) {
                requestLog.add(parts[1] + "/" + parts[2] + "/" + parts[3]);
                answer = answer(parts[2] + "/" + parts[3], body);
            }
            log("--> " + path + "  <-- " + answer.get("code") + " " + answer.get("message"));
            sendJson(exchange, "NOT_FOUND".equals(answer.get("code")) ? 404 : 200, answer);
        } catch (RuntimeException e) {
            log("error: " + e);
            sendJson(exchange, 500, error("SERVER_ERROR", "系统繁忙，请稍后再试"));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> answer(String method, String body) {
        try {
            JsonObject request = parse(body);
            if (request == null) {
                throw new Failure("PARAM_ERROR", "请求数据错误");
            }
            Object result;
            if ("realname/queryUserInfo".equals(method)) {
                result = queryUserInfo(request);
            } else if ("realname/verifyCardNo".equals(method)) {
                result = verifyCardNo(request);
            } else if ("realname/authSendMsg".equals(method)) {
                result = authSendMsg(request);
            } else if ("realname/authConfirm".equals(method)) {
                result = authConfirm(request);
            } else if ("realname/fastAuth".equals(method)) {
                result = fastAuth(request);
            } else if ("realname/fastAuthConfirm".equals(method)) {
                result = fastAuthConfirm(request);
            } else if ("realname/queryBankCard".equals(method)) {
                result = queryBankCard(request);
            } else if ("payway/getPayWays".equals(method)) {
                result = getPayWays(request);
            } else if ("payway/savePayWayOrder".equals(method)) {
                result = savePayWayOrder(request);
            } else {
                return error("NOT_FOUND", "接口不存在");
            }
            Map<String, Object> answer = obj("code", "0", "message", "成功");
            answer.put("resultData", result);
            return answer;
        } catch (Failure failure) {
            Map<String, Object> answer = error(failure.code, failure.getMessage());
            if (failure.controlInfo != null) {
                answer.put("controlInfo", failure.controlInfo);
            }
            return answer;
        }
    }

    /* ---------------- real name ---------------- */

    private Object queryUserInfo(JsonObject request) throws Failure {
        User user = userByAuthParam(request);
        if (user.fullName == null) {
            // 尚无身份信息的用户：用户信息为空
            return obj();
        }
        Map<String, Object> certInfo = certInfo(user);
        Map<String, Object> result = obj("certInfo", certInfo);
        if (user.boundCard != null) {
            result.put("realNameInfo", obj("cardId", user.boundCard.cardId, "userInfoId", user.userInfoId,
                    "needRealNameAuth", true, "signData", user.signData));
            result.put("bankName", user.boundCard.bankName + user.boundCard.typeName());
            result.put("cardTailNum", user.boundCard.tail());
        }
        result.put("cashierInfo", obj("certInfo", certInfo,
                "title", "填写银行卡信息",
                "commonTip", "请使用" + user.fullName.charAt(0) + "*本人的银行卡",
                "protocolName", "《实名认证服务协议》",
                "protocolUrl", baseUrl() + "/help?topic=protocol",
                "url", obj("supportBankUrl", baseUrl() + "/help"),
                "sendMsgType", "AUTH"));
        return result;
    }

    private Object verifyCardNo(JsonObject request) throws Failure {
        userByAuthParam(request);
        JsonObject biz = bizData(request);
        Card card = knownCard(str(biz, "cardNo"));
        return obj("bankCardNum", card.number, "bankName", card.bankName, "bankCardType", card.type,
                "isCVV", card.isCredit(), "isValidate", card.isCredit());
    }

    private Object authSendMsg(JsonObject request) throws Failure {
        User user = userByAuthParam(request);
        JsonObject bankCard = bankCard(bizData(request));
        Card card = knownCard(str(bankCard, "bankCardNum"));
        if (card.holder != user) {
            throw new Failure("CARD_MISMATCH", "该银行卡与您的实名信息不符，请使用本人银行卡");
        }
        String phone = str(bankCard, "telephone");
        if (isEmpty(phone)) {
            throw new Failure("PARAM_ERROR", "请输入手机号");
        }
        if (!card.phone.equals(phone)) {
            throw new Failure("PHONE_MISMATCH", "手机号与银行预留手机号不一致");
        }
        if (card.isCredit()) {
            if (!sameExpiry(card, str(bankCard, "validYear"), str(bankCard, "validMonth"))) {
                throw new Failure("CARD_INFO_ERROR", "信用卡有效期有误，请重新输入");
            }
            if (!card.cvv.equals(str(bankCard, "cvv2"))) {
                throw new Failure("CARD_INFO_ERROR", "信用卡安全码有误，请重新输入");
            }
        }
        checkIdentity(user, bankCard.get("certInfo"));
        return sendSms(user, card, "authSendMsg");
    }

    private Object authConfirm(JsonObject request) throws Failure {
        User user = userByAuthParam(request);
        JsonObject biz = bizData(request);
        JsonObject bankCard = bankCard(biz);
        Pending pending = pending(user, "authSendMsg");
        if (!pending.cardNum.equals(digits(str(bankCard, "bankCardNum")))) {
            throw new Failure("CARD_MISMATCH", "银行卡与获取验证码时不一致，请重新获取验证码");
        }
        return confirmSms(user, pending, str(request, "signResult"), str(biz, "activeCode"));
    }

    private Object fastAuth(JsonObject request) throws Failure {
        User user = userByAuthParam(request);
        Card card = boundCard(user, request, bankCard(bizData(request)));
        return sendSms(user, card, "fastAuth");
    }

    private Object fastAuthConfirm(JsonObject request) throws Failure {
        User user = userByAuthParam(request);
        JsonObject biz = bizData(request);
        boundCard(user, request, bankCard(biz));
        Pending pending = pending(user, "fastAuth");
        return confirmSms(user, pending, str(request, "signResult"), str(biz, "activeCode"));
    }

    /**
     * 编辑银行卡信息时按支付方式（卡id）查询卡信息，下发新的令牌
     */
    private Object queryBankCard(JsonObject request) throws Failure {
        if (isEmpty(str(request, "channelId")) || isEmpty(str(request, "token"))) {
            throw new Failure("PARAM_ERROR", "参数错误");
        }
        Card card = data.cardsById.get(str(request, "channelId"));
        if (card == null) {
            throw new Failure("CARD_UNKNOWN", "未查询到银行卡信息");
        }
        Map<String, Object> bankCardInfo = obj("cardId", card.cardId, "userInfoId", card.holder.userInfoId,
                "needRealNameAuth", false, "bankCardNum", card.number, "bankName", card.bankName,
                "bankCardType", card.type, "isCVV", card.isCredit(), "isValidate", card.isCredit(),
                "telephone", StandInData.maskPhone(card.phone), "certInfo", certInfo(card.holder));
        return obj("bankCardInfo", bankCardInfo, "token", "TK" + StandInData.hex(random, 8));
    }

    /* ---------------- pay ways ---------------- */

    private Object getPayWays(JsonObject request) throws Failure {
        return payWayList(userBySessionKey(request));
    }

    /**
     * 列出的支付方式按给定顺序排在最前，其余保持原顺序
     */
    private Object savePayWayOrder(JsonObject request) throws Failure {
        User user = userBySessionKey(request);
        JsonElement list = request.get("payWayIdList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new Failure("PARAM_ERROR", "请选择支付方式");
        }
        Set<String> ids = new LinkedHashSet<String>();
        for (JsonElement element : list.getAsJsonArray()) {
            String id = element.isJsonNull() ? null : element.getAsString();
            if (!ids.add(id)) {
                throw new Failure("PARAM_ERROR", "支付方式重复");
            }
        }
        List<PayWay> ordered = new ArrayList<PayWay>();
        for (String id : ids) {
            PayWay payWay = null;
            for (PayWay candidate : user.payWays) {
                if (candidate.id.equals(id)) {
                    payWay = candidate;
                }
            }
            if (payWay == null) {
                throw new Failure("PAY_WAY_UNKNOWN", "支付方式不存在");
            }
            ordered.add(payWay);
        }
        for (PayWay payWay : user.payWays) {
            if (!ordered.contains(payWay)) {
                ordered.add(payWay);
            }
        }
        user.payWays.clear();
        user.payWays.addAll(ordered);
        log("pay-way order of " + user.userId + ": " + ids(user.payWays));
        return payWayList(user);
    }

    private Object payWayList(User user) {
        List<Object> list = new ArrayList<Object>();
        for (PayWay payWay : user.payWays) {
            list.add(obj("id", payWay.id, "name", payWay.name, "desc", payWay.desc));
        }
        return obj("payWayList", list);
    }

    /* ---------------- SMS ---------------- */

    private Object sendSms(User user, Card card, String method) {
        Pending pending = new Pending();
        pending.method = method;
        pending.code = String.format("%06d", random.nextInt(1000000));
        pending.signResult = "SR" + StandInData.hex(random, 8);
        pending.cardNum = card.number;
        user.pending = pending;
        String phone = StandInData.maskPhone(card.phone);
        log("SMS code " + pending.code + " sent to " + phone + " (user " + user.userId + ", " + method + ")");
        return obj("signResult", pending.signResult, "nextStep", "SMS",
                "displayData", obj("title", "短信验证", "pageDesc", "验证码已发送至" + phone,
                        "commonTip", "请输入" + card.bankName + "预留手机号收到的6位验证码"));
    }

    private Pending pending(User user, String method) throws Failure {
        if (user.pending == null || !method.equals(user.pending.method)) {
            throw new Failure("SMS_NOT_SENT", "请先获取短信验证码");
        }
        return user.pending;
    }

    private Object confirmSms(User user, Pending pending, String signResult, String activeCode) throws Failure {
        if (!pending.signResult.equals(signResult)) {
            throw new Failure("SIGN_ERROR", "验证信息已失效，请重新获取验证码");
        }
        if (isEmpty(activeCode)) {
            throw new Failure("PARAM_ERROR", "请输入短信验证码");
        }
        if (!pending.code.equals(activeCode)) {
            throw new Failure("SMS_CODE_WRONG", "短信验证码错误，请重新输入");
        }
        user.pending = null;
        Card card = data.cards.get(pending.cardNum);
        log("real name verified: " + user.userId + " with card " + card.cardId);
        Map<String, Object> result = obj("signResult", pending.signResult, "nextStep", "FINISH");
        if (card.needsReview) {
            result.put("displayData", obj("authDesc", "您的实名认证信息已提交，" + card.bankName
                    + "将在1个工作日内完成审核，审核结果将以短信通知您。"));
        }
        return result;
    }

    /* ---------------- checks ---------------- */

    private User userByAuthParam(JsonObject request) throws Failure {
        return user(data.usersByAuthParam, str(request, "authParam"), "缺少认证参数",
                "USER_NOT_FOUND", "未查询到用户信息");
    }

    private User userBySessionKey(JsonObject request) throws Failure {
        return user(data.usersBySessionKey, str(request, "sessionKey"), "缺少登录信息",
                "SESSION_INVALID", "登录已失效，请重新登录");
    }

    /**
     * 按请求中的认证参数或登录信息找用户：缺少时应答PARAM_ERROR，找不到时应答给定的错误
     */
    private static User user(Map<String, User> users, String key, String missing,
                             String unknownCode, String unknownMessage) throws Failure {
        if (isEmpty(key)) {
            throw new Failure("PARAM_ERROR", missing);
        }
        User user = users.get(key);
        if (user == null) {
            throw new Failure(unknownCode, unknownMessage);
        }
        return user;
    }

    /**
     * 解密bizData（CoreConfig.key）
     */
    private JsonObject bizData(JsonObject request) throws Failure {
        String bizData = str(request, "bizData");
        if (isEmpty(bizData)) {
            throw new Failure("PARAM_ERROR", "缺少业务数据");
        }
        JsonObject biz = parse(CryptoUtil.decrypt(bizData, CoreConfig.key));
        if (biz == null) {
            throw new Failure("PARAM_ERROR", "业务数据无法解密");
        }
        return biz;
    }

    private static JsonObject bankCard(JsonObject biz) throws Failure {
        JsonElement bankCard = biz.get("bankCard");
        if (bankCard == null || !bankCard.isJsonObject()) {
            throw new Failure("PARAM_ERROR", "缺少银行卡信息");
        }
        return bankCard.getAsJsonObject();
    }

    /**
     * 卡号去掉空格后查找；控制卡号应答控制信息
     */
    private Card knownCard(String cardNo) throws Failure {
        String number = digits(cardNo);
        if (isEmpty(number)) {
            throw new Failure("PARAM_ERROR", "请输入银行卡号");
        }
        if (StandInData.CONTROL_CARD.equals(number) || StandInData.CONTROL_CARD_THREE_BUTTONS.equals(number)) {
            List<Object> buttons = new ArrayList<Object>(Arrays.asList(
                    obj("btnText", "查看支持的银行", "btnLink", baseUrl() + "/help", "isUrl", true),
                    obj("btnText", "退出认证", "btnLink", "FINISH", "isUrl", false)));
            if (StandInData.CONTROL_CARD_THREE_BUTTONS.equals(number)) {
                buttons.add(0, obj("btnText", "更换银行卡", "btnLink", "", "isUrl", false));
            }
            throw new Failure("CARD_NOT_SUPPORTED", "该银行卡暂不支持实名认证", obj(
                    "msgTitle", "暂不支持该银行卡",
                    "msgContent", "该银行卡暂不支持实名认证，请查看支持的银行或更换其他银行卡。",
                    "controlList", buttons));
        }
        Card card = data.cards.get(number);
        if (card == null) {
            throw new Failure("CARD_UNKNOWN", "暂不支持该银行卡，请更换其他银行卡");
        }
        return card;
    }

    private static Card boundCard(User user, JsonObject request, JsonObject bankCard) throws Failure {
        if (user.boundCard == null) {
            throw new Failure("CARD_UNKNOWN", "您还没有绑定银行卡");
        }
        if (!user.signData.equals(str(request, "signData"))) {
            throw new Failure("SIGN_ERROR", "签名校验失败");
        }
        if (!user.boundCard.cardId.equals(str(bankCard, "cardId"))
                || !user.userInfoId.equals(str(bankCard, "userInfoId"))) {
            throw new Failure("CARD_MISMATCH", "银行卡信息有误");
        }
        return user.boundCard;
    }

    /**
     * 上送的身份信息（若有）须与用户一致
     */
    private static void checkIdentity(User user, JsonElement certInfo) throws Failure {
        if (certInfo == null || !certInfo.isJsonObject()) {
            return;
        }
        String fullName = str(certInfo.getAsJsonObject(), "fullName");
        String certNum = str(certInfo.getAsJsonObject(), "certNum");
        if ((fullName != null && !user.fullName.equals(CryptoUtil.decrypt(fullName, CoreConfig.key)))
                || (certNum != null && !user.certNum.equals(CryptoUtil.decrypt(certNum, CoreConfig.key)))) {
            throw new Failure("IDENTITY_MISMATCH", "身份信息不一致");
        }
    }

    /**
     * 年可为两位或四位，月可带前导0
     */
    private static boolean sameExpiry(Card card, String year, String month) {
        try {
            return Integer.parseInt(year) % 100 == Integer.parseInt(card.validYear) % 100
                    && Integer.parseInt(month) == Integer.parseInt(card.validMonth);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /* ---------------- helpers ---------------- */

    private Map<String, Object> certInfo(User user) {
        return obj("fullName", CryptoUtil.encrypt(user.fullName, CoreConfig.key),
                "certNum", CryptoUtil.encrypt(user.certNum, CoreConfig.key),
                "isCertNumMask", false, "defaultCertType", "ID", "certTypeList", Arrays.asList("ID"),
                "isShowCardNo", true, "isEditCardNo", true);
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    private String helpPage() {
        StringBuilder banks = new StringBuilder();
        Set<String> names = new LinkedHashSet<String>();
        for (Card card : data.cards.values()) {
            names.add(card.bankName + card.typeName());
        }
        for (String name : names) {
            banks.append("<li>").append(name).append("</li>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>帮助</title></head><body>"
                + "<h3>支持实名认证的银行卡</h3><ul>" + banks + "</ul>"
                + "<h3>实名认证服务协议</h3><p>您提交的姓名、证件号、银行卡和手机号仅用于实名认证。</p>"
                + "</body></html>";
    }

    private static Map<String, Object> error(String code, String message) {
        return obj("code", code, "message", message);
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static List<String> ids(List<PayWay> payWays) {
        List<String> ids = new ArrayList<String>();
        for (PayWay payWay : payWays) {
            ids.add(payWay.id);
        }
        return ids;
    }

    private JsonObject parse(String json) {
        try {
            JsonElement element = gson.fromJson(json, JsonElement.class);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }

    private static String digits(String cardNo) {
        return cardNo == null ? null : cardNo.replace(" ", "");
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void sendJson(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void log(String message) {
        System.out.println("[StandInServer] " + message);
    }

    /**
     * 启动服务端替身：端口取第一个参数，否则取系统属性jdpay.server.port（默认18080）
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort();
        final StandInServer standInServer = new StandInServer();
        standInServer.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                standInServer.stop();
            }
        });
    }
}
