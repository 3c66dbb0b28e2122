/*
 * Maps one row of the local xUtils table test_option, a single option text of an answer entry,
 * linked up to that entry through testAnswerId.
 */
package com.sysario.jiaowei.model.testPaperModel;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@Table(name = "test_option")
public class TestOptionsBean {

    /**
     * The field is named id, but the column is optionsId, so selector where clauses must use
     * optionsId.
     */
    @Column(isId = true,name = "optionsId")
    private int id;
    @Column(name = "option")
    private String option;
    /**
     * Holds the currentNumber of the owning TestAnswerBean, which findById on that table resolves.
     */
    @Column(name = "testAnswerId")
    private long testAnswerId;

    /**
     * Returns the owning answer row, or null if no row has that currentNumber.
     */
    public TestAnswerBean getTestAnswerBean(DbManager mManager) throws DbException {
        return mManager.findById(TestAnswerBean.class,testAnswerId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public long getTestAnswerId() {
        return testAnswerId;
    }

    public void setTestAnswerId(long testAnswerId) {
        this.testAnswerId = testAnswerId;
    }

    @Override
    public String toString() {
        return "TestOptionsBean{" +
                "optionsId=" + id +
                ", option='" + option + '\'' +
                ", testAnswerId='" + testAnswerId + '\'' +
                '}';
    }
}
