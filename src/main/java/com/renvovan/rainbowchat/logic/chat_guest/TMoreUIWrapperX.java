/*
 * Builds the data for the temporary-chat "more" function grid: six entries in a fixed order
 * (photo, camera, large file, short video, contact card, location). Each entry pairs an action
 * obtained from createChatFunctionsAction for one of the numeric IDs below with a label and a
 * drawable selector. The class is abstract, so a concrete subclass supplies whatever it still
 * lacks.
 */
package com.renvovan.rainbowchat.logic.chat_guest;

import android.app.Activity;
import android.widget.FrameLayout;

import com.selsatec.android.widget.SimpleGridView;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

/**
 * 界面底部“更多”功能项UI包装器（基于临时会话聊天）提供6个功能入口：照片、拍照、大文件、短视频、名片、位置
 *
 */
public abstract class TMoreUIWrapperX extends AbstractMoreUIWrapper {

	/**
	 * Distinct action IDs, one per grid entry, handed to createChatFunctionsAction so the returned
	 * action knows which entry was tapped; renumbering them changes what each entry does.
	 */
	public final static int MORE_ACTION_ID_IMAGE = 1;
	public final static int MORE_ACTION_ID_PHOTO = 2;
	public final static int MORE_ACTION_ID_FILE = 3;
	public final static int MORE_ACTION_ID_SHORTVIDEO = 4;
	public final static int MORE_ACTION_ID_CONTACT = 5;
	public final static int MORE_ACTION_ID_LOCATION = 6;

	/**
	 * Only forwards the activity and container to the parent; this class adds no state of its own.
	 */
	public TMoreUIWrapperX(Activity parentActivity, FrameLayout pContainer)
	{
		super(parentActivity, pContainer);
	}

	/**
	 * Ignores findPeopleEnabled, so every call yields the same six entries; the order of the add
	 * calls is the display order, and a new list is built on each call.
	 */
	@Override
	protected ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData(boolean findPeopleEnabled){
        
        // ** 底层布局中的每个Gridview成员数据具体构造 */
        ArrayList<SimpleGridView.DefaultElementDTO> functionSource = new ArrayList<SimpleGridView.DefaultElementDTO>();
     // ** 添加图片功能项目
        functionSource.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, TMoreUIWrapperX.MORE_ACTION_ID_IMAGE), "照片", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_image_selector)));
        // ** 添加拍照功能项目
        functionSource.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, TMoreUIWrapperX.MORE_ACTION_ID_PHOTO), "拍照", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_photo_selector)));
        // ** 添加文件发送功能项目
        functionSource.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, TMoreUIWrapperX.MORE_ACTION_ID_FILE), "大文件", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_file_selector)));
        // ** 添加短视频功能项目
        functionSource.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, TMoreUIWrapperX.MORE_ACTION_ID_SHORTVIDEO), "短视频", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_shortvideo_selector)));
        // ** 添加名片功能项目
        functionSource.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, TMoreUIWrapperX.MORE_ACTION_ID_CONTACT), "名片", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_contact_selector)));
		// ** 添加位置功能项目
		functionSource.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, TMoreUIWrapperX.MORE_ACTION_ID_LOCATION), "位置", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_location_selector)));
        
        return functionSource; 
	}   
}
