package cn.ralledor.phone.app.b;

public class aj {
}
