/*
 * Shows a paged list of the residents in the logged-in user's zone and lets the user open a
 * resident's profile, chat with friends or send friend requests. initView wires the adapter, its
 * load-more callback and item clicks. loadData requests page 1. Each later scroll to the end bumps
 * pageNo and asks the presenter again. The presenter answers through
 * onGetCommunityAddressBookSuccess, which merges the page and decides whether more pages may
 * exist.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.UserSimpleAddressVo;
import com.sysaza.app.databinding.CommunityAddressBookActivityBinding;
import com.sysaza.app.page.activity.iview.ICommunityAddressBookView;
import com.sysaza.app.page.adapter.CommunityAddressBookAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.CommunityAddressBookPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityAddressBookActivity extends BaseActivity<CommunityAddressBookActivityBinding, CommunityAddressBookPresenter> implements ICommunityAddressBookView {
    private CommunityAddressBookAdapter addressBookAdapter;
    /**
     * 1-based page cursor shared by the load-more listener and the success callback. A value of 1
     * tells the callback to replace the list instead of appending to it.
     */
    private int pageNo = 1;
    /**
     * Sent as the request size and also used as the last-page test: a response shorter than this
     * ends load-more.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.communityAddressBookRv.setLayoutManager(new LinearLayoutManager(this));
        addressBookAdapter = new CommunityAddressBookAdapter();
        // The page number is incremented before the request, so the request always asks for the
        // page after the last one shown.
        addressBookAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo ++;
            selectCommunityAddressBook();
        });
        addressBookAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data list, which holds every page merged so
            // far.
            UserSimpleAddressVo vo = addressBookAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.itemView) {
                ChatUserMainActivity.goIntent(mActivity, vo.getUserId());
            } else if (id == R.id.operate) {
                // An isFriend value of 1 goes straight to single chat, passing the chat status
                // along. All other values fall through to the friend-request path.
                if (vo.getIsFriend() == 1) {
                    IntentUtils.goSingleChatting(mActivity, vo.getRainbowId(), vo.getChatStatus());
                } else {
                    // A chatStatus of 2 blocks the request. Only a notice with a single confirm
                    // button and no callback is shown, and the handler returns before the
                    // add-friend dialog.
                    if (vo == null || vo.getChatStatus() == 2) {
                        OperateConfirmDialog.build(mActivity, R.mipmap.ic_group_buy_desc_poster, "对方当前状态为闭门谢客", "不可给对方发消息", null, "确定", null);
                        return;
                    }
                    // addFriend is called only when the dialog reports confirmed as true.
                    // Cancelling sends nothing.
                    OperateConfirmDialog.build(CommunityAddressBookActivity.this, R.mipmap.ic_add_friend_confirm_poster, "确定添加该好友？", "发送后需对方同意", "取消", "确定", confirmed -> {
                        if (confirmed) {
                            mPresenter.addFriend(vo.getUserId());
                        }
                    });
                }
            }
        });
        binding.communityAddressBookRv.setAdapter(addressBookAdapter);
        // Divider lines are 0.6dp thick and inset 70dp at the start and 15dp at the end.
        SpacesItemDecoration decoration = new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(70))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build();
        binding.communityAddressBookRv.addItemDecoration(decoration);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("社区通讯录")
                .showBottomShadow(View.VISIBLE)
                .builder();
    }

    @Override
    protected CommunityAddressBookPresenter getPresenter() {
        return new CommunityAddressBookPresenter(this);
    }

    @Override
    protected void loadData() {
        selectCommunityAddressBook();
    }

    @Override
    public void onGetCommunityAddressBookSuccess(List<UserSimpleAddressVo> addressBookVoList) {
        // On page 1 the old rows are cleared first, so a reload does not duplicate entries.
        if (pageNo == 1) {
            addressBookAdapter.getData().clear();
        }
        int dataSize = 0;
        if (addressBookVoList != null) {
            dataSize = addressBookVoList.size();
            addressBookAdapter.addData(addressBookVoList);
        }
        // A null list counts as size 0. For example, 7 rows (or null) is below 20, so
        // loadMoreEnd(false) stops further loading. Exactly 20 rows calls loadMoreComplete, which
        // keeps load-more active for pageNo + 1.
        if (dataSize < pageSize) {
            addressBookAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            addressBookAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Called after the new rows are merged, so the empty view is judged against the full list.
        showEmptyView(addressBookAdapter, R.mipmap.ic_empty_family_rule, "暂无数据！", null, null,null);
        addressBookAdapter.notifyDataSetChanged();
    }

    private void selectCommunityAddressBook() {
        Map<String, String> map = new HashMap<>();
        // The zone comes from the cached logged-in user info. This assumes getUserinfo() is
        // non-null here.
        map.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectCommunityAddressBook(map);
    }

}
