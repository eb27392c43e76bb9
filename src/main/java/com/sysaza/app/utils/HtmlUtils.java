/*
 * Prefixes server HTML with one fixed style block; a null body yields the style block alone, so
 * the result is never null.
 */
package com.sysaza.app.utils;

/**
 * 服务端富文本的显示样式
 */
public class HtmlUtils {

    private static final String CSS = "<style type=\"text/css\">"
            + "img{max-width:100% !important;height:auto !important;}"
            + "video{max-width:100% !important;height:auto !important;}"
            + "p{margin:0;word-wrap:break-word;}"
            + "</style>";

    private HtmlUtils() {
    }

    /**
     * 在内容前加上样式：图片、视频不超出屏幕宽度，段落自动换行
     */
    public static String appendCss(String html) {
        return CSS + (html == null ? "" : html);
    }
}
