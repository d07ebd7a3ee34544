package cn.ralledor.phone.app.bean;

public class ClientInfo implements java.io.Serializable {
}
