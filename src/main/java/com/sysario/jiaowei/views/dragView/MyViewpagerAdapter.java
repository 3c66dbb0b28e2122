/*
 * Shows a caller-supplied list of prebuilt Views as pager pages. Each View is added to the pager
 * when its page is instantiated and removed when the page is destroyed, and the View itself serves
 * as the page key.
 */
package com.sysario.jiaowei.views.dragView;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One pager page per given View.
 */
public class MyViewpagerAdapter extends PagerAdapter {

    private List<View> viewData = new ArrayList<>();

    /**
     * Keeps the list by reference and tells the pager to read the count again; a null list gives
     * zero pages.
     */
    public void setViewadata(List<View> viewData) {
        this.viewData = viewData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return viewData == null ? 0 : viewData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewData.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
