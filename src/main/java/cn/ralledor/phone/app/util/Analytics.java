package cn.ralledor.phone.app.util;

public class Analytics {
}
