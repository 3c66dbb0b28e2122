/*
 * Holds one answer-card entry as plain fields with getters and setters: a question index, a second
 * number and a selection marker.
 */
package com.sysario.jiaowei.model;

import com.sysario.jiaowei.base.BaseBean;

/**
 * 答题卡的数据类
 */

public class DatiCardBean extends BaseBean {
    /**
     * 代表第几道题
     */
    private int test_num_id;
    private int test_num;
    /**
     * Kept as a String, so checks compare text, and a card whose marker was never set returns
     * null.
     */
    private String isSelected;

    public int getTest_num_id() {
        return test_num_id;
    }

    public void setTest_num_id(int test_num_id) {
        this.test_num_id = test_num_id;
    }

    public int getTest_num() {
        return test_num;
    }

    public void setTest_num(int test_num) {
        this.test_num = test_num;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
