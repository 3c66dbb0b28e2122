/*
 * Pages through General.NUM_ITEMS pages of errors, each a MyErrorArrayListFragment built for its
 * own index.
 */
package com.sysario.jiaowei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sysario.jiaowei.activity.testPaper.MyErrorArrayListFragment;
import com.sysario.jiaowei.constant.General;

public class MyErrorDetailsAdapter extends FragmentPagerAdapter {


    public MyErrorDetailsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        // FragmentPagerAdapter calls this only when it finds no fragment already kept for that
        // position.
        return MyErrorArrayListFragment.newInstance(index);
    }

    @Override
    public int getCount() {
        return General.NUM_ITEMS;
    }

    /**
     * Without the super call the page fragment stays in place.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，避免ViewPager重新初始化已加载的页面
    }

}
