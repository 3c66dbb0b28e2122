/*
 * The fields are public and set directly; only the path has a getter.
 */
package com.sysario.jiaowei.model;

/**
 * A photo grid item: a picked photo (sdcardPath) or the "add" tile (drawableRes, sdcardPath null).
 */
public class CustomGallery {

    public String sdcardPath;
    public int drawableRes;

    public String getSdcardPath() {
        return sdcardPath;
    }
}
