package cn.ralledor.phone.app.adapter;

public class ArrayAdapter<T> extends android.widget.ArrayAdapter<T> {
    public ArrayAdapter(android.content.Context c,int r,int t){
        super(c,r,t);
    }
}
