/*
 * Single callback delivering image paths as a list of strings.
 */
package com.sysaza.app.page.activity.iview;

import java.util.List;

public interface IStoryPublishView{
    void onGetImagePathSuccess(List<String> data);
}
