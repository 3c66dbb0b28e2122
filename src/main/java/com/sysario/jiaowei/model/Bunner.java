/*
 * Maps the article list reply onto nested holders: result holds list, and each list entry gives an
 * id, title and image for the banner and news rows.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

/**
 * Article list from article/list: the home banner and the news list.
 */
public class Bunner extends BaseBean {

    private String code;
    private ResultBean result;

    /**
     * Gson fills fields by their names, so a field renamed here stops reading its JSON key.
     * Missing keys leave null or 0, and malformed text throws JsonSyntaxException.
     */
    public static Bunner objectFromData(String str) {

        return new Gson().fromJson(str, Bunner.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null when the reply has no list key, so readers check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * An absent id reads as 0.
             */
            private int id;
            private String atitle;
            private String image;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAtitle() {
                return atitle;
            }

            public void setAtitle(String atitle) {
                this.atitle = atitle;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
