/*
 * Shows the local user's group chats in a list, and shows an "add group" panel in place of the
 * list when it is empty. queryData fetches the group list from the groups provider. refreshToView
 * adopts that observable list and subscribes an observer, so later changes to it re-render the
 * adapter without a new query. The adapter binds each GroupEntity to a row, loads the group avatar
 * asynchronously by group id, and opens that group's chat on tap. A broadcast receiver is
 * registered in initViews and unregistered in onDestroy; it evicts one group's cached avatar.
 * Group creation is launched for a result, and the list is refreshed on RESULT_OK.
 */
package com.renvovan.rainbowchat.logic.sns_group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.utils.BroadcastToolKits;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class GroupsActivity extends DataLoadableActivity {
    private final static String TAG = "GroupsActivity";

    /** 创建群组请求码 */
    public static final int REQUEST_CODE_FOR_CREATE_GROUP = 1;

    private ViewGroup addGroupLL = null;
    private Button btnCreateGoup = null;
    private ListView groupListView = null;

    private GroupsListAdapter groupListAdapter = null;
    /**
     * Starts as an empty placeholder made in initViews, so the adapter's createListData has a list
     * before the query result arrives; refreshToView then replaces it.
     */
    private ArrayListObservable<GroupEntity> staticListData = null;

    /** 重置群头像缓存的广播接收器 */
    private BroadcastReceiver resetGroupAvatarCacheBR = null;

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本界面时刷新一下列表
        groupListAdapter.notifyDataSetChanged();
    }

    /**
     * Stays null until refreshToView has run, which is why onDestroy checks it before detaching.
     */
    private Observer listDatasObserver = null;
    @Override
    protected void onDestroy() {
        if(listDatasObserver != null)
            staticListData.removeObserver(listDatasObserver);

        // Pairs with the register call in initBroadCastReciever.
        BroadcastToolKits.resetGroupAvatarCache_UNREGISTER(this, resetGroupAvatarCacheBR);
 		
        super.onDestroy();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.groupchat_groups_list_view_titleBar;
        this.setContentView(R.layout.groupchat_groups_list);

		getCustomeTitleBar().setLeftBackButtonVisible(false);
        getCustomeTitleBar().getRightGeneralButton().setVisibility(View.VISIBLE);
        // 此按钮只显示背景图，文字设为空
        getCustomeTitleBar().getRightGeneralButton().setText("");
        getCustomeTitleBar().getRightGeneralButton().setBackgroundResource(R.drawable.groupchat_groups_list_creategroup_btn);

        addGroupLL = (ViewGroup)this.findViewById(R.id.groupchat_groups_list_view_addGroupLL);
        // This is the same right-hand title bar button configured above, so it and the empty-state
        // panel share one listener in initListeners.
        btnCreateGoup = getCustomeTitleBar().getRightGeneralButton();

        groupListView = (ListView)this.findViewById(R.id.groupchat_groups_list_listView);

        // An empty list is created only when none exists yet, because the adapter built next reads
        // it through createListData.
        if(staticListData == null)
            staticListData = new ArrayListObservable<GroupEntity>();

        groupListAdapter = new GroupsListAdapter(this);
        groupListView.setAdapter(groupListAdapter);

        initBroadCastReciever();
 
        setTitle("群聊");
 
        /** 设置一个标记，告诉父类：此activity在按手机的“返回键”时应该返回到home界面 */
        this.goHomeOnBackPressed = true;
        }

    @Override
    protected void initListeners() {
        /** 进入创建群的界面 */
        View.OnClickListener toCreateGroupsEL = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched for a result so that onActivityResult can refresh the list once a group
                // has been created.
                startActivityForResult(IntentFactory.createGroupMemberActivityIntent(GroupsActivity.this, 0, null, true), REQUEST_CODE_FOR_CREATE_GROUP);
            }
        };

        btnCreateGoup.setOnClickListener(toCreateGroupsEL);
        addGroupLL.setOnClickListener(toCreateGroupsEL);
    }

    /**
     * 初始化广播接收器.
     */
    protected void initBroadCastReciever() {
        resetGroupAvatarCacheBR = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The adapter derives the same download URL from this gid that getView used to
                // load the avatar, so only that one cache entry is cleared.
                String toGid = intent.getStringExtra("gid");
                Log.i(TAG, "【群聊列表界面-收到重置群"+toGid+"头像缓存的广播！】");

                // 清除该群头像的缓存
                groupListAdapter.clearGroupAvatarCache(toGid);
            }
        };

        BroadcastToolKits.resetGroupAvatarCache_REGISTER(this, resetGroupAvatarCacheBR);
    }

    @Override
    protected DataFromServer queryData(String... params) {
        DataFromServer dfs = new DataFromServer();
        dfs.setSuccess(true);
        // The provider's result is always wrapped as a successful DataFromServer, with no error
        // path here.
        Object obj =  MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupsListData(this, null, false);
        dfs.setReturnValue(obj);
        return dfs;
    }

    @Override
    protected void refreshToView(Object result) {
        // Replaces the placeholder list from initViews, and the adapter is re-pointed at the new
        // list's data below.
        staticListData = (ArrayListObservable<GroupEntity>)result;
        listDatasObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                groupListAdapter.notifyDataSetChanged();
            }
        };
        // Changes the provider makes to this list now call notifyDataSetChanged directly, with no
        // requery.
        staticListData.addObserver(listDatasObserver);
        groupListAdapter.setListData(staticListData.getDataList());
        // 刷新界面
        groupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_FOR_CREATE_GROUP:
                   // A cancelled or failed creation leaves the list untouched.
                   if(resultCode == Activity.RESULT_OK) {
                        // 群创建成功后刷新一下列表
                        groupListAdapter.notifyDataSetChanged();
                   }
                break;
            default:
                Log.d(TAG, "!!! onActivityResult-> requestCode="+requestCode);
                break;
        }
    }

    /**
     * Builds the avatar URL from the local user's uid and the given name with ".jpg" appended, and
     * returns null when there is no local user. This class always passes a group id, so id "g1"
     * yields file_name=g1.jpg.
     */
    public static String getGroupAvatarDownloadURL(String avatarFileName) {
        return MyApplication.getInstance().getIMClientManager().getLocalUserInfo() == null ? null
                : ("http://203.0.113.10:8080/RainbowChatServer/BinaryDownloader?action=gavartar_d&user_uid="
                + MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid()
                + "&file_name="+avatarFileName+".jpg");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

    /**
     * “群聊”列表界面的list适配器实现。
     */
    private class GroupsListAdapter extends AListAdapter2<GroupEntity>
    {
        /**
         * Holds bitmaps under the user avatar save directory; clearGroupAvatarCache passes
         * clearCache the same URL that getView loads, so both refer to one entry.
         */
        private AsyncBitmapLoader asyncLoader = null;

        public GroupsListAdapter(Activity context)
        {
            super(context, R.layout.groupchat_groups_list_item);

            asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context)
                    + "/");
        }

        @Override
        protected ArrayList<GroupEntity> createListData()
        {
            // Reads the activity's staticListData, which initViews guarantees is non-null before
            // this adapter is constructed.
            return GroupsActivity.this.staticListData.getDataList();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A click listener is attached only to freshly inflated rows. Recycled rows reuse the
            // one stored in contentLL's tag, which is re-pointed to the current entity at the end.
            boolean createdView = false;
            if(convertView == null)
                createdView = true;

            GroupEntity ge = listData.get(position);
            View rowView = convertView != null?convertView:layoutInflater.inflate(this.itemResId, null);

            ViewGroup contentLL = (ViewGroup)rowView.findViewById(R.id.groupchat_groups_list_item_contentLL);
            TextView nameView = (TextView)rowView.findViewById(R.id.groupchat_groups_list_item_nameView);
            TextView membernumView = (TextView)rowView.findViewById(R.id.groupchat_groups_list_item_membernumView);
            ImageView avatarView = (ImageView)rowView.findViewById(R.id.groupchat_groups_list_item_imageView);
            ImageView ownerView = (ImageView)rowView.findViewById(R.id.groupchat_groups_list_item_ownerView);
            TextView createTimeView = (TextView)rowView.findViewById(R.id.groupchat_groups_list_item_createTimeView);
            ImageView silentIconView = (ImageView)rowView.findViewById(R.id.groupchat_groups_list_item_silentIconView);

            if(createdView) {
                ContentOnClickListener contentEL = new ContentOnClickListener();
                contentLL.setOnClickListener(contentEL);
                contentLL.setTag(contentEL);
            }

            nameView.setText(ge.getG_name());
            membernumView.setText("("+ge.getG_member_count()+"人)");
            // INVISIBLE rather than GONE keeps the owner icon's space in the row layout for
            // non-owned groups.
            ownerView.setVisibility(GroupsProvider.isGroupOwner(ge.getG_owner_user_uid()) ?View.VISIBLE:View.INVISIBLE);
            createTimeView.setText("创建于："+ge.getCreate_time());
            // The mute icon appears only when message tones for this group are turned off.
            if(PreferencesToolkits.isGroupMsgToneOpen(GroupsActivity.this, ge.getG_id())){
                silentIconView.setVisibility(View.GONE);
            }
            else{
                silentIconView.setVisibility(View.VISIBLE);
            }

            // 首先尝试取出缓存数据
            Bitmap rsBitMap = ge.getG_id() == null?null:asyncLoader.loadBitmap(
                    avatarView, getGroupAvatarDownloadURL(ge.getG_id()), null,
                    new AsyncBitmapLoader.ImageCallBack() {
                        @Override
                        public void imageLoad(ImageView imageView, Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            // 异步加载完成后刷新一下列表
                            GroupsListAdapter.this.notifyDataSetChanged();
                        }
                    },
                    null,
                    80,
                    80,
                    true);
            // 不为空时，说明缓存中已有此图，直接显示之
            if (rsBitMap != null)
                avatarView.setImageBitmap(rsBitMap);

            ((ContentOnClickListener)contentLL.getTag()).setContentData(ge);
            return rowView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Every refresh path (onResume, the list observer, a create result and avatar
            // callbacks) passes through here. Any rows hide the empty panel, and zero rows hide
            // the list and show the panel.
            super.notifyDataSetChanged();

            if(getListData().size() > 0){
                addGroupLL.setVisibility(View.GONE);
                groupListView.setVisibility(View.VISIBLE);
            }
            else{
                addGroupLL.setVisibility(View.VISIBLE);
                groupListView.setVisibility(View.GONE);
            }
        }

        /**
         * 清除本地指定群ID的图片缓存.
         *
         * @param groupId
         */
        public void clearGroupAvatarCache(String groupId) {
            // The URL must be built exactly as in getView for clearCache to find the entry.
            String avatarUrl = getGroupAvatarDownloadURL(groupId);
            asyncLoader.clearCache(avatarUrl);
        }

        private class ContentOnClickListener implements View.OnClickListener
        {
            private GroupEntity contentData = null;

            public void setContentData(GroupEntity contentData)
            {
                this.contentData = contentData;
            }

            @Override
            public void onClick(View v)
            {
                // Stays null until getView binds an entity, so a tap before that does nothing.
                if(this.contentData != null)
                {
                    startActivity(IntentFactory.createGroupChatIntent(GroupsActivity.this, contentData.getG_id(), contentData.getG_name()));
                }
            }
        }
    }
}
