package cn.ralledor.phone.app.util;

/**
 * 本地保存的通知消息，见 {@link NotifyMessageStore}。
 */
public class MessageStore extends NotifyMessageStore {
}
