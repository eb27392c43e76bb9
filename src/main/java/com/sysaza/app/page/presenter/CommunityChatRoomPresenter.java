/*
 * Fetches the group list for the user's zone off the main thread and delivers it to the chat-room
 * screen. An AsyncTask runs the group provider query in doInBackground. Its onPostExecute, which
 * Android runs on the main thread, dismisses the dialog shown before execute() and hands the list
 * to the activity.
 */
package com.sysaza.app.page.presenter;

import android.os.AsyncTask;

import com.sysaza.app.page.activity.CommunityChatRoomActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.ArrayListObservable;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

public class CommunityChatRoomPresenter extends BasePresenter {
    private final CommunityChatRoomActivity mView;

    public CommunityChatRoomPresenter(CommunityChatRoomActivity activity) {
        this.mView = activity;
    }

    public void selectGroupList() {
        mView.showDialog();
        new AsyncTask<String, Integer, ArrayListObservable<GroupEntity>>() {

            @Override
            protected ArrayListObservable<GroupEntity> doInBackground(String... strings) {
                // The zone id is turned into a string for the provider. The activity is passed as
                // its first argument, and true is forwarded unchanged.
                return MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupsListData(mView,
                        String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()), true);
            }

            @Override
            protected void onPostExecute(ArrayListObservable<GroupEntity> groupEntities) {
                mView.dismiss();
                // getDataList unwraps the observable container into the plain list the activity
                // takes.
                mView.onGetGroupListSuccess(groupEntities.getDataList());
            }
        }.execute();
    }
}
