/*
 * Shows the users returned by a random "nearby" search in a RecyclerView. initDataFromIntent takes
 * the two filter strings from the launching intent, and queryData sends them together with the
 * local user's UID. refreshToView then parses the response string into friendInfoList and gives
 * the same list to the adapter. The refresh button re-runs loadData after the user confirms a
 * dialog. The adapter binds each user's nickname, signature or UID, flags and avatar, and its
 * dataSetChanged hook switches between the list and the empty-result container.
 */
package com.renvovan.rainbowchat.logic.sns_friend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.ARecyclerViewAdapter;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;

/**
 * ”附近的“用户的查询结果列表页面（列表使用RecyclerView实现）。
 */
public class FindFriendResultActivity2 extends DataLoadableActivity
{
	/**
	 * These are read from the launching intent: element 0 is used as the online-status filter and
	 * element 1 as the sex filter. The form that starts this screen encodes them as "-1", "1" or
	 * "0".
	 */
	private String onlineStatusForInit;
	private String maleForInit;

	/** 整个大列表listView对象 */
	private RecyclerView friendListView = null;
	/** 整个大列表listView的adapter */
	private RecyclerViewLinearAdapter friendListViewAdapter = null;
	/** 整个大列表显示区域中没有查询结果时的提示容器view */
	private LinearLayout llNoAlarms = null;
	/** 整个大列表listView的数据集合 */
	private ArrayList<RosterElementEntity> friendInfoList = new ArrayList<RosterElementEntity>();

    /** 列表标题栏上的“刷新”按钮 */
    private Button btnRefresh = null;
	
	@Override
	protected void initDataFromIntent()
	{
		// The list is raw and its elements are cast to String. Fewer than two elements would throw
		// IndexOutOfBoundsException, and a non-string element would throw ClassCastException.
		ArrayList values = IntentFactory.parseFriendInfoListIntent(this.getIntent());
		this.onlineStatusForInit = (String) values.get(0);
		this.maleForInit = (String) values.get(1);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
        this.customeTitleBarResId = R.id.sns_friend_list_form_titleBar;
        this.setContentView(R.layout.sns_friend_result_list2);
		
		// 设置标题栏名称
        this.setTitle(R.string.sns_friend_list_form_title);
        // 设置标题栏上的右按钮（刷新）
        this.btnRefresh = this.getCustomeTitleBar().getRightGeneralButton();
        // The text is cleared so that the button shows only the refresh icon set as its
        // background.
        this.btnRefresh.setVisibility(View.VISIBLE);
        this.btnRefresh.setText("");
        this.btnRefresh.setBackgroundResource(R.drawable.common_title_btn_refresh_t);

		this.llNoAlarms = (LinearLayout) this.findViewById(R.id.sns_friend_list_form_noAlarmsLL);
		this.friendListView = (RecyclerView) this.findViewById(R.id.sns_friend_list_form_listView);

		// 初始化RecyclerView
		this._initRecyclerView();
	}

