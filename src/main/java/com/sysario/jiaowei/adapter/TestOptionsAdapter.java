/*
 * Shows the options of a test question and records the user's pick. The constructor builds
 * isSelected, a map from row index to checked state, from the single- or multi-choice answer
 * stored in the bean. Each checkbox click flips entries in that map and loads this question's
 * answer row from the xUtils database by number. It writes the new selection there and calls
 * notifyDataSetChanged, so getView redraws every checkbox from the map. A new single-choice pick
 * also moves a pager forward one page, the pager being chosen by isUp.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.testPaper.ArrayListFragment;
import com.sysario.jiaowei.activity.testPaper.TestPaperActivity;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.utils.ubb.UbbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;

public class TestOptionsAdapter extends BaseAdapter {
    private Context context;
    /**
     * 用来控制CheckBox的选中状况
     */
    private HashMap<Integer, Boolean> isSelected;
    private int selectedIndex = -1;
    /**
     * 是单选还是多选
     */
    private String multiSelect = "0";
    private List<Map<Integer, Object>>  datas = new ArrayList<>();
    private List<Map<Integer, Boolean>> isSelectedDatas;

    private MyAnswerBean myAnswerBean;
    /**
     * Zero means a single-choice pick moves TestPaperActivity.mPager; any other value moves
     * ArrayListFragment.viewPager.
     */
    private int          isUp;
    /**
     * Primary key used to load and save this question's MyAnswerBean, also matched against
     * examSerialNumber in the click handler's second lookup.
     */
    private String       number;

    /**
     * A select type of "0", or an empty one, builds the single-choice state; any other value
     * builds multi choice.
     */
    public TestOptionsAdapter(
            Context context,
            List<Map<Integer, Object>> datas,
            MyAnswerBean myAnswerBean,
            int isUp,
            String number) {
        this.isSelectedDatas = new ArrayList<>();
        this.isUp = 0;
        this.number = "1";
        this.context = context;
        this.datas = datas;
        this.myAnswerBean = myAnswerBean;
        this.isUp=isUp;
        this.number=number;
        if (!TextUtils.isEmpty(myAnswerBean.getMuliSslectType())) {
            if (myAnswerBean.getMuliSslectType().equals("0")) {
                initSingleChoice();
            } else {
                initMultiChoice();
            }
        } else {
            //默认为单选
            initSingleChoice();
        }
    }

    /**
     * 初始化isSelected的数据
     */
    private void initSingleChoice() {
        // Unlike MyErrorOptionsAdapter, only the stored selection is marked here; no answer or
        // correct-answer digits are added. The null check always passes, since the constructor is
        // the only caller and the map starts out null.
        if (TextUtils.isEmpty(myAnswerBean.getRadioAnswerNumber())) {
            if (isSelected == null) {
                isSelected = new HashMap<>();
                for (int i = 0; i < datas.size(); i++) {
                    isSelected.put(i, false);
                }

            }
        } else {
            isSelected = new HashMap<>();
            for (int i = 0; i < datas.size(); i++) {
                isSelected.put(i, false);
            }
            // The whole stored string is one row index, e.g. "2" checks row 2. A non-numeric value
            // throws NumberFormatException from the constructor.
            isSelected.put(Integer.valueOf(myAnswerBean.getRadioAnswerNumber()), true);
        }
    }

    private void initMultiChoice() {
        if (TextUtils.isEmpty(myAnswerBean.getMuliAnswerNumber())) {
            if (isSelected == null) {
                isSelected = new HashMap<Integer, Boolean>();
                for (int i = 0; i < datas.size(); i++) {
                    isSelected.put(i, false);
                }

            }
        } else {
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < datas.size(); i++) {
                isSelected.put(i, false);
            }
            // Every row whose index the stored string contains is marked: "02" marks rows 0 and 2.
            for (int i = 0; i < datas.size(); i++) {
                if (myAnswerBean.getMuliAnswerNumber().contains("" + i)) {
                    isSelected.put(i, true);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflated rows keep their ViewHolder as the tag, so recycled rows skip the findViewById
        // calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examination_radio,
                                                               parent, false);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_item);
            viewHolder.tv_item_num = (TextView) convertView.findViewById(R.id.tv_item_num);
            viewHolder.check = (CheckBox) convertView.findViewById(R.id.checkBox_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only positions 0 to 8 receive a letter label here.
        if (position == 0) {
            viewHolder.tv_item_num.setText("A");
        } else if (position == 1) {
            viewHolder.tv_item_num.setText("B");
        } else if (position == 2) {
            viewHolder.tv_item_num.setText("C");
        } else if (position == 3) {
            viewHolder.tv_item_num.setText("D");
        } else if (position == 4) {
            viewHolder.tv_item_num.setText("E");
        } else if (position == 5) {
            viewHolder.tv_item_num.setText("F");
        } else if (position == 6) {
            viewHolder.tv_item_num.setText("G");
        } else if (position == 7) {
            viewHolder.tv_item_num.setText("H");
        } else if (position == 8) {
            viewHolder.tv_item_num.setText("L");
        }
        // 设置CheckBox的选中状况
        Map<Integer, Object> hashMap = datas.get(position);
        // The option text sits in each row's map under the row's own position. It is converted by
        // UbbUtils.ubb2Html and set as a spannable buffer.
        String               optionText = (String) hashMap.get(position);
        viewHolder.tv_content.setText(UbbUtils.ubb2Html(viewHolder.tv_content, optionText),
                                      TextView.BufferType.SPANNABLE);
        // Every row index below datas.size() has an entry, so unboxing here finds a value for each
        // position.
        viewHolder.check.setChecked(isSelected.get(position));
        // The tag carries the row index into the click handler, where it is read back as tag.
        viewHolder.check.setTag(position);
        // A new listener is set on every bind, so the captured position matches the row that a
        // recycled view now shows.
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Map<Integer, Object> map = datas.get(position);
                    String               s   = (String) map.get(position);

                    // The saved answer row is loaded fresh on each click using the question number
                    // as its id.
                    DbManager   db     = x.getDb(MyApplication.daoConfig);
                    MyAnswerBean answer = db.findById(MyAnswerBean.class, number);
                    Integer      tag     = (Integer) view.getTag();
                    boolean      check   = false;
                    // With an empty select type the handler returns here. isSelected does not
                    // change, nothing is saved, and notifyDataSetChanged below is not reached.
                    if (TextUtils.isEmpty(myAnswerBean.getMuliSslectType())) {
                        return;
                    }
                    if (myAnswerBean.getMuliSslectType().equals("0")) {//单选题

                        // Single choice: clicking the checked row clears it, and clicking another
                        // row selects it. Both are saved; only a new selection moves to the next
                        // page.
                        if (!isSelected.get(position)) {
                            check = true;
                        } else {
                            check = false;
                        }
                        // check has to be computed before this loop, which clears every row so
                        // that at most one stays selected.
                        for (Integer ii : isSelected.keySet()) {
                            isSelected.put(ii, false);
                        }
                        if (!check) {
                            isSelected.put(tag, false);
                            // Clearing the pick empties both the stored row number and the stored
                            // option text.
                            answer.setRadioAnswerNumber("");
                            answer.setRadioAnswer("");
                            db.update(answer);
                        } else {
                            isSelected.put(tag, true);
                            //获取数
                            answer.setRadioAnswerNumber(position + "");
                            // The stored pick keeps both the row index as a string and the option
                            // text. For example, row 1 saves "1" together with that row's text.
                            answer.setRadioAnswer(s);
                            db.update(answer);
                            // This second lookup, by examSerialNumber equal to number, is used
                            // only to log its serial number.
                            MyAnswerBean answerBySerial = x.getDb(MyApplication.daoConfig)
                                                    .selector(MyAnswerBean.class)
                                                    .where("examSerialNumber", "=", number)
                                                    .findFirst();
                            Log.e("呵呵5", "" + answerBySerial.getExamSerialNumber());
                            // The chosen pager is moved one page past its current item.
                            if(0==isUp){
                                TestPaperActivity.mPager.setCurrentItem(TestPaperActivity.mPager
                                                                                  .getCurrentItem
                                                                                           () + 1);
                            }else{
                                ArrayListFragment.viewPager.setCurrentItem(ArrayListFragment
                                                                                   .viewPager
                                                                                      .getCurrentItem
                                                                                               () + 1);
                            }
                        }

                    } else {//多选题
                        String muliAnswer = "";
                        // Unchecking a row rebuilds the stored string from every row still
                        // checked, in ascending order. Rows 0 and 2 left checked give "02", and no
                        // rows left give an empty string.
                        if (isSelected.get(tag)) {
                            isSelected.put(tag, false);
                            for (int i = 0; i < datas.size(); i++) {
                                if (isSelected.get(i)) {
                                    muliAnswer += i;
                                }
                            }
                            answer.setMuliAnswerNumber(muliAnswer);
                            db.update(answer);

                        } else {
                            isSelected.put(tag, true);
                            // Checking a row when nothing is stored saves just this position.
                            // Otherwise the string is rebuilt from all checked rows: with row 2
                            // stored and row 0 clicked, the result is "02".
                            if (TextUtils.isEmpty(answer.getMuliAnswerNumber())) {
                                //获取数
                                answer.setMuliAnswerNumber(position + "");
                                db.update(answer);
                            } else {

                                for (int i = 0; i < datas.size(); i++) {
                                    if (isSelected.get(i)) {
                                        muliAnswer += i;
                                    }
                                }
                                answer.setMuliAnswerNumber(muliAnswer);
                                db.update(answer);
                            }

                        }
                    }

                } catch (Exception e) {
                    // A failure in the lookup or save is only printed. The adapter still redraws
                    // from isSelected, which may already hold the new state.
                    e.printStackTrace();
                }

                // Redraws every row, so all checkboxes, including the one the click toggled, match
                // isSelected again.
                notifyDataSetChanged();

            }

        });

        return convertView;
    }

    /**
     * Holds the label, text and checkbox views of one row, kept on the row as its tag.
     */
    public class ViewHolder {
        public TextView tv_item_num;
        public TextView tv_content;
        public CheckBox check;
    }
}
