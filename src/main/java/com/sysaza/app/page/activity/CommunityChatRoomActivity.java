/*
 * Lists the community's group chats in a pull-to-refresh list and opens a group chat when one is
 * tapped. Both loadData and a pull gesture call the presenter's selectGroupList. The result
 * arrives in onGetGroupListSuccess, which replaces the adapter contents, and the overridden
 * dismiss also stops the refresh spinner.
 */
package com.sysaza.app.page.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.databinding.ChatGroupActivityBinding;
import com.sysaza.app.page.activity.iview.ICommunityChatRoomView;
import com.sysaza.app.page.adapter.GroupAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.CommunityChatRoomPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;

public class CommunityChatRoomActivity extends BaseActivity<ChatGroupActivityBinding, CommunityChatRoomPresenter> implements ICommunityChatRoomView {

    private GroupAdapter groupAdapter;

    @Override
    protected void initView() {
        // A pull reloads through the same presenter call used on first load.
        binding.refreshLayout.setOnRefreshListener(() -> {
            mPresenter.selectGroupList();
        });

        binding.groupRv.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter();
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupEntity groupEntity = groupAdapter.getData().get(position);
            String gid = groupEntity.getG_id();
            String groupNmae = groupEntity.getG_name();
            // The chat intent needs both the id and the name, so an item missing either one is
            // ignored on tap.
            if (gid != null && groupNmae != null) {
                startActivity(IntentFactory.createGroupChatIntent(mActivity, gid, groupNmae));
            }
        });
        binding.groupRv.setAdapter(groupAdapter);
        // The divider is 0.6dp thick, inset 70dp at the start and 15dp at the end, and is also
        // drawn after the last row.
        binding.groupRv.addItemDecoration(new SpacesItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(70))
                .paddingEnd(DisplayUtils.dp2px(15))
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setToolbarBack(R.color.color_edf4f3).setTitle("社区聊天室").builder();
    }

    @Override
    protected CommunityChatRoomPresenter getPresenter() {
        return new CommunityChatRoomPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectGroupList();
    }

    @Override
    public void dismiss() {
        // Besides the base behaviour, it clears the refresh indicator, so a pull gesture's spinner
        // ends whenever the view's dismiss is called.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetGroupListSuccess(ArrayList<GroupEntity> list) {
        // Clearing first makes each result replace the list rather than append to it. A null list
        // leaves it empty, and showEmptyView is set up before the redraw.
        groupAdapter.getData().clear();
        if (list != null) {
            groupAdapter.addData(list);
        }
        showEmptyView(groupAdapter, R.mipmap.ic_empty_family_rule, "暂无群聊！", null, null, null);
        groupAdapter.notifyDataSetChanged();
    }
}
