/*
 * Opens the answer-analysis screen and sizes its donut chart view to fill the parent's width, with
 * a height of three fifths of the screen width. For a 1080-pixel-wide screen, 1080 / 5 = 216 and
 * 216 * 3 = 648 pixels.
 */
package com.sysario.jiaowei.activity.mine;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.views.PanelDountChart;

/**
 * 答题分析页面
 */
public class AnswerSituationActivity extends BaseActivity {

    PanelDountChart panelDountChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_answer_situation);
        initView();
    }

    private void initView() {

        //获取可用区域的宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();

        panelDountChart = (PanelDountChart) findViewById(R.id.panelDountChart);

        //指定panelDountChart的高度
        panelDountChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (dm.widthPixels / 5 * 3)));

    }


}
