/*
 * Hosts the voice-recording popup layout in a transparent, bottom-anchored dialog and hands all
 * recording behaviour to an anonymous SendVoiceWrapper subclass built in onCreate. After that,
 * show starts the wrapper, and hide or dismiss stops it. The wrapper finds its views through this
 * dialog and closes itself by calling hide.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendvoice;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.renvovan.rainbowchat.R;

/** 语音录制的弹出对话框。
 * 本类很简单，主要是把与"SendVoiceWrapper"和"chatting_list_view_voice_recording_popup.xml"
 * 这就是ui界面的封装包裹而已。
 * 
 * @see chatting_list_view_voice_recording_popup.xml
 * @see SendVoiceWrapper
 */
public class SendVoiceDialog extends AppCompatDialog
{
	private final static String TAG = SendVoiceDialog.class.getSimpleName();
	
	/**
	 * Null until initViews runs from onCreate, so it must not be used before the dialog is first
	 * created.
	 */
	protected SendVoiceWrapper sendVoiceWrapper = null;
	
	private Activity parentActivity = null;
	private String friendUid = null;
	private String usedFor = null;
	
	/** 构造方法。
	  * @param parentActivity
	  * 	弹出本对话框的父Activity
	  * @param friendUid
	  * 	要发送给语音的朋友uid
	  * @param usedFor
	  * 	本语音的应用场景（如单聊时用到本类、群聊时用到本类或游客聊天里用导本类）
	  */
	public SendVoiceDialog(Activity parentActivity, String friendUid, String usedFor)
	{
		super(parentActivity);
		
		this.parentActivity = parentActivity;
		this.friendUid = friendUid;
		this.usedFor = usedFor;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//------------透明背景并靠屏幕底部显示
		Window window = getWindow();
		// A fully transparent background leaves only the layout's own drawing visible.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setGravity(Gravity.BOTTOM);
		
		init();
	}
	
	private void init()
	{
		initViews();
		initListeners();
	}
	
	protected void initViews()
	{
		// ** 设置该Dialog的展现界面
		setContentView(R.layout.chatting_list_view_voice_recording_popup);
		setCanceledOnTouchOutside(false);//不能点击外边消失
		
		// The wrapper resolves view ids against this dialog's content, so setContentView has to
		// run before it looks up any view.
		sendVoiceWrapper = new SendVoiceWrapper(parentActivity, friendUid, usedFor){
			@Override
			protected View findViewById(int id)
			{
				return SendVoiceDialog.this.findViewById(id);
			}

			@Override
			public void closeUI()
			{
				// Closing from inside the wrapper only hides the dialog, so the same instance can
				// be shown again and the wrapper restarted by show.
				SendVoiceDialog.this.hide();
			}
		};
	}
	
	@Override
	public void show()
	{
		// On the first display, super.show runs onCreate, which creates sendVoiceWrapper, so start
		// must come after it or the field would still be null.
		super.show();
		
		// show = 弹出该语音录制组件要做的事
		sendVoiceWrapper.start();
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		// hide = 关闭本语音录制组件要做的事
		sendVoiceWrapper.stop(false);
	}
	
	@Override
	public void dismiss()
	{
		// The wrapper is stopped with the same call hide makes, before the dialog's window is
		// removed.
		sendVoiceWrapper.stop(false);
		super.dismiss();
	}
	
	protected void initListeners()
	{
	}
}
