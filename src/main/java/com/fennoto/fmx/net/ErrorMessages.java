/*
 * Looks up display text for the negative error codes the trade server returns, in simplified or
 * traditional Chinese depending on GlobalUtil.language. One lazily created instance holds a map
 * per script. getMessage builds the map for the current language the first time it is needed and
 * then reads from it.
 */
package com.fennoto.fmx.net;

import com.velverio.iqdii.socket.GlobalUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：从服务器返回报文 是 一个 error code 一串数字
 */
public final class ErrorMessages {

    /**
     * The instance is created on the first getInstance call and shared by every later caller.
     */
    private static ErrorMessages instance;
    // 简体
    private Map<String, String> messagesZhCn = null;
    // 繁体
    private Map<String, String> messagesZhTw = null;

    private ErrorMessages() {
    }

    public static ErrorMessages getInstance() {
        if (instance == null) instance = new ErrorMessages();

        return instance;
    }

    // 从服务器返回报文 是 一个 error code 一串数字
    private void initMessages() {
        // Only the map for the language in force at this moment is built. Languages 0 and 1 use
        // simplified text and every other value uses traditional text; the other map stays null
        // until a call is made under that language.
        switch (GlobalUtil.language) {
            case 0:
            case 1:
                messagesZhCn = new HashMap<String, String>();
                messagesZhCn.put("-1", "初始化错误");
                messagesZhCn.put("-2", "重复登录被踢出");
                messagesZhCn.put("-3", "修改密码失败");
                messagesZhCn.put("-4", "订单被拒绝");
                messagesZhCn.put("-5", "通讯协议版本不能匹配");
                messagesZhCn.put("-6", "未能支持的软件类型");
                messagesZhCn.put("-7", "与服务器连接中断");
                messagesZhCn.put("-8", "下单信息错误");
                messagesZhCn.put("-9", "修改密码信息错误");
                messagesZhCn.put("-32", "没有数据");
                messagesZhCn.put("-64", "请求响应超时");
                messagesZhCn.put("-99", "系统暂时无法提供服务");
                break;
            default:
                messagesZhTw = new HashMap<String, String>();
                messagesZhTw.put("-1", "初始化錯誤");
                messagesZhTw.put("-2", "重複登錄被踢出");
                messagesZhTw.put("-3", "修改密碼失敗");
                messagesZhTw.put("-4", "訂單被拒絕");
                messagesZhTw.put("-5", "通訊協議版本不能匹配");
                messagesZhTw.put("-6", "未能支持的軟件類型");
                messagesZhTw.put("-7", "與服務器連接中斷");
                messagesZhTw.put("-8", "下單信息錯誤");
                messagesZhTw.put("-9", "修改密碼信息錯誤");
                messagesZhTw.put("-32", "沒有數據");
                messagesZhTw.put("-64", "請求響應超時");
                messagesZhTw.put("-99", "系統暫時無法提供服務");
                break;
        }
    }

    // result error code
    public final String getMessage(String errorCode) {
        String result = null;

        // The language is read on every call, so changing GlobalUtil.language between calls picks
        // the other map and builds it on first use.
        switch (GlobalUtil.language) {
            case 0:
            case 1:
                if (messagesZhCn == null) this.initMessages();
                // A code with no entry, such as "-10", returns null.
                result = messagesZhCn.get(errorCode);
                break;
            default:
                if (messagesZhTw == null) this.initMessages();
                result = messagesZhTw.get(errorCode);
                break;
        }

        return result;
    }

}
