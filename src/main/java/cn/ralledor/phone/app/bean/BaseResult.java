package cn.ralledor.phone.app.bean;

import java.io.Serializable;

/**
 * 服务端应答的结果对象，由请求类交给 {@link cn.ralledor.phone.app.net.SenderListener}。
 */
public class BaseResult implements Serializable {
}
