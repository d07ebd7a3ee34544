/*
 * Adapts a list of beans to rows inflated from one layout, binding each row's views into a holder
 * object by reflection. For each declared field of the holder class, findViewById looks up a view
 * whose id resource name equals the field name, stores it in the field and, when
 * BaseTranslucentActivity.isClickInjected accepts the field, attaches the shared click listener.
 * getView builds and tags a holder only for a new row and reuses the tag for recycled rows, then
 * hands holder, bean and position to setItemView, which by default calls fillData.
 */
package cn.ralledor.phone.app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralledor.phone.app.util.DisplayUtils;


import java.lang.reflect.Field;
import java.util.List;

public abstract class MyBaseAdapter<V, E> extends BaseAdapter {

    // Public: listener classes kept beside the adapters read it.
    public Context context;
    /**
     * Held by reference, so setData swaps lists without a refresh and setclear empties the very
     * list the caller passed in.
     */
    private List<E> data;
    private final int layout;
    private final Class<V> viewHolder;
    private final View.OnClickListener listener;

    public MyBaseAdapter(Context context, int layout, List<E> data,
                         Class<V> vClass, View.OnClickListener listener) {
        super();
        this.context = context;
        this.data = data;
        this.viewHolder = vClass;
        this.layout = layout;
        this.listener = listener;
    }


    /**
     * 通过变量名称获取res目录下的id资源类的id值
     */
    private int getRIdValue(String valueName) {
        // Returns 0 when no id resource has that name.
        return context.getResources().getIdentifier(valueName, "id", context.getPackageName());
    }

    /**
     * 使用反射查找控件，并对带TAInject注解的控件进行监听
     */
    public void findViewById(View view, V holder) {
        Field[] fields = viewHolder.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String name = field.getName();
                View vView = view.findViewById(getRIdValue(name));
                // A missing view throws inside the try, so it is only printed; that field stays
                // unset and the loop goes on with the next field.
                if (vView == null) {
                    throw new RuntimeException("没有找到view:" + name);
                }
                field.set(holder, vView);
                if (cn.ralledor.phone.app.ui.BaseTranslucentActivity.isClickInjected(field)) {
                    vView.setOnClickListener(listener);
                    vView.setFocusable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public E getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    protected float getScale() {
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayUtils.getDisplay(context).getMetrics(metrics);
        // Example: a 1080-pixel-wide screen at density 3 gives 1080 / 3 = 360, then / 320 = 1.125,
        // then / 3 = 0.375.
        return metrics.widthPixels / metrics.density / 320 / metrics.density;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        V holder = null;
        if (convertView == null) {
            try {
                // Needs an accessible no-argument constructor; if it fails, holder stays null and
                // each field assignment in findViewById throws and is printed.
                holder = viewHolder.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inflated with no parent, so the layout root's own layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(layout, null);
            findViewById(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (V) convertView.getTag();
        }
        setItemView(holder, getItem(position), position);
        return convertView;
    }

    /**
     * Fills one row; subclasses override this or fillData, which it calls by default.
     */
    protected void setItemView(V holder, E bean, int position) {
        fillData(holder, bean, position);
    }

    protected void fillData(V holder, E bean, int position) {
    }

    public void setData(List<E> data) {
        this.data = data;
    }

    public void setclear() {
        if (this.data != null) {
            this.data.clear();
        }

    }

}
