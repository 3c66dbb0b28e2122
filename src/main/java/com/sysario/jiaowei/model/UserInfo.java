/*
 * Maps the login and profile replies: code plus a list of user rows, each giving identity, role,
 * school, grade, subject, head image and phone.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

/**
 * The logged-in user, from user/login and user/getInfo.
 */
public class UserInfo extends BaseBean {

    private String code;
    /**
     * A list even for one user, so readers take an element; it is null when absent and empty for
     * [].
     */
    private List<ResultEntity> result;

    /**
     * Builds a new Gson on each call. Null or empty input gives null, and malformed input throws
     * JsonSyntaxException.
     */
    public static UserInfo objectFromData(String str) {

        return new Gson().fromJson(str, UserInfo.class);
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
     * The current user. isTeacher is "YES" or "NO"; projectType is a teacher's subject.
     */
    public static class ResultEntity {

        /**
         * Reads as 0 when absent.
         */
        private int id;
        private String name;
        /**
         * Text, so a role check is an exact string match: "yes" is not "YES".
         */
        private String isTeacher;
        private String schname;
        private String gradeName;
        /**
         * Null when the reply lacks it.
         */
        private String projectType;
        private String headimg;
        /**
         * Kept as text so that leading zeros survive, which a number type would drop.
         */
        private String phone;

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

        public String getIsTeacher() {
            return isTeacher;
        }

        public void setIsTeacher(String isTeacher) {
            this.isTeacher = isTeacher;
        }

        public String getSchname() {
            return schname;
        }

        public void setSchname(String schname) {
            this.schname = schname;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
