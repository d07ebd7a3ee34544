package cn.ralledor.phone.common.view.pagehelp;

public class HorizontalPageLayoutManager {
}
