/*
 * Looks up a friend by email or by uid on a background thread. It then either opens the friend
 * info screen or shows a not-found dialog on the UI thread. doInBackground stores the three
 * execute arguments in fields. onPostExecuteImpl reads them back to tell which kind of lookup ran
 * and to reuse the email for the invite action.
 */
package com.renvovan.rainbowchat.network.http.async;

import android.app.Activity;

import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;

/**
 * 根据邮箱或uid查询好友信息的异步任务，查到后打开好友信息界面。
 */
public class QueryFriendInfo extends
        DataLoadingAsyncTask<Object, Integer, DataFromServer>
{
    /**
     * Set from params[0]; it decides which of the two not-found dialogs is shown.
     */
    private boolean useMail = false;
    private String mailOfFriend = null;
    private String uidOfFriend = null;

    public QueryFriendInfo(Activity context)
    {
        super(context, context.getString(R.string.general_loading));
    }

    @Override
    protected DataFromServer doInBackground(Object... params)
    {
        this.useMail = (Boolean)params[0];
        this.mailOfFriend = (String)params[1];
        this.uidOfFriend = (String)params[2];

        // 向服务端查询好友信息
        return HttpRestHelper.submitGetFriendInfoToServer(this.useMail, this.mailOfFriend, this.uidOfFriend);
    }

    @Override
    protected void onPostExecuteImpl(Object dataResponsed)
    {
        RosterElementEntity rosterElementEntity = null;
        // The response value is cast to String and parsed as JSON. A null response and a response
        // that parses to null both fall through to the not-found dialogs below.
        if(dataResponsed != null)
        {
            // 解析返回的json数据
            rosterElementEntity = HttpRestHelper.parseGetFriendInfoFromServer((String)dataResponsed);
            // 解析成功时才打开好友信息界面
            if(rosterElementEntity != null)
            {
                // 弹出好友信息界面
                context.startActivity(IntentFactory.createFriendInfoIntent(context, rosterElementEntity));
                // Returning here keeps a successful lookup from also showing a not-found dialog.
                return;
            }
        }

        // An email lookup gets a dialog that offers to open the invite screen for that same
        // address. A uid lookup only gets an acknowledgement dialog.
        if(this.useMail)
        {
            new AlertDialog.Builder(context)
            .setTitle(R.string.sns_find_firend_form_mail_not_exist)
            .setMessage(R.string.sns_find_firend_form_mail_not_exist_tip)
            .setPositiveButton(R.string.sns_find_firend_form_invite_uid
                    , (dialog, which) -> context.startActivity(IntentFactory
                                .createInviteFriendIntent((Activity)context, mailOfFriend)))
            .setNegativeButton(R.string.general_back, null).show();
        }
        else
        {
            new AlertDialog.Builder(context)
            .setTitle(R.string.general_tip)
            .setMessage(R.string.sns_find_firend_form_uid_not_exist_tip)
            .setNegativeButton(R.string.general_ok, null).show();
        }
    }
}
