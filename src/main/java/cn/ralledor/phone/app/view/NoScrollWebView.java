package cn.ralledor.phone.app.view;

public class NoScrollWebView extends android.webkit.WebView {
    public NoScrollWebView(android.content.Context context) {
        super(context);
    }

    public NoScrollWebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
