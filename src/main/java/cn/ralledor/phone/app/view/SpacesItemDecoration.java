package cn.ralledor.phone.app.view;

public class SpacesItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
