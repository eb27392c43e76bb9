/*
 * Single callback delivering an image path paired with the int position it belongs to.
 */
package com.sysaza.app.page.activity.iview;

public interface IVoteOptionCreateView{
    void onUploadImageSuccess(int position, String imagePath);
}
