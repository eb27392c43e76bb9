/*
 * Searches for a user by phone number and shows the one result, from which the user can open that
 * person's profile, start a chat or send a friend request. A keyboard search sends the trimmed
 * text to the presenter, which answers through onGetSearchFriendSuccess. That callback stores the
 * result in friend and fills the result row. The click handler reads the same friend field, so the
 * row and the button do nothing until a search has returned a result.
 */
package com.sysaza.app.page.activity;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.SearchFriend;
import com.sysaza.app.databinding.FriendSearchActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFriendSearchView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FriendSearchPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

public class FriendSearchActivity extends BaseActivity<FriendSearchActivityBinding, FriendSearchPresenter> implements IFriendSearchView {

    /**
     * Holds the latest search result and is overwritten on every callback, null included; both
     * click branches decide what to do from it.
     */
    private SearchFriend friend;

    @Override
    protected void initView() {
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action sends a request, and only when StringUtils.isNoChars does not
            // reject the text; the text is trimmed before it is sent.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isNoChars(binding.keyword.getText().toString())) {
                mPresenter.searchFriendByPhone(binding.keyword.getText().toString().trim());
            }
            // Returning true marks every editor action as handled, including ones that are not a
            // search.
            return true;
        });
        binding.itemView.setOnClickListener(onClick);
        binding.operate.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("添加好友").showBottomShadow(0).builder();
    }

    @Override
    protected FriendSearchPresenter getPresenter() {
        return new FriendSearchPresenter(this);
    }

    /**
     * Shared by the result row and the action button, and picks the action by view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.itemView:
                    if (friend == null) {
                        return;
                    }
                    ChatUserMainActivity.goIntent(mActivity, friend.getUser().getId());
                    break;
                case R.id.operate:
                    // Does nothing for the signed-in user's own entry; the button is hidden in
                    // that case anyway.
                    if (friend == null || friend.getUser().getId() == UserUtils.getInstance().getUserId()) {
                        return;
                    }
                    // An isFriend of 1 opens a one-to-one chat, keyed by the rainbow id and
                    // passing the chat status along; any other value leads to a friend request.
                    if (friend.getIsFriend() == 1) {
                        IntentUtils.goSingleChatting(mActivity, friend.getUser().getRainbowId(), friend.getUser().getChatStatus());
                    } else {
                        // Chat status 2 means the user does not accept messages
                        if (friend == null || friend.getUser().getChatStatus() == 2) {
                            OperateConfirmDialog.build(mActivity, R.mipmap.ic_group_buy_desc_poster, "对方当前状态为闭门谢客", "不可给对方发消息", null, "确定", null);
                            return;
                        }
                        // The request is keyed by the numeric user id, not by the rainbow id used
                        // for chatting.
                        mPresenter.addFriend(friend.getUser().getId());
                    }
                    break;
            }
        }
    };

    @Override
    public void onGetSearchFriendSuccess(SearchFriend data) {
        // Stored before the checks, so a later click always acts on the most recent response.
        friend = data;
        // A missing result or a result without a user shows the empty view and hides the row and
        // its divider.
        if (data == null || data.getUser() == null) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.itemView.setVisibility(View.GONE);
            binding.middleLine.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.itemView.setVisibility(View.VISIBLE);
            binding.middleLine.setVisibility(View.VISIBLE);
            // A sex of 0 shows the female icon and 1 the male icon; any other value clears the
            // image with resource 0.
            switch (data.getUser().getSex()) {
                case 0:
                    binding.gender.setImageResource(R.mipmap.ic_address_book_gender_female);
                    break;
                case 1:
                    binding.gender.setImageResource(R.mipmap.ic_address_book_gender_male);
                    break;
                default:
                    binding.gender.setImageResource(0);
                    break;
            }
            Glide.with(this).load(data.getUser().getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
            // Shows the remark saved for this user id, with the nickname passed along for
            // UserUtils to fall back on.
            binding.nickname.setText(UserUtils.getInstance().getFriendRemark(data.getUser().getId(), data.getUser().getNickName()));
            // Only a chat status of 1 shows the online icon; every other value, 2 included, shows
            // the offline icon.
            if (data.getUser().getChatStatus() == 1) {
                binding.chatStatusIcon.setImageResource(R.mipmap.ic_message_online_status);
            } else {
                binding.chatStatusIcon.setImageResource(R.mipmap.ic_message_offline_status);
            }
            // The button is hidden on the user's own entry; otherwise its label and background
            // depend on isFriend.
            if (data.getUser().getId() != UserUtils.getInstance().getUserId()) {
                binding.operate.setVisibility(View.VISIBLE);
                if (data.getIsFriend() == 1) {
                    binding.operate.setBackgroundResource(R.drawable.solid_fcb72b_corner_15_selector);
                    binding.operate.setText("发消息");
                } else {
                    binding.operate.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
                    binding.operate.setText("添加好友");
                }
            } else {
                binding.operate.setVisibility(View.GONE);
            }
        }
    }
}
