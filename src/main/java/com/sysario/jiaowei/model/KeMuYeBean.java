/*
 * Maps the learning resource list: code plus result.list. Each entry has a title, author, creation
 * time, view count and its HTML body, so one reply carries everything needed to show an article.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

/**
 * Learning resources of a subject, from learn/list.
 */
public class KeMuYeBean extends BaseBean {

    private String code;
    private ResultEntity result;

    /**
     * Returns null for a null or empty string and throws JsonSyntaxException on malformed JSON.
     */
    public static KeMuYeBean objectFromData(String str) {

        return new Gson().fromJson(str, KeMuYeBean.class);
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

    public static class ResultEntity {

        /**
         * Null when the reply lacks the key.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * content is the article's HTML, shown by WebViewHtmlActivity.
         */
        public static class ListEntity {

            /**
             * An absent id reads as 0, so 0 cannot tell a missing id from a real one.
             */
            private int id;
            private String atitle;
            private String author;
            /**
             * Kept as long; a value above 2,147,483,647 would not fit in an int.
             */
            private long createTime;
            /**
             * Reads as 0 when absent.
             */
            private int views;
            /**
             * Holds the full HTML body of each entry in memory along with the list, so a long list
             * carries every article.
             */
            private String content;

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

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
