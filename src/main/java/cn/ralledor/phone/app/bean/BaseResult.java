package cn.ralledor.phone.app.bean;

public class BaseResult implements java.io.Serializable {
}
