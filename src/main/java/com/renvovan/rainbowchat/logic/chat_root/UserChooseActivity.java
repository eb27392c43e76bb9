/*
 * Lists the user's friends, lets one be picked, and returns it as a ContactMeta under the extra
 * "selected_user" with RESULT_OK. initDataFromIntent reads the purpose, chat type and peer id;
 * initViews reads that purpose, so it relies on those values already being set. queryData turns
 * the roster into UserEntity copies, leaving out the current chat peer, and refreshToView hands
 * them to the adapter. The selection state lives in each UserEntity's selected flag; the adapter's
 * dataSetChanged recounts the selected rows to enable the OK button and switches between the list
 * and the empty layout.
 */
package com.renvovan.rainbowchat.logic.chat_root;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.ARecyclerViewAdapter;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.network.http.async.QueryFriendInfo;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.ArrayList;
import java.util.Iterator;

public class UserChooseActivity extends DataLoadableActivity {
    private final static String TAG = UserChooseActivity.class.getSimpleName();
    /***
     * 本界面用于选择好友并以名片消息形式发送.
     */
    public static final int USED_FOR_SEND_CONTACT_MESSAGE = 0;

    /** 列表为空时显示的布局 */
    private ViewGroup addGroupLL = null;
    private Button btnOK = null;

    private RecyclerView groupListView;
    private RecyclerViewLinearAdapter groupListAdapter;

    /**
     * Shared list object: createListData returns it to the adapter, and refreshToView replaces it
     * after loading. It starts empty so the adapter has a non-null list before any data arrives.
     */
    private ArrayList<UserEntity> staticListData = new ArrayList<>();

    /** 本界面的用途 */
    private int usedForForInit = -1;
    /**
     * Chat type and peer id come from the intent; queryData uses them to leave the current friend
     * or guest peer out of the list.
     */
    private String chatTypeForInit = null;
    private String toIdForInit = null;

    /** 是否显示UI界面中的选择框 */
    private boolean showCheckBox = true;
    /** 是否为单选 */
    private boolean singleSelection = false;

    @Override
    protected void initDataFromIntent() {
        // The list positions are fixed: 0 is the Integer purpose, 1 the chat type and 2 the target
        // id. A null at position 0 would fail when it is unboxed into the int field.
        ArrayList params = IntentFactory.parseUserChooseActivityIntent(this.getIntent());
        usedForForInit = (Integer)params.get(0);
        chatTypeForInit = (String)params.get(1);
        toIdForInit = (String)params.get(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows so that checkbox states and avatars match the current data when the
        // screen returns.
        groupListAdapter.notifyDataSetChanged();
    }

    /**
     * 此方法中只允许对UI组件通过findViewById()进行实例化和定义成员变量的赋值，
     * 不要试图在本方法中编写监听器等代码。
     *
     * @param savedInstanceState
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 设定自定义标题栏的资源id
        this.customeTitleBarResId = R.id.user_choose_list_view_titleBar;

        setContentView(R.layout.user_choose_list);

        // 显示标题栏右侧按钮并设置其边距和高度
        getCustomeTitleBar().getRightGeneralButton().setVisibility(View.VISIBLE);
        // Right margin of 15 dp and height of 32 dp, converted to pixels for the screen density.
        WidgetUtils.setMargins(getCustomeTitleBar().getRightGeneralButton(), 0, 0, ToolKits.dip2px(this, 15), 0);
        WidgetUtils.setHeight(getCustomeTitleBar().getRightGeneralButton(),ToolKits.dip2px(this, 32));

        addGroupLL = (ViewGroup)findViewById(R.id.user_choose_list_view_addGroupLL);

        // 完成按钮恢复成初始化的默认状态
        btnOK = getCustomeTitleBar().getRightGeneralButton();
        // OK starts disabled and is only enabled once dataSetChanged counts at least one selected
        // row.
        _setOkButtonEnable(false);

        // Must be found before _initRecyclerView, which configures this view and creates the
        // adapter that onResume and the selection helpers use.
        groupListView = findViewById(R.id.user_choose_list_listView);
        /** 初始化RecyclerView控件用的 **/
        _initRecyclerView();


        // Only the contact-card purpose is handled. For any other value showCheckBox stays true,
        // singleSelection stays false and the button keeps its visibility.
        if(usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE) {
            this.setTitle("选择好友");
            btnOK.setVisibility(View.VISIBLE);
            showCheckBox = true;
            singleSelection = true;
        }
    }

