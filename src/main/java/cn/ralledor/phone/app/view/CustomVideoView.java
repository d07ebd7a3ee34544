package cn.ralledor.phone.app.view;

public class CustomVideoView extends android.widget.VideoView {
    public CustomVideoView(android.content.Context context) {
        super(context);
    }

    public CustomVideoView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
