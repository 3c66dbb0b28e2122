/*
 * Groups three permission name strings as public constants in the nested permission class, so
 * callers can use a field instead of the literal text.
 */
package com.sysario.jiaowei;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.hyphenate.chatuidemo.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.sysario.jiaowei.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";
    }
}
