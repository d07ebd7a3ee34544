package cn.ralledor.phone.app.view.temptyview;

public class TEmptyView {
}
