/*
 * Parcelable text fragment with an optional highlight flag, plus a static helper that renders a
 * list of fragments as TextViews inside a LinearLayout. The parcel stores the nullable Boolean as
 * a single byte so that null survives a round trip, and reading follows the order of writing.
 * setIsHighlight chooses each TextView's color from that flag.
 */
package cn.ralledor.phone.train.train2021.bean;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.app.util.ColorUtil;

import java.util.List;

public class HighlightDayLabel implements Parcelable {
    public Boolean keywords;//是否高亮
    public String text;//文字

    /**
     * Reads the fields in the order writeToParcel wrote them. Byte 0 restores null, 1 restores
     * true, and any other value, such as the 2 written for false, restores false.
     */
    protected HighlightDayLabel(Parcel in) {
        byte tmpHighlight = in.readByte();
        keywords = tmpHighlight == 0 ? null : tmpHighlight == 1;
        text = in.readString();
    }

    public static final Creator<HighlightDayLabel> CREATOR = new Creator<HighlightDayLabel>() {
        @Override
        public HighlightDayLabel createFromParcel(Parcel in) {
            return new HighlightDayLabel(in);
        }

        @Override
        public HighlightDayLabel[] newArray(int size) {
            return new HighlightDayLabel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the three states as null to 0, true to 1 and false to 2; a plain boolean write
        // could not carry the null case.
        dest.writeByte((byte) (keywords == null ? 0 : keywords ? 1 : 2));
        dest.writeString(text);
    }

    /**
     * Adds one TextView per label in list order. A null layout returns before anything is touched,
     * and a null or empty list leaves the layout empty. textsize is applied in sp. A true flag
     * uses keyres, while null or false uses normalres. Example: labels (true, "A") and (null, "B")
     * give two views, A in keyres and B in normalres.
     */
    public static void setIsHighlight(LinearLayout layout, int linearLayoutOrientation,
                                      Context context, List<HighlightDayLabel> highlightDayLabels, int normalres,
                                      int keyres, int textsize, boolean isAddFakeBold) {
        if (layout == null) {
            return;
        }
        layout.setOrientation(linearLayoutOrientation);
        // Old views are removed first so that repeated calls do not stack duplicates.
        layout.removeAllViews();
        if (highlightDayLabels != null && highlightDayLabels.size() > 0) {
            for (int s = 0; s < highlightDayLabels.size(); s++) {
                HighlightDayLabel highlightDayLabel = highlightDayLabels.get(s);
                TextView textView = new TextView(context);
                textView.setText(highlightDayLabel.text);
                if (isAddFakeBold) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
                if (Boolean.TRUE.equals(highlightDayLabel.keywords)) {
                    textView.setTextColor(ColorUtil.getColorSafe(context, keyres));
                } else {
                    textView.setTextColor(ColorUtil.getColorSafe(context, normalres));
                }
                layout.addView(textView);
            }
        }
    }

}
