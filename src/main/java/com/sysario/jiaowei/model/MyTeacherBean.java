/*
 * Maps a list of people linked to the user, each with an id, name and head image; the same shape
 * serves both directions.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

/**
 * My teachers (user/findTeacher) or my students (user/findStudents).
 */
public class MyTeacherBean extends BaseBean {

    private String code;
    /**
     * Null when absent, empty when no one is linked.
     */
    private List<ResultEntity> result;

    public static MyTeacherBean objectFromData(String str) {

        // Returns null for a null or empty string.
        return new Gson().fromJson(str, MyTeacherBean.class);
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
     * Not a BaseBean, unlike the outer class.
     */
    public static class ResultEntity {

        private int id;
        private String name;
        /**
         * Null when the key is missing.
         */
        private String headimg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
