package cn.ralledor.phone.app.common;

public class ColorDividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
