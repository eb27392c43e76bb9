/*
 * Loads the user's chat groups for the group list screen through an AsyncTask. The groups provider
 * is queried in doInBackground, and the list is handed to the view in onPostExecute on the UI
 * thread.
 */
package com.sysaza.app.page.presenter;

import android.os.AsyncTask;

import com.sysaza.app.page.activity.ChatGroupActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.selsatec.android.ArrayListObservable;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

public class ChatGroupPresenter extends BasePresenter {
    private final ChatGroupActivity mView;

    public ChatGroupPresenter(ChatGroupActivity view) {
        mView = view;
    }

    public void selectGroupList() {
        mView.showDialog();
        new AsyncTask<String, Integer, ArrayListObservable<GroupEntity>>() {
            @Override
            protected ArrayListObservable<GroupEntity> doInBackground(String... strings) {
                return MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupsListData(mView, "0", true);
            }

            @Override
            protected void onPostExecute(ArrayListObservable<GroupEntity> groupsFromDB) {
                mView.dismiss();
                // getDataList unwraps the observable list into the plain list that
                // onGetGroupListSuccess takes. The dialog is closed first.
                mView.onGetGroupListSuccess(groupsFromDB.getDataList());
            }
        }.execute();
    }
}
