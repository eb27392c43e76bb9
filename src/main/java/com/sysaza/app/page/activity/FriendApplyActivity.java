/*
 * Lists friend applications and lets the user agree, refuse or delete each one, or open the
 * applicant's home page. Each action passes the application id to the presenter. loadData
 * subscribes to EventBus before the first query, and every REFRESH_FRIEND_APPLY_NUMBER event runs
 * the query again. onGetFriendApplySuccess replaces the adapter's rows and handles the empty
 * state.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.databinding.FriendApplyActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.iview.IFriendApplyView;
import com.sysaza.app.page.adapter.FriendApplyAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.FriendApplyPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 新的好友
 */
public class FriendApplyActivity extends BaseActivity<FriendApplyActivityBinding, FriendApplyPresenter> implements IFriendApplyView {

    private FriendApplyAdapter applyAdapter;

    @Override
    protected void initView() {
        binding.friendApplyRv.setLayoutManager(new LinearLayoutManager(this));
        applyAdapter = new FriendApplyAdapter();
        // Row clicks are told apart by the child view's id. Agree, delete and refuse send the
        // application id, while the content area opens the applicant's page using the nested
        // user's id.
        applyAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            Friend friend = applyAdapter.getData().get(position);
            switch (v.getId()) {
                case R.id.agree: // 同意
                    mPresenter.agreeFriendApply(friend.getId());
                    break;

                case R.id.content:
                    // Rows without a nested user ignore the content click.
                    if (friend.getFriend() != null) {
                        PersonalHomePageActivity.goIntent(this, friend.getFriend().getId());
                    }
                    break;

                case R.id.delete: // 删除
                    mPresenter.deleteFriendApply(friend.getId());
                    break;

                case R.id.disagree: // 拒绝
                    mPresenter.disagreeFriendApply(friend.getId());
                    break;
            }
        });
        binding.friendApplyRv.setAdapter(applyAdapter);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("新的好友")
                .builder();
    }

    @Override
    protected FriendApplyPresenter getPresenter() {
        return new FriendApplyPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering before the first query means refresh events posted while it loads still
        // trigger a reload.
        EventBus.getDefault().register(this);
        mPresenter.selectFriendApply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {

            case REFRESH_FRIEND_APPLY_NUMBER:
                mPresenter.selectFriendApply();
                break;
        }
    }

    @Override
    public void onGetFriendApplySuccess(List<Friend> list) {
        // Rows are replaced, not appended, and a null list counts as empty. The empty view uses
        // the family-rule image and the "暂无好友申请！" text.
        applyAdapter.getData().clear();
        if (list != null) {
            applyAdapter.addData(list);
        }
        showEmptyView(applyAdapter, R.mipmap.ic_empty_family_rule, "暂无好友申请！", null, null, null);
        applyAdapter.notifyDataSetChanged();
    }

}
