/*
 * Maps each account type to an integer code and builds the AccountLoginHandler for it: WxLogin for
 * WECHAT, QqLogin for QQ and DefaultAccountLogin for DEF_ACCOUNT. getAllHandlers walks every enum
 * value and returns a new map, so each call creates new handler instances. fromCode turns a stored
 * code back into a type.
 */
package com.zalrinex.bookreader.login;

import com.zalrinex.bookreader.login.account.DefaultAccountLogin;
import com.zalrinex.bookreader.login.qq.QqLogin;
import com.zalrinex.bookreader.login.wx.WxLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 相应不同的登录。 创建不同的对接 handler
 */

public class AccountHandlerFactory {

    public enum AccountType {
        QQ(4),
        WECHAT(2),// 微信
        DEF_ACCOUNT(8);

        private int code;
           AccountType (int code) {
               this.code = code;
           }

           /**
            * For example, 8 gives DEF_ACCOUNT but 1 gives null, so callers must handle null.
            */
           public static AccountType fromCode(int code) {
               switch (code) {
                   case 4: return QQ;
                   case 2: return WECHAT;
                   case 8: return DEF_ACCOUNT;
                   default: return null;
               }
           }
    }
    /**
     * Types whose createHandler result is null are left out, so a get on the returned map can
     * yield null.
     */
    public static Map<AccountType, AccountLoginHandler > getAllHandlers(){
        Map<AccountType, AccountLoginHandler > handlerHashMap = new HashMap<>();
        for (AccountType type : AccountType.values()) {
            AccountLoginHandler handler = createHandler(type);
            if (handler != null) {
                handlerHashMap.put(type, handler);
            }
        }

        return handlerHashMap;
    }

    /**
     * 返回不同的 登录处理器
     *
     * @param type 不同的账号类型
     * @return 能够处理 此账号的 处理器
     */
    public static AccountLoginHandler createHandler(AccountType type) {
        AccountLoginHandler handler = null;
        // A null type throws NullPointerException here, since switching on a null enum does so.
        switch (type) {
            case WECHAT:
                handler = new WxLogin(type);
                break;

            case QQ:
                handler = new QqLogin(type);
                break;

            case DEF_ACCOUNT:
                handler = new DefaultAccountLogin(type);
                break;

            default:break;
        }
        return handler;
    }
}
