/*
 * Renders chat messages as rows of a ListView and handles taps on each row. getView inflates a
 * layout through AbstractChattingListAdapterExt for each message type and direction, and keeps a
 * ChattingListViewHolder in the row's tag. It binds send, voice-play and download status, content
 * and avatar, and refreshes the positions of the per-row click listeners so that taps resolve the
 * current message. A scroll listener records whether the bottom row is visible, and
 * selectionLastLine uses that flag to auto-scroll. The voice wrapper and the adapter share the
 * currently playing message, and forParentDestraoy releases the wrapper. Subclasses supply the
 * data list, sending, resending and avatar sources.
 */
package com.renvovan.rainbowchat.logic.chat_root;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.IntentFactory;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.impl.VoicePlayerWrapper;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.sendimg.SendImageHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Observer;

/**
 * {@link android.widget.Adapter}，实现了通讯中各种消息类型的rendering，
 * 构造消息界面{@link View}时会优先自建实例、否则交给子类实现：
 * {@link AbstractChattingListAdapterExt}.
 */
public abstract class AbstractChattingListAdapter extends AListAdapter2<Message> {

	/**
	 * Tag for the warning logged when a resend tap finds no message, for exceptions from file and
	 * video taps, and for the video debug lines.
	 */
	private static final String TAG = AbstractChattingListAdapter.class.getSimpleName();

	/** 
	 * 表示用户是否是最后一条可视的item,此属性用于存储当前用户的浏览状态，
	 * 由于各种原因比如用户查看历史聊天记录时会停留在中间，不再滚到底部了。
	 */ 
	private boolean lastItemVisible = true;

	/** 持有本Adapter数据绑定的UI控件实例（可能为null） */
	protected ListView theListView;
	/** 聊天信息界面中本地用户的好友的uid（界面跳转前外部设置的） */
	protected String friendUID;

	/** 用于构造图片、语音等下载地址的标识 */
	private final boolean needDump;

	/** 异步加载或下载图片用的loader */
	protected AsyncBitmapLoader asyncLoader;

	/** 当前正在播放的语音消息 */
	private Message _currentVoicePlayingCME = null;

	/** 语音聊天播放工具类的wrapper对象 */
	private final VoicePlayerWrapper voicePlayerWrapper;
	