    private void _initRecyclerView(){
        // The adapter is created with no item click listener; row clicks are wired per row in
        // onBindViewHolder instead.
        groupListView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(UserChooseActivity.this,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.user_choose_recycleview_divider));
        groupListView.addItemDecoration(itemDecoration);
        // 使用线性布局
        groupListView.setLayoutManager(new LinearLayoutManager(UserChooseActivity.this));
        // 构造适配器对象
        groupListAdapter = new UserChooseActivity.RecyclerViewLinearAdapter(this, null);
        // 设置适配器
        this.groupListView.setAdapter(groupListAdapter);
        groupListAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化事件监听器的方法。
     */
    @Override
    protected void initListeners() {
        // Only the contact-card purpose does anything. With a selection, the result intent is set
        // and the screen closes; with none, a prompt dialog is shown and the screen stays open.
        btnOK.setOnClickListener(view ->{

            if(usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE) {
                // 单选时选中的那个好友
                UserEntity f = getSingleSelectedUser();
                if(f!=null) {
                    Log.i(TAG, "【好友选择】选择完成，uid="+f.getUser_uid()+", uname="+f.getNickname());

                    // Only the uid, nickname and avatar file name of the chosen friend travel back
                    // to the caller.
                    ContactMeta cm = new ContactMeta(f.getUser_uid(), f.getNickname(), f.getUserAvatarFileName());
                    //  传递数据给上一级activity
                    Intent intent = new Intent();
                    intent.putExtra("selected_user", cm);
                    setResult(RESULT_OK, intent);
                    //关闭
                    this.finish();
                }
                else {
                    WidgetUtils.showWithDialog(this, $$(R.string.general_prompt), "选择结果是空的！");
                }
            }
        });
    }


    /**
     * Returns the first selected row in list order, or null if none is selected. In
     * single-selection mode ContentOnClickListener keeps at most one row selected.
     */
    private UserEntity getSingleSelectedUser(){
        UserEntity f = null;
        ArrayList<UserEntity> listData = groupListAdapter.getListData();
        for(UserEntity _f : listData){
            if(_f.isSelected()) {
                f = _f;
                break;
            }
        }
        return f;
    }

    /**
     * Builds a new list of the selected rows in their list order; the rows themselves are shared
     * with the adapter.
     */
    private ArrayList<UserEntity> getSelectedItems(){
        ArrayList<UserEntity> selected = new ArrayList<>();
        for(UserEntity _f : groupListAdapter.getListData()){
            if(_f.isSelected())
                selected.add(_f);
        }
        return selected;
    }

    /**
     * Called from the adapter's dataSetChanged to decide the OK button state and label.
     */
    public int getSelectedCount() {
        int c = 0;
        ArrayList<UserEntity> listData = groupListAdapter.getListData();
        for(UserEntity f : listData){
            if(f.isSelected())
                c++;
        }
        return c;
    }

    /**
     * Disabled look: translucent background and text, not clickable, and the label reset to the
     * plain "确定" without a count.
     */
    private void _resetOkButton() {
        this.btnOK.setBackgroundResource(R.drawable.common_btn_red_2018_transparent);
        this.btnOK.setTextColor(getResources().getColor(R.color.white_50transparent));
        this.btnOK.setEnabled(false);
        this.btnOK.setText("确定");
    }

    private void _setOkButtonEnable(boolean enable){
        if(enable) {
            this.btnOK.setBackgroundResource(R.drawable.common_btn_red_2018);
            this.btnOK.setTextColor(getResources().getColor(R.color.white));
            this.btnOK.setEnabled(true);
        }
        else{
            _resetOkButton();
        }
    }

    /**
     * Example: with 3 rows selected in contact-card mode the label stays "确定", while any other
     * purpose shows "确定(3)". A count of 0 disables the button.
     */
    private void setOkButtonForSelected(int selectedGroupCount){
        if(selectedGroupCount > 0) {
            _setOkButtonEnable(true);
            if(usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE)
                this.btnOK.setText("确定");
            else
                this.btnOK.setText("确定("+selectedGroupCount+")");
        }
        else {
            _setOkButtonEnable(false);
        }
    }

