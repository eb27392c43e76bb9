// Stand-in for LFilePicker (com.leon.filepicker, not served): intent extra keys.
package com.leon.filepicker.utils;

public final class Constant {
    /** Result extra: ArrayList<String> of the chosen files' paths. */
    public static final String RESULT_INFO = "paths";
    public static final String TITLE = "title";
    public static final String MULTI_MODE = "multiMode";

    private Constant() {
    }
}