	/**
	 * 初始化RecyclerView
	 *
	 */
	private void _initRecyclerView()
	{
		// 固定RecyclerView的大小，在列表项大小不变的情况下可以提高性能
		this.friendListView.setHasFixedSize(true);
		// 添加分割线
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		// The custom divider drawable replaces the default one used by DividerItemDecoration.
		itemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.sns_find_friend_result_recyclerview_divider2));
		this.friendListView.addItemDecoration(itemDecoration);
		// 设置RecyclerView的布局方式
		this.friendListView.setLayoutManager(new LinearLayoutManager(this));

		// RecyclerView的item的监听器
		this.friendListViewAdapter = new RecyclerViewLinearAdapter(this, new ARecyclerViewAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(int pos) {
				// pos indexes friendInfoList. refreshToView assigns the same list to this field
				// and to the adapter, which keeps the clicked position and the bound row in step.
				RosterElementEntity obj = friendInfoList.get(pos);
				if(obj != null)	{
					startActivity(IntentFactory.createFriendInfoIntent(FindFriendResultActivity2.this,obj));
				}
			}

		});
		// RecyclerView->为其设置adapter
		this.friendListView.setAdapter(this.friendListViewAdapter);
		// RecyclerView->刷新
		friendListViewAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initListeners()
	{
        this.btnRefresh.setOnClickListener((v)->{
            new AlertDialog.Builder(FindFriendResultActivity2.this)
                    .setTitle($$(R.string.general_prompt))  // 对话框标题
                    .setMessage($$(R.string.find_result_refresh))   // 对话框消息
                    // 设置对话框的按钮
                    .setPositiveButton($$(R.string.general_ok), (dialog,which)->{
                        // Confirming reloads with the same filters taken from the intent, so it
                        // refreshes the random results rather than changing the criteria.
                        FindFriendResultActivity2.this.loadData();
                    })
                    .setNegativeButton($$(R.string.general_cancel), null)
                    .show();
        });
	}

	@Override
	protected DataFromServer queryData(String... params)
	{
		// getLocalUserInfo() is dereferenced without a null check, so a logged-in local user is
		// required here. The sex filter is passed before the online-status filter.
		return HttpRestHelper.submitGetRandomFindFriendsToServer(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid()
				, this.maleForInit, this.onlineStatusForInit);
	}

	@Override
	protected void refreshToView(Object d)
	{
		// A null result shows a "no result" prompt and leaves the current rows untouched. A
		// non-null result is parsed, and a failed or empty parse becomes an empty list, so the old
		// rows are still cleared.
		if(d != null)
		{
            ArrayList<RosterElementEntity> retFriendListSmall = HttpRestHelper.parseGetRandomFindFriendsFromServer((String)d);
            // 无论查询结果有无都要清除原来的数据
            if(retFriendListSmall == null) {
                retFriendListSmall = new ArrayList<RosterElementEntity>();
            }

            // The field and the adapter share this one list instance, which lets onItemClick look
            // up rows by adapter position.
            this.friendInfoList = retFriendListSmall;
            // 刷新列表
            this.friendListViewAdapter.setListData(retFriendListSmall);
            this.friendListViewAdapter.notifyDataSetChanged();
		}
		else
		{
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.general_prompt))
                    .setMessage($$(R.string.fint_result_no_result))
                    .setPositiveButton($$(R.string.general_ok), null)
                    .show();
		}
	}

    /**
     * 查询结果列表中(RecyclerView)使用的Adapter对象。
     *
     */
	private class RecyclerViewLinearAdapter extends ARecyclerViewAdapter<RosterElementEntity>
	{
		/** 使用异步图片加载 */
		private AsyncBitmapLoader asyncLoader = null;

        /**
         * Avatars are loaded asynchronously and cached under the user-avatar directory. A trailing
         * "/" is added to the directory path.
         */
        public RecyclerViewLinearAdapter(Activity c, OnItemClickListener listener) {
            super(c, R.layout.sns_friend_result_list_item2, listener);
            // 异步加载用户头像时将头像缓存到以下目录
            this.asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(c) + "/");
        }

		/**
		 * At construction this returns the activity's initial list, which is empty until the first
		 * refreshToView.
		 */
		@Override
		protected ArrayList<RosterElementEntity> createListData()
		{
			// 建立页面加载初始时的List<>数据
			return friendInfoList;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// 初始化自定义的ItemLayout
			View v = layoutInflater.inflate(this.itemResId, parent, false);
			// 返回自定义的ViewHolder实例化对象
			return new LinearViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			super.onBindViewHolder(holder, position);
			LinearViewHolder vh = (LinearViewHolder) holder;
			RosterElementEntity friend = listData.get(position);
			
            // 显示昵称
			vh.viewNikcName.setText(friend.getNickname());
			
			// A signature that is not empty takes the UID text view's place, and the "UID" label
			// is hidden. Otherwise the UID is shown with its label. Both branches set the label's
			// visibility, so a recycled row never keeps the previous state.
			if(!CommonUtils.isStringEmpty(friend.getWhatsUp(), true))
			{
				// 显示签名（如果有签名则优先显示签名）
				vh.viewUserUidLabel.setVisibility(View.GONE);
				vh.viewUserUid.setText(friend.getWhatsUp());
			}
			else
			{
				// 显示UID（如果签名为空则显示UID）
				vh.viewUserUidLabel.setVisibility(View.VISIBLE);
				vh.viewUserUid.setText(friend.getUser_uid());
			}

            // 显示默认头像
            vh.viewAdavar.setImageResource(R.drawable.default_avatar_yuan_50_3x);
            // 显示在线/离线图标
            vh.viewOnlineFlag.setVisibility(friend.isOnline()?View.VISIBLE:View.GONE);
            // The online and offline flags are exclusive, so exactly one of them is visible for
            // each row.
            vh.viewOfflineFlag.setVisibility(friend.isOnline()==true?View.GONE:View.VISIBLE);
            // 显示性别标识图标
            vh.viewSexManFlag.setVisibility(friend.isMan()?View.VISIBLE:View.GONE);
            // The sex flags follow the same rule: a row whose user is not a man always shows the
            // woman flag.
            vh.viewSexWomanFlag.setVisibility(friend.isMan()?View.GONE:View.VISIBLE);

            // 用户头像支持(需要刷新adapter时才出效果)
            if(!CommonUtils.isStringEmpty(friend.getUserAvatarFileName(), true)) {
                // The default avatar is set just above, before this load, so a recycled holder
                // never shows the previous user's picture. The loader returns a bitmap only when
                // one is already available; otherwise its callback later sets the image and calls
                // notifyDataSetChanged so that the rows bind again. The 140, 140 arguments request
                // a 140×140 image.
                Bitmap headerImgBmp = asyncLoader.loadBitmap(
                        vh.viewAdavar, AvatarHelper.getUserAvatarDownloadURL(this.context, friend.getUser_uid()), friend.getUserAvatarFileName()
                        , new AsyncBitmapLoader.ImageCallBack() {
                            @Override
                            public void imageLoad(ImageView imageView, Bitmap bitmap) {
                                imageView.setImageBitmap(bitmap);
                                notifyDataSetChanged();
                            }
                        }, 140, 140); //w140 * h140即可
                // item复用时要【特别注意】：必须进行复用时的及时if/else设置，不然会出现头像错乱现象
                if (headerImgBmp != null) {
                    // When the bitmap is null, the default avatar stays in place until the
                    // callback fires.
                    vh.viewAdavar.setImageBitmap(headerImgBmp);
                }
            }
        }
		
		/**
		 * A count of zero or less shows the empty-result container and hides the list; any other
		 * count does the reverse.
		 */
		@Override
		protected void dataSetChanged()
		{
	        // 显示或隐藏“无查询结果”时要显示的容器view
			if(this.getItemCount() <= 0)
			{
				llNoAlarms.setVisibility(View.VISIBLE);
				friendListView.setVisibility(View.GONE);
			}
			else
			{
				llNoAlarms.setVisibility(View.GONE);
				friendListView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Holds the row's views so that findViewById runs once for each inflated item rather than
		 * on every bind.
		 */
		class LinearViewHolder extends RecyclerView.ViewHolder
		{
			/** 列表项上的“头像区域” */
			private ImageView viewAdavar;
			/** 列表项上的“昵称区域” */
			private TextView viewNikcName;
			/** 列表项上的“UID区域” */
			private TextView viewUserUid;
			/** 列表项上的“UID的label区域(显示‘UID’这个字样用的)” */
			private TextView viewUserUidLabel;
			/** 列表项上的“男生性别标识区域(显示‘男’这个字样用的)” */
			private TextView viewSexManFlag;
			/** 列表项上的“女生性别标识区域(显示‘女’这个字样用的)” */
			private TextView viewSexWomanFlag;
			/** 列表项上的“在线提示区域” */
			private TextView viewOnlineFlag;
			/** 列表项上的“离线(隐身)提示区域” */
			private TextView viewOfflineFlag;

			/**
			 * 构造器，完成所有必要的初始化工作.
			 *
			 * @param itemView
			 *            列表项View对象（注意，这里是一个列表项不是一个子view）
			 */
			public LinearViewHolder(View itemView)
			{
				// The IDs looked up here must exist in the item layout, because onBindViewHolder
				// uses every field without null checks.
				super(itemView);
				this.viewNikcName = (TextView) itemView.findViewById(R.id.sns_friend_list_form_item_nickname);

				this.viewUserUid = (TextView) itemView.findViewById(R.id.sns_friend_list_form_item_uid);
				this.viewAdavar = (ImageView) itemView.findViewById(R.id.sns_friend_list_form_item_nickname_imageView);

				this.viewUserUidLabel = (TextView) itemView.findViewById(R.id.sns_friend_list_form_item_uidLabel);
				this.viewSexManFlag = (TextView) itemView.findViewById(R.id.sns_friend_list_form_item_sexManFlagView);
				this.viewSexWomanFlag = (TextView) itemView.findViewById(R.id.sns_friend_list_form_item_sexWomanFlagView);
				this.viewOnlineFlag = (TextView) itemView.findViewById(R.id.sns_friend_list_form_item_statusOnlineFlagView);
				this.viewOfflineFlag = (TextView) itemView.findViewById(R.id.sns_friend_list_form_item_statusOfflineFlagView);
			}
		}
	}
}
