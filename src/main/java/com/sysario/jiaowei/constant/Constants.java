/*
 * Holds shared constants: a database file name, broadcast and key strings, and timing and paging
 * numbers. It also provides getMD5, which turns a string into its lowercase hex MD5 digest.
 */
package com.sysario.jiaowei.constant;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Constants {

    /**
     * Unlike the other fields this one is not static, so it can only be read through a Constants
     * instance.
     */
    public final String EASEMOB_APPKEY = "EASEMOB_ORG#EASEMOB_APP";


    public final static String DB_NAME = "jiaowei.db";

    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String UID_HX = "uid";
    public static final String HX_ID = "hx_id";
    public static final String NICKNAME = "nickname";
    public static final String HEADPATH = "headpath";
    public static final String TEMP_HX_USER_ID = "yd27182";


    public static final int HANDLER_WHAT = 1;
    public static final int MESSAGE_DELAY = 200;
    public static final int COLUMN_COUNT = 2;
    public static final int PICTURE_TOTAL_COUNT = 10000;
    public final static int PICTURE_COUNT_PER_LOAD = 10;

    /**
     * Hashes the UTF-8 bytes of the message and returns 32 lowercase hex characters, two per
     * digest byte. If either checked exception occurs it returns the empty string. A null message
     * throws NullPointerException from getBytes, which is not caught.
     */
    public static final String getMD5(String sMessage) {
        String s = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(sMessage.getBytes("UTF-8"));
            byte[] encryption = md5.digest();
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Masking with 0xff turns a negative byte into 0..255; for example -1 becomes 255,
                // giving "ff".
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    // Bytes below 16 give one hex digit, so a "0" is prefixed; 0x0a becomes "0a",
                    // which keeps every byte two characters wide.
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }
            s = strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }

        return s;
    }
}
