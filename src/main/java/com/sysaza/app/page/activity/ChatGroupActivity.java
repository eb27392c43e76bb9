/*
 * Shows the user's group chats in a pull-to-refresh list and opens a group chat when a row is
 * tapped. The presenter's selectGroupList call fills the list through onGetGroupListSuccess. It
 * runs on first load, on a pull-down, and whenever a REFRESH_CHAT_GROUP event arrives over
 * EventBus. dismiss also stops the refresh spinner, and the toolbar menu icon opens group search.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.databinding.ChatGroupActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IChatGroupView;
import com.sysaza.app.page.adapter.GroupAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.ChatGroupPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupActivity extends BaseActivity<ChatGroupActivityBinding, ChatGroupPresenter> implements IChatGroupView {
    private GroupAdapter groupAdapter;
    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectGroupList());
        binding.groupRv.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter();
        // Rows with a null id or name are ignored, because the group chat intent is built from
        // both.
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupEntity bean = groupAdapter.getData().get(position);
            String gid = bean.getG_id();
            String gname = bean.getG_name();
            if (gid != null && gname != null) {
                startActivity(IntentFactory.createGroupChatIntent(mActivity, gid, gname));
            }
        });
        binding.groupRv.setAdapter(groupAdapter);
        // Dividers start 70dp in and stop 15dp short of the end, and one is also drawn under the
        // last row.
        binding.groupRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(70))
                .paddingEnd(DisplayUtils.dp2px(15))
                .lastLineVisible(true)
                .build()
        );
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setToolbarBack(R.color.color_edf4f3)
                .setMenuIcon(R.mipmap.ic_address_book_search)
                .setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        startActivity(ContactsGroupSearchActivity.class);
                    }
                })
                .setTitle("群聊")
                .builder();
    }

    @Override
    protected ChatGroupPresenter getPresenter() {
        return new ChatGroupPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering here lets REFRESH_CHAT_GROUP events posted from other screens reload this
        // list.
        EventBus.getDefault().register(this);
        mPresenter.selectGroupList();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the pull-to-refresh spinner, so a pull-triggered reload stops animating once the
        // presenter hides its progress.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName){
        if(eventName == EventName.REFRESH_CHAT_GROUP){
            mPresenter.selectGroupList();
        }
    }

    @Override
    public void onGetGroupListSuccess(ArrayList<GroupEntity> data) {
        // Old rows are cleared first, so each reload replaces the list rather than appending to
        // it. A null result leaves the list empty, and the empty view's placeholder then shows.
        groupAdapter.getData().clear();
        if (data != null) {
            groupAdapter.addData(data);
        }
        showEmptyView(groupAdapter, R.mipmap.ic_empty_family_rule, "暂无群聊！", null, null, null);
        // Clearing the backing list directly does not notify the RecyclerView, so without this
        // call a null result could leave stale rows on screen.
        groupAdapter.notifyDataSetChanged();
    }
}
