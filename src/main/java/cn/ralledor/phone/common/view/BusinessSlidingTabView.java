package cn.ralledor.phone.common.view;

public class BusinessSlidingTabView {
}
