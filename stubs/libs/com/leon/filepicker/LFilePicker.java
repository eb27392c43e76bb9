// Stand-in for LFilePicker (com.leon.filepicker, not served): builder that starts the file choice
// (LFilePickerActivity, over the system's document picker) for a result; the chosen files come back as
// paths in the ArrayList<String> extra Constant.RESULT_INFO.
package com.leon.filepicker;

import android.app.Activity;
import android.content.Intent;

import com.leon.filepicker.ui.LFilePickerActivity;
import com.leon.filepicker.utils.Constant;

public class LFilePicker {

    private Activity activity;
    private String title;
    private boolean multiMode;
    private int requestCode;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public LFilePicker withMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(Constant.TITLE, title);
        intent.putExtra(Constant.MULTI_MODE, multiMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
