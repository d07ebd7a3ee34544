/*
 * Builds a PopupWindow whose content is a vertical LinearLayout: a small TriangleView at the
 * right, then a 140 dp ListView showing menuList. show measures that content, offsets the popup so
 * its right edge meets the anchor's right edge, and sets the host Activity window's alpha to
 * showAlpha; the dismiss listener sets it back to 1. Clicking a row dismisses the popup first,
 * then hands the row's MenuItem to the listener. Setters that change how rows look call
 * notifyDataSetChanged so the visible rows are built again.
 */
package cn.ralledor.phone.app.view.popmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右上角的下拉菜单：锚点下方弹出，顶部有指向锚点的小三角。
 */
public class DropPopMenu {

    /**
     * Called after a row click, with the MenuItem at that position added to the ListView's own
     * arguments.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem);
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final ListView listView;
    private final TriangleView triangleView;
    /**
     * Holds the items given to setMenuList, which replaces the whole list each time.
     */
    private final List<MenuItem> menuList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean showIcon = true;
    private float showAlpha = 1.0f;
    /**
     * Vertical offset in pixels passed to showAsDropDown.
     */
    private int offY;
    /**
     * Gravity of each row's text, vertically centred and at the start by default.
     */
    private int contentGravity = Gravity.CENTER_VERTICAL | Gravity.START;
    private final float density;

    public DropPopMenu(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        triangleView = new TriangleView(context);
        // A 16 by 8 dp triangle at the right end, 14 dp in from the edge, since show lines the
        // popup's right edge up with the anchor's.
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams((int) (16 * density), (int) (8 * density));
        tlp.gravity = Gravity.END;
        tlp.rightMargin = (int) (14 * density);
        root.addView(triangleView, tlp);
        listView = new ListView(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF4A4A4A);
        bg.setCornerRadius(4 * density);
        listView.setBackground(bg);
        listView.setDivider(new ColorDrawable(0x33FFFFFF));
        listView.setDividerHeight(1);
        // adapter is already set here, because field initializers run before the constructor body.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first also runs the dismiss listener, which restores the window alpha
                // before the caller's listener runs.
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id, menuList.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams((int) (140 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background together with outside-touchable lets a touch outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return menuList.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when given one; every property is set again below so
            // nothing from an earlier row stays.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            MenuItem item = menuList.get(position);
            int padding = (int) (12 * density);
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(contentGravity);
            tv.setText(item.getTitle());
            tv.setCompoundDrawablePadding((int) (8 * density));
            // An icon of 0, or showIcon false, clears the left drawable.
            tv.setCompoundDrawablesWithIntrinsicBounds(showIcon && item.getIconRes() != 0 ? item.getIconRes() : 0, 0, 0, 0);
            return tv;
        }
    };

    public void setMenuList(List<MenuItem> items) {
        // Clears first, so passing null leaves an empty menu.
        menuList.clear();
        if (items != null) {
            menuList.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setIsShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        adapter.notifyDataSetChanged();
    }

    /**
     * Alpha of the page behind while the menu shows (1 leaves it as it is).
     */
    public void setOnShowAlpha(float alpha) {
        this.showAlpha = alpha;
    }

    public void setOffY(int offY) {
        this.offY = offY;
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
        adapter.notifyDataSetChanged();
    }

    public void setTriangleIndicatorViewColor(int color) {
        triangleView.setColor(color);
    }

    /**
     * Shows the menu below the anchor, its right edge lined up with the anchor's.
     */
    public void show(View anchor) {
        // Measuring with no limits gives the content's natural width, needed before it is shown so
        // the offset can be worked out.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Negative when the menu is wider than the anchor: a 48 px anchor and a 420 px menu give
        // -372, shifting the menu left until both right edges meet.
        int xoff = anchor.getWidth() - popupWindow.getContentView().getMeasuredWidth();
        popupWindow.showAsDropDown(anchor, xoff, offY);
        // Dimming applies only when the context is an Activity; any other context leaves its
        // window as it is.
        setWindowAlpha(showAlpha);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * The small upward triangle above the list.
     */
    private static class TriangleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        TriangleView(Context context) {
            super(context);
            paint.setColor(0xFF4A4A4A);
        }

        void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // Apex at the top centre and base along the bottom, so the triangle points up.
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
