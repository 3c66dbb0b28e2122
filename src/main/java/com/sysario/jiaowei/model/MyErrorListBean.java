/*
 * Maps the student's finished challenge list: code plus a flat list. Each entry pairs a challenge
 * id with its subject, user name, score, time used and submit time.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

/**
 * The student's finished challenges, from paper/myChallenge.
 */
public class MyErrorListBean extends BaseBean {

    private String code;
    /**
     * Null when the key is absent, empty for [].
     */
    private List<ResultEntity> result;

    /**
     * Builds a new Gson on each call; a null or empty string gives null.
     */
    public static MyErrorListBean objectFromData(String str) {

        return new Gson().fromJson(str, MyErrorListBean.class);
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
     * One finished challenge; useTime in seconds, createTime the submit time in ms.
     */
    public static class ResultEntity {

        /**
         * Named challengeId here, while the challenge list uses id, and each name must match its
         * own JSON key.
         */
        private int challengeId;
        private String descr;
        private String challengeProject;
        private String userName;
        /**
         * Text, so sums or comparisons need parsing first; a score like "85" parses, but an empty
         * one does not.
         */
        private String myscore;
        /**
         * Seconds: 125 is 2 minutes 5 seconds (125 / 60 = 2, 125 % 60 = 5).
         */
        private int useTime;
        /**
         * A long, since milliseconds since the epoch exceed the int range.
         */
        private long createTime;

        public int getChallengeId() {
            return challengeId;
        }

        public void setChallengeId(int challengeId) {
            this.challengeId = challengeId;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getChallengeProject() {
            return challengeProject;
        }

        public void setChallengeProject(String challengeProject) {
            this.challengeProject = challengeProject;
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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
