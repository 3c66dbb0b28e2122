/*
 * Keeps process-wide mutable state in public static fields, so a value set by one screen stays
 * visible to every other until it is overwritten. Defaults are null, "", "0", 0 or 1.
 */
package com.sysario.jiaowei.constant;

import com.sysario.jiaowei.model.TestBean;
import com.sysario.jiaowei.model.testPaperModel.MyErrorBean;

public class General {

    public static String userName;
    public static String userTime = "";
    public static TestBean testBean;
    public static MyErrorBean myErrorBean;
    public static String isSearch = "0";
    public static int NUM_ITEMS = 1;
    public static int NUM_TOTAL = 1;
    public static int IsUp_NUM = 0;         //上拉加载更多
    public static int imgWidth = 0;
    public static int imgHeight = 0;
    public static String CHALLENGE_NAME = "挑战赛";

}
