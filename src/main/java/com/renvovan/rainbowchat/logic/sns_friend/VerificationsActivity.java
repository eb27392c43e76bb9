/*
 * Lists friend requests received while the user was offline and opens each one for processing.
 * queryData fetches the offline requests, and refreshToView turns them into AlarmDto rows for
 * MessagesListAdapter and updates the merged friend-request alarm in AlarmsProvider. Tapping a
 * type-1 row starts FriendReqProcessActivity for a result, passing the sender entity rebuilt from
 * the row's JSON. When that screen returns RESULT_OK, onActivityResult removes the rows for that
 * uid and lowers the unread count. The adapter swaps in a placeholder view whenever it has no
 * rows.
 */
package com.renvovan.rainbowchat.logic.sns_friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.async.QueryOfflineBeAddFriendsReqAsync;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;

/**
 * 添加好友功能的Activity界面代码，该代码功能为：收到别人的添加好友请求后的收件箱.
 * 
 */
public class VerificationsActivity extends DataLoadableActivity {
    private static final String TAG = VerificationsActivity.class.getSimpleName();
    /**
     * Request code for the processing screen. onActivityResult only acts on results that carry it.
     */
    public static final int REQUEST_CODE_FOR_PROCESS = 1;
    
    /**
     * Placeholder shown instead of listView while the adapter is empty. The adapter toggles both
     * views in notifyDataSetChanged.
     */
    private LinearLayout llNoAlarms = null;
	private ListView listView;
	private MessagesListAdapter listAdapter;

	@Override
	protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.main_verification_reminders_list_titleBar;
		this.setContentView(R.layout.main_verification_reminders_list_view);

		this.llNoAlarms = (LinearLayout)this.findViewById(R.id.main_verification_reminders_list_noAlarmsLL);
		
		this.listView = (ListView)this.findViewById(R.id.main_verification_reminders_list_listView);
        this.listAdapter = new MessagesListAdapter(this);
        this.listView.setAdapter(this.listAdapter);
		
