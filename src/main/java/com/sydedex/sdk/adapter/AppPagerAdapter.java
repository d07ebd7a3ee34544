/*
 * Pager adapter that serves fragments and tab titles from two parallel lists given at
 * construction.
 */
package com.sydedex.sdk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AppPagerAdapter extends FragmentPagerAdapter {

    private List titles;
    private List fragments;
    private Context context;


    public AppPagerAdapter(FragmentManager fm, Context context, List fragments, List titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }


    @Override
    public int getCount() {
        // The page count comes from `titles`, so `fragments` must hold at least as many entries,
        // or `getItem` will fail for the last positions.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
