/*
 * Pager adapter for two tabs whose titles come from string resources. The page fragments come from
 * the caller and are returned by position.
 */
package com.velvabex.zww.biz.bill.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zego.wawaji.R;

import java.util.List;

public class MyPointAdapter extends FragmentStatePagerAdapter{

    /**
     * Array order fixes the tab order: position 0 is point_get and position 1 is point_cost.
     */
    public static final int[] TITLES = new int[]{
            R.string.point_get,
            R.string.point_cost
    };

    private Context mContext;

    private List<Fragment> fragmentArrayList;

    public MyPointAdapter(FragmentManager fm, Context context, List<Fragment> fragmentArrayList) {
        super(fm);
        mContext = context;
        this.fragmentArrayList = fragmentArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside TITLES for any non-negative position.
        return mContext.getString(TITLES[position % TITLES.length]);
    }

    @Override
    public int getCount() {
        // The page count comes from TITLES, not from the fragment list, so the caller must supply
        // at least two fragments or getItem fails with an index error.
        return TITLES.length;
    }


}
