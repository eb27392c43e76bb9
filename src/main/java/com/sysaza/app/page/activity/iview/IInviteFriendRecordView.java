/*
 * Single callback delivering invite records as a list of UserSimpleVo.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.UserSimpleVo;

import java.util.List;

public interface IInviteFriendRecordView{
    void onGetInviteRecordSuccess(List<UserSimpleVo> data);
}
