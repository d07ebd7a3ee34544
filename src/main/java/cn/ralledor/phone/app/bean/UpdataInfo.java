package cn.ralledor.phone.app.bean;

public class UpdataInfo implements java.io.Serializable {
}
