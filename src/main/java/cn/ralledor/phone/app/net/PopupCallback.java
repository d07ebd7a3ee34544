/*
 * Receives a popup's outcome: success, or failure with code and message.
 */
package cn.ralledor.phone.app.net;

public interface PopupCallback {
    void onFailure(String errCode, String errMessage); // 用户失败操作时调用
    void onSuccess(); // 用户成功操作时调用
}
