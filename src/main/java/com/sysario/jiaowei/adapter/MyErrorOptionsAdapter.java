/*
 * Shows the options of an already answered test question as read-only rows, marking the user's
 * pick and the correct option. The constructor chooses single or multi choice from the bean's
 * select type and fills isSelected, a map from row index to checked state. It fills the map from
 * the stored selection plus every digit in getAnswer and getOkStr. getView reads that map for each
 * row, labels rows by position and renders the option text through UbbUtils.ubb2Html. It also
 * swaps the checkbox drawable for rows named in getOkStr. isSelected is built once in the
 * constructor and not changed afterwards in this class.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.utils.ubb.UbbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyErrorOptionsAdapter extends BaseAdapter {
    private Context context;
    /**
     * 用来控制CheckBox的选中状况
     */
    private       HashMap<Integer, Boolean> isSelected;
    private       int                       selectedIndex = -1;
    /**
     * 是单选还是多选
     */
    private       String                    multiSelect = "0";
    private List<Map<Integer, Object>>     datas       = new ArrayList<>();
    private List<Map<Integer, Boolean>>    isSelectedDatas;
    private MyAnswerBean                   myAnswerBean;
    /**
     * Zero or nonzero flag copied from the constructor and read only in getView.
     */
    private int                            isUp;
    private String                         number;

    public MyErrorOptionsAdapter(
            Context context,
            List<Map<Integer, Object>> datas,
            MyAnswerBean myAnswerBean,
            int isUp,
            String number) {
        this.isSelectedDatas = new ArrayList<>();
        this.myAnswerBean = new MyAnswerBean();
        this.isUp = 0;
        this.number = "1";
        this.context = context;
        this.datas = datas;
        this.myAnswerBean = myAnswerBean;
        this.isUp = isUp;
        this.number = number;
        // An empty select type falls back to single choice, and "0" is single choice too; any
        // other non-empty value builds the multi-choice state.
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
        // With no stored radio answer, every row starts unchecked and only the answer and okStr
        // digits are marked. The null check always passes here, because the constructor is the
        // only caller and the map starts out null.
        if (TextUtils.isEmpty(myAnswerBean.getRadioAnswerNumber())) {
            if (isSelected == null) {
                isSelected = new HashMap<>();
                for (int i = 0; i < datas.size(); i++) {
                    isSelected.put(i, false);
                }
                if (!TextUtils.isEmpty(myAnswerBean.getAnswer())) {
                    // Each character of getAnswer is one row index, so "13" checks rows 1 and 3. A
                    // non-digit character makes Integer.parseInt throw NumberFormatException out
                    // of the constructor.
                    for (int i = 0; i < myAnswerBean.getAnswer().length(); i++) {
                        char   c = myAnswerBean.getAnswer().charAt(i);
                        String s = "" + c;
                        int    x = Integer.parseInt(s);
                        isSelected.put(x, true);
                    }
                }
                // Correct-answer digits are marked as well, so the right option shows checked even
                // when the user chose another. For example, answer "1" with okStr "3" checks rows
                // 1 and 3.
                if (!TextUtils.isEmpty(myAnswerBean.getOkStr())) {
                    for (int i = 0; i < myAnswerBean.getOkStr().length(); i++) {
                        char   c = myAnswerBean.getOkStr().charAt(i);
                        String s = "" + c;
                        int    x = Integer.parseInt(s);
                        isSelected.put(x, true);
                    }
                }
            }
        } else {
            // A stored radio answer rebuilds the map from scratch, with every row first set to
            // unchecked.
            isSelected = new HashMap<>();
            for (int i = 0; i < datas.size(); i++) {
                isSelected.put(i, false);
            }
            // The stored row number is parsed as one whole decimal string, unlike the
            // per-character parsing below, so "10" marks row 10.
            isSelected.put(Integer.valueOf(myAnswerBean.getRadioAnswerNumber()), true);
            if (!TextUtils.isEmpty(myAnswerBean.getAnswer())) {
                for (int i = 0; i < myAnswerBean.getAnswer().length(); i++) {
                    char   c = myAnswerBean.getAnswer().charAt(i);
                    String s = "" + c;
                    int    x = Integer.parseInt(s);
                    isSelected.put(x, true);
                }
            }
            if (!TextUtils.isEmpty(myAnswerBean.getOkStr())) {
                for (int i = 0; i < myAnswerBean.getOkStr().length(); i++) {
                    char   c = myAnswerBean.getOkStr().charAt(i);
                    String s = "" + c;
                    int    x = Integer.parseInt(s);
                    isSelected.put(x, true);
                }
            }
        }
    }

    private void initMultiChoice() {
        // Same steps as initSingleChoice, but the stored selection is read from getMuliAnswerNumber.
        if (TextUtils.isEmpty(myAnswerBean.getMuliAnswerNumber())) {
            if (isSelected == null) {
                isSelected = new HashMap<Integer, Boolean>();
                for (int i = 0; i < datas.size(); i++) {
                    isSelected.put(i, false);
                }
                if (!TextUtils.isEmpty(myAnswerBean.getAnswer())) {
                    for (int i = 0; i < myAnswerBean.getAnswer().length(); i++) {
                        char   c = myAnswerBean.getAnswer().charAt(i);
                        String s = "" + c;
                        int    x = Integer.parseInt(s);
                        isSelected.put(x, true);
                    }
                }
                if (!TextUtils.isEmpty(myAnswerBean.getOkStr())) {
                    for (int i = 0; i < myAnswerBean.getOkStr().length(); i++) {
                        char   c = myAnswerBean.getOkStr().charAt(i);
                        String s = "" + c;
                        int    x = Integer.parseInt(s);
                        isSelected.put(x, true);
                    }
                }
            }
        } else {
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < datas.size(); i++) {
                isSelected.put(i, false);
            }
            // Every row index is tested by substring containment, so "13" marks rows 1 and 3.
            for (int i = 0; i < datas.size(); i++) {
                if (myAnswerBean.getMuliAnswerNumber().contains("" + i)) {
                    isSelected.put(i, true);
                }
            }
            // As in single choice, the answer and okStr digits are added on top of the stored
            // selection, never removing a mark.
            if (!TextUtils.isEmpty(myAnswerBean.getAnswer())) {
                for (int i = 0; i < myAnswerBean.getAnswer().length(); i++) {
                    char   c = myAnswerBean.getAnswer().charAt(i);
                    String s = "" + c;
                    int    x = Integer.parseInt(s);
                    isSelected.put(x, true);
                }
            }
            if (!TextUtils.isEmpty(myAnswerBean.getOkStr())) {
                for (int i = 0; i < myAnswerBean.getOkStr().length(); i++) {
                    char   c = myAnswerBean.getOkStr().charAt(i);
                    String s = "" + c;
                    int    x = Integer.parseInt(s);
                    isSelected.put(x, true);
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
        // Each item is a map keyed by its own position, and getView reads the option text under
        // that key.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // A new row is inflated and its views are looked up once. A recycled row reads its holder
        // back from the tag, replacing the empty ViewHolder created above.
        if (convertView == null) {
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
        viewHolder.check.setClickable(false);//设置不可响应状态
        Map<Integer, Object> hashMap = datas.get(position);
        // The option text is stored in the row's map under the row's own position, e.g. row 2
        // reads datas.get(2).get(2). A non-String value there would throw ClassCastException.
        String               optionText = (String) hashMap.get(position);
        viewHolder.tv_content.setText(UbbUtils.ubb2Html(viewHolder.tv_content, optionText));
        // The map value is unboxed, so every position needs an entry; the init methods put false
        // for each index below datas.size().
        viewHolder.check.setChecked(isSelected.get(position));
        // Drawables change only for rows named in getOkStr. The isSelected check on each okStr
        // digit holds in every case, since both init methods mark those digits true.
        if (!TextUtils.isEmpty(myAnswerBean.getOkStr())) {
            for (int j = 0; j < myAnswerBean.getOkStr().length(); j++) {
                char   c = myAnswerBean.getOkStr().charAt(j);
                String s = "" + c;
                int    x = Integer.parseInt(s);
                if (0 == isUp) {
                    if (isSelected.get(x) && (x == position)) {
                        viewHolder.check.setButtonDrawable(R.drawable.rb_options_right_bg);
                    }
                } else {
                    if (isSelected.get(x) && (x == position)) {
                        viewHolder.check.setButtonDrawable(R.drawable.rb_options_right_bg);
                    }
                }
                // A row that is both correct and in getAnswer ends with the yellow drawable,
                // because this runs after the right drawable is set. With okStr "2" and answer
                // "2", row 2 is yellow. With okStr "2" and answer "1", row 2 keeps the right
                // drawable and row 1 is left unchanged.
                if (!TextUtils.isEmpty(myAnswerBean.getAnswer())) {
                    for (int i = 0; i < myAnswerBean.getAnswer().length(); i++) {
                        char   c1 = myAnswerBean.getAnswer().charAt(i);
                        String s1 = "" + c1;
                        int    x1 = Integer.parseInt(s1);
                        if ((x == x1) && isSelected.get(x) && (x == position)) {
                            viewHolder.check.setButtonDrawable(R.drawable.rb_options_yellow_bg);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the three views found once per inflated row, kept on the row as its tag.
     */
    public class ViewHolder {
        public TextView tv_item_num;
        public TextView tv_content;
        public CheckBox check;
    }
}
