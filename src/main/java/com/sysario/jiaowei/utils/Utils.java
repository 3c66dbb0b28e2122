/*
 * Percent-encodes file paths for use in URLs, one segment at a time.
 */
package com.sysario.jiaowei.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

    /**
     * Percent-encodes (UTF-8) every segment of a path, keeping the "/" separators, so that e.g.
     * "/upload/files/试卷 1.doc" can be appended to a base URL.
     */
    public static String transition(String fileName) {
        // Limit -1 keeps empty segments, so leading and trailing slashes survive, e.g. "/a/"
        // splits into "", "a", "".
        String[] segments = fileName.split("/", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            try {
                // URLEncoder writes a space as "+", while a real "+" already comes out as "%2B".
                // The replace therefore changes only spaces, e.g. "a b.doc" -> "a%20b.doc".
                sb.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