        this.setTitle(R.string.verification_reminders_title);
	}

	@Override
	protected void initListeners() {
		
		// Only rows of alarm type 1, the friend requests, respond to taps, and other types are
		// ignored. The test is on the alarm content, but the sender entity comes from the JSON in
		// extraString1.
		this.listView.setOnItemClickListener((parent, view, position, id) -> {
            AlarmDto ad = listAdapter.getItem(position);
            // 加好友请求类型的提醒
            if(ad.getAlarmType() == 1) {
                if(ad.getAlarmContent() != null) {
                    // Waits for a result so the processed request can be removed from the list
                    // when the processing screen finishes.
                    startActivityForResult(IntentFactory.createFriendReqProcessIntent(VerificationsActivity.this,
                    		new Gson().fromJson(ad.getExtraString1(), RosterElementEntity.class)), REQUEST_CODE_FOR_PROCESS);
                }
                else {
                    // A row with no content cannot be opened, so the user gets an explanatory
                    // dialog instead.
                    new AlertDialog.Builder(VerificationsActivity.this)
                            .setTitle($$(R.string.general_prompt))
                            .setMessage($$(R.string.verification_reminders_goto_friendinfo_invalid_data))
                            .setPositiveButton($$(R.string.general_got_it), null)
                            .show();
                }
            }
        });
	}

	@Override
	protected DataFromServer queryData(String... params) {
        return QueryOfflineBeAddFriendsReqAsync.queryOfflineBeAddFriendsReq(this);
	}

	@Override
	protected void refreshToView(Object dataFromServer) {
        if(dataFromServer != null) {
        	// The loaded data is treated as the raw response string and handed to the HTTP
        	// helper's parser.
        	ArrayList<RosterElementEntity> list = HttpRestHelper.parseGetOfflineAddFriendsReqFromServer((String)dataFromServer);
        	ArrayList<AlarmDto> listData = new ArrayList<>();
        	
        	if(list.size() > 0) {
        		// 将每条离线add friend request数据转为界面显示用的提醒
            	for(RosterElementEntity fri : list) {
                    // ex10 carries the request time, which is parsed to a long for the alarm.
                    long time = CommonUtils.getLongValue(fri.getEx10());

                    // The whole sender entity is serialized to JSON with Gson and stored with the
                    // row.
                    AlarmDto alarm = AlarmsProvider.constructAddFriendReqAlarm(this, fri.getUser_uid()
                            , fri.getNickname(), time, new Gson().toJson(fri), 0);
                    listData.add(alarm);
            	}

                // 刷新"添加好友请求离线消息"的界面提醒（因为已经知道是多少条离线消息了，现在要更新界面昵）
                RosterElementEntity lastFri = list.get(0);
                // Element 0 names the merged alarm, and list.size() is its count. For example,
                // three offline requests give one merged alarm with count 3, showing element 0's
                // uid, nickname and time.
                long lastTime = CommonUtils.getLongValue(lastFri.getEx10());
            	MyApplication.getInstance().getIMClientManager().getAlarmsProvider().addAddFriendReqMergeAlarm(lastFri.getUser_uid(), lastFri.getNickname(), lastTime, list.size(), true, false);
            }
        	else {
        		// 没有离线加好友请求时重置提醒数
        		MyApplication.getInstance().getIMClientManager().getAlarmsProvider().resetAddFriendReqAlarmFlagNum();
        	}
            
        	// Replaces every row with the freshly built list. An empty result therefore clears the
        	// list as well.
        	this.listAdapter.setListData(listData);
        }
	}
	
	/**
     * 界面显示移除一条好友添加邀请s申请.
     *
     * @param addFriendReqOrIMMSGArrayIdent 要移除的提醒的数据id
     * @param alarmType 要移除的提醒类型
     */
    private void clearAddFriendReqItems(String addFriendReqOrIMMSGArrayIdent, int alarmType)
    {
    	// 从后往前遍历整个离线列表，以便一次性将“所有”满足条件的离线消息清除
        for(int i = this.listAdapter.getListData().size() -1; i >= 0; i--)
        {
        	// Walking from the end lets removeItem(i) run without shifting rows not yet visited,
        	// so every duplicate is removed. For example, two rows with the same uid mean two
        	// removals and a total change of -2 to the unread count.
        	AlarmDto item = this.listAdapter.getListData().get(i);
        	
        	if(alarmType == item.getAlarmType())
        	{
            	if(item.getAlarmType() == 1)
    			{
            		// Compares the row's dataId with the uid passed in, which onActivityResult
            		// takes from the processing screen's result.
            		if(item.getDataId().equals(addFriendReqOrIMMSGArrayIdent))
            		{
            			// 从界面的列表数据中移除
    					this.listAdapter.removeItem(i);		 				
						
						// 因为已从界面上移除是一个未读离线消息，此处手动更新未读数（因为是展示自增的，所以这里实现-1）
						MyApplication.getInstance().getIMClientManager().getAlarmsProvider().accumulateFlagNum(item.getAlarmType(), null, -1);			
            		}
    			}
            	else
            	{
                    // Only type 1 has a removal path. Rows of any other matching type stay in
                    // place and are only logged.
                    Log.e(TAG, "还没有实现Alarm类型="+alarmType+"消息从AlarmsProvider中删除的方法，请实现之！");
                }
        	}
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 好友请求处理完成后，从列表中移除该请求
        if(requestCode == REQUEST_CODE_FOR_PROCESS && resultCode == RESULT_OK) {
        	// data is the intent built by FriendReqProcessActivity.setResultImpl. Type 1 limits
        	// the removal to friend-request rows.
        	clearAddFriendReqItems(data.getStringExtra(FriendReqProcessActivity.RESULT_EXTRA_IDENT_PROCESSED_UID)
        			, 1);
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
 		// Returning false means no options menu is shown for this screen.
 		return false;
	}

    private class MessagesListAdapter extends AListAdapter2<AlarmDto>
    {
        /**
         * Loads avatars in the background into the user avatar folder, which is resolved once in
         * the constructor.
         */
        private AsyncBitmapLoader asyncLoader = null;

        public MessagesListAdapter(Activity _context) {
			super(_context, R.layout.main_verification_reminders_list_item);
            this.asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDirHasSlash(_context));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view still shows the previous row, so every view is set again below and
			// not only when a new view is inflated.
			boolean isCreateNew = (convertView == null);
			
			AlarmDto item = this.listData.get(position);
			View itemView = convertView;

			if(isCreateNew) {
				itemView = this.layoutInflater.inflate(this.itemResId, null);
            }

			TextView titleView = (TextView)itemView.findViewById(R.id.main_verification_reminders_list_item_titleView);
			TextView msgView = (TextView)itemView.findViewById(R.id.main_verification_reminders_list_item_msgView);
			TextView dateView = (TextView)itemView.findViewById(R.id.main_verification_reminders_list_item_dateView);
			ImageView iconView = (ImageView)itemView.findViewById(R.id.main_verification_reminders_list_item_iconView);
			
			// title
			
			titleView.setText(item.getTitle());
			msgView.setText(item.getAlarmContent());
			dateView.setText(item.getDateHuman());
			// Sets the generic icon first so that rows without a usable avatar never keep an image
			// from an earlier row.
			iconView.setImageResource(R.drawable.main_alarms_sns_addfriendrequest_message_icon);
			
			// 完成头像的加载（定制化的获取头像文件名处理）
			boolean needLoadAvatar = false;
			String targetUid = null;
			String targetAvatarFileName = null;
			if(item.getAlarmType() == 1) {
                if(item.getExtraString1() != null) {
                    RosterElementEntity fri = new Gson().fromJson(item.getExtraString1(), RosterElementEntity.class);
                    if(fri != null) {
						iconView.setImageResource(R.drawable.default_avatar_yuan_50_3x);
                    
                        targetAvatarFileName = fri.getUserAvatarFileName();
                        // The avatar is only fetched when the sender has a non-empty avatar file
                        // name. Otherwise the default avatar set just above stays.
                        needLoadAvatar = !CommonUtils.isStringEmpty(targetAvatarFileName, true);// 头像文件名有效时才需要从网络下载
                        targetUid = fri.getUser_uid();
                    }
                }
            }
			
			if(needLoadAvatar && targetUid != null) {
				// The download URL is built from the sender's uid, and the avatar file name is
				// passed to the loader along with it.
				String imageUrl = AvatarHelper.getUserAvatarDownloadURL(this.context, targetUid);
			    
			    // 异步加载远程头像
			    Bitmap bitmap = this.asyncLoader.loadBitmap(
						iconView,
			    		imageUrl, 
			    		targetAvatarFileName, 
			    		new AsyncBitmapLoader.ImageCallBack() {
							@Override
							public void imageLoad(ImageView imageView, Bitmap bitmap) {
								// Called after a background load. notifyDataSetChanged redraws the
								// rows and runs the placeholder check again.
								imageView.setImageBitmap(bitmap);
								// 头像加载完成后刷新列表
								MessagesListAdapter.this.notifyDataSetChanged();
							}
						}, 100, 100);
				// A non-null bitmap here is shown straight away. Otherwise the default avatar
				// stays until the callback fires.
				if( bitmap != null)
					iconView.setImageBitmap(bitmap);
			}
			
			return itemView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

			// This runs on every data change, including setListData, removals and avatar loads, so
			// the placeholder always matches the row count.
			if(this.getCount() <= 0)
			{
				VerificationsActivity.this.llNoAlarms.setVisibility(View.VISIBLE);
				VerificationsActivity.this.listView.setVisibility(View.GONE);
			}
			else
			{
				VerificationsActivity.this.llNoAlarms.setVisibility(View.GONE);
				VerificationsActivity.this.listView.setVisibility(View.VISIBLE);
			}
		}
    }
}
