/*
 * Loads a chat group's members for the group info screen. The HTTP request and the parse run on a
 * new background thread. The result is delivered on the UI thread after the dialog is dismissed.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.page.activity.ChatGroupInfoActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.util.ArrayList;

public class ChatGroupInfoPresenter extends BasePresenter {
    private final ChatGroupInfoActivity mView;

    public ChatGroupInfoPresenter(ChatGroupInfoActivity view) {
        mView = view;
    }

    public void selectGroupMember(String chatGroupId) {
        mView.showDialog();
        new Thread(() -> {
            // The raw return value is cast to String before parsing, and the untyped ArrayList
            // goes to the view as it is.
            ArrayList result = HttpRestHelper.parseGetGroupMembersListFromServer((String) HttpRestHelper.submitGetGroupMembersListFromServer(chatGroupId).getReturnValue());
            mView.runOnUiThread(() -> {
                mView.dismiss();
                mView.onGetGroupMemberSuccess(result);
            });
        }).start();
    }
}
