/*
 * Callbacks for an image grid: add, delete by position, and open by position.
 */
package com.sysaza.app.interfaces;

public interface OnMomentPublishImageClickListener {
    void onAddClick();
    void onImageDeleteClick(int position);
    void onImageClick(int position);
}
