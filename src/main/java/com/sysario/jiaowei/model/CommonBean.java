/*
 * Reads the simplest reply shape, a code string with a string result, used for status checks and
 * upload replies.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

/**
 * Generic reply: code "ok" or "fail", result a message or an uploaded path.
 */
public class CommonBean extends BaseBean {

    /**
     * A string, so a check against "ok" is case- and space-sensitive.
     */
    private String code;
    private String result;

    public static CommonBean objectFromData(String str) {

        return new Gson().fromJson(str, CommonBean.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
