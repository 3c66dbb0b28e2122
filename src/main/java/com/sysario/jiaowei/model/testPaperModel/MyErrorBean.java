/*
 * Parses a JSON response holding a code and a result that describes one paper and its questions,
 * where each question has a list of answer entries with their option strings. The nesting runs
 * MyErrorBean, then ResultEntity, then a list of DataEntity, then a list of AnswerEntity per
 * question. Gson fills all of it from one objectFromData call on the outer class, matching JSON
 * keys to field names, and each nested class also has its own objectFromData for parsing a
 * fragment alone. Field names line up with the columns of TestsBean, TestDataBean and
 * TestAnswerBean, though some types differ.
 */
package com.sysario.jiaowei.model.testPaperModel;

import com.google.gson.Gson;

import java.util.List;

public class MyErrorBean {

    /**
     * Kept as a String, so a numeric code in the JSON is read as its text and must be compared as
     * text.
     */
    private String code;
    /**
     * Null when the response has no result key, so callers must check it before reading paper
     * fields.
     */
    private ResultEntity result;

    /**
     * Builds a new Gson per call; a null input yields null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static MyErrorBean objectFromData(String str) {

        return new Gson().fromJson(str, MyErrorBean.class);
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
     * Paper-level block of the response; it carries no paper id, unlike TestsBean, whose key is
     * id.
     */
    public static class ResultEntity {

        private String paperClass;
        private String paperName;
        private String paperState;
        /**
         * Primitive int, so a missing key leaves 0 rather than null. A fractional JSON number here
         * makes Gson fail the whole parse.
         */
        private int totalNumber;
        /**
         * Questions of the paper in JSON array order; null if the key is absent.
         */
        private List<DataEntity> data;

        public static ResultEntity objectFromData(String str) {

            return new Gson().fromJson(str, ResultEntity.class);
        }

        public String getPaperClass() {
            return paperClass;
        }

        public void setPaperClass(String paperClass) {
            this.paperClass = paperClass;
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

        public static class DataEntity {

            /**
             * Question id, parsed as an int; it matches TestDataBean's key by name and type.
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
             * Answer entries for this question. TestDataBean has no list field and instead reaches
             * its answers through a query on testDataId.
             */
            private List<AnswerEntity> answer;

            public static DataEntity objectFromData(String str) {

                return new Gson().fromJson(str, DataEntity.class);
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
             * One answer entry of a question; Gson builds one for each element of the answer
             * array.
             */
            public static class AnswerEntity {

                private String answer;
                private String answerQuestion;
                /**
                 * A String here, while TestAnswerBean keys on an int of the same name. Moving a
                 * value across therefore needs a parse, which fails on non-numeric text.
                 */
                private String currentNumber;
                private String forbid;
                private String isRight;
                /**
                 * Kept as text, matching TestAnswerBean's String column of the same name.
                 */
                private String multiSelect;
                private String okStr;
                /**
                 * A double, so a missing score reads as 0.0 and fractional scores keep their
                 * value.
                 */
                private double score;
                /**
                 * Plain strings here; the tables hold options as separate TestOptionsBean rows
                 * linked by testAnswerId.
                 */
                private List<String> options;

                public static AnswerEntity objectFromData(String str) {

                    return new Gson().fromJson(str, AnswerEntity.class);
                }

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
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

                public String getIsRight() {
                    return isRight;
                }

                public void setIsRight(String isRight) {
                    this.isRight = isRight;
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
