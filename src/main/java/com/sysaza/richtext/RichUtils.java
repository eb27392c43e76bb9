/*
 * Finds each <img> tag in HTML with a case-insensitive regex and takes one attribute's value from
 * each, in document order; image URLs are the non-empty src values.
 */
package com.sysaza.richtext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本（HTML）工具。
 */
public final class RichUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    private RichUtils() {
    }

    /**
     * 按出现顺序取出 HTML 里所有 &lt;img&gt; 的 src；html 为 null 时返回空列表
     */
    public static List<String> returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        for (String src : imageAttributes(html, "src")) {
            if (!src.isEmpty()) {
                urls.add(src);
            }
        }
        return urls;
    }

    /**
     * 按出现顺序取出 HTML 里每个 &lt;img&gt; 的某个属性（没有该属性的为 ""）
     */
    static List<String> imageAttributes(String html, String name) {
        List<String> values = new ArrayList<>();
        if (html == null) {
            return values;
        }
        // The name must follow whitespace, so data-src does not count as src; the value may be
        // double-quoted, single-quoted or bare up to whitespace or '>', e.g. <img alt=x
        // src='a.png'> gives a.png from group 2.
        Pattern attr = Pattern.compile("\\s" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE);
        Matcher tag = IMG_TAG.matcher(html);
        while (tag.find()) {
            Matcher m = attr.matcher(tag.group());
            values.add(!m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
        }
        return values;
    }
}
