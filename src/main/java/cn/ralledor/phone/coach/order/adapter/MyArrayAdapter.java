/*
 * A spinner adapter over a fixed string array. It restyles Android's built-in spinner layouts: the
 * closed spinner shows 16sp black faux-bold text with 5px left padding, and dropdown rows show
 * 22sp black text. Both views read text straight from the array passed to the constructor, and
 * inflate a layout only when no view is offered for reuse.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MyArrayAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mStringArray;

    public MyArrayAdapter(Context context, String[] stringArray) {
        super(context, android.R.layout.simple_spinner_item, stringArray);
        mContext = context;
        mStringArray = stringArray;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent,
                    false);

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        // Indexes the constructor's array directly, so the spinner's positions must stay within
        // that array.
        tv.setText(mStringArray[position]);
        // setTextSize with only a float uses sp units.
        tv.setTextSize(22f);
        tv.setTextColor(Color.BLACK);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(
                    android.R.layout.simple_spinner_item, parent, false);

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        // Padding values are raw pixels, not dp.
        tv.setPadding(5, 0, 0, 0);
        tv.setTextSize(16f);
        tv.setTextColor(Color.BLACK);
        // Faux bold is drawn on the paint, so regular-weight glyphs look bold without a bold
        // typeface.
        tv.getPaint().setFakeBoldText(true);
        return convertView;
    }
}
