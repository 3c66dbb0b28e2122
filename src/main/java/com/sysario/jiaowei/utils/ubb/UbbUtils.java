/*
 * Converts UBB markup to a Spanned in three steps. The text is HTML-escaped first, then each
 * supported tag pair is rewritten into HTML by ordered regex replacements, and the result is
 * parsed by Html.fromHtml.
 */
package com.sysario.jiaowei.utils.ubb;

import android.text.Html;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Turns UBB markup into styled text.
 */
public class UbbUtils {

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    /**
     * Tag names must end at a word boundary, so "[bold]" is not a tag.
     */
    private static final Pattern ANY_TAG = Pattern.compile("\\[/?(b|i|u|url|img|color|br)\\b[^\\]]*\\]", FLAGS);

    /**
     * Handles [b] [i] [u] [url=..]..[/url] [url]..[/url] [img]..[/img] (dropped) [color=..] [br]
     * and newlines. Text without any of these tags is returned unchanged; null gives "".
     */
    public static CharSequence ubb2Html(TextView textView, String ubb) {
        if (ubb == null) {
            return "";
        }
        if (!ANY_TAG.matcher(ubb).find()) {
            return ubb;
        }
        // & is escaped first so that the entities added afterwards are not escaped again. Escaping
        // quotes keeps a [url=..] or [color=..] value inside its attribute.
        String html = ubb.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
        // Images are handled before links, so a [url] inside [img] is removed with it instead of
        // becoming a link.
        html = replace(html, "\\[img(=[^\\]]*)?\\].*?\\[/img\\]", "");
        html = replace(html, "\\[url\\](.*?)\\[/url\\]", "<a href=\"$1\">$1</a>");
        html = replace(html, "\\[url=([^\\]]*)\\](.*?)\\[/url\\]", "<a href=\"$1\">$2</a>");
        html = replace(html, "\\[color=([^\\]]*)\\](.*?)\\[/color\\]", "<font color=\"$1\">$2</font>");
        html = replace(html, "\\[(/?)(b|i|u)\\]", "<$1$2>");
        // Newlines become breaks last; DOTALL has already let the pair patterns match across them.
        html = replace(html, "\\[br\\]|\\r?\\n", "<br>");
        return Html.fromHtml(html);
    }

    private static String replace(String text, String regex, String replacement) {
        return Pattern.compile(regex, FLAGS).matcher(text).replaceAll(replacement);
    }
}
