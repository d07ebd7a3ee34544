package cn.ralledor.phone.app.data;

public class PhoneParamServer {
}
