package cn.ralledor.phone.ui.util;

public class TabJumpPageUtil {
}
