/*
 * Single callback delivering topics together with the page number they belong to.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Topic;

import java.util.List;

public interface ITopicView{
    void onGetTopicSuccess(List<Topic> list, int pageNum);
}
