package cn.ralledor.phone.ui.adapter;

public class IndexThemeAdapter {
}
