/*
 * Maps one row of the local xUtils table test_result_data: a single question of a stored paper,
 * with its analysis, class, description, difficulty, source, grade, project, type and labels. It
 * sits in the middle of the paper–question–answer chain. testId points up to a TestsBean row, and
 * rows in test_answer point down to it through their testDataId column. Each navigation method
 * runs a query on every call, and nothing is cached in this bean.
 */
package com.sysario.jiaowei.model.testPaperModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@Table(name = "test_result_data")
public class TestDataBean {
    /**
     * Kept per question here; TestAnswerBean has its own forbid column, so the two values may
     * differ.
     */
    @Column(name = "forbid")
    private String forbid;
    /**
     * Primary key; answer rows reference it through testDataId, so changing it leaves those rows
     * unreachable from getTestAnswerBean.
     */
    @Column(isId = true,name = "id")
    private int id;
    @Column(name = "questionAnalyze")
    private String questionAnalyze;
    @Column(name = "questionClass")
    private String questionClass;
    @Column(name = "questionDescr")
    private String questionDescr;
    @Column(name = "questionDifficulty")
    private String questionDifficulty;
    /**
     * Id of the owning TestsBean row, stored as a long while TestsBean keys on an int.
     */
    @Column(name = "testId")
    private long testId;
    @Column(name = "questionFrom")
    private String questionFrom;
    @Column(name = "questionGrade")
    private String questionGrade;
    @Column(name = "questionProject")
    private String questionProject;
    @Column(name = "questionType")
    private String questionType;
    @Column(name = "twoWin")
    private String twoWin;
    @Column(name = "typeStr")
    private String typeStr;

    /**
     * Loads the paper whose id equals testId, or null if no such row exists.
     */
    public TestsBean getTestBean(DbManager mManager) throws DbException {
        return mManager.findById(TestsBean.class,testId);
    }

    /**
     * Selects every answer row whose testDataId equals this id. An id of 0 on an unsaved bean
     * matches answer rows whose testDataId was never set, since that field starts at 0.
     */
    public List<TestAnswerBean> getTestAnswerBean(DbManager mManager) throws DbException{
        return mManager.selector(TestAnswerBean.class).where("testDataId","=",id).findAll();
    }

    public String getForbid() {
        return forbid;
    }

    public void setForbid(String forbid) {
        this.forbid = forbid;
    }

    public long getTestId() {
        return testId;
    }

    public void setTestId(long testId) {
        this.testId = testId;
    }

    public String getTwoWin() {
        return twoWin;
    }

    public void setTwoWin(String twoWin) {
        this.twoWin = twoWin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestionAnalyze() {
        return questionAnalyze;
    }

    public void setQuestionAnalyze(String questionAnalyze) {
        this.questionAnalyze = questionAnalyze;
    }

    public String getQuestionClass() {
        return questionClass;
    }

    public void setQuestionClass(String questionClass) {
        this.questionClass = questionClass;
    }

    public String getQuestionDescr() {
        return questionDescr;
    }

    public void setQuestionDescr(String questionDescr) {
        this.questionDescr = questionDescr;
    }

    public String getQuestionDifficulty() {
        return questionDifficulty;
    }

    public void setQuestionDifficulty(String questionDifficulty) {
        this.questionDifficulty = questionDifficulty;
    }

    public String getQuestionFrom() {
        return questionFrom;
    }

    public void setQuestionFrom(String questionFrom) {
        this.questionFrom = questionFrom;
    }

    public String getQuestionGrade() {
        return questionGrade;
    }

    public void setQuestionGrade(String questionGrade) {
        this.questionGrade = questionGrade;
    }

    public String getQuestionProject() {
        return questionProject;
    }

    public void setQuestionProject(String questionProject) {
        this.questionProject = questionProject;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    /**
     * Lists every column for logging; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "TestDataBean{" +
                "id=" + id +
                ", forbid='" + forbid + '\'' +
                ", questionAnalyze='" + questionAnalyze + '\'' +
                ", questionClass="+ questionClass +
                ", questionDescr='" + questionDescr + '\'' +
                ", questionDifficulty='" + questionDifficulty + '\'' +
                ", testId=" + testId +
                ", questionFrom='" + questionFrom + '\'' +
                ", questionGrade='" + questionGrade + '\'' +
                ", questionProject='" + questionProject + '\'' +
                ", questionType='" + questionType + '\'' +
                ", twoWin='" + twoWin + '\'' +
                ", typeStr='" + typeStr + '\'' +
                '}';
    }
}
