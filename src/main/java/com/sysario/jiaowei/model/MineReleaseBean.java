package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

/**
 * A teacher's published challenges, from paper/myPush.
 */
public class MineReleaseBean extends BaseBean {

    private String code;
    private List<ResultEntity> result;

    public static MineReleaseBean objectFromData(String str) {

        return new Gson().fromJson(str, MineReleaseBean.class);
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
     * Times are epoch ms, totalTime is in minutes.
     */
    public static class ResultEntity {

        private int id;
        private String descr;
        private int totalTime;
        private int isFinish;
        private long beginTime;
        private long endTime;
        private long createTime;
        private String challengeProject;
        private String userName;
        private int doNumber;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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

        public int getDoNumber() {
            return doNumber;
        }

        public void setDoNumber(int doNumber) {
            this.doNumber = doNumber;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
