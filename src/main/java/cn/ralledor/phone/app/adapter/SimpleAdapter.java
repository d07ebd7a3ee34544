package cn.ralledor.phone.app.adapter;

public class SimpleAdapter extends android.widget.SimpleAdapter {
    public SimpleAdapter(android.content.Context c, java.util.List<? extends java.util.Map<String, ?>> d, int r, String[] f, int[] t){
        super(c,d,r,f,t);
    }
}
