/*
 * Shows a horizontal pager of banner images built from article records. setData rebuilds all pages
 * and installs a new adapter. Each image passes a tap, with its list index, to the one registered
 * callback. onMeasure derives the height from the width.
 */
package com.sysario.jiaowei.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysario.jiaowei.model.Bunner;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.dragView.MyViewpagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner: one swipeable page per article, showing the article's image. Unless its height is
 * fixed by the parent, the banner is 2/5 as high as it is wide.
 */
public class AdView extends FrameLayout {

    public interface ImageClickListener {
        void onClick(int position);
    }

    private final ViewPager viewPager;
    private final List<View> pages = new ArrayList<>();
    /**
     * Read at tap time, so a callback set after setData still receives clicks. While it is null,
     * taps do nothing.
     */
    private ImageClickListener imageClickListener;

    public AdView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pages with one image per article (BASIC_URL_C + image).
     */
    public void setData(List<Bunner.ResultBean.ListBean> list) {
        // The list is emptied and refilled and a new adapter is built on each call. A null list
        // leaves the pager with no pages.
        pages.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Copied to a final local so that each page's click handler keeps its own index.
                final int position = i;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageClickListener != null) {
                            imageClickListener.onClick(position);
                        }
                    }
                });
                // The load runs asynchronously with the loader's default options, and the image
                // appears when it finishes.
                ImageLoader.getInstance().displayImage(UrlCommon.BASIC_URL_C + list.get(i).getImage(), imageView);
                pages.add(imageView);
            }
        }
        MyViewpagerAdapter adapter = new MyViewpagerAdapter();
        adapter.setViewadata(pages);
        viewPager.setAdapter(adapter);
    }

    public void setImageClickCallBack(ImageClickListener listener) {
        imageClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies only when the parent has not fixed the height. For example, a width of 1080 px
        // gives 1080 * 2 / 5 = 432 px, passed on to the pager as EXACTLY.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 2 / 5, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
