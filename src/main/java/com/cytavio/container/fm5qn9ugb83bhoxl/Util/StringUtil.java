/*
 * Three independent static steps: wrap links in anchors, turn line feeds into <br>, and parse HTML
 * into spans. The first returns "" for null text; replaceLineFeedWithHtml needs non-null text.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

import java.util.regex.Matcher;

/** Turns plain text with links and line feeds into HTML, and HTML into spans for a TextView. */
public class StringUtil {

    /** Wraps each web address in an anchor; an address without a scheme gets "http://". */
    public static String changeUrlTextToHyperlink(Context context, String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group();
            String href = url.contains("://") ? url : "http://" + url;
            // quoteReplacement stops appendReplacement from reading a $ or \ in the address as a
            // group reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement("<a href=\"" + href + "\">" + url + "</a>"));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    public static String replaceLineFeedWithHtml(String text) {
        // \r\n is replaced first; otherwise "a\r\nb" would become "a\r<br>b".
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    @SuppressWarnings("deprecation")
    public static Spanned spannedText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
