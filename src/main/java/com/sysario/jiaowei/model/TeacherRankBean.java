/*
 * Maps a challenge ranking: code plus a list of rows giving each user's id, name, score and time
 * used, kept in the order the reply lists them.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

/**
 * Ranking of a challenge, from paper/rank.
 */
public class TeacherRankBean extends BaseBean {

    private String code;
    /**
     * Null when absent; this class does no sorting.
     */
    private List<ResultEntity> result;

    public static TeacherRankBean objectFromData(String str) {

        // Throws JsonSyntaxException on malformed JSON.
        return new Gson().fromJson(str, TeacherRankBean.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * useTime in seconds.
     */
    public static class ResultEntity {

        /**
         * An absent id reads as 0.
         */
        private int userId;
        private String userName;
        /**
         * Text, so sorting it as text puts "9" after "10"; parse it before ranking.
         */
        private String myscore;
        /**
         * Seconds: 3600 is one hour.
         */
        private int useTime;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMyscore() {
            return myscore;
        }

        public void setMyscore(String myscore) {
            this.myscore = myscore;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }
    }
}
