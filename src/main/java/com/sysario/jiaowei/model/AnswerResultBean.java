/*
 * Carries one answer text and its grade code. Both are strings, so a grade is compared as text
 * such as "2", not as a number.
 */
package com.sysario.jiaowei.model;

/**
 * One submitted answer in the jsonData map of paper/save. isRight: "0" wrong, "1" partly right,
 * "2" right, "3" photo answer to be graded.
 */
public class AnswerResultBean {

    private String answer;
    private String isRight;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }
}
