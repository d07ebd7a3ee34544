package cn.ralledor.phone.app.util;

public class ListDividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
