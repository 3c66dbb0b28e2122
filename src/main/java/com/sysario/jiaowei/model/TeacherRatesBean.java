/*
 * Maps the per-question rate reply, with result kept untyped so that any JSON shape parses.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;
import com.sysario.jiaowei.base.BaseBean;

/**
 * Right-answer rate per question number, from paper/rates.
 */
public class TeacherRatesBean extends BaseBean {

    private String code;
    /**
     * Gson reads the JSON object into a map; its toString() ({1=50%, 2=100%}) is parsed back
     * leniently by the caller, so rate values hold no spaces, commas, '=' or ':'.
     */
    private Object result;

    /**
     * With an Object field, Gson picks the type from the JSON: an object becomes a map and a
     * number becomes a Double.
     */
    public static TeacherRatesBean objectFromData(String str) {

        return new Gson().fromJson(str, TeacherRatesBean.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Callers cast the result or call toString; no typed access is offered.
     */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
