/*
 * Maps one student's rank reply: code plus a single result holding the score, time used and rank.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

/**
 * My result in a challenge, from paper/myRank. Serializable (via BaseBean) to travel in a Bundle.
 */
public class MyRankBean extends BaseBean {

    private String code;
    /**
     * ResultEntity also extends BaseBean, so this nested object is serializable too when the whole
     * bean goes into a Bundle.
     */
    private ResultEntity result;

    /**
     * Returns null for a null or empty string.
     */
    public static MyRankBean objectFromData(String str) {

        return new Gson().fromJson(str, MyRankBean.class);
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
     * jsonData is the rank as text; useTime in seconds.
     */
    public static class ResultEntity extends BaseBean {

        /**
         * Text, like the score in the other rank beans.
         */
        private String myscore;
        /**
         * Seconds: 90 is 1 minute 30 seconds.
         */
        private int useTime;
        /**
         * Text; a numeric rank needs parsing.
         */
        private String jsonData;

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

        public String getJsonData() {
            return jsonData;
        }

        public void setJsonData(String jsonData) {
            this.jsonData = jsonData;
        }
    }
}
