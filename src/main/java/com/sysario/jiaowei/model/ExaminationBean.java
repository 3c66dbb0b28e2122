/*
 * Persists one question to the xUtils table examination: its type, its content text and a list of
 * options, keyed by an integer the database generates.
 */
package com.sysario.jiaowei.model;

import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "examination")
public class ExaminationBean extends BaseBean {

    /**
     * autoGen leaves key assignment to the database on insert, so a newly built bean holds 0 until
     * it is saved.
     */
    @Column(isId = true, autoGen = true, name = "test_id")
    private int test_id;

    /**
     * 题目的类型
     */
    @Column(name = "test_type")
    private String test_type;
    /**
     * 题目内部的内容
     */
    @Column(name = "test_content")
    private String test_content;
    /**
     * Stored under the column examination_options; the Java name differs from the column name, so
     * queries must use the column name.
     */
    @Column(name = "examination_options")
    private List<ExaminationOptionsBean> examinationOptions;


    public List<ExaminationOptionsBean> getExaminationOptions() {
        return examinationOptions;
    }

    public void setExaminationOptions(List<ExaminationOptionsBean> examinationOptions) {
        this.examinationOptions = examinationOptions;
    }

    public String getTest_content() {
        return test_content;
    }

    public void setTest_content(String test_content) {
        this.test_content = test_content;
    }

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }


    public int getTest_id() {
        return test_id;
    }

    public void setTest_id(int test_id) {
        this.test_id = test_id;
    }
}
