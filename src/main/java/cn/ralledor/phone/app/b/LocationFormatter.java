package cn.ralledor.phone.app.b;

public class LocationFormatter {
}
