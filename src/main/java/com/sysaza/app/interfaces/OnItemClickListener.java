/*
 * Callback that reports a clicked item's position together with the clicked View.
 */
package com.sysaza.app.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onClick(int position, View view);
}
