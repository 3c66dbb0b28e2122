/*
 * Maps one row of the local xUtils table test_answer, an answer entry of a stored question, and
 * links it both ways: up to its question row and down to its option rows. The parent link is the
 * testDataId column, read through findById. The children are test_option rows whose testAnswerId
 * equals this row's currentNumber. Both lookups need an open DbManager passed in and pass
 * DbException on to the caller.
 */
package com.sysario.jiaowei.model.testPaperModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@Table(name = "test_answer")
public class TestAnswerBean {

    /**
     * Primary key; TestOptionsBean rows point here through their testAnswerId column.
     */
    @Column(isId = true,name = "currentNumber")
    private int currentNumber;
    @Column(name = "answerQuestion")
    private String answerQuestion;
    @Column(name = "forbid")
    private String forbid;
    @Column(name = "multiSelect")
    private String multiSelect;
    @Column(name = "okStr")
    private String okStr;
    @Column(name = "score")
    private double score;
    /**
     * Id of the owning TestDataBean row; it stays 0 until set.
     */
    @Column(name = "testDataId")
    private long testDataId;

    /**
     * Loads the question row whose id equals testDataId, or null if no row has it.
     */
    public TestDataBean getTestDataBean(DbManager mManager) throws DbException{
        return mManager.findById(TestDataBean.class,testDataId);
    }

    public List<TestOptionsBean> getTestOptionsBean(DbManager mManager) throws DbException{
        // Matches testAnswerId against currentNumber, so options saved under any other number are
        // not returned.
        return mManager.selector(TestOptionsBean.class).where("testAnswerId","=",currentNumber).findAll();
    }

    public String getAnswerQuestion() {
        return answerQuestion;
    }

    public void setAnswerQuestion(String answerQuestion) {
        this.answerQuestion = answerQuestion;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public String getForbid() {
        return forbid;
    }

    public void setForbid(String forbid) {
        this.forbid = forbid;
    }

    public String getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(String multiSelect) {
        this.multiSelect = multiSelect;
    }

    public String getOkStr() {
        return okStr;
    }

    public void setOkStr(String okStr) {
        this.okStr = okStr;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getTestDataId() {
        return testDataId;
    }

    public void setTestDataId(long testDataId) {
        this.testDataId = testDataId;
    }

    @Override
    public String toString() {
        return "TestAnswerBean{" +
                "currentNumber=" + currentNumber +
                ", answerQuestion='" + answerQuestion + '\'' +
                ", forbid='" + forbid + '\'' +
                ", multiSelect=" + multiSelect +
                ", okStr='" + okStr + '\'' +
                ", score='" + score + '\'' +
                ", testDataId=" + testDataId +
                '}';
    }
}
