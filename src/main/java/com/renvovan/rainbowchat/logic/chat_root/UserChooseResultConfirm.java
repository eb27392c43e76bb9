/*
 * Builds and shows, from its constructor, a dialog asking to confirm sending a contact card to a
 * user, and hands the avatar loading and both button actions to a subclass. The target's nickname
 * and ID and the card's nickname are filled in first, then the dialog is shown with touches
 * outside it ignored. Because loadHeadIcon runs inside this constructor, a subclass's own fields
 * are not yet assigned when it is called.
 */
package com.renvovan.rainbowchat.logic.chat_root;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.widget.alert.AlertDialog;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;

//  用戶選擇回傳結果彈出窗
public abstract class UserChooseResultConfirm{

    public UserChooseResultConfirm(Activity pContext, String pToUserNickName, String pToUserUID, ContactMeta contactMeta) {
        LayoutInflater li = pContext.getLayoutInflater();
        View fileChooseFromView = li.inflate(R.layout.chatting_send_contact_confirm_form, (ViewGroup) pContext.findViewById(R.id.chatting_send_contact_confirm_form_LL));

        ImageView ivHeadIcon = fileChooseFromView.findViewById(R.id.chatting_send_contact_confirm_form_toImageView);
        TextView tvNickname = fileChooseFromView.findViewById(R.id.chatting_send_contact_confirm_form_toNameView);
        TextView tvUserUid = fileChooseFromView.findViewById(R.id.chatting_send_contact_confirm_form_toIdView);
        TextView tvContractNickname = fileChooseFromView.findViewById(R.id.chatting_send_contact_confirm_form_contactNickNameView);
        EditText etGreetings = fileChooseFromView.findViewById(R.id.chatting_send_contact_confirm_form_toSayEdit);

        loadHeadIcon(ivHeadIcon);
        tvNickname.setText(pToUserNickName);
        // The recipient's uid gets an "ID: " prefix, while tvContractNickname shows the nickname
        // of the contact being shared.
        tvUserUid.setText("ID: " + pToUserUID);
        tvContractNickname.setText(contactMeta.getNickName());

        // The greeting text is passed to doClickOK first, and afterClickOK then receives the input
        // field itself.
        DialogInterface.OnClickListener okButton = (dialog, which) -> {
            //  回傳操作
            doClickOK(etGreetings.getText().toString());
            //  本地刷新訊息頁面
            afterClickOK(etGreetings);
        };

        DialogInterface.OnClickListener cancelButton = (dialog, which) -> {
            doClickCancel(etGreetings);
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        // setCanceledOnTouchOutside(false) is applied to the dialog returned by show(), so only
        // the two buttons close it.
        builder.setTitle(null)
            .setView(fileChooseFromView)
            .setPositiveButton("发送", okButton)
            .setNegativeButton(pContext.getResources().getString(R.string.general_cancel), cancelButton)
            .show()
            .setCanceledOnTouchOutside(false);
    }

    protected abstract void loadHeadIcon(ImageView ivObj);

    protected abstract void doClickOK(String greetings);

    protected abstract void afterClickOK(EditText etGreetings);

    protected abstract void doClickCancel(EditText etGreetings);
}
