package cn.ralledor.phone.app.bean;

public class EventResult implements java.io.Serializable {
}
