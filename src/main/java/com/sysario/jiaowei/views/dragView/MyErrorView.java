/*
 * Fills an error-review page held in a ListView: the question text and position go in an inflated
 * header, the answer options become list rows, and an inflated footer shows the correct answer,
 * the user's answer, a right/wrong verdict and the analysis. The constructor inflates and attaches
 * header and footer once, and setData is then called per question, reading that question's stored
 * answer from the xUtils database and building a fresh adapter. setData also writes the shown
 * position to General.IsUp_NUM and reads the analysis through shared state in General and
 * MyErrorArrayListFragment.
 */
package com.sysario.jiaowei.views.dragView;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.testPaper.MyErrorArrayListFragment;
import com.sysario.jiaowei.adapter.MyErrorOptionsAdapter;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.model.testPaperModel.MyErrorBean;
import com.sysario.jiaowei.utils.ubb.UbbUtils;
import com.sysario.jiaowei.widgets.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyErrorView {
    private MyListview push_list;
    private TextView   tv_content,test_num,tv_right,tv_answer,tv_isRight,tv_detail;
    private LinearLayout fragment_foot;
    private MyErrorOptionsAdapter testOptionsAdapter;
    View view;
    /**
     * view must be stored before viewInit runs, since viewInit takes its inflation context from
     * getTagView.
     */
    public MyErrorView(View view) {
        this.view = view;
        viewInit(view);
        dataInit();
    }

    public void viewInit(View view){
        // Inflating with a null parent means the layout params on the XML root are not applied to
        // the header.
        final View initView = LayoutInflater.from(getTagView().getContext()).inflate(
                R.layout.item_push_title,null);

        tv_content = (TextView) initView.findViewById(R.id.tv_title);
        test_num = (TextView) initView.findViewById(R.id.test_num);
        push_list = (MyListview) view.findViewById(R.id.push_list);
        // Header and footer are attached here, before setData ever sets an adapter, and only once
        // per instance.
        push_list.addHeaderView(initView);

        View footView= LayoutInflater.from(getTagView().getContext()).inflate(
                R.layout.fragemt_myerror_footview,null);
        tv_right = (TextView) footView.findViewById(R.id.tv_right);
        tv_answer= (TextView) footView.findViewById(R.id.tv_answer);
        tv_isRight = (TextView) footView.findViewById(R.id.tv_isRight);
        tv_detail = (TextView) footView.findViewById(R.id.tv_detail);
        fragment_foot = (LinearLayout) footView.findViewById(R.id.fragment_foot);

        push_list.addFooterView(footView);
    }

    public void dataInit() {

    }



    /**
     * index is into myErrorBean. num is the position shown against General.NUM_TOTAL and is also
     * stored in General.IsUp_NUM.
     */
    public void setData(int index, int num, List<MyErrorBean.ResultEntity.DataEntity.AnswerEntity>myErrorBean){
        tv_content.setText(UbbUtils.ubb2Html(tv_content,myErrorBean.get(index).getAnswerQuestion()));

        // For num 3 and General.NUM_TOTAL 20 the counter reads 3/20.
        test_num.setText(num+"/"+ General.NUM_TOTAL);
        General.IsUp_NUM = num;

        try {
            DbManager db = x.getDb(MyApplication.daoConfig);
            // findFirst returns the first stored answer row whose examSerialNumber equals this
            // question's current number.
            MyAnswerBean beans =db.selector(MyAnswerBean.class).where("examSerialNumber","=",myErrorBean.get(index).getCurrentNumber()).findFirst() ;

            List<Map<Integer, Object>> datas = new ArrayList<>();

            // Each option becomes a single-entry map keyed by its position, so options [p, q] give
            // [{0: p}, {1: q}].
            for (int i=0;i<myErrorBean.get(index).getOptions().size();i++){
                Map<Integer, Object> map = new HashMap<>();
                map.put(i,myErrorBean.get(index).getOptions().get(i));
                datas.add(map);
            }
            String answer="";
            // okStr holds the correct answer as option indexes, one digit each; digits 0 to 7 map
            // to A to H, so "02" shows as AC.
            if (!TextUtils.isEmpty(beans.getOkStr())){
                for(int i=0;i<beans.getOkStr().length();i++){
                    char b = beans.getOkStr().charAt(i);
                    int s=Integer.parseInt( b+ "");
                    if(s==0){
                        answer=answer+"A";
                    }else if(s==1){
                        answer=answer+"B";
                    }else if(s==2){
                        answer=answer+"C";
                    }else if(s==3){
                        answer=answer+"D";
                    }else if(s==4){
                        answer=answer+"E";
                    }else if(s==5){
                        answer=answer+"F";
                    }else if(s==6){
                        answer=answer+"G";
                    }else if(s==7){
                        answer=answer+"H";
                    }else if(s==8){
                        answer=answer+"L";
                    }
                }
            }

            tv_right.setText(answer);
            String myAnswer="";
            // The user's stored answer uses the same digit encoding and is decoded the same way.
            if (!TextUtils.isEmpty(beans.getAnswer())){
                for(int i=0;i<beans.getAnswer().length();i++){
                    char b = beans.getAnswer().charAt(i);
                    int s=Integer.parseInt( b+ "");
                    if(s==0){
                        myAnswer=myAnswer+"A";
                    }else if(s==1){
                        myAnswer=myAnswer+"B";
                    }else if(s==2){
                        myAnswer=myAnswer+"C";
                    }else if(s==3){
                        myAnswer=myAnswer+"D";
                    }else if(s==4){
                        myAnswer=myAnswer+"E";
                    }else if(s==5){
                        myAnswer=myAnswer+"F";
                    }else if(s==6){
                        myAnswer=myAnswer+"G";
                    }else if(s==7){
                        myAnswer=myAnswer+"H";
                    }else if(s==8){
                        myAnswer=myAnswer+"L";
                    }
                }
            }

            tv_answer.setText(myAnswer);
            // The verdict is set only when both strings are present, and it compares the raw digit
            // strings, so order matters: "02" against "20" counts as wrong. With either string
            // empty, tv_isRight keeps its earlier text.
            if (!TextUtils.isEmpty(beans.getOkStr())&&!TextUtils.isEmpty(beans.getAnswer())) {
                if (beans.getAnswer().equals(beans.getOkStr())) {
                    tv_isRight.setText(",作答正确");

                } else
                    tv_isRight.setText(",作答错误");
            }

            // The analysis is read from the shared General.myErrorBean at
            // MyErrorArrayListFragment.mNum, so that state must refer to the same question as
            // index.
            tv_detail.setText(UbbUtils.ubb2Html(tv_detail,General.myErrorBean.getResult().getData().get(MyErrorArrayListFragment.mNum).getQuestionAnalyze()));

            // A new adapter is built on every call from the application context, the option rows,
            // the stored answer row, the mode value 1 and this question's number.
            testOptionsAdapter=new MyErrorOptionsAdapter(getTagView().getContext().getApplicationContext(), datas,beans,1,myErrorBean.get(index).getCurrentNumber());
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
