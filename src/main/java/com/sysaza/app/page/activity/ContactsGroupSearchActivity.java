/*
 * Searches friends and groups as the user types: each non-empty keyword goes to the presenter, and
 * its callback fills two lists. Each section shows only when its list has results, and the empty
 * view shows when both are empty or the box is cleared. Tapping a friend opens a single chat, and
 * tapping a group opens a group chat.
 */
package com.sysaza.app.page.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.databinding.ContactsGroupSearchActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IContactsGroupSearchView;
import com.sysaza.app.page.adapter.GroupAdapter;
import com.sysaza.app.page.adapter.SearchResultFriendAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.ContactsGroupSearchPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.List;

/**
 * 通讯录搜索
 */
public class ContactsGroupSearchActivity extends BaseActivity<ContactsGroupSearchActivityBinding, ContactsGroupSearchPresenter> implements IContactsGroupSearchView {

    /**
     * Created once in initView; each search result replaces their data.
     */
    private SearchResultFriendAdapter friendAdapter;
    private GroupAdapter groupAdapter;

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            int id = v.getId();
            if (id == R.id.cancel) {
                finish();
            } else if (id == R.id.inputClear) {
                // Clearing the text fires afterTextChanged with empty input, which hides this
                // button and resets the result views.
                binding.keyword.setText(null);
            }
        }
    };

    @Override
    protected void initView() {
        binding.keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search with the full keyword, with no delay, so several
                // requests can be in flight at once.
                if (!TextUtils.isEmpty(s)) {
                    binding.inputClear.setVisibility(View.VISIBLE);
                    mPresenter.selectContacts(s.toString());
                } else {
                    // INVISIBLE rather than GONE keeps the button's layout space.
                    binding.inputClear.setVisibility(View.INVISIBLE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.content.setVisibility(View.GONE);
                    binding.friendView.setVisibility(View.GONE);
                    binding.groupView.setVisibility(View.GONE);
                }
            }
        });

        binding.friendSearchResultRv.setLayoutManager(new LinearLayoutManager(mActivity));
        friendAdapter = new SearchResultFriendAdapter();
        friendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, the list that last replaced it.
            Friend friend = friendAdapter.getData().get(position);
            IntentUtils.goSingleChatting(mActivity, friend.getFriend().getRainbowId(), friend.getFriend().getChatStatus());
        });
        binding.friendSearchResultRv.setAdapter(friendAdapter);
        // Divider is 0.6dp thick, inset 70dp at the start and 15dp at the end; the group list uses
        // the same settings.
        binding.friendSearchResultRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(70))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());

        binding.groupSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter();
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupEntity groupEntity = groupAdapter.getData().get(position);
            String g_id = groupEntity.getG_id();
            String g_name = groupEntity.getG_name();
            // A group missing its id or name is ignored on tap.
            if (g_id != null && g_name != null) {
                startActivity(IntentFactory.createGroupChatIntent(mActivity, g_id, g_name));
            }
        });
        binding.groupSearchResultRv.setAdapter(groupAdapter);
        binding.groupSearchResultRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(70))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());

        binding.cancel.setOnClickListener(onClick);
        binding.inputClear.setOnClickListener(onClick);
    }

    @Override
    protected ContactsGroupSearchPresenter getPresenter() {
        return new ContactsGroupSearchPresenter(this);
    }

    @Override
    public void onSearchFriendGroupListSuccess(List<Friend> friends, List<GroupEntity> groups) {
        // A reply that arrives after the box was cleared is not shown.
        if (TextUtils.isEmpty(binding.keyword.getText())) {
            return;
        }
        // Content shows if either list has items; each section's visibility then follows its own
        // list.
        if (ListUtils.isListNotEmpty(friends) || ListUtils.isListNotEmpty(groups)) {
            binding.emptyView.setVisibility(View.GONE);
            binding.content.setVisibility(View.VISIBLE);
            if (ListUtils.isListNotEmpty(friends)) {
                binding.friendView.setVisibility(View.VISIBLE);
                // Clearing before adding replaces the previous search's items instead of appending
                // to them.
                friendAdapter.getData().clear();
                friendAdapter.addData(friends);
                friendAdapter.notifyDataSetChanged();
            } else {
                binding.friendView.setVisibility(View.GONE);
            }
            if (ListUtils.isListNotEmpty(groups)) {
                binding.groupView.setVisibility(View.VISIBLE);
                groupAdapter.getData().clear();
                groupAdapter.addData(groups);
                groupAdapter.notifyDataSetChanged();
            } else {
                binding.groupView.setVisibility(View.GONE);
            }
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.content.setVisibility(View.GONE);
            binding.friendView.setVisibility(View.GONE);
            binding.groupView.setVisibility(View.GONE);
        }
    }
}
