package cn.ralledor.phone.app.view;

public class CenterLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public CenterLayoutManager(android.content.Context c,int o,boolean r){
        super(c,o,r);
    }
}
