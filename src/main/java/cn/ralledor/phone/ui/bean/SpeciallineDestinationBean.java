package cn.ralledor.phone.ui.bean;

public class SpeciallineDestinationBean {
}
