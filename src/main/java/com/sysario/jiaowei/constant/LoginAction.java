/*
 * Defines broadcast action strings, each formed from BASE_ACTION plus a dotted suffix such as
 * ".login.success".
 */
package com.sysario.jiaowei.constant;

public class LoginAction {

    public static final String BASE_ACTION = "com.mile.core";

    public static final String LOGIN_SUCCESS = BASE_ACTION + ".login.success";
    public static final String LOGIN_OUT = BASE_ACTION + ".login.out";
    public static final String UPDATE_HOME_FRAGMENT = BASE_ACTION + ".update.home.fragment";
}
