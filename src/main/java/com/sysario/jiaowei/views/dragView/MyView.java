/*
 * Fills a question page held in a ListView: an inflated header shows the question text and its
 * position, and the options become list rows served by a TestOptionsAdapter. The constructor
 * attaches the header once, and setData is called per question, reading any stored answer for it
 * from the xUtils database and passing it to the adapter.
 */
package com.sysario.jiaowei.views.dragView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.TestOptionsAdapter;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.TestBean;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.utils.ubb.UbbUtils;
import com.sysario.jiaowei.widgets.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyView {
    private MyListview push_list;
    private TextView   tv_content,test_num;
    private TestOptionsAdapter testOptionsAdapter;
    View view;
    /**
     * view is stored first because viewInit inflates the header with getTagView's context.
     */
    public MyView(View view) {
        this.view = view;
        viewInit(view);
        dataInit();
    }

    public void viewInit(View view){
        final View initView = LayoutInflater.from(getTagView().getContext()).inflate(
                R.layout.item_push_title,null);
        tv_content = (TextView) initView.findViewById(R.id.tv_title);
        test_num = (TextView) initView.findViewById(R.id.test_num);
        push_list = (MyListview) view.findViewById(R.id.push_list);
        push_list.addHeaderView(initView);
    }

    public void dataInit() {

    }



    /**
     * index is into testBean, and num is shown against General.NUM_TOTAL. Unlike MyErrorView, this
     * method does not update General.IsUp_NUM.
     */
    public void setData(int index, int num, List<TestBean.ResultEntity.DataEntity.AnswerEntity> testBean){
        tv_content.setText(UbbUtils.ubb2Html(tv_content,testBean.get(index).getAnswerQuestion()));

        // With num 5 and General.NUM_TOTAL 40 this reads 5/40.
        test_num.setText(num+"/"+General.NUM_TOTAL);
        try {
            DbManager db = x.getDb(MyApplication.daoConfig);
            // findFirst gives the first answer row for this question's number, which goes to the
            // adapter along with the options.
            MyAnswerBean beans =db.selector(MyAnswerBean.class).where("examSerialNumber","=",testBean.get(index).getCurrentNumber()).findFirst() ;

            List<Map<Integer, Object>> datas = new ArrayList<>();

            // Options are wrapped as single-entry maps keyed by position, the row format the
            // adapter receives.
            for (int i=0;i<testBean.get(index).getOptions().size();i++){
                Map<Integer, Object> map = new HashMap<>();
                map.put(i,testBean.get(index).getOptions().get(i));
                datas.add(map);
            }

            testOptionsAdapter=new TestOptionsAdapter(getTagView().getContext().getApplicationContext(), datas,beans,1,testBean.get(index).getCurrentNumber());
            push_list.setAdapter(testOptionsAdapter);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public View getTagView() {
        return view;
    }

    public void setTagView(View view) {
        this.view = view;
    }
}
