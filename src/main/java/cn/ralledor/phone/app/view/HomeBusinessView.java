/*
 * Tile that inflates an icon-and-title layout into itself and styles it from XML attributes: icon,
 * title text, color, pixel text size and top padding; setIcon can swap the icon later.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;

public class HomeBusinessView extends RelativeLayout {

    private TextView mTitle;
    private ImageView mIcon;
    public HomeBusinessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context,R.layout.item_home_business_view,this);
        mIcon=(ImageView)findViewById(R.id.icon);
        mTitle=(TextView)findViewById(R.id.tv);
        // Must come after the lookups, because init writes into mIcon and mTitle.
        init(context, attrs);

    }

    public void setIcon(@DrawableRes int res) {
        mIcon.setImageResource(res);
    }

    private void init(Context context, AttributeSet attr){
        try {
            TypedArray a = context.obtainStyledAttributes(attr, R.styleable.HomeBusinessView);
            // Each read uses a position in the HomeBusinessView styleable array; unset attributes
            // fall back to 48 px text, a 63 px top offset, black and a default drawable, and an
            // unset title gives empty text.
            String title = a.getString(1);
            int textSize = a.getDimensionPixelSize(3, 48);
            int marginTop = a.getDimensionPixelSize(4, 63);
            int textColor = a.getColor(2, Color.BLACK);
            int idRes = a.getResourceId(0, R.drawable.jinricheche);

            mIcon.setImageResource(idRes);
            mTitle.setText(title);
            mTitle.setTextColor(textColor);
            // getDimensionPixelSize already returned pixels, so PX keeps the size from being
            // scaled a second time.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The value read as a top margin is applied as top padding inside the title view.
            mTitle.setPadding(0, marginTop, 0, 0);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
