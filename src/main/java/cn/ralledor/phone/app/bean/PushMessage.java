package cn.ralledor.phone.app.bean;

import java.io.Serializable;

/**
 * 收到的推送消息，保存在本地消息表里。
 */
public class PushMessage implements Serializable {
}
