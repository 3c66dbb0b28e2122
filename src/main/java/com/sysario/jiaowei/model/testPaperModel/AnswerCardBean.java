/*
 * Holds an answer-card payload parsed from JSON by Gson: a test type plus one entry per question
 * number, each carrying string flags for whether it can be answered and whether it was right.
 * objectFromData on either class builds a new Gson for each call and maps JSON keys onto fields by
 * name, so a missing key leaves that field null.
 */
package com.sysario.jiaowei.model.testPaperModel;

import com.google.gson.Gson;

import java.util.List;

public class AnswerCardBean {

    private String testType;

    /**
     * Null when the JSON has no testNumber key; otherwise Gson fills it with TestNumberEntity
     * objects in JSON array order.
     */
    private List<TestNumberEntity> testNumber;

    public static AnswerCardBean objectFromData(String str) {

        return new Gson().fromJson(str, AnswerCardBean.class);
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public List<TestNumberEntity> getTestNumber() {
        return testNumber;
    }

    public void setTestNumber(List<TestNumberEntity> testNumber) {
        this.testNumber = testNumber;
    }

    public static class TestNumberEntity {
        private String currentNumber;
        private String isCanAnswer;
        private String isRight;

        public static TestNumberEntity objectFromData(String str) {

            return new Gson().fromJson(str, TestNumberEntity.class);
        }

        public String getCurrentNumber() {
            return currentNumber;
        }

        public void setCurrentNumber(String currentNumber) {
            this.currentNumber = currentNumber;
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
    }
}
