/*
 * Maps one page of question bank items: code plus result.list. Each entry names a title, remark,
 * qtype and image, and uploadType and fileName say how its content is opened.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

import java.util.List;

/**
 * Question bank page, from question/getPageList.
 */
public class KeMuTiKuBean extends BaseBean {

    /**
     * A string code that this class never checks, so callers test it before using result.
     */
    private String code;
    private ResultEntity result;

    /**
     * Builds a new Gson on each call. Field names must match the JSON keys, and a null or empty
     * string gives null.
     */
    public static KeMuTiKuBean objectFromData(String str) {

        return new Gson().fromJson(str, KeMuTiKuBean.class);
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
         * Null if the page reply lacks list, so callers guard before reading its size.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * uploadType 1 is a downloadable file at fileName, 0 a web page.
         */
        public static class ListEntity {

            /**
             * Reads as 0 when missing.
             */
            private int id;
            private String atitle;
            private String remark;
            /**
             * Kept as text and not decoded here.
             */
            private String qtype;
            private String image;
            /**
             * A missing key reads as 0, which falls in the web page case rather than the download
             * case.
             */
            private int uploadType;
            /**
             * Meaningful only when uploadType is 1; null when the key is absent.
             */
            private String fileName;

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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getQtype() {
                return qtype;
            }

            public void setQtype(String qtype) {
                this.qtype = qtype;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getUploadType() {
                return uploadType;
            }

            public void setUploadType(int uploadType) {
                this.uploadType = uploadType;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }
        }
    }
}