    @Override
    protected DataFromServer queryData(String... params) {
        DataFromServer data = new DataFromServer();

        // For any other purpose the returned object keeps its default success flag and carries no
        // value.
        if(usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE) {
            data.setSuccess(true);

            ArrayList<UserEntity> listData = new ArrayList<>();

            ArrayListObservable<RosterElementEntity> friends = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getRosterData(this, false);
            if(friends != null && friends.getDataList().size() > 0) {
                for(RosterElementEntity re : friends.getDataList()) {
                    //  排除不应该参与选择的
                    if((chatTypeForInit.equals(Const.CHAT_TYPE_FREIDN$CHAT)
                            || chatTypeForInit.equals(Const.CHAT_TYPE_GUEST$CHAT))
                            && (toIdForInit != null && toIdForInit.equals(re.getUser_uid()))){
                        // In a friend or guest chat, the friend being chatted with is skipped, so
                        // a user cannot send someone their own card.
                        continue;
                    }

                    // Each row is a copy, so setting its selected flag leaves the roster entries
                    // untouched.
                    UserEntity userEntity = constructFromRosterElement(re);
                    if(userEntity != null)
                        listData.add(userEntity);
                }
            }
            data.setReturnValue(listData);
        }
        return data;
    }

    @Override
    protected void refreshToView(Object returnValue) {
        if(usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE) {
            // A null result becomes an empty list. For other purposes the current staticListData
            // is passed on unchanged.
            staticListData = returnValue == null ? new ArrayList<>() : (ArrayList<UserEntity>) returnValue;
        }
        groupListAdapter.setListData(staticListData);
        groupListAdapter.notifyDataSetChanged();
    }

    /**
     * Binds UserEntity rows to the item layout, toggles the selection on a row click, and queries
     * friend info on an avatar click.
     */
    private class RecyclerViewLinearAdapter extends ARecyclerViewAdapter<UserEntity> {

        /**
         * One listener of each kind is shared by all rows; each row's click handler sets the row
         * data on it just before calling onClick.
         */
        private UserChooseActivity.RecyclerViewLinearAdapter.ContentOnClickListener contentOnClickListener = new UserChooseActivity.RecyclerViewLinearAdapter.ContentOnClickListener();
        private UserChooseActivity.RecyclerViewLinearAdapter.HeadIconOnClickListener headIconOnClickListener = new UserChooseActivity.RecyclerViewLinearAdapter.HeadIconOnClickListener();

        // 为RecyclerView加载头像的异步加载工具类
        private AsyncBitmapLoader asyncLoader;

