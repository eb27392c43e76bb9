/*
 * Declares one void callback that passes an ArrayList of GroupMemberEntity from the rainbowchat
 * DTO package.
 */
package com.sysaza.app.page.activity.iview;

import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;

public interface IChatGroupInfoView {
    void onGetGroupMemberSuccess(ArrayList<GroupMemberEntity> dataList);
}
