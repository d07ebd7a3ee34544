package cn.ralledor.phone.app.percent;

public class PercentLayoutHelper {
}