        public RecyclerViewLinearAdapter(Activity context, OnItemClickListener onItemClickListener) {
            super(context, R.layout.user_choose_list_item, onItemClickListener);

            // 本地异步加载工具类用于加载头像
            asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context) + "/");
        }

        // 产生统一的数据源
        @Override
        protected ArrayList<UserEntity> createListData() {
            // The adapter starts with the activity's own list object, so it sees the same rows
            // until setListData replaces it.
            return UserChooseActivity.this.staticListData;
        }

        // 创建ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new LinearViewHolder(this.layoutInflater.inflate(this.itemResId, parent, false));
        }

        // 绑定数据，通过data和i来设置item内各个控件要显示的内容
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pPosition) {
            super.onBindViewHolder(holder, pPosition);

            LinearViewHolder viewHolder = (LinearViewHolder) holder;
            final UserEntity rowData = listData.get(pPosition);

            if(UserChooseActivity.this.showCheckBox) {
                viewHolder.cbSelect.setVisibility(View.VISIBLE);
            }
            // 不显示checkBox时，还要确保控件消失不占用空间（保证界面美观）
            else {
                viewHolder.cbSelect.setVisibility(View.GONE);
            }

            // 加载标题
            viewHolder.viewName.setText(rowData.getNickname());
            // The uid is shown with an "ID：" prefix.
            viewHolder.viewId.setText("ID：" + rowData.getUser_uid());
            // Set on every bind, because a recycled holder may still show the checked state of
            // another row.
            viewHolder.cbSelect.setChecked(rowData.isSelected());

            // 加载头像
            if(!CommonUtils.isStringEmpty(rowData.getUserAvatarFileName(), true)) {
                // The avatar is requested only when a file name exists. Otherwise the view goes
                // back to the image it had when it was created.
                Bitmap bitmap = asyncLoader.loadBitmap(
                        viewHolder.viewAvatar,                                                                      //  加入此参数是为了异步解码后的图片的显示问题
                        AvatarHelper.getUserAvatarDownloadURL(this.context, rowData.getUser_uid()),
                        rowData.getUserAvatarFileName(),
                        (ImageView imageView, Bitmap bmp) -> {
                            // Runs after the asynchronous decode: it sets the image on the view
                            // that was passed in and redraws the whole list.
                            imageView.setImageBitmap(bmp);
                            notifyDataSetChanged();
                        }, 135, 135);
                // When the loader returns a bitmap at once it is shown directly; otherwise the row
                // waits for the callback above.
                if (bitmap != null) {
                    viewHolder.viewAvatar.setImageBitmap(bitmap);
                }
            }
            else {
                // defaultAvatar was captured from the layout when the holder was created, so a
                // recycled row loses the avatar it showed for its previous user.
                viewHolder.viewAvatar.setImageDrawable(viewHolder.defaultAvatar);
            }


            // 数据绑定，列表项内容点击事件的监听器
            viewHolder.layoutOfGotochat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rowData is the final local of this bind, so each click acts on the row that
                    // was bound here.
                    contentOnClickListener.setContentData(rowData);
                    contentOnClickListener.onClick(v);
                }
            });

            // 数据绑定，头像图标本身的点击事件监听器
            viewHolder.viewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headIconOnClickListener.setContentData(rowData);
                    headIconOnClickListener.onClick(v);
                }
            });
        }

        @Override
        protected void dataSetChanged() {

            // An empty list hides the RecyclerView and shows the empty-state layout instead.
            if(this.getItemCount() > 0) {
                addGroupLL.setVisibility(View.GONE);
                groupListView.setVisibility(View.VISIBLE);
            }
            else {
                addGroupLL.setVisibility(View.VISIBLE);
                groupListView.setVisibility(View.GONE);
            }

            // Recounted on every data change, so the OK button follows each selection click.
            setOkButtonForSelected(getSelectedCount());
        }

        private class ContentOnClickListener implements View.OnClickListener {
            private UserEntity contentData = null;

            public void setContentData(UserEntity contentData) {
                this.contentData = contentData;
            }

            @Override
            public void onClick(View view) {

                if(contentData == null)
                    return;

                // In multi-selection mode a click toggles the row. In single-selection mode every
                // row is cleared and this one is selected, so clicking the selected row again
                // keeps it selected.
                if(!singleSelection) {
                    contentData.setSelected(!contentData.isSelected());
                }
                //  单选的就要先把其它项目deselect掉，不可同时选中多个项
                else {
                    deSelectedAll();

                    // 而当前这项可选中！
                    contentData.setSelected(true);
                }
                // Rebinds the rows so that every checkbox shows the new flags.
                notifyDataSetChanged();
            }
        }

        /**
         * 用于列表项中点击头像时进行好友信息查询。
         */
        private class HeadIconOnClickListener implements View.OnClickListener {
            private UserEntity contentData = null;

            public void setContentData(UserEntity contentData) {
                this.contentData = contentData;
            }

            @Override
            public void onClick(View view) {
                // Runs the friend-info query for this row's uid; a row with no data or no uid is
                // ignored.
                if(contentData != null && contentData.getUser_uid() != null) {
                    //  触发查询API逻辑
                    QueryFriendInfo uqt = new QueryFriendInfo(context);
                    uqt.execute(false, null, contentData.getUser_uid());
                }
            }
        }

        private void deSelectedAll() {

            for(UserEntity f : this.getListData()) {
                f.setSelected(false);
            }
        }

        // 用于缓存每个item根布局下方各控件的引用
        class LinearViewHolder extends RecyclerView.ViewHolder {
            private CheckBox cbSelect;
            private ImageView viewAvatar;
            private TextView viewName, viewId;
            private ViewGroup layoutOfGotochat;
            private Drawable defaultAvatar;

            public LinearViewHolder(View itemView) {
                super(itemView);
                this.layoutOfGotochat = itemView.findViewById(R.id.user_choose_list_item_contentLL);
                this.viewName = itemView.findViewById(R.id.user_choose_list_item_nameView);
                this.viewId = itemView.findViewById(R.id.user_choose_list_item_idView);
                this.cbSelect = itemView.findViewById(R.id.user_choose_list_item_selectCb);
                this.viewAvatar = itemView.findViewById(R.id.user_choose_list_item_imageView);
                // Read before any bind changes the image, so it holds the placeholder from the
                // layout.
                this.defaultAvatar = this.viewAvatar.getDrawable();
            }
        }
    }

    /**
     * 带选中状态的好友实体.
     */
    public class UserEntity extends RosterElementEntity {
        /**
         * transient, so Gson neither writes nor reads this flag; constructFromRosterElement sets
         * it to false explicitly.
         */
        private transient boolean selected = false;

        public UserEntity() {
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean pSelected) {
            this.selected = pSelected;
        }
    }

    private UserEntity constructFromRosterElement(RosterElementEntity pObj) {
        if(pObj == null)
            return null;
        // Copies the roster fields into the subclass by serializing to JSON and parsing that back
        // as UserEntity; a null input returns null.
        String json = new Gson().toJson(pObj);
        UserEntity result = new Gson().fromJson(json, UserEntity.class);
        result.setSelected(false);
        return result;
    }
}
