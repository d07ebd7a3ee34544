package cn.ralledor.phone.app.bean;

public class PushMessage implements java.io.Serializable {
}
