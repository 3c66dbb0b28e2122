/*
 * Maps one row of the local xUtils table test_result: a stored paper with its class, description,
 * name, state and question count, at the top of the paper–question–answer–option chain. Its
 * questions are not held in a field. Instead, getTestDataBean queries test_result_data for rows
 * whose testId equals this id each time it is called.
 */
package com.sysario.jiaowei.model.testPaperModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

/**
 * onCreated is empty, so no extra SQL runs after xUtils creates the table.
 */
@Table(name = "test_result",onCreated = "")
public class TestsBean {

    @Column(name = "paperClass")
    private String paperClass;
    @Column(name = "paperDescr")
    private String paperDescr;
    @Column(name = "paperName")
    private String paperName;
    @Column(name = "paperState")
    private String paperState;
    /**
     * Set by callers; nothing here counts the linked question rows to keep this value in step with
     * them.
     */
    @Column(name = "totalNumber")
    private int totalNumber;
    @Column(isId = true,name = "id")
    private int id;

    /**
     * This no-argument constructor lets xUtils build an instance for each row it reads.
     */
    public TestsBean(){

    }
    
    /**
     * id is the last parameter even though it is the key.
     */
    public TestsBean(String paperClass, String paperDescr, String paperName, String paperState, int totalNumber, int id) {
        this.paperClass = paperClass;
        this.paperDescr = paperDescr;
        this.paperName = paperName;
        this.paperState = paperState;
        this.totalNumber = totalNumber;
        this.id = id;
    }

    /**
     * Needs id set first; a bean left at 0 matches question rows whose testId was never set.
     */
    public List<TestDataBean> getTestDataBean(DbManager mManager) throws DbException{
        return mManager.selector(TestDataBean.class).where("testId","=",id).findAll();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaperClass() {
        return paperClass;
    }

    public void setPaperClass(String paperClass) {
        this.paperClass = paperClass;
    }

    public String getPaperDescr() {
        return paperDescr;
    }

    public void setPaperDescr(String paperDescr) {
        this.paperDescr = paperDescr;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperState() {
        return paperState;
    }

    public void setPaperState(String paperState) {
        this.paperState = paperState;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    @Override
    public String toString() {
        return "TestsBean{" +
                "id=" + id +
                ",paperClass=" + paperClass +
                ",paperDescr=" + paperDescr +
                ",paperName=" + paperName +
                ",paperState=" + paperState +
                ",totalNumber=" + totalNumber +
                '}';
    }
}
