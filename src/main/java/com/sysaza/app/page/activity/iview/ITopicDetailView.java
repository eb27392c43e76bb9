/*
 * Single callback delivering topic replies together with the page number they belong to.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.TopicReply;

import java.util.List;

public interface ITopicDetailView{
    void onGetTopicReplySuccess(List<TopicReply> list, int pageNum);
}
