package cn.ralledor.phone.ui.fragments;

public class FragmentFactory {
}
