/*
 * Callback that receives the comment text when a send action is triggered.
 */
package com.sysaza.app.interfaces;

public interface OnCommentSendListener {
    void onSendClick(String comment);
}
