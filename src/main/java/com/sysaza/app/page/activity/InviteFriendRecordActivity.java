/*
 * Lists the users the current user has invited, fetched once from the presenter when the screen
 * loads, with no paging or refresh. Each response replaces the adapter contents, and a null list
 * leaves it empty. showEmptyView is then given the image and text for the empty state.
 */
package com.sysaza.app.page.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.page.activity.iview.IInviteFriendRecordView;
import com.sysaza.app.page.adapter.InviteFriendRecordAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.InviteFriendRecordPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.List;

public class InviteFriendRecordActivity extends BaseActivity<RecyclerViewPageBinding, InviteFriendRecordPresenter> implements IInviteFriendRecordView {

    private InviteFriendRecordAdapter recordAdapter;

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new InviteFriendRecordAdapter();
        binding.recyclerView.setAdapter(recordAdapter);
        // Divider lines are inset 15dp on both sides and are also drawn after the last row.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .paddingStart(DisplayUtils.dp2px(15))
                .paddingEnd(DisplayUtils.dp2px(15))
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        // Runs the base title setup first, then builds a bar titled for invite records, passing 0
        // to showBottomShadow.
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("邀请记录")  // 设置导航栏标题
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected InviteFriendRecordPresenter getPresenter() {
        return new InviteFriendRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectInviteRecord();
    }

    @Override
    public void onGetInviteRecordSuccess(List<UserSimpleVo> list) {
        // Clearing before adding makes each response replace the list rather than add to it.
        recordAdapter.getData().clear();
        if (list != null) {
            recordAdapter.addData(list);
        }
        showEmptyView(recordAdapter, R.mipmap.ic_empty_family_rule, "暂无邀请记录！", null, null, null);
        recordAdapter.notifyDataSetChanged();
    }
}
