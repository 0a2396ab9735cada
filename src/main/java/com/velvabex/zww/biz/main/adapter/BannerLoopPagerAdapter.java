/*
 * Looping banner pages for RollPagerView: with two or more banners the page count is effectively
 * endless and page i shows banner i % size. A tap opens the banner's redirectURI through URLScheme,
 * or else its html5 page in CommonWebViewActivity.
 */
package com.velvabex.zww.biz.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.RedirectInfo;
import com.velvabex.zww.biz.web.CommonWebViewActivity;
import com.velvabex.zww.util.URLScheme;
import com.velvabex.zww.widget.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class BannerLoopPagerAdapter extends PagerAdapter {
    private RollPagerView mPager;
    private Context mContext;
    private List<RedirectInfo> mList = new ArrayList<>();

    public BannerLoopPagerAdapter(RollPagerView pager, Context context) {
        mPager = pager;
        mContext = context;
    }

    public void setData(List<RedirectInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
        // Start far from 0 on the first banner, so the user can swipe back as well as forward.
        mPager.setCurrentItem(mList.size() > 1 ? mList.size() * 10000 : 0, false);
    }

    @Override
    public int getCount() {
        return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final RedirectInfo info = mList.get(position % mList.size());
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        view.setImageURI(info.imageUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.redirectURI)) {
                    URLScheme.handleOpenURI((Activity) mContext, Uri.parse(info.redirectURI));
                } else if (!TextUtils.isEmpty(info.html5)) {
                    CommonWebViewActivity.startActivity(mContext, info.html5);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
