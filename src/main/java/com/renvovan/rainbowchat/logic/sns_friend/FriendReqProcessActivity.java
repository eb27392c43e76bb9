/*
 * Shows one incoming friend request and lets the local user agree to it or reject it. The sender's
 * entity is read from the launching intent in initDataFromIntent, drawn once in initViews through
 * refreshToView, and then read by every listener. Each button sends an agree or reject command to
 * the server on an AsyncTask, using a body built by getProcessFriendRequestMeta. When the server
 * returns error code 0, setResultImpl hands the sender's uid back to the caller with RESULT_OK and
 * the screen closes. Nothing is loaded from the network when the screen opens.
 */
package com.renvovan.rainbowchat.logic.sns_friend;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;
import com.renvovan.rainbowchat.network.http.async.QueryFriendInfo;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.text.MessageFormat;

/**
 * 好友添加请求界面的通过或拒绝界面.
 * 本activity所涉及到的代码功能有：处理自己收到的好友添加请求.
 * 
 * @see InviteFriendActivity
 */
public class FriendReqProcessActivity extends DataLoadableActivity {
	private static String TAG = FriendReqProcessActivity.class.getSimpleName();
	
	/** 本界面上处理的发起方的uid，该信息将在本界面处理完成后回传回去 */
	public static final String RESULT_EXTRA_IDENT_PROCESSED_UID = "__friendInfoForInit__";
	
	private TextView viewNickname =  null;
    private TextView viewUid =  null;
    private TextView viewBz =  null;
    private ImageView viewFace = null;
    private Button btnAgree = null;
    private Button btnReject = null;
    private LinearLayout friendInfoLL = null;
    
    /**
     * The sender of the request being processed. It is set from the intent before initViews runs,
     * and its uid is used by the avatar loader, both command bodies, the profile query and the
     * result intent.
     */
    private RosterElementEntity friendInfoForInit = null;

	@Override
	protected void initDataFromIntent() {
		// Takes element 0 of the parsed intent list and casts it, so the launching intent must
		// carry a RosterElementEntity at that position.
		friendInfoForInit = (RosterElementEntity) IntentFactory.parseFriendReqProcessIntent(getIntent()).get(0);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
	    this.customeTitleBarResId = R.id.sns_friend_request_process_form_titleBar;
		this.setContentView(R.layout.sns_friend_request_process_form);
		
		viewNickname = (TextView)findViewById(R.id.sns_friend_request_process_form_nicknameView);
		viewUid = (TextView)findViewById(R.id.sns_friend_request_process_form_uidAndMailView);
		viewBz = (TextView)findViewById(R.id.sns_friend_request_process_form_bzView);
		btnAgree = (Button)findViewById(R.id.sns_friend_request_process_form_agreeBtn);
		btnReject = (Button)findViewById(R.id.sns_friend_request_process_form_rejectBtn);
		viewFace = (ImageView)findViewById(R.id.sns_friend_request_process_form_faceView);
		friendInfoLL = (LinearLayout)findViewById(R.id.sns_friend_request_person_info_LL);
		
		this.setTitle(R.string.sns_friend_request_process_form_title);
		
        // 本界面不需要从网络加载数据
		this.setLoadDataOnCreate(false);

		// 所有数据已从初始化intent中加载好，即时同步更新到界面吧
        refreshToView(friendInfoForInit);
        
        // 加载用户本地头像
        ShowUserAvatar showFaceUtils = new ShowUserAvatar(this, friendInfoForInit.getUser_uid(), viewFace, true, 100, 100);
        // 用现有的头像数据进行界面显示
        showFaceUtils.showCahedAvatar();
	}
	
	/**
	 * Builds the command body from the local user's uid and nickname, read from the IM client
	 * manager at call time, plus the sender's uid. It is called inside doInBackground, so it runs
	 * off the UI thread.
	 */
	private CMDBody4ProcessFriendRequest getProcessFriendRequestMeta()
	{
		RosterElementEntity localUE = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		
		
		CMDBody4ProcessFriendRequest meta = new CMDBody4ProcessFriendRequest();
		meta.setLocalUserUid(localUE.getUser_uid());
		meta.setSrcUserUid(friendInfoForInit.getUser_uid());// from friendInfoForInit
		meta.setLocalUserNickName(localUE.getNickname());
		
		return meta;
	}

