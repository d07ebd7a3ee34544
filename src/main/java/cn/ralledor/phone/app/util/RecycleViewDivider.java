package cn.ralledor.phone.app.util;

public class RecycleViewDivider extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
