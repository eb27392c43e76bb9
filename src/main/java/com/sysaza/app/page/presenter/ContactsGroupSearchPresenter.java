/*
 * Searches the user's friends and groups for a name and returns both sets of matches to
 * ContactsGroupSearchActivity in a single call. The friend list is fetched and filtered first.
 * selectGroups then loads group data off the main thread and filters it, so the view is notified
 * only after both lists are ready.
 */
package com.sysaza.app.page.presenter;

import android.os.AsyncTask;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ContactsGroupSearchActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.ArrayListObservable;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupSearchPresenter extends BasePresenter {

    private final ContactsGroupSearchActivity mView;
    private final FriendModel friendModel;


    public ContactsGroupSearchPresenter(ContactsGroupSearchActivity mView) {
        this.mView = mView;
        friendModel = new FriendModel();
    }

    /**
     * 获取好友数据
     * @param name
     */
    public void selectContacts(String name) {
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> data) {
                // Any reply code other than TOKEN_INVALID continues the search. A failed or empty
                // friend list simply leaves the friend matches empty.
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    List<Friend> friends = new ArrayList<>();
                    if (ListUtils.isListNotEmpty(data.getData())) {
                        for (int i = 0; i < data.getData().size(); i++) {
                            /*搜索备注和昵称*/
                            if(data.getData().get(i).getFriend().getNickName().contains(name) || UserUtils.getInstance().getFriendRemark(data.getData().get(i).getFriend().getId(), data.getData().get(i).getFriend().getNickName()).contains(name)) {
                                friends.add(data.getData().get(i));
                            }
                        }
                    }
                    selectGroups(name, friends);
                }
            }
        });
    }

    /**
     * 获取群组数据
     * @param friends
     */
    private void selectGroups(String name, List<Friend> friends) {
        new AsyncTask<String, Integer, ArrayListObservable<GroupEntity>>() {
            @Override
            protected ArrayListObservable<GroupEntity> doInBackground(String... strings) {
                // The group list is loaded in doInBackground, off the UI thread. onPostExecute
                // then runs on the UI thread, where the view is called.
                return MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupsListData(mView, "0", true);
            }
            @Override
            protected void onPostExecute(ArrayListObservable<GroupEntity> groups) {
                List<GroupEntity> groupList = new ArrayList<>();
                if (ListUtils.isListNotEmpty(groups.getDataList())) {
                    for (int i = 0; i < groups.getDataList().size(); i++) {
                        /*搜索群名称*/
                        if(groups.getDataList().get(i).getG_name().contains(name)) {
                            groupList.add(groups.getDataList().get(i));
                        }
                    }
                }
                mView.onSearchFriendGroupListSuccess(friends, groupList);
            }
        }.execute();
    }
}
