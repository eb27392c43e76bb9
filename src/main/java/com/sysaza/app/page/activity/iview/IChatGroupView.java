/*
 * Declares one void callback that passes an ArrayList of GroupEntity from the rainbowchat DTO
 * package.
 */
package com.sysaza.app.page.activity.iview;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

import java.util.ArrayList;

public interface IChatGroupView {
    void onGetGroupListSuccess(ArrayList<GroupEntity> dataList);
}
