/*
 * Turns a JSON response into a tree of plain objects. The root holds code and result. The result
 * holds the paper fields, a count and a data list of question records, and each question holds an
 * answer list whose records carry option strings. Gson fills every level by reflection, matching
 * each JSON key to the field with the same name, so renaming a field makes that key stop loading.
 * Each nested level has its own static objectFromData, so a fragment such as one question object
 * can be parsed without its wrappers. Keys missing from the JSON leave Strings and lists null and
 * ints 0.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;

import java.util.List;

public class ChallengeDetailsBeen {

    /**
     * code is read as text even when the JSON holds a number, e.g. 200 becomes "200", so compare
     * it as a String.
     */
    private String code;
    private ResultEntity result;

    /**
     * Creates a new Gson on every call; a null argument yields null, malformed JSON throws
     * JsonSyntaxException, and keys with no matching field are skipped.
     */
    public static ChallengeDetailsBeen objectFromData(String str) {

        return new Gson().fromJson(str, ChallengeDetailsBeen.class);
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
     * Static, so it needs no enclosing ChallengeDetailsBeen instance, which lets Gson and its own
     * objectFromData create it directly.
     */
    public static class ResultEntity {

        private String paperClass;
        private String paperDescr;
        private String paperName;
        private String paperState;
        /**
         * Kept as sent: nothing here checks it against data.size(), and an absent key leaves 0.
         */
        private int totalNumber;
        /**
         * Null when the key is missing and empty for an empty JSON array, so code walking the
         * questions must handle both cases.
         */
        private List<DataEntity> data;

        /**
         * Parses a bare result object such as {"paperName":"A","totalNumber":1,"data":[...]} with
         * no code wrapper around it.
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
         * One question record; static like its parent, so Gson can build each element of data
         * without an outer instance.
         */
        public static class DataEntity {

            /**
             * forbid and the other flag-like fields are Strings, so a JSON true arrives as the
             * text "true" and must be compared as text.
             */
            private String forbid;
            /**
             * Gson accepts a JSON number or a numeric string such as "12" here, but a fraction
             * such as 12.5 throws JsonSyntaxException.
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
            private List<AnswerEntity> answer;

            /**
             * Parses one question object on its own, e.g. {"id":3,"answer":[...]} gives id 3 and
             * one AnswerEntity per array element.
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
             * One answer record under a question; as at the other levels, fields bind to JSON keys
             * by their exact names.
             */
            public static class AnswerEntity {

                private String answerQuestion;
                /**
                 * currentNumber is a String, so a JSON 5 is stored as "5", and any ordering by it
                 * is textual, putting "10" before "9".
                 */
                private String currentNumber;
                private String forbid;
                private String multiSelect;
                private String okStr;
                /**
                 * An int: a score of 2.5 in the JSON makes Gson throw JsonSyntaxException instead
                 * of truncating, while the matching class in TestBean reads it as a double.
                 */
                private int score;
                /**
                 * Option texts in array order; JSON numbers in the array are turned into their
                 * text, and a missing key leaves null.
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

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                /**
                 * Returns the stored list itself, not a copy, so edits by the caller change this
                 * record.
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