	/**
	 * The activity is both the adapter's context and the launcher for every startActivity call.
	 * needDump is kept once and passed to each ContentOnClickListener, which uses it for image
	 * download URLs and voice playback. Rows are inflated per message type in getView, not by the
	 * superclass.
	 */
	public AbstractChattingListAdapter(final Activity context, ListView theListView, String friendUID, boolean needDump){
		super(context, -1);
		this.theListView = theListView;
		this.friendUID = friendUID;
		this.needDump = needDump;

		// 此路径用于存放会话时发送的图片的原图
		asyncLoader = new AsyncBitmapLoader(SendImageHelper.getSendPicSavedDirHasSlash(context));
		// 语音播放时的支持实现
		voicePlayerWrapper = new VoicePlayerWrapper(context, this) {
			// These two overrides let the wrapper read and write _currentVoicePlayingCME, so the
			// adapter and the wrapper share one current-playing message. isEntityVoicePlaying
			// checks each voice row against it.
			@Override
			protected Message getCurrentVoicePlayingCME() {
				return _currentVoicePlayingCME;
			}
			@Override
			protected void setCurrentVoicePlayingCME(Message cme) {
				_currentVoicePlayingCME = cme;
			}
		};

		// 如果外部没有传theListView实例过来，则不用对它进行相关设置了（本Adapter的使用不是以ListView驱动才会出现这种情况）
		if (theListView != null) {
			//注册监听，以知道当前底部哪一个item可见
			theListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				// Only onScroll is used; scroll state changes are ignored.
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// The sum equals totalItemCount exactly when the last row is on screen. For
					// example, first row 12 with 8 rows visible and 20 in total gives 20 == 20, so
					// the bottom flag is set.
					int lastItemFully = firstVisibleItem + visibleItemCount;
		            if(lastItemFully == totalItemCount){
		            	setLastItemVisible(true);
		            	// This runs on every scroll callback while the bottom is visible, not only
		            	// once on arrival, so overrides must tolerate repeated calls.
		            	onScrollToBottom();
		            }
		            else{
		                // While the flag is false, selectionLastLine does not scroll, so a user
		                // reading older messages is not pulled to the bottom when new ones arrive.
		                setLastItemVisible(false);
		            }
				}
			});
		}
	}
	
	/**
	 * 返回最后一条消息是否可见.
	 * @return true表示最后一条item当前可见
	 */
	public boolean isLastItemVisible() {
		return lastItemVisible;
	}

	private void setLastItemVisible(boolean lastItemVisible) {
		this.lastItemVisible = lastItemVisible;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The type combines message type and direction, so incoming and outgoing messages of the
		// same type get separate recycled layouts. As ListView requires, the value must stay below
		// getViewTypeCount.
		Message cme = getChattingDatas().get(position);
		return ChattingListItemTypeManager.getInstance().getItemViewType(cme.getMsgType(), cme.isOutgoing());
	}

	/**
	 * 聊天ListView里的item类型种数.
	 * 
	 * @return 返回ListView中item类型种数
	 * @see #getItemViewType(int)
	 */
	@Override
	public int getViewTypeCount() {
		return ChattingListItemTypeManager.getInstance().getViewTypeCount();
	}

	/**
	 * 返回真正的数据集合（返回的是{@link ArrayList}对象）.
	 *
	 * @return 返回的是{@link ArrayList}对象
	 */
	@Override
	protected ArrayList<Message> createListData(){
		// Gives the superclass the list that the observable wraps, so changes made through
		// getChattingDatas show after a notify call.
		ArrayListObservable<Message> mData = getChattingDatas();
		return mData.getDataList();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both this method and getItemViewType read from getChattingDatas, so position must index
		// that list.
		Message cme = getChattingDatas().get(position);
		final int chatMsgType = cme.getMsgType();
		final boolean outgoing = cme.isOutgoing();
	        	
		ChattingListViewHolder holder = null;
		View v = convertView;
		// A null convertView means a new row. Otherwise the recycled row already carries a holder
		// built for the same view type.
		if (null == v) {
			// 实例化聊天信息界面布局
			v = AbstractChattingListAdapterExt.inflateChattingListItemView(layoutInflater, chatMsgType, outgoing);
			if(v == null) {
				// Returned when the Ext inflater has no layout for this type and direction.
				return null;
			}
			
			// Type 90 rows get only a time view and a content view and no listeners, so the
			// binding branch below skips all listener updates for them.
			if (chatMsgType == 90) {
				holder = new ChattingListViewHolder();
				holder.mvSendTime_v2020 = v.findViewById(R.id.mv_sendtime2020);
				holder.mvContent = v.findViewById(R.id.mv_chatcontent);
			}
			else {
				holder = new ChattingListViewHolder();
				// Records the message type this row was built for.
				holder.isComMsg = chatMsgType;
				holder.mvSendTime_v2020 = v.findViewById(R.id.mv_sendtime2020);
				holder.mvContentMainLayout = v.findViewById(R.id.mv_chatcontent_main_layout);
				holder.mvContent = v.findViewById(R.id.mv_chatcontent);
				holder.mvChatSendFaild = v.findViewById(R.id.mv_chat_send_faild);
				holder.mvUserHead = v.findViewById(R.id.mv_userhead);
				holder.mvUserName = v.findViewById(R.id.mv_username);
				holder.evSendstatusSencondaryLayout = v.findViewById(R.id.ev_sendstatus_sencondary_ll);
				holder.evSendstatusSencondaryHintView = v.findViewById(R.id.ev_sendstatus_sencondary_viewHint);
				holder.evContent_playStatus = v.findViewById(R.id.ev_chatcontent_playStatus_for_voice);
				holder.evGiftRotateEfectView = v.findViewById(R.id.ev_chatcontent_gift_rotate_efectView);
				holder.evDialogueForGiftView = v.findViewById(R.id.ev_chatcontent_dialogue_4getgift);
				holder.evPriceForSendView = v.findViewById(R.id.ev_chatcontent_price_4sendgift);
				holder.ev_chatcontent_fileicon_forFile = v.findViewById(R.id.ev_chatcontent_fileicon_forFile);
				holder.ev_chatcontent_filesize_forFile = v.findViewById(R.id.ev_chatcontent_filesize_forFile);
				holder.ev_chatcontent_previewimg_forShorVideo = v.findViewById(R.id.ev_chatcontent_previewimg_forShortVideo);
				holder.ev_chatcontent_headicon_forContact = v.findViewById(R.id.ev_chatcontent_headicon_forContact);
				holder.ev_chatcontent_desc_forContact = v.findViewById(R.id.ev_chatcontent_desc_forContact);
				holder.ev_chatcontent_previewimg_forLocation = v.findViewById(R.id.ev_chatcontent_previewimg_forLocation);
				holder.ev_chatcontent_desc_forLocation = v.findViewById(R.id.ev_chatcontent_desc_forLocation);
				holder.evProgressBar = v.findViewById(R.id.ev_chatcontent_Progress);

				// Each listener is created once per row and kept on the holder. Only its position
				// changes when the row is rebound, so a tap looks up its message through getItem
				// at click time.
				ContentOnClickListener contentOnClickListener = new ContentOnClickListener(needDump);
				holder.mvContentMainLayout.setOnClickListener(contentOnClickListener);
				holder.contentOnClickListener = contentOnClickListener;

				HeadIconOnClickListener headIconOnClickListener = new HeadIconOnClickListener();
				holder.mvUserHead.setOnClickListener(headIconOnClickListener);
				holder.headIconOnClickListener = headIconOnClickListener;

				// 消息发送失败后点击图标重新发送
				if(holder.mvChatSendFaild != null) {
					// Only layouts that contain the failure icon get a resend listener, and the
					// same null check guards the position update when binding.
					SendFailedImageOnClickListener sendFailedImageOnClickListener = new SendFailedImageOnClickListener();
					holder.mvChatSendFaild.setOnClickListener(sendFailedImageOnClickListener);
					holder.sendFialedOnClickListener = sendFailedImageOnClickListener;
				}
			}
			// The tag carries the holder to later getView calls that pass this row back as
			// convertView.
			v.setTag(holder);
		} else {
			holder = (ChattingListViewHolder) v.getTag();
		}
		
		// Type 90 rows show only the time and plain text.
		if (chatMsgType == 90) {
			holder.mvSendTime_v2020.setText(cme.getDateHuman());
			holder.mvSendTime_v2020.setVisibility(cme.isShowTopTime()?View.VISIBLE:View.GONE);
			((TextView) holder.mvContent).setText(cme.getText());
		}
		else
		{
			// 更新各点击监听器对应的item位置
			((ContentOnClickListener) holder.contentOnClickListener).setPosition(position);
			((HeadIconOnClickListener) holder.headIconOnClickListener).setPosition(position);
			// The content and head listeners are repositioned on every bind, because a recycled
			// row may now show another message. Without this, taps would act on the old message.
			// The resend listener exists only where the failure icon exists, so it is guarded.
			if(holder.mvChatSendFaild != null)
				((SendFailedImageOnClickListener) holder.sendFialedOnClickListener).setPosition(position);
			// 显示时间设置
			holder.mvSendTime_v2020.setText(cme.getDateHuman());
			// The time label shows only when isShowTopTime is set; otherwise it is GONE and takes
			// no space.
			holder.mvSendTime_v2020.setVisibility(cme.isShowTopTime()?View.VISIBLE:View.GONE);
			// Outgoing rows never show a name. Incoming rows show it only when isShowNickName
			// returns true and the sender's display name is not empty.
			if(outgoing)
			{
				//隐藏掉自己消息的昵称显示
				holder.mvUserName.setVisibility(View.GONE);
			}
			else {
				// 显示发信者的昵称
				if(isShowNickName() && !CommonUtils.isStringEmpty(cme.getSenderDisplayName(), true))
				{
					holder.mvUserName.setVisibility(View.VISIBLE);
					holder.mvUserName.setText(cme.getSenderDisplayName());
				}
				else
				{
					holder.mvUserName.setVisibility(View.GONE);
				}
			}

			// Each status helper checks direction or type itself, so all of them run for every
			// non-90 row. Rows a helper does not apply to are left untouched by it.
			setupSendStatusForGetView(cme, holder.mvChatSendFaild);
			setupPlayStatusForVoiceView(cme, holder.evContent_playStatus);
			setupDownloadStatusForVoiceView(cme, holder.evProgressBar);
			// The Ext class fills the content from the message's raw text and type, using the
			// shared asyncLoader for images.
			AbstractChattingListAdapterExt.setChatMessageItemContentValue(context, this, holder, cme.getText(), cme.getMsgType(), asyncLoader, cme.isOutgoing(), friendUID);
			// 发出的图片或语音消息，处理其上传状态的显示
			if(outgoing && (cme.getMsgType() == 1
					|| cme.getMsgType() == 2)) {
				// Outgoing type 1 and 2 rows hand the Ext helper an observer. When the observer is
				// notified, it calls sendImageOrVoiceMessageAsyncImpl with the server and local
				// file names.
				AbstractChattingListAdapterExt.processImageOrVoiceMessageOfSentForGetView(context, cme, holder.evSendstatusSencondaryLayout
						, holder.evSendstatusSencondaryHintView, createObserverForImageOrVoiceUploadProcessOK(cme.getMsgType()), cme.getMsgType());
			}
			// Outgoing type 5 and type 6 rows each have their own Ext helper, and each helper
			// receives the whole holder.
			if(outgoing && cme.getMsgType() == 5) {
				AbstractChattingListAdapterExt.processBigFileMessageOfSentForGetView(cme, holder);
			}
			if(outgoing && cme.getMsgType() == 6) {
				AbstractChattingListAdapterExt.processShortVideoMessageOfSentForGetView(cme, holder);
			}

			setupHeadIconForGetView(cme, holder.mvUserHead);

			// 收到的礼物消息，启动旋转动画
			if(!outgoing && cme.getMsgType() == 3)
				((AnimationDrawable)holder.evGiftRotateEfectView.getBackground()).start();

		}


		// The lambda is set again on every getView call and reads the static field at click time,
		// so a listener set later still takes effect. A null field makes topic clicks do nothing.
		AbstractChattingListAdapterExt.setOnTopicClickListener(topicName -> {
			OnTopicClickListener listener = onTopicClickListener;
			if(listener != null) {
				listener.onTopicClick(topicName);
			}
		});

		return v;
	}

	/**
	 * Receives the topic name that the Ext class reports for a click.
	 */
	public interface OnTopicClickListener {
		void onTopicClick(String topicName);
	}
	/**
	 * Static, so every adapter instance shares it, and the latest setOnTopicClickListener call on
	 * any instance wins.
	 */
	private static OnTopicClickListener onTopicClickListener;
	public void setOnTopicClickListener(OnTopicClickListener listener) {
		onTopicClickListener = listener;
	}

	/**
	 * 语音消息播放时，设置不同的语音图标.
	 * 
	 * @param cme 待设置的消息实体
	 * @param evContent_playStatus_holder 用来显示语音播放时icon的显示，非语音类型的消息将不需要使用
	 */
	protected void setupPlayStatusForVoiceView(final Message cme, ImageView evContent_playStatus_holder) {
		final boolean outgoing = cme.isOutgoing();

		final ImageView evContent_playStatus = evContent_playStatus_holder;

		// 语音消息，则设置语音播放状态图片
		if(cme.getMsgType() == 2) {
			// 正在播放时，设置对应的动画
			if(voicePlayerWrapper.isEntityVoicePlaying(cme)) {
				// A playing row gets an animated drawable chosen by direction, and the cast below
				// requires that drawable to be an AnimationDrawable.
				int res = 0;
				if(outgoing) {
					res = R.drawable.chatting_voice_playing_anim_r;
				}
				else {
					res = R.drawable.chatting_voice_playing_anim_l;
				}
				if(res != 0) {
					evContent_playStatus.setImageResource(res);

					// An AnimationDrawable shows only its first frame until start is called, so
					// the animation is started explicitly.
					AnimationDrawable an2 = (AnimationDrawable) evContent_playStatus.getDrawable();
					an2.start();
				}
			} else {
				// A voice row that is not playing is reset to the static icon, which also replaces
				// an animation left by a recycled row that was playing.
				evContent_playStatus.setImageResource(outgoing ? R.drawable.chatting_voice_normal_r : R.drawable.chatting_voice_normal_l);
			}			
		}
	}

	/**
	 * 语音消息下载时，设置不同的状态显示.
	 *
	 * @param cme 待设置的消息实体
	 * @param evProgressBar_holder 用来显示语音文件进度的进度条
	 */
	protected void setupDownloadStatusForVoiceView(final Message cme, ProgressBar evProgressBar_holder) {
		final boolean outgoing = cme.isOutgoing();

		// Only incoming type 2 rows show download progress.
		if(!outgoing && cme.getMsgType() == 2) {
			switch (cme.getDownloadStatus().getStatus()) {
				// Status 1 shows the bar at the current progress, statuses 0, 2 and 3 hide it, and
				// any other value leaves the bar as it was.
				case 1 : {
					evProgressBar_holder.setVisibility(View.VISIBLE);
					evProgressBar_holder.setProgress(cme.getDownloadStatus().getProgress());
					break;
				}
				case 0 :
				case 2 :
				case 3 : {
					evProgressBar_holder.setVisibility(View.GONE);
					break;
				}
				default: {
					break;
				}
			}
		}
	}

	/**
	 * 创建用于监听图片和语音消息上传完成的{@link Observer}，上传完成后将异步发送该消息.
	 */
	protected Observer createObserverForImageOrVoiceUploadProcessOK(final int msgType){
		// obj is expected to be an Object[] whose first entry is the server file name and whose
		// second is the local file name. msgType is captured from the row being bound.
		return (observable, obj) -> {
            Object[] res = (Object[])obj;
            final String fileUploadAfterFileName_server = (String)res[0];
            final String fileUploadAfterFileName_local = (String)res[1];
            sendImageOrVoiceMessageAsyncImpl(msgType, fileUploadAfterFileName_server, fileUploadAfterFileName_local);
        };
	}

	/**
	 * Subclasses send the image or voice message once its file has been uploaded.
	 */
	protected abstract void sendImageOrVoiceMessageAsyncImpl(int msgType, String fileUploadAfterFileName_server,
															 String fileUploadAfterFileName_local);

	/**
	 * 设置消息的发送状态显示.
	 *
	 * @param cme 待设置的消息实体
	 * @param chatSendFaildView_holder 显示感叹号或小菊花的ImageView，感叹号和小菊花的显示只关系到消息的发送中或发送失败状态，至于发送成功了则不用显示
	 */
	protected void setupSendStatusForGetView(Message cme, ImageView chatSendFaildView_holder) {
		final boolean outgoing = cme.isOutgoing();

		// 发出的消息均需要判断发送状态
		if(outgoing) {
			// Status 2 shows the error icon. Status 1 removes the drawable and hides the view. Any
			// other value shows the small loading drawable.
			switch (cme.getSendStatus()) {
				case 2: {
					chatSendFaildView_holder.setImageResource(R.drawable.chatting_list_view_item_msg_send_error);
					chatSendFaildView_holder.setVisibility(View.VISIBLE);
					break;
				}
				case 1: {
					chatSendFaildView_holder.setImageDrawable(null);
					chatSendFaildView_holder.setVisibility(View.GONE);
					break;
				}
				default: {
					chatSendFaildView_holder.setImageResource(R.drawable.common_loading_small1);
					chatSendFaildView_holder.setVisibility(View.VISIBLE);
					break;
				}
			}
			// The drawable is started only if it is an AnimationDrawable, so the loading indicator
			// animates. After status 1 the drawable is null and nothing starts.
			if(chatSendFaildView_holder.getDrawable() != null)
				if(chatSendFaildView_holder.getDrawable() instanceof AnimationDrawable) {
					((AnimationDrawable) chatSendFaildView_holder.getDrawable()).start();
				}
		}
	}

	/**
	 * Attached only to rows whose layout has the failure icon; it asks the user to confirm before
	 * resending.
	 */
	private class SendFailedImageOnClickListener implements View.OnClickListener {
		private int position = 0;
		public void setPosition(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {

			// The message is looked up at click time from the position set on the last bind.
			final Message e = getItem(position);
			if(e != null) {
				// Only outgoing messages offer a resend; taps on incoming ones do nothing.
				if(e.isOutgoing()) {
					// OK passes the message captured at click time to reSendImpl; Cancel only
					// closes the dialog.
					new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.chat_resend_prompt_title))
							.setMessage(context.getResources().getString(R.string.chat_resend_prompt_msg))
							.setPositiveButton(context.getResources().getString(R.string.general_ok), (dialog, which) -> reSendImpl(e)).setNegativeButton(context.getResources().getString(R.string.general_cancel), null).show();
				}
			} else {
				Log.w(TAG, "entity是null，消息重发不能继续哦。");
			}
		}
	}

	/**
	 * Subclasses resend a message after the user has confirmed.
	 */
	protected abstract void reSendImpl(Message e);

	/**
	 * 设置消息的左右两边的头像icon显示.
	 *
	 * @param cme 待设置的消息实体
	 * @param mvUserHead_holder 用来显示左或右头像图片的显示ImageView
	 */
	protected void setupHeadIconForGetView(Message cme, ImageView mvUserHead_holder) {
		final boolean outgoing = cme.isOutgoing();
		ImageView locationIcon_b = mvUserHead_holder;
		// Outgoing rows load getLocalAvatarBitmap and incoming rows load getFriendAvatarBitmap for
		// the message. Both return null here, so unless a subclass overrides them Glide receives a
		// null model and shows the placeholder.
		if(outgoing)
			Glide.with(getContext()).load(getLocalAvatarBitmap()).placeholder(R.drawable.default_avatar_for_chattingui_40_3x).into(locationIcon_b);
		else
			Glide.with(getContext()).load(getFriendAvatarBitmap(cme)).placeholder(R.drawable.default_avatar_for_chattingui_40_3x).into(locationIcon_b);

	}

	/**
	 * Hook for the local user's avatar source; returns null here.
	 */
	protected String getLocalAvatarBitmap() {
		return null;
	}
	/**
	 * Hook for the sender's avatar source; it receives the message so a subclass can choose by
	 * sender.
	 */
	protected String getFriendAvatarBitmap(Message entity) {
		return null;
	}


	/**
	 * Opens the detail page for the sender id of the row's current message.
	 */
	private class HeadIconOnClickListener implements View.OnClickListener {
		private int position = 0;
		public void setPosition(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			final Message e = getItem(position);

			// 跳转至被点击人员的详情界面
			ChatUserMainActivity.goIntent(context, e.getSenderId());
		}
	}

	/**
	 * 最后一条消息可见时，滚动显示最后一行.
	 */
	protected void selectionLastLine() {
		// Scrolls only if the user was at the bottom, as last recorded by the scroll listener.
		if(isLastItemVisible())
			showLastItem();
	}
	
	/**
	 * 显示最后一条消息.
	 */
	public void showLastItem() {
		// 滚动至最后一条消息可视
		theListView.setSelection(theListView.getCount()-1);
	}

	/**
	 * 本对象的父组件将被销毁时，本方法将被回调（此时需要进行释放本对象所依赖的各功能的资源）.
	 * <p>
	 * 比如本Adapter中依赖的语音播放对象就需要在本方法中调用它的销毁方法，以让它停止所有引用。
	 */
	public void forParentDestraoy() {
		// 释放语音消息播放用的监听者
		voicePlayerWrapper.release();
	}

	/**
	 * 通知数据已改变，此方法请注意，配合{@link #selectionLastLine()}方法使用。
	 */
	public void notifyDataSetChangedNotSelectLastLine() {
		// 调用上级即可
		super.notifyDataSetChanged();
	}

	/**
	 * Does the same as notifyDataSetChangedNotSelectLastLine; neither one scrolls, and callers use
	 * selectionLastLine for that.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Handles a tap on a row's content according to its message type; needDump is carried for
	 * image URLs and voice playback.
	 */
	private class ContentOnClickListener implements View.OnClickListener {
		private int position = 0;
		private final boolean needDump;

		public ContentOnClickListener(boolean needDump) {
			this.needDump = needDump;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			final Message e = getItem(position);
			final boolean outgoing = e.isOutgoing();

			// Type 1 outgoing images open from the send directory. Incoming images open a local
			// copy if one exists; otherwise the viewer downloads the image from its URL into that
			// directory.
			if(e.getMsgType() == 1) {
				String localAddress = e.getText();
				if (outgoing) {
					if (localAddress != null)
						context.startActivity(IntentFactory.createImageViewActivityIntent_fromFile(context, SendImageHelper.getSendPicSavedDirHasSlash(context) + localAddress));
				} else {
					if (localAddress != null) {
						// 看本地是否已经有了，有了的话还是直接显示本地的
						File imageFileExist = new File(SendImageHelper.getSendPicSavedDirHasSlash(context) + localAddress);
						// A copy already saved under the same name is used in preference to a new
						// download.
						if (imageFileExist.exists()) {
							context.startActivity(IntentFactory.createImageViewActivityIntent_fromFile(context, imageFileExist.getAbsolutePath()));
						} else {
							// 本地不存在，则由图片查看页面先下载原图后再显示
							context.startActivity(IntentFactory.createImageViewActivityIntent_fromUrl(context, SendImageHelper.getImageDownloadURL(localAddress, needDump), SendImageHelper.getSendPicSavedDir(context)));
						}
					}
				}
			}
			else if(e.getMsgType() == 2) {
				// 语音正在播放，则立即停止，这就是播放过程中的暂停操作实现
				if(voicePlayerWrapper.isEntityVoicePlaying(e)) {
					// A tap on the message that is playing stops it, which acts as pause. A tap on
					// any other voice message marks it as playing and starts playback.
					voicePlayerWrapper.stopVoice();
				} else {
					// 标记为正在播放中
					voicePlayerWrapper.setPlayingStatus(e, true);
					// 播放失败则清除播放状态
					if(!voicePlayerWrapper.playVoice(e, needDump)) {
						// If playVoice reports failure, the mark set just before is cleared so the
						// row does not stay shown as playing.
						voicePlayerWrapper.clearPlayingStatus(true);
					}
				}
			}
			else if(e.getMsgType() == 5) {
				// Type 5 content must be a FileMeta, and a null meta makes the tap do nothing.
				FileMeta textObject = (FileMeta)e.getTextObject();
				if(textObject != null) {
					try {
						String fileName = textObject.getFileName();
						String mustbeMD5 = textObject.getFileMd5();
						long mustbeLength = textObject.getFileLength();
						String localFilePath = textObject.getFilePath();

						// 是否可转发
						boolean canForwardCG = true;
						// Forwarding is offered only for incoming files.
						if (outgoing){
							canForwardCG = false;
						}

						// The viewer receives the parent directory of the stored path. A null
						// path, or a path with no parent, throws here, and the catch below logs
						// it.
						String localParentPath = Objects.requireNonNull(new File(localFilePath).getParentFile()).getAbsolutePath();
						Intent its = com.renvovan.rainbowchat.utils.IntentFactory.createBigFileViewerIntent(
								context, fileName, localParentPath
								, mustbeMD5, mustbeLength
								, canForwardCG
						);
						context.startActivity(its);
					} catch (Exception e2) {
						// Any exception in this branch is only logged, so the tap has no visible
						// effect.
						Log.w(TAG, e2);
					}
				}
			}
			else if(e.getMsgType() == 6) {
				FileMeta textObject = (FileMeta)e.getTextObject();
				if(textObject != null) {
					try {
						String fileName = textObject.getFileName();
						String mustbeMD5 = textObject.getFileMd5();
						long mustbeLength = textObject.getFileLength();
						String localFilePath = textObject.getFilePath();

							File localFile = new File(localFilePath);
							String localParentDir = Objects.requireNonNull(localFile.getParentFile()).getAbsolutePath();

							// The video plays locally only if the file exists and its length
							// equals the expected length; for example, a file expected at 3000
							// bytes but found at 1000 counts as incomplete. Otherwise the player
							// downloads from a URL built from the name and MD5 into the local
							// parent directory.
							if (localFile.exists() && localFile.length() == mustbeLength) {
								Log.d(TAG, "点击的视频文件：" + fileName + "已经存在，直接播放之！");
								context.startActivity(IntentFactory.createShortVideoPlayerActivityIntent_fromFile(context, localFilePath));
							} else {
								Log.d(TAG, "点击的视频文件：" + fileName + "不存在或不完整，播放前可能需要下载哦。。。");
								// 待下载的服务器端的视频文件url
								String downloadFileURL = ReceivedShortVideoHelper.getShortVideoDownloadURL(fileName, mustbeMD5);
								Intent its = IntentFactory.createShortVideoPlayerActivityIntent_fromUrl(context, downloadFileURL, localParentDir);
								context.startActivity(its);
							}
					} catch (Exception e2) {
						Log.w(TAG, e2);
					}
				}
			}
			else if(e.getMsgType() == 7) {
				// Type 7 opens the detail page for the uid held in the contact meta; a null meta
				// makes the tap do nothing.
				ContactMeta textObject = (ContactMeta)e.getTextObject();
				// 跳转至名片对应用户的详情界面
				if(textObject != null) {
					ChatUserMainActivity.goIntent(context, textObject.getUid());
				}
			}
			else  if(e.getMsgType() == 8) {
				// Type 8 opens the location viewer with the location meta; a null meta makes the
				// tap do nothing.
				LocationMeta textObject = (LocationMeta)e.getTextObject();
				if(textObject != null) {
					context.startActivity(com.renvovan.rainbowchat.utils.IntentFactory.createViewLocationActivityIntent(context, textObject));
				}
			}
		}
	}

	/**
	 * Subclasses supply the backing list, and every position the adapter uses indexes into it.
	 */
	protected abstract ArrayListObservable<Message> getChattingDatas();

	/**
	 * By default sender names are hidden on incoming rows.
	 */
	protected boolean isShowNickName() {
		return false;
	}

	/**
	 * 滚动到底部
	 */
	protected void onScrollToBottom() {

	}
}