	@Override
	protected void initListeners() {
	    // 同意对方的加好友请求事件绑定
	    btnAgree.setOnClickListener((v)-> {
	        // 自身允许的好友上限
	        RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
            // Friend limit parsed from the local user's maxFriend, with 1 as the fallback. For
            // example, "200" gives a limit of 200, and missing local user info gives "1", which is
            // 1.
            int canFriendCount = CommonUtils.getIntValue(localUserInfo == null?"1":localUserInfo.getMaxFriend(), 1);

            // 自己与待加对象已是好友关系
	        if(MyApplication.getInstance().getIMClientManager().getFriendsListProvider().isUserInRoster(friendInfoForInit.getUser_uid()))
            {
                // An existing friend only gets a toast here. Execution continues past the if/else
                // chain, so the agree command is still sent below.
                WidgetUtils.showToastLong(FriendReqProcessActivity.this, MessageFormat.format($$(R.string.sns_friend_request_process_form_tip), friendInfoForInit.getNickname()), WidgetUtils.ToastType.INFO);
            }
            // 好友列表数量已超过上限
            else if(MyApplication.getInstance().getIMClientManager().getFriendsListProvider().size() >= canFriendCount)
            {
                // A roster at or over the limit blocks the request. For example, with a limit of 1
                // and one friend already in the roster, 1 >= 1, so this dialog appears.
                new AlertDialog.Builder(FriendReqProcessActivity.this)
                        .setTitle(MessageFormat.format($$(R.string.sns_friend_request_process_form_only_one_friend_tip), canFriendCount))
                        .setMessage(MessageFormat.format($$(R.string.sns_friend_request_process_form_only_one_friend_message), canFriendCount))
                        .setPositiveButton(R.string.general_ok, null)
                        .show();
                // Returning here is what stops the agree command from being sent when the limit is
                // reached.
                return;
            }

            // 向server端提交此次加好友请求的处理结果
			new AsyncTask<Object, Integer, Integer>()
			{
			    @Override
			    protected Integer doInBackground(Object... params)
			    {
			    	return MessageHelper.sendProcessAdd$Friend$Req_B$To$Server_AGREEMessage(FriendReqProcessActivity.this, getProcessFriendRequestMeta());
			    }
			    
			    @Override
			    protected void onPostExecute(Integer errorCode)
			    {
			    	// 0 means the server accepted the command. Any other code leaves the screen
			    	// open with a warning toast, so the user can tap again.
			    	if(errorCode == 0)
					{
			    				    		
						// The result has to be set before finish() so that the caller's
						// onActivityResult receives the processed uid.
						setResultImpl();

						// 关闭本界面
						finish();
					}
					else
					{
						WidgetUtils.showToast(FriendReqProcessActivity.this, $$(R.string.sns_friend_request_process_form_send_request_failure_tip), WidgetUtils.ToastType.WARN);
					}
			    }
			    
			}.execute();
		});
		// 拒绝对方的加好友请求事件绑定
		btnReject.setOnClickListener((v) -> {

			// This is the same roster check as on the agree path. The reject command is still sent
			// after the toast.
			if (MyApplication.getInstance().getIMClientManager().getFriendsListProvider().isUserInRoster(friendInfoForInit.getUser_uid())) {
				WidgetUtils.showToastLong(FriendReqProcessActivity.this,
						MessageFormat.format($$(R.string.sns_friend_request_process_form_tip), friendInfoForInit.getNickname()), WidgetUtils.ToastType.INFO);
			}
			// 向server端提交此次加好友请求的处理结果
			new AsyncTask<Object, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Object... params) {
					return MessageHelper.sendProcessAdd$Friend$Req_B$To$Server_REJECTMessage(FriendReqProcessActivity.this, getProcessFriendRequestMeta());
				}

				@Override
				protected void onPostExecute(Integer errorCode) {
					// On success the toast names the sender by nickname and uid. The same result
					// is then returned as on the agree path, so the caller removes the request in
					// both cases.
					if (errorCode == 0) {

						// 提醒用户
						WidgetUtils.showToast(FriendReqProcessActivity.this, MessageFormat.format($$(R.string.sns_friend_request_process_form_refuse_friend_request), friendInfoForInit.getNickname(), friendInfoForInit.getUser_uid()), WidgetUtils.ToastType.OK);

						setResultImpl();

						// 关闭本界面
						finish();
					} else {
						// 提醒用户
						WidgetUtils.showToast(FriendReqProcessActivity.this, MessageFormat.format($$(R.string.sns_friend_request_process_form_refuse_friend_request_failure), friendInfoForInit.getNickname(), friendInfoForInit.getUser_uid()), WidgetUtils.ToastType.WARN);
					}
				}
			}.execute();
		});
		
		// Tapping the sender's info block opens a profile query for the sender's uid through
		// QueryFriendInfo.
		friendInfoLL.setOnClickListener((v) -> (new QueryFriendInfo(FriendReqProcessActivity.this)).execute(false, null, friendInfoForInit.getUser_uid()));
	}

	/**
	 * Returns RESULT_OK with the sender's uid under RESULT_EXTRA_IDENT_PROCESSED_UID.
	 * VerificationsActivity reads that extra to remove the matching rows.
	 */
	private void setResultImpl()
	{
        Intent returnData = new Intent();
        returnData.putExtra(RESULT_EXTRA_IDENT_PROCESSED_UID, friendInfoForInit.getUser_uid());
        setResult(RESULT_OK, returnData);
	}

	/**
	 * Returns null because setLoadDataOnCreate(false) means this screen never loads data.
	 */
	@Override
	protected DataFromServer queryData(String... params) {
		// not suppored for this activity
		return null;
	}

	@Override
	protected void refreshToView(Object dto) {
		// Fills the nickname and uid from the passed entity. The remark comes from the sender's
		// ex1 field, converted with String.valueOf, and is set only when that text is not empty.
		if(dto != null && dto instanceof RosterElementEntity) {
			RosterElementEntity f = (RosterElementEntity)dto;
			viewNickname.setText(f.getNickname());
			viewUid.setText(f.getUser_uid());
			
			if(!CommonUtils.isStringEmpty(String.valueOf(friendInfoForInit.getEx1())))
				viewBz.setText(String.valueOf(friendInfoForInit.getEx1()));
		}
		else
		{
			// A null or wrong-typed dto is logged and shown as a warning toast, and the views are
			// left unchanged.
			Log.w(TAG, "dateToView="+dto);
			WidgetUtils.showToast(FriendReqProcessActivity.this, "dateToView="+dto, WidgetUtils.ToastType.WARN);
		}
	}

}
