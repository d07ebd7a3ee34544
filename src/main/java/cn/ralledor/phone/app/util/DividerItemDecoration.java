package cn.ralledor.phone.app.util;

public class DividerItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
