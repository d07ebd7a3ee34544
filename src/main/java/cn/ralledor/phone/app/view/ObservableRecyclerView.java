package cn.ralledor.phone.app.view;

public class ObservableRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public ObservableRecyclerView(android.content.Context context) {
        super(context);
    }

    public ObservableRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
