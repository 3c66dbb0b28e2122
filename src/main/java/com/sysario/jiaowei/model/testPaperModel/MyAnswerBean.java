/*
 * Maps one row of the local xUtils table my_answer. Each row is a per-question answer record: it
 * links a challenge, the question's serial number and its type to the chosen single- and
 * multiple-choice answers and their numbers, a score, an image URL and string flags such as
 * whether the question can be answered and whether it is right. The row is keyed by
 * examSerialNumber, so each serial number holds one record, while challengeId is a plain column
 * that many rows may share. Apart from the constructors and toString, the class only reads and
 * writes fields, so callers decide what the strings contain.
 */
package com.sysario.jiaowei.model.testPaperModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "my_answer")
public class MyAnswerBean {
    /**
     * Not part of the key, so finding the rows of one challenge needs a where clause on this
     * column rather than findById.
     */
    @Column(name = "challengeId")
    private int challengeId;
    @Column(name = "typeStr")
    private String typeStr;
    /**
     * Primary key of my_answer; findById on this table takes this serial number.
     */
    @Column(isId = true, name = "examSerialNumber")
    private int examSerialNumber;
    @Column(name = "muliSslectType")
    private String muliSslectType;
    @Column(name = "radioAnswer")
    private String radioAnswer;
    @Column(name = "muliAnswer")
    private String muliAnswer;
    @Column(name = "radioAnswerNumber")
    private String radioAnswerNumber;
    @Column(name = "muliAnswerNumber")
    private String muliAnswerNumber;
    /**
     * Column and field are both spelled socre, so queries must use that exact name.
     */
    @Column(name = "socre")
    private String socre;
    @Column(name = "imgUrl")
    private String imgUrl;
    /**
     * Flags are stored as strings, not booleans, so comparisons must match the exact text that
     * callers wrote.
     */
    @Column(name = "isCanAnswer")
    private String isCanAnswer;
    @Column(name = "isRight")
    private String isRight;
    @Column(name = "okStr")
    private String okStr;
    @Column(name = "answer")
    private String answer;
    @Column(name = "forbid")
    private String forbid;

    /**
     * This no-argument constructor lets xUtils create an instance for each row it reads back
     * before filling the annotated fields.
     */
    public MyAnswerBean() {
    }

    /**
     * Parameter order differs from field order: examSerialNumber comes second and typeStr third,
     * ahead of the other string columns. Swapping the two int arguments would store the challenge
     * id as the key.
     */
    public MyAnswerBean(int challengeId, int examSerialNumber, String typeStr, String muliSslectType, String radioAnswer, String muliAnswer, String radioAnswerNumber, String muliAnswerNumber, String socre, String imgUrl, String isCanAnswer, String isRight, String okStr, String answer, String forbid) {
        this.challengeId = challengeId;
        this.examSerialNumber = examSerialNumber;
        this.typeStr = typeStr;
        this.muliSslectType = muliSslectType;
        this.radioAnswer = radioAnswer;
        this.muliAnswer = muliAnswer;
        this.radioAnswerNumber = radioAnswerNumber;
        this.muliAnswerNumber = muliAnswerNumber;
        this.socre = socre;
        this.imgUrl = imgUrl;
        this.isCanAnswer = isCanAnswer;
        this.isRight = isRight;
        this.okStr = okStr;
        this.answer = answer;
        this.forbid = forbid;
    }

    public String getForbid() {
        return forbid;
    }

    public void setForbid(String forbid) {
        this.forbid = forbid;
    }

    public String getOkStr() {
        return okStr;
    }

    public void setOkStr(String okStr) {
        this.okStr = okStr;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getExamSerialNumber() {
        return examSerialNumber;
    }

    public void setExamSerialNumber(int examSerialNumber) {
        this.examSerialNumber = examSerialNumber;
    }

    public String getMuliSslectType() {
        return muliSslectType;
    }

    public void setMuliSslectType(String muliSslectType) {
        this.muliSslectType = muliSslectType;
    }


    public String getRadioAnswer() {
        return radioAnswer;
    }

    public void setRadioAnswer(String radioAnswer) {
        this.radioAnswer = radioAnswer;
    }

    public String getMuliAnswer() {
        return muliAnswer;
    }

    public void setMuliAnswer(String muliAnswer) {
        this.muliAnswer = muliAnswer;
    }

    public String getRadioAnswerNumber() {
        return radioAnswerNumber;
    }

    public void setRadioAnswerNumber(String radioAnswerNumber) {
        this.radioAnswerNumber = radioAnswerNumber;
    }

    public String getMuliAnswerNumber() {
        return muliAnswerNumber;
    }

    public void setMuliAnswerNumber(String muliAnswerNumber) {
        this.muliAnswerNumber = muliAnswerNumber;
    }

    public String getSocre() {
        return socre;
    }

    public void setSocre(String socre) {
        this.socre = socre;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsCanAnswer() {
        return isCanAnswer;
    }

    public void setIsCanAnswer(String isCanAnswer) {
        this.isCanAnswer = isCanAnswer;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    /**
     * Lists every column for logging; the text is built by plain concatenation, so null fields
     * print as null.
     */
    @Override
    public String toString() {
        return "MyAnswerBean{" +
                "challengeId=" + challengeId + '\'' +
                "examSerialNumber=" + examSerialNumber + '\'' +
                "typeStr=" + typeStr + '\'' +
                ", muliSslectType='" + muliSslectType + '\'' +
                ", radioAnswer='" + radioAnswer + '\'' +
                ", muliAnswer=" + muliAnswer + '\'' +
                ", radioAnswerNumber='" + radioAnswerNumber + '\'' +
                ", muliAnswerNumber='" + muliAnswerNumber + '\'' +
                ", socre=" + socre + '\'' +
                ", imgUrl=" + imgUrl + '\'' +
                ", isCanAnswer='" + isCanAnswer + '\'' +
                ", okStr=" + okStr + '\'' +
                ", answer='" + answer + '\'' +
                ", forbid='" + forbid + '\'' +
                ", isRight='" + isRight +
                '}';
    }
}
