package cn.ralledor.phone.app.view.IndexBar;

public class IndexBar extends android.view.View {
    public IndexBar(android.content.Context context) {
        super(context);
    }

    public IndexBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
