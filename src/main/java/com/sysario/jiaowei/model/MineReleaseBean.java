/*
 * Reuses ChallengeListBean's fields, so the teacher's list parses the same way.
 */
package com.sysario.jiaowei.model;

import com.google.gson.Gson;

/**
 * A teacher's published challenges, from paper/myPush: the same items as ChallengeListBean.
 */
public class MineReleaseBean extends ChallengeListBean {

    /**
     * Gson also fills the inherited private fields.
     */
    public static MineReleaseBean objectFromData(String str) {

        return new Gson().fromJson(str, MineReleaseBean.class);
    }
}
