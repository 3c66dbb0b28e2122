/*
 * Feeds a ViewPager one question fragment per index, with the page count read from
 * General.NUM_ITEMS.
 */
package com.sysario.jiaowei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sysario.jiaowei.activity.testPaper.ArrayListFragment;
import com.sysario.jiaowei.constant.General;

/**
 * One ArrayListFragment page per question of the test paper in General.testBean.
 */
public class AnswerQuestionsAdapter extends FragmentPagerAdapter {

    public AnswerQuestionsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        // FragmentPagerAdapter calls this only when no fragment for the position is in the
        // FragmentManager yet; index runs from 0 to getCount() - 1.
        return ArrayListFragment.newInstance(index);
    }

    @Override
    public int getCount() {
        // Read on every call, so the count follows NUM_ITEMS as it is whenever the pager asks.
        return General.NUM_ITEMS;
    }

    /**
     * super is not called, so pages leaving the offscreen range are never detached and keep the
     * answers shown on them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，避免ViewPager重新初始化已加载的页面
    }

}
