/*
 * A title bar view that inflates its own layout into itself. It exposes a title text, a back image
 * and a right-hand slot that shows either text or an image. Both constructors store the context
 * before init, which finds the child views and wires the back image to the activity's back
 * handling. The setters then switch which right-hand view is visible and attach click listeners.
 */
package com.sysario.jiaowei.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysario.jiaowei.R;

public class TopBar extends LinearLayout {

    ImageView iv_back, iv_more;
    TextView tv_back, tv_more, tv_title;
    Context context;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TopBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating into this bar makes the layout's views its children; each findViewById below
        // needs its id in that layout, or the field stays null.
        LayoutInflater.from(context).inflate(R.layout.view_topbar, this);
        tv_title = (TextView) findViewById(R.id.home_title);
        iv_back = (ImageView) findViewById(R.id.home_back);
        tv_back = (TextView) findViewById(R.id.home_left_tv);
        tv_more = (TextView) findViewById(R.id.home_more);
        iv_more = (ImageView) findViewById(R.id.home_more_iv);
        tv_more.setVisibility(INVISIBLE);
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context reacts; with any other context the back tap does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
    }

    public void setTitle(int title) {
        // An id of zero or below keeps the current title.
        if (title > 0) {
            tv_title.setText(title);
        }
    }

    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    public void setMore(int more) {
        tv_more.setVisibility(VISIBLE);
        if (more > 0) {
            tv_more.setText(more);
        }
    }

    public void setMore(String more) {
        tv_more.setVisibility(VISIBLE);
        tv_more.setText(more);
    }

    public void setMoreImage(int id, OnClickListener onClickListener) {
        iv_more.setVisibility(VISIBLE);
        // Text and image share the right-hand slot, so showing one hides the other.
        tv_more.setVisibility(GONE);
        if (id != 0) {
            iv_more.setImageResource(id);
        }
        iv_more.setOnClickListener(onClickListener);
    }

    public void SetBackImage(int value) {
        iv_back.setImageResource(value);
    }

    public void setMore(String more, OnClickListener onClickListener) {
        tv_more.setVisibility(VISIBLE);
        iv_more.setVisibility(GONE);
        if (more != null) {
            tv_more.setText(more);
        }
        tv_more.setOnClickListener(onClickListener);
    }


    public void setMoreListener(OnClickListener onClickListener) {
        tv_more.setOnClickListener(onClickListener);
    }
}
