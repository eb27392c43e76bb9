/*
 * Sends an invitation email to an address the user types, which can be prefilled from the
 * launching intent. The send button checks that the trimmed address is non-empty and passes
 * ToolKits.isEmail, then runs SendInviteMail. That task posts the address together with the local
 * user's nickname, mail and uid over HTTP in the background, then shows a confirmation dialog.
 * Nothing loads when the screen opens, and queryData and refreshToView do nothing.
 */
package com.renvovan.rainbowchat.logic.sns_friend;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;

/**
 * 邀请好友界面的逻辑类.
 * 本activity所涉及到的代码功能有：给好友发送邀请邮件（通过向服务端发起一次http restful请求） .<br>
 * 邮箱的格式校验具体可见ToolKits类.
 * 
 * @see ToolKits
 */
public class InviteFriendActivity extends DataLoadableActivity {

    private EditText editSendToMail = null;
    private TextView btnSend = null;
    
    /**
     * Address passed in the intent. When it is null the input field starts empty.
     */
    private String sendToMailForInit = null;

	@Override
	protected void initDataFromIntent() {
        this.sendToMailForInit = IntentFactory.parseInviteFriendIntent(getIntent());
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.sns_invite_friend_form_titleBar;
        this.setContentView(R.layout.sns_invite_friend_withmail_form);
        
        this.editSendToMail = (EditText) findViewById(R.id.invite_friend_form_sendToMailEdit);
        this.btnSend = (TextView) findViewById(R.id.invite_friend_form_sendBtn);

        this.setTitle(R.string.sns_invite_friend_form_title);
        
        // 本界面不需要从网络加载数据
        this.setLoadDataOnCreate(false);
        
        // Prefills the field so the user can send straight away or edit the address first.
        if(sendToMailForInit != null)
        	editSendToMail.setText(sendToMailForInit);
	}

	@Override
	protected void initListeners() {
		// Each failed check sets an inline error on the field and returns before any request
		// starts. For example, "   " trims to empty and gets the hint error, while "abc" is
		// non-empty but fails isEmail and gets the format error.
		btnSend.setOnClickListener((v) -> {
            // 基本校验
            if(String.valueOf(editSendToMail.getText()).trim().length() <= 0) {
                editSendToMail.setError($$(R.string.sns_invite_friend_form_send_mail_hint));
                return;
            }
            if(!ToolKits.isEmail(String.valueOf(editSendToMail.getText()).trim())) {
                editSendToMail.setError($$(R.string.sns_invite_friend_form_validate_mail_not_format));
                return;
            }

            (new SendInviteMail()).execute();// 邮箱格式校验ok后开始真正发送邀请

        });

	}

	@Override
	protected DataFromServer queryData(String... params) { return null;}

	@Override
	protected void refreshToView(Object dto) {}

	/**
	 * 给好友发送邀请邮件（通过向服务端发起一次http restful请求）.
	 */
    private class SendInviteMail extends DataLoadingAsyncTask<String, Integer, DataFromServer> {
        /**
         * Passes the general loading text to DataLoadingAsyncTask along with this activity.
         */
        public SendInviteMail() {
            super(InviteFriendActivity.this, InviteFriendActivity.this.$$(R.string.general_loading));
        }

        /**
         * 通过向服务端发起一次http restful请求发邮件的过程 .<br>
         */
        @Override
        protected DataFromServer doInBackground(String... args) {
            // The address is read again from the field here, because execute() is called with no
            // arguments and args is not used. The local user's info is fetched from the IM client
            // manager once for each of the three sender fields.
            return HttpRestHelper.submitInviteFriendToServer(String.valueOf(editSendToMail.getText()).trim()
                                , MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getNickname()
                                , MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_mail()
                                , MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid()
                                );
        }

        @Override
        protected void onPostExecuteImpl(Object dataFromServer) {
            // dataFromServer is not read. Once the activity is still alive, the same confirmation
            // dialog is shown.
            if ( (InviteFriendActivity.this == null) || InviteFriendActivity.this.isFinishing() ) return;   // 没有以下检查会导致 android.view.WindowLeaked
            new AlertDialog.Builder(InviteFriendActivity.this)
                    .setTitle(R.string.general_tip)
                    .setMessage(R.string.sns_invite_friend_form_send_invite_success_message)
                    .setNegativeButton(R.string.general_ok, null)
                    .show();
        }
    }
}
