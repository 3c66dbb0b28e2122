/*
 * Parses a paper JSON into the same four-level tree as ChallengeDetailsBeen: a root with code and
 * result, paper fields with a data list of questions, and per-question answer lists with option
 * strings. Each level has a static objectFromData that runs its own Gson, so a question or answer
 * fragment can be parsed alone. Unlike that class, the root extends BaseBean, the question level
 * also carries an xUtils table annotation, and scores are doubles rather than ints. Gson binds
 * keys to fields by exact name and leaves absent ones null or 0.
 */
package com.sysario.jiaowei.model;

import com.sysario.jiaowei.base.BaseBean;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.db.annotation.Table;

/**
 * 试卷的数据类
 */
public class TestBean extends BaseBean {

    /**
     * A JSON number under code is kept as its text, e.g. 200 as "200".
     */
    private String code;
    private ResultEntity result;

    /**
     * New Gson per call; null input returns null and malformed JSON throws JsonSyntaxException.
     */
    public static TestBean objectFromData(String str) {

        return new Gson().fromJson(str, TestBean.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Static nested, so it is created without a TestBean instance, both by Gson and by its own
     * objectFromData.
     */
    public static class ResultEntity {

        private String paperClass;
        private String paperDescr;
        private String paperName;
        private String paperState;
        /**
         * Stored as sent and never compared with data.size() here; a missing key means 0.
         */
        private int totalNumber;
        /**
         * Null if the key is absent, so loops over the questions need a null check first.
         */
        private List<DataEntity> data;

        /**
         * Parses a bare result object, e.g. {"totalNumber":2,"data":[{...},{...}]} gives
         * totalNumber 2 and two DataEntity elements.
         */
        public static ResultEntity objectFromData(String str) {

            return new Gson().fromJson(str, ResultEntity.class);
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

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }
        /**
         * Marked as the xUtils table test_result_entity_dataEntity; Gson ignores this annotation,
         * so parsing into this class works the same with or without it.
         */
        @Table(name = "test_result_entity_dataEntity", onCreated = "")
        public static class DataEntity {
            /**
             * Flag-like fields such as forbid and twoWin are Strings, so a JSON boolean arrives as
             * the text "true" or "false".
             */
            private String forbid;
            /**
             * A JSON number or a numeric string such as "7" parses into id; a fraction such as 7.5
             * throws JsonSyntaxException.
             */
            private int id;
            private String questionAnalyze;
            private String questionClass;
            private String questionDescr;
            private String questionDifficulty;
            private String questionFrom;
            private String questionGrade;
            private String questionProject;
            private String questionType;
            private String twoWin;
            private String typeStr;

            /**
             * Parses one question object alone, e.g. {"id":4,"answer":[...]} yields id 4 with its
             * answer list filled.
             */
            public static DataEntity objectFromData(String str) {

                return new Gson().fromJson(str, DataEntity.class);
            }

            public String getForbid() {
                return forbid;
            }

            public void setForbid(String forbid) {
                this.forbid = forbid;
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

            public String getTwoWin() {
                return twoWin;
            }

            public void setTwoWin(String twoWin) {
                this.twoWin = twoWin;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public void setTypeStr(String typeStr) {
                this.typeStr = typeStr;
            }

            public List<AnswerEntity> getAnswer() {
                return answer;
            }

            public void setAnswer(List<AnswerEntity> answer) {
                this.answer = answer;
            }

            /**
             * Placed after its accessors; declaration order has no effect on Gson, which binds
             * this field to the answer key by name.
             */
            private List<AnswerEntity> answer;

            /**
             * One answer record; static so Gson can build each element of answer without an
             * enclosing question.
             */
            public static class AnswerEntity {

                private String answerQuestion;
                /**
                 * A JSON 5 here is stored as "5", so any ordering by it is textual and puts "10"
                 * before "9".
                 */
                private String currentNumber;
                private String forbid;
                private String multiSelect;
                private String okStr;
                /**
                 * A double, so 2.5 in the JSON stays 2.5 and a whole 3 reads as 3.0; the matching
                 * class in ChallengeDetailsBeen would reject 2.5.
                 */
                private double score;
                /**
                 * Option texts in array order; numeric elements become their text, and a missing
                 * key leaves null.
                 */
                private List<String> options;

                public static AnswerEntity objectFromData(String str) {

                    return new Gson().fromJson(str, AnswerEntity.class);
                }

                public String getAnswerQuestion() {
                    return answerQuestion;
                }

                public void setAnswerQuestion(String answerQuestion) {
                    this.answerQuestion = answerQuestion;
                }

                public String getCurrentNumber() {
                    return currentNumber;
                }

                public void setCurrentNumber(String currentNumber) {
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

                /**
                 * Hands out the stored list itself, so edits by the caller change this record.
                 */
                public List<String> getOptions() {
                    return options;
                }

                public void setOptions(List<String> options) {
                    this.options = options;
                }
            }
        }
    }
}
