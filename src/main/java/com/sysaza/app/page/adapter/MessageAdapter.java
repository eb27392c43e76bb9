/*
 * Binds CMessage entries of a message list to three layouts keyed by item type: an interaction
 * summary with an unread count, the latest family-letter notice, and chat conversation rows built
 * from an AlarmDto. Conversation rows pick their avatar and name by alarm type. Types 4 and 8 look
 * the friend up in the IM client's roster and fall back to the alarm's first extra string, and
 * type 8 also puts a rendered label before the title. Type 9 uses a community group avatar, or
 * else a download address built from the local user id and the group id. Child click ids
 * registered in the constructor let the hosting screen tell apart taps on the summary entries, the
 * delete button and the chat row.
 */
package com.sysaza.app.page.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CMessage;
import com.sysaza.app.utils.BitmapUtils;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;

public class MessageAdapter extends BaseMultiItemQuickAdapter<CMessage, BaseViewHolder> {

    public MessageAdapter() {
        // 1: interact, 2: home letter, 3: conversation
        addItemType(1, R.layout.message_item_view_type_interact);
        addItemType(2, R.layout.message_item_view_type_home_letter);
        addItemType(3, R.layout.message_item_view_type_conversation);

        // Taps on these views go to the adapter's child click listener, and the receiver tells
        // them apart by view id.
        addChildClickViewIds(R.id.interact, R.id.familyLetter, R.id.chatDelete, R.id.chatItemView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CMessage data) {
        switch (data.getItemType()) {
            case 1:
                holder.setText(R.id.messageCount, String.valueOf(data.getInteractCount()));
                // The count text is set even at zero, but the view then becomes invisible and
                // keeps its space.
                holder.setVisible(R.id.messageCount, data.getInteractCount() > 0);
                // Without a last interaction, the date and lastMessage views are not set in this
                // bind.
                if (data.getLastInteractMessage() != null) {
                    holder.setText(R.id.date, DateUtils.emchatTimeFormat(data.getLastInteractMessage().getCreateDate()));
                    holder.setText(R.id.lastMessage, data.getLastInteractMessage().getTitle());
                }
                break;
            case 2:
                if (data.getFamilyLetter() != null) {
                    String familyName = "";
                    if (data.getFamilyLetter().getUser() != null) {
                        familyName = data.getFamilyLetter().getUser().getPeopleName();
                    }
                    // The sender's name, empty when the letter has no user, is quoted at the start
                    // of a fixed sentence, and SpannableHelper then colors that name.
                    SpannableStringBuilder styledText = new SpannableStringBuilder("“" + familyName + "”给你发了一封家书");
                    SpannableHelper.setKeyWordClickable(styledText, familyName, ContextCompat.getColor(getContext(), R.color.color_333333));
                    holder.setText(R.id.lastMessage, styledText);
                    holder.setText(R.id.date, DateUtils.emchatTimeFormat(data.getFamilyLetter().getCreateDate()));
                }
                break;
            case 3:
                AlarmDto alarmDto = data.getAlarmDto();
                String avatarUrl = null;
                // Alarm types other than 4, 8 and 9 skip avatar and name binding, but they still
                // get the count, date and content set below.
                if (alarmDto.getAlarmType() == 4) {
                    try {
                        // The whole lookup chain is wrapped, so any exception from the IM client
                        // is only logged and the code falls through to the fallback below.
                        RosterElementEntity rosterElementEntity = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(alarmDto.getDataId());
                        if (rosterElementEntity != null) {
                            avatarUrl = rosterElementEntity.getUserAvatarFileName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The fallback covers both a friend missing from the roster and a lookup that
                    // threw.
                    if (avatarUrl == null) {
                        avatarUrl = alarmDto.getExtraString1();
                    }
                    Glide.with(getContext())
                            .load(avatarUrl)
                            .placeholder(R.mipmap.ic_default_avatar)
                            .into((ImageView) holder.getView(R.id.avatar));
                    // The friend remark is used when one exists, with the alarm title as the name
                    // otherwise.
                    holder.setText(R.id.nickname, UserUtils.getInstance().getFriendRemark(alarmDto.getDataId(), alarmDto.getTitle()));
                } else if (alarmDto.getAlarmType() == 8) {
                    try {
                        RosterElementEntity rosterElementEntity = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(alarmDto.getDataId());
                        if (rosterElementEntity != null) {
                            avatarUrl = rosterElementEntity.getUserAvatarFileName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (avatarUrl == null) {
                        avatarUrl = alarmDto.getExtraString1();
                    }
                    Glide.with(getContext())
                            .load(avatarUrl)
                            .placeholder(R.mipmap.ic_default_avatar)
                            .into((ImageView) holder.getView(R.id.avatar));
                    String shadowRealm = "陌生人";
                    String title = alarmDto.getTitle();
                    // With a title such as "Tom", the text becomes label, space, "Tom". The span
                    // covers characters 0 to the label's length, so the image replaces only the
                    // label, and the space separates it from the title.
                    SpannableString spannableString = new SpannableString(
                            (!TextUtils.isEmpty(shadowRealm) ? shadowRealm + " " : "") + title
                    );
                    // Render the label view as an image span in front of the title
                    if (!TextUtils.isEmpty(shadowRealm)) {
                        // The label layout is inflated without a parent and drawn to a bitmap so
                        // it can sit inside the nickname text as an ImageSpan.
                        View bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_label, null);
                        TextView tv = bubbleView.findViewById(R.id.label);
                        tv.setText(shadowRealm);
                        // The label's height is set to 14sp converted to pixels, so the image
                        // roughly matches the text line height.
                        tv.setHeight(DisplayUtils.sp2px(getContext(), 14));
                        Bitmap bitmap = BitmapUtils.view2Bitmap(bubbleView);
                        Drawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                        drawable.setBounds(0, 0, tv.getWidth(), tv.getHeight());
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                        spannableString.setSpan(imageSpan, 0, shadowRealm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.setText(R.id.nickname, spannableString);
                } else if (alarmDto.getAlarmType() == 9) {
                    // Community groups take their avatar from UserUtils; other groups get an
                    // address built from the local user's uid and the group id as the file name.
                    if (UserUtils.getInstance().isCommunityChatGroup(alarmDto.getDataId())) {
                        Glide.with(getContext())
                                .load(UserUtils.getInstance().getCommunityGroupAvatar(alarmDto.getDataId()))
                                .placeholder(R.mipmap.ic_default_avatar)
                                .into((ImageView) holder.getView(R.id.avatar));
                    } else {
                        // Without local user info, avatarUrl stays null and Glide shows the
                        // placeholder.
                        if (MyApplication.getInstance().getIMClientManager().getLocalUserInfo() != null) {
                            avatarUrl = "http://203.0.113.10:8080/RainbowChatServer/BinaryDownloader?action=gavartar_d&user_uid="
                                    + MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid()
                                    + "&file_name=" + alarmDto.getDataId() + ".jpg";
                        }
                        Glide.with(getContext())
                                .load(avatarUrl)
                                .placeholder(R.mipmap.ic_default_avatar)
                                .into((ImageView) holder.getView(R.id.avatar));
                    }
                    holder.setText(R.id.nickname, alarmDto.getTitle());
                }
                // flagNum is a numeric string. It is parsed only to decide visibility and is then
                // displayed unchanged.
                holder.setVisible(R.id.messageCount, Integer.parseInt(alarmDto.getFlagNum()) > 0);
                holder.setText(R.id.messageCount, alarmDto.getFlagNum());
                holder.setText(R.id.date, alarmDto.getDateHuman());
                holder.setText(R.id.lastMessage, alarmDto.getAlarmContent());
                break;
        }
    }
}
