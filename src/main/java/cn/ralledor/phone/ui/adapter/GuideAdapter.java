package cn.ralledor.phone.ui.adapter;

public class GuideAdapter {
}
