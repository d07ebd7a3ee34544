/*
 * Four list adapters, each turning a list handed in at construction into rows with one line of
 * text. Suggestion rows show the suggestion's name in the usercarselectcity_item layout, and
 * SuggestionAdapter reuses that unchanged. The two city adapters show cityname in the
 * trip_search_result layout, one for DepartCity items and one for OpenedCity items. Each adapter
 * keeps the caller's list by reference, so after changing that list the caller must call
 * notifyDataSetChanged for the view to redraw.
 */
package cn.ralledor.phone.usercar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.user.bean.OpenedCity;

import java.util.List;

/**
 * 地点提示行（名称）
 */
class SuggestionListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private final List<Suggestion> items;

    SuggestionListAdapter(Context context, List<Suggestion> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list view passes one, and only a fresh row is
        // inflated. The text is set on every call, so a reused row never keeps an earlier item's
        // name.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.usercarselectcity_item, null);
        }
        ((TextView) convertView.findViewById(R.id.city_word)).setText(items.get(position).name);
        return convertView;
    }
}

/**
 * 目的地页面的地点提示行
 */
class SuggestionAdapter extends SuggestionListAdapter {
    /**
     * Adds nothing to its parent: rows, ids and items are the same.
     */
    SuggestionAdapter(Context context, List<Suggestion> items) {
        super(context, items);
    }
}

/**
 * 已开通城市行（城市名）
 */
class OpenedCityListAdapter extends BaseAdapter {
    private final Context context;
    private final List<DepartCity> cities;

    OpenedCityListAdapter(Context context, List<DepartCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same recycling as the suggestion rows; only the row layout and text view differ.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.trip_search_result, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_word_trip)).setText(cities.get(position).cityname);
        return convertView;
    }
}

/**
 * 目的地页面的已开通城市行（城市名）
 */
class OpenedCityAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds OpenedCity items rather than DepartCity items; both expose cityname, which is all a
     * row reads.
     */
    private final List<OpenedCity> cities;

    OpenedCityAdapter(Context context, List<OpenedCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.trip_search_result, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_word_trip)).setText(cities.get(position).cityname);
        return convertView;
    }
}
