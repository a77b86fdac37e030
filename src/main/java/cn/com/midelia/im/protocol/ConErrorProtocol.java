/*
 * Defines numeric error codes for connection, login, friend list and group failures, and maps a
 * code to a user-facing Chinese message. The codes fall in ranges: 1 to 16 for connection and
 * login, 1001 to 1003 for friend operations, 8001 and 8002 for groups, and 9001 on its own.
 */
package cn.com.midelia.im.protocol;

public class ConErrorProtocol {
    /**
     * Only this code is final. The others are plain static fields, while getError keeps matching
     * the literal numbers.
     */
    public static final int conErrorMacAddress = 9001;
    public static int conLoginNameError = 1;
    public static int conPasswordError = 2;
    public static int conLoginError = 3;
    public static int conNetWorkError = 4;
    public static int conTimeout = 5;
    public static int conNeedUpgrade = 6;
    public static int conKeyError = 7;
    public static int conUserLockedError = 8;
    public static int conUserdelete = 9;
    public static int conLoginNameOrPasswordError = 10;
    public static int conDidnotOrder = 11;
    public static int conHasnotOpened = 12;
    public static int conServerMaxUser = 13;
    public static int conCertInvalid = 14;
    public static int conOemInvalid = 15;
    public static int conManualDisConnectError = 16;

    public static int theOtherNotAllowAddasFriend = 1001;
    public static int getFriendListError = 1002;
    public static int updateFriendUserError = 1003;

    public static int conGroupIDError = 8001;
    public static int conGroupNotAllowAnonymousAccessError = 8002;

    /**
     * Matches on literal numbers rather than on the fields. Any code without a case, such as 15,
     * 16 or 9001, gets the generic default message.
     */
    public static String getError(int key) {
        String error = null;
        // Each case gives a fixed string, so the result depends only on key.
        switch (key) {
            case 1:
                error = "用户名错误!";
                break;
            case 2:
                error = "密码错误!";
                break;
            case 3:
                error = "登录错误!";
                break;
            case 4:
                error = "网络错误!";
                break;
            case 5:
                error = "超时!";
                break;
            case 6:
                error = "版本号过低";
                break;
            case 7:
                error = "Key错误";
                break;
            case 8:
                error = "用户已被锁住";
                break;
            case 9:
                error = "用户已被删除";
                break;
            case 10:
                error = "用户名或密码错误!";
                break;
            case 11:
                error = "没有订购该应用";
                break;
            case 12:
                error = "没用开通该应用";
                break;
            case 13:
                error = "服务器在线人数已经达到上限,请稍后再登录";
                break;
            case 14:
                error = "证书无效";
                break;
            case 1001:
                error = "对方不允许加为好友!";
                break;
            case 1002:
                error = "获取好友列表错误!";
                break;
            case 1003:
                error = "修改好友信息或组失败!";
                break;
            case 8001:
                error = "找不到对应的群ID";
                break;
            case 8002:
                error = "群不允许匿名访问";
                break;
            // Also covers 0, negative codes and any other code not listed above.
            default:
                error = "操作异常";
        }
        return error;
    }
}
