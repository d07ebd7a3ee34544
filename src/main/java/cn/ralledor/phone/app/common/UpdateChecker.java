package cn.ralledor.phone.app.common;

public class UpdateChecker {
}
