/*
 * Builds the entries of the group chat's plus-button function grid. Each entry pairs an action,
 * obtained from createChatFunctionsAction with one of the MORE_ACTION_ID constants, with a label
 * and a selector drawable taken from the parent activity. The topic entry is added only when the
 * isForBBS argument is true.
 */
package com.renvovan.rainbowchat.logic.chat_group.impl;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.selsatec.android.widget.SimpleGridView;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

/**
 * 群消息发送界面"加号按钮"点击后弹出的"更多功能"功能界面的封装类。
 */

public abstract class GroupChattingMoreUIWrapperX extends AbstractMoreUIWrapper {
    /**
     * Distinct IDs 1 to 7, one per grid entry; each entry hands its own ID to
     * createChatFunctionsAction.
     */
    public static final int MORE_ACTION_ID_IMAGE = 1;
    public static final int MORE_ACTION_ID_PHOTO = 2;
    public static final int MORE_ACTION_ID_FILE = 3;
    public static final int MORE_ACTION_ID_SHORT_VIDEO = 4;
    public static final int MORE_ACTION_ID_CONTACT = 5;
    public static final int MORE_ACTION_ID_LOCATION = 6;
    public static final int MORE_ACTION_ID_TOPIC = 7;
    public GroupChattingMoreUIWrapperX(Activity parentActivity, boolean isForBBS, FrameLayout layoutContainer) {
        super(parentActivity, isForBBS, layoutContainer);
    }

    /**
     * Always returns false; createChatFunctionsData decides on the topic entry from its own
     * parameter, not from this method.
     */
    protected boolean isForBBS() {
        return false;
    }

    @Override
	protected ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData(boolean isForBBS) {
        // Entries are added in a fixed order: image, photo, file, short video, contact and
        // location come first, and topic, when present, is the seventh and last.
        ArrayList<SimpleGridView.DefaultElementDTO> dataList = new ArrayList<SimpleGridView.DefaultElementDTO>();

        // parentActivity comes from the base class and serves both as the context for the action
        // and as the source of the drawables.
        dataList.add(new SimpleGridView.DefaultElementDTO(this.createChatFunctionsAction(parentActivity, MORE_ACTION_ID_IMAGE)
                , "照片", ContextCompat.getDrawable(parentActivity, R.drawable.chat_plus_func_image_selector)));

        dataList.add(new SimpleGridView.DefaultElementDTO(this.createChatFunctionsAction(parentActivity, MORE_ACTION_ID_PHOTO)
                , "拍照", ContextCompat.getDrawable(parentActivity, R.drawable.chat_plus_func_photo_selector)));


        dataList.add(new SimpleGridView.DefaultElementDTO(this.createChatFunctionsAction(parentActivity, MORE_ACTION_ID_FILE)
                , "大文件", ContextCompat.getDrawable(parentActivity, R.drawable.chat_plus_func_file_selector)));

        dataList.add(new SimpleGridView.DefaultElementDTO(this.createChatFunctionsAction(parentActivity, MORE_ACTION_ID_SHORT_VIDEO)
                , "短视频", ContextCompat.getDrawable(parentActivity, R.drawable.chat_plus_func_shortvideo_selector)));


        dataList.add(new SimpleGridView.DefaultElementDTO(this.createChatFunctionsAction(parentActivity, MORE_ACTION_ID_CONTACT)
                , "名片", ContextCompat.getDrawable(parentActivity, R.drawable.chat_plus_func_contact_selector)));

        dataList.add(new SimpleGridView.DefaultElementDTO(this.createChatFunctionsAction(parentActivity, MORE_ACTION_ID_LOCATION)
                , "位置", ContextCompat.getDrawable(parentActivity, R.drawable.chat_plus_func_location_selector)));

        // 话题功能仅在isForBBS为true时提供
        if(isForBBS) {
            dataList.add(new SimpleGridView.DefaultElementDTO(this.createChatFunctionsAction(parentActivity, MORE_ACTION_ID_TOPIC)
                    , "话题", ContextCompat.getDrawable(parentActivity, R.drawable.chat_plus_func_topic_selector)));
        }

        // Holds six entries, or seven when isForBBS is true.
        return dataList;
    }
}
