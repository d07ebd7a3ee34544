/*
 * Builds a bottom popup with three NumberPickers chained province to city to county. They are fed
 * from a region tree that is loaded once into a static cache shared by every instance. If the
 * cache is empty, show loads the tree first and reopens itself after a good reply. Otherwise it
 * refills all three pickers from the remembered names. Changing an upper picker refills the ones
 * below it from the selected node's children. Confirming records the three names and passes them,
 * space-separated, to the listener.
 */
package cn.ralledor.phone.user.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ApiEndpoints;

/**
 * 省、市、区三级选择，从页面底部弹出。行政区划从服务端取一次后缓存；确定后把
 * "省 市 区" 交给 CityPickerListener.getCity。
 */
public class CityPicker {

    /** 行政区划：[{"name":省,"children":[{"name":市,"children":[{"name":区}]}]}] */
    private static final String REGION_PATH = "common/region/list";
    /**
     * The cache is static, so one successful load serves every picker for the life of the process;
     * it stays null after a failed load, so the next show retries.
     */
    private static JSONArray regions;

    private final Activity activity;
    private final CityPickerListener listener;
    private final PopupWindow popupWindow;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;
    /**
     * These are the names to preselect on the next show, set by setData or by the last confirm.
     */
    private String province = "";
    private String city = "";
    private String county = "";

    public CityPicker(Activity activity, CityPickerListener listener) {
        this.activity = activity;
        this.listener = listener;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button confirm = new Button(activity);
        confirm.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout pickers = new LinearLayout(activity);
        provincePicker = addPicker(pickers);
        cityPicker = addPicker(pickers);
        countyPicker = addPicker(pickers);
        root.addView(buttons);
        root.addView(pickers);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets city and county to their first entries, since null matches
                // no name.
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new city resets only the county picker, in the same way.
                fillCounties(null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed names become the preselection, so reopening the picker lands on
                // them.
                province = selected(provincePicker);
                city = selected(cityPicker);
                county = selected(countyPicker);
                close();
                // Example: choosing A, B and C yields "A B C"; an empty level contributes an empty
                // name, so a missing county yields "A B" with a trailing space.
                CityPicker.this.listener.getCity(province + " " + city + " " + county);
            }
        });
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling only.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** 预先选中的省、市、区（名称），下次弹出时定位到它们 */
    public void setData(String province, String city, String county) {
        // A null name is stored as the empty string, which matches only the blank placeholder of
        // an empty level.
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.county = county == null ? "" : county;
    }

    public void show() {
        // The popup is not shown on this call; loadRegions calls show again once the data arrives.
        if (regions == null) {
            loadRegions();
            return;
        }
        // The pickers are refilled on every show, so they reflect the stored names rather than any
        // unconfirmed scrolling.
        fillProvinces();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void close() {
        popupWindow.dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    private void loadRegions() {
        new NetRequestManager() {
        }.sendRequestRunnable(0, ApiEndpoints.siteUrl + REGION_PATH, null, new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getJSONArray throws when data is missing or not an array, which lands in the
                    // catch and leaves the cache null.
                    regions = json.getJSONArray("data");
                } catch (Exception e) {
                    MyApplication.showToast("获取地区失败，请稍后再试");
                    return;
                }
                // Reopening is skipped if the activity began finishing while the request ran,
                // because the popup needs its window.
                if (!activity.isFinishing()) {
                    show();
                }
            }

            @Override
            public void noDataHanle() {
                MyApplication.showToast(NetRequestManager.MSG_ERROR_NETWORK);
            }
        });
    }

    private void fillProvinces() {
        setValues(provincePicker, names(regions), province);
        // Cities and counties are filled after the province value is set, because both read
        // provincePicker.getValue to find their branch.
        fillCities(city, county);
    }

    private void fillCities(String selectedCity, String selectedCounty) {
        setValues(cityPicker, names(children(regions, provincePicker.getValue())), selectedCity);
        fillCounties(selectedCounty);
    }

    private void fillCounties(String selectedCounty) {
        JSONArray cities = children(regions, provincePicker.getValue());
        // The county list is the child list of the selected city within the selected province.
        setValues(countyPicker, names(children(cities, cityPicker.getValue())), selectedCounty);
    }

    private static JSONArray children(JSONArray array, int index) {
        // This returns null when the array is null, the index holds no object, or the object has
        // no children array; names treats null as an empty level.
        JSONObject item = array == null ? null : array.optJSONObject(index);
        return item == null ? null : item.optJSONArray("children");
    }

    private static String[] names(JSONArray array) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            names.add(item == null ? "" : item.optString("name"));
        }
        // An empty level gets one blank entry so that setValues never sets a max value of -1.
        if (names.isEmpty()) {
            names.add("");
        }
        return names.toArray(new String[0]);
    }

    private static void setValues(NumberPicker picker, String[] values, String selected) {
        // The displayed values are cleared before the range changes, because NumberPicker rejects
        // a displayed-values array shorter than its range; the new range is set first and then
        // matches the new array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        int index = 0;
        // The last match wins and no match leaves index 0: for values A and B, selecting B gives 1
        // and selecting X gives 0.
        for (int i = 0; selected != null && i < values.length; i++) {
            if (values[i].equals(selected)) {
                index = i;
            }
        }
        picker.setValue(index);
    }

    private static String selected(NumberPicker picker) {
        String[] values = picker.getDisplayedValues();
        // The displayed values are null only before the first fill, in which case an empty name is
        // returned.
        return values == null ? "" : values[picker.getValue()];
    }
}
