/*
 * Builds and fills the rows of a chat message list for a list adapter. It picks a layout from a
 * content type code and the sender side, renders each type's content, and reflects the secondary
 * send status of image, voice, file and short-video messages. The type codes are 90 system line, 0
 * text, 1 image, 2 voice, 3 and 4 gift, 5 file, 6 short video, 7 contact and 8 location. Images
 * load through an AsyncBitmapLoader, which either returns a bitmap at once or calls back later;
 * the callback then tells the adapter to redraw. One static topic-click listener serves every row.
 */
package com.renvovan.rainbowchat.logic.chat_root;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.BitmapHelper;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.AsyncBitmapLoader2;
import com.selsatec.android.widget.TopicTextView;
import com.selsatec.android.x.RoundedBitmapDrawableUtility;
import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import com.renvovan.rainbowchat.logic.chat_friend.gift.GiftsProvider;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.Gift;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftsMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.SendFileHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendimg.SendImageHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationUtils;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.Observable;
import java.util.Observer;

/**
 * Holds only static helpers; the adapters call them from getView with their own holder, loader and
 * adapter.
 */
public class AbstractChattingListAdapterExt
{
	/**
	 * Shared by all rows and all adapters, so each set call replaces the earlier listener; while
	 * it is null, topic clicks are ignored.
	 */
	private static OnTopicClickListener onTopicClickListener;

	public interface OnTopicClickListener{
		void onTopicClick(String topic);
	}

	public static void setOnTopicClickListener(OnTopicClickListener listener){
		onTopicClickListener = listener;
	}

	/**
	 * Returns null for any type code not listed and when inflation throws, so callers must handle
	 * a null view. The views are inflated without a parent. For example, type 1 with
	 * chatMessageItemIsFromLocal true gives the right-side image layout, and false gives the
	 * left-side one.
	 */
	static View inflateChattingListItemView(LayoutInflater inflater, int chatMessageItemType, boolean chatMessageItemIsFromLocal)
	{
		View rv = null;

		try
		{
			switch (chatMessageItemType)
			{
			// 系统单行信息提示
			case 90:
				// The system-line layout is the same for both sides, so the side flag is ignored
				// here.
				rv = inflater.inflate(R.layout.chatting_list_item_systeminfo, null);
				break;
			// 普通聊天消息
			case 0:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right : R.layout.chatting_list_item_left), null);
				break;
			// 图片聊天消息
			case 1:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right_image : R.layout.chatting_list_item_left_image), null);
				break;
			// 语音聊天消息
			case 2:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right_voice : R.layout.chatting_list_item_left_voice), null);
				break;

			case 3:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right_gift4send : R.layout.chatting_list_item_left_gift4send), null);
				break;
			case 4:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right_gift4get : R.layout.chatting_list_item_left_gift4get), null);
				break;

			case 5:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right_file : R.layout.chatting_list_item_left_file), null);
				break;

			case 6:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right_shortvideo : R.layout.chatting_list_item_left_shortvideo), null);
				break;

			case 7:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right_contact : R.layout.chatting_list_item_left_contact), null);
				break;
			case 8:
				rv = inflater.inflate((chatMessageItemIsFromLocal? R.layout.chatting_list_item_right_location : R.layout.chatting_list_item_left_location), null);
				break;

			default:
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return rv;
	}

	/**
	 * Maps the message's secondary status to the progress layout. Statuses 0 and 3 hide it, 2
	 * shows the sending hint and 4 shows the failure hint. Status 1 shows the pending hint and
	 * also hands the file to an upload helper with a callback that moves the message on to 2, 3 or
	 * 4.
	 */
	static void processImageOrVoiceMessageOfSentForGetView(final Context context
			, final Message entity
			, final View tvSendstatusSencondaryLayout
			, final TextView tvSendstatusSencondaryHintView
			, final Observer observerForImageAndVoiceUploadProcessOK
			, final int chatMessageContentType)
	{
		switch (entity.getSendStatusSecondary())
		{
		case 0:
			setVisibleForImageAndVoiceMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, false);
			break;
		case 1:
			setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout
					, tvSendstatusSencondaryHintView
					, true
					, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_pending));
			// For images and voice, the message text holds the local file name; with no name, the
			// row shows the pending hint and nothing is handed on.
			if(entity.getText() != null)
			{
				final String imageOrVoiceFileName = entity.getText();
				final String fingerPring = entity.getFingerPrintOfProtocal();
				// The callback changes the entity in place, so a later getView for the same
				// message picks up the new status even if these views have been recycled.
				Message.SendStatusSecondaryResult r = new Message.SendStatusSecondaryResult() {
					@Override
					public void processing() 
					{
						entity.setSendStatusSecondary(2);
						setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout
								, tvSendstatusSencondaryHintView
								, true
								, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_sending));
					}
					
					@Override
					public void processOk() 
					{
						entity.setSendStatusSecondary(3);
						setVisibleForImageAndVoiceMessageSecondaryProgress(tvSendstatusSencondaryLayout
								, tvSendstatusSencondaryHintView
								, false);
						
						if(observerForImageAndVoiceUploadProcessOK != null)
						{
							// The observer receives a two-element array of the file name and the
							// protocol fingerprint, read when this row was bound.
							observerForImageAndVoiceUploadProcessOK.update(null, new Object[] {imageOrVoiceFileName, fingerPring});
						}
					}
					
					@Override
					public void processFaild() 
					{
						// On failure, the primary send status is also set to 2, and these views
						// are left as they are.
						entity.setSendStatusSecondary(4);		
						entity.setSendStatus(2);
					}
				};
				
				// For any content type other than 1 or 2, the callback is built but never passed
				// to a helper.
				if(chatMessageContentType == 1)
					SendImageHelper.processImageUpload(context, imageOrVoiceFileName, r, false);
				else if(chatMessageContentType == 2)
					SendVoiceHelper.processVoiceUpload(context, imageOrVoiceFileName, r, false);
			}
			break;
		case 2:
			setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout
					, tvSendstatusSencondaryHintView
					, true
					, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_sending));
			break;
		case 3:
			setVisibleForImageAndVoiceMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, false);
			break;
		case 4:
			setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout
					, tvSendstatusSencondaryHintView
					, true
					, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_faild));
			break;
		}
	}

	/**
	 * Drives the file-send progress bar from the secondary status and the progress kept on the
	 * message.
	 */
	static void processBigFileMessageOfSentForGetView(Message entity, final ChattingListViewHolder holder)
	{
		switch (entity.getSendStatusSecondary())
		{
			// Case 3 has no break, so it sets the bar to the stored progress and then runs the
			// hiding steps of case 0, which also reset the stored progress to 0.
			case 3:
				holder.evProgressBar.setProgress(entity.getSendStatusSecondaryProgress());
				// 继续执行下面的隐藏逻辑
			case 0:
				holder.evSendstatusSencondaryLayout.setVisibility(View.GONE);
				// After this reset, a message that returns to status 2 starts its bar from 0 until
				// new progress is stored.
				entity.setSendStatusSecondaryProgress(0);
				break;
			case 1:
				holder.evSendstatusSencondaryLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.evSendstatusSencondaryLayout.setVisibility(View.VISIBLE);
				holder.evProgressBar.setProgress(entity.getSendStatusSecondaryProgress());
				break;
			case 4:
				holder.evSendstatusSencondaryLayout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Shows upload progress for short videos as text instead of a bar: status 2 with progress 42
	 * shows "%42".
	 */
	static void processShortVideoMessageOfSentForGetView(Message entity, final ChattingListViewHolder holder)
	{
		switch (entity.getSendStatusSecondary())
		{
			case 0:
			case 3:
				holder.evSendstatusSencondaryLayout.setVisibility(View.GONE);
				holder.evSendstatusSencondaryHintView.setText("");
				break;
			case 1:
				holder.evSendstatusSencondaryLayout.setVisibility(View.VISIBLE);
				holder.evSendstatusSencondaryHintView.setText("%0");
				break;
			case 2:
				holder.evSendstatusSencondaryLayout.setVisibility(View.VISIBLE);
				holder.evSendstatusSencondaryHintView.setText("%"+entity.getSendStatusSecondaryProgress());
				break;
			// Status 4 hides the layout but leaves the last hint text in place.
			case 4:
				holder.evSendstatusSencondaryLayout.setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * Passes a null hint, so the hint text is left unchanged and only visibility changes.
	 */
	static void setVisibleForImageAndVoiceMessageSecondaryProgress(View tvSendstatusSencondaryLayout
			, TextView tvSendstatusSencondaryHintView
			, boolean visibleFlag)
	{
		setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, visibleFlag, null);
	}

	/**
	 * Either view may be null because some layouts lack it; a null hint keeps the current text.
	 */
	static void setVisibleForImageMessageSecondaryProgress(View tvSendstatusSencondaryLayout
			, TextView tvSendstatusSencondaryHintView
			, boolean visibleFlag
			, String hintText)
	{
		if(tvSendstatusSencondaryLayout != null)
		{
			if(visibleFlag)
				tvSendstatusSencondaryLayout.setVisibility(View.VISIBLE);
			else
				tvSendstatusSencondaryLayout.setVisibility(View.GONE);
		}
			
		if(tvSendstatusSencondaryHintView != null)
			if(hintText != null)
				tvSendstatusSencondaryHintView.setText(hintText);	
	}

	/**
	 * Fills the content views of one row by type. The content string is read per type: a file name
	 * for image and voice, a gift key for gifts, JSON for file, short video, contact and location,
	 * and plain text for any other code.
	 */
	static void setChatMessageItemContentValue(final Context context
			, final BaseAdapter listAdapter
			, final ChattingListViewHolder holder
			, final String content
			, int chatMessageItemType
			, AsyncBitmapLoader asyncBitmapLoader
			, boolean chatMessageItemIsFromLocal
			, String gid)
	{
		switch (chatMessageItemType)
		{
		case 1:
			if(content != null)
			{
				if(chatMessageItemIsFromLocal)
					loadImageForMessage(context, listAdapter, (ImageView)holder.mvContent, null, content, asyncBitmapLoader);
				else
				{
					// Received images load the thumbnail named "th_" plus the content, used both
					// for the download URL and as the cache name; for "a.jpg" that is "th_a.jpg".
					// Local images pass no URL and load by file name alone.
					String finalImageCDNURL = SendImageHelper.getImageDownloadURL("th_"+content, false);
					loadImageForMessage(context, listAdapter, (ImageView)holder.mvContent, finalImageCDNURL, "th_"+content, asyncBitmapLoader);
				}
			}
			break;
		case 2:
			if(content != null)
			{
				// The duration is parsed from the voice file name and shown with two single
				// quotes, so 12 becomes 12''.
				int voiceDuration = SendVoiceHelper.getDurationFromVoiceFileName(content);
				((TextView)holder.mvContent).setText(voiceDuration+"''");
			}
			break;
		case 3:
		case 4:
			GiftsProvider.LoadGiftsMetaAsyncTask t = null;
			GiftsProvider gp = GiftsProvider.getIntance();
			GiftsMeta giftsMeta = gp.getGiftsMeta(false);
			// If the gift metadata is already loaded, the row is filled at once; unknown gift keys
			// leave it unchanged.
			if(giftsMeta.isHasLoaded())
			{
				if(giftsMeta.getGift(content) != null)
				{
					GiftsMeta.showGiftDrawable(context, (ImageView)holder.mvContent, giftsMeta.getGift(content).getRes_drawable_id());
					// 部分布局中没有此控件，故需判空
					if(holder.evDialogueForGiftView != null && chatMessageItemType == 4)
						holder.evDialogueForGiftView.setText(giftsMeta.getGift(content).getRes_dialogue());
					if(holder.evPriceForSendView != null && chatMessageItemType == 3)
						holder.evPriceForSendView.setText(String.valueOf(giftsMeta.getGift(content).getPrice()));
				}
			}
			else
			{
				// 礼物数据尚未加载时，异步加载完成后再显示
				t = new GiftsProvider.LoadGiftsMetaAsyncTask(context);
				t.setShowProgress(false);	
				// Loads the metadata in the background; the observer receives it as its data
				// argument and sets the drawable and, for type 4, the dialogue.
				t.execute(giftsMeta, new Observer() {
					@Override
					public void update(Observable observable, Object data) 
					{
						Gift g = ((GiftsMeta)data).getGift(content);
						if(g != null)
						{
							GiftsMeta.showGiftDrawable(context, (ImageView)holder.mvContent, g.getRes_drawable_id());
							if(holder.evDialogueForGiftView != null && chatMessageItemType == 4)
								holder.evDialogueForGiftView.setText(g.getRes_dialogue());
						}
					}
				});
			}
			
			break;
		case 5:
			// If the JSON does not parse, the row's views keep whatever they held before.
			FileMeta fileMeta = FileMeta.fromJSON(content);
			if(fileMeta != null)
			{
				String fileName = fileMeta.getFileName();
				long fileLength = fileMeta.getFileLength();
				
				((TextView)holder.mvContent).setText(fileName);

				holder.ev_chatcontent_filesize_forFile.setText(CommonUtils.getConvenientFileSize(fileLength, 2));

				// The icon is chosen from the file name.
				Drawable d = context.getResources().getDrawable(SendFileHelper.getFileIconDrawableId(fileName));
				holder.ev_chatcontent_fileicon_forFile.setImageDrawable(d);
			}

			break;
		case 6:
			FileMeta fileMetaShortVideo = FileMeta.fromJSON(content);
			if(fileMetaShortVideo != null)
			{
				String fileName = fileMetaShortVideo.getFileName();
				String fileMd5 = fileMetaShortVideo.getFileMd5();

				if(fileName != null)
				{
					// The duration is read from the video file name with the voice helper's parser
					// and shown through TimeToolKit.
					int duration = SendVoiceHelper.getDurationFromVoiceFileName(fileName);
					String duration_mmss = TimeToolKit.getMMSSFromSS(duration);
					((TextView)holder.mvContent).setText(duration_mmss);
				}

				// The thumbnail name is built from the file name even when that name is null.
				String thumbName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fileName);
				if(chatMessageItemIsFromLocal)
				{
					loadThumbImageForShortVideo(context
							, listAdapter
							, holder.ev_chatcontent_previewimg_forShorVideo
							, null
							, thumbName
							, asyncBitmapLoader);
				}
				else
				{
					// Received videos build the thumbnail URL from the thumbnail name and the
					// file's MD5.
					String finalImageCDNURL = ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(thumbName, fileMd5);
					loadThumbImageForShortVideo(context
							, listAdapter
							, holder.ev_chatcontent_previewimg_forShorVideo
							, finalImageCDNURL
							, thumbName
							, asyncBitmapLoader);
				}
			}

			break;
		case 7:
			ContactMeta contactMeta = ContactMeta.fromJSON(content);
			if(contactMeta != null)
			{
				// 控件缓存
				final TextView evContentView = (TextView)holder.mvContent;
				final TextView evDescriptionView = holder.ev_chatcontent_desc_forContact;
				final ImageView evHeadIconView = holder.ev_chatcontent_headicon_forContact;
				// 数据解析
				String uid = contactMeta.getUid();
				String nickName = contactMeta.getNickName();
				String headiconUrl = contactMeta.getAvatar();
				// 数据使用
				evContentView.setText(CommonUtils.isStringEmpty(nickName)?"昵称未定义":nickName);
				evDescriptionView.setText("UID: "+(uid==null?"未定义":uid));
				loadHeadIconForContact(context, headiconUrl, evHeadIconView);
			}
			break;
		case 8:
			LocationMeta locationMeta = LocationMeta.fromJSON(content);
			if(locationMeta != null)
			{
				String locationTitle = locationMeta.getLocationTitle();
				String locationDesc = locationMeta.getLocationContent();
				String previewImgFileName = locationMeta.getPrewviewImgFileName();

				double longitude = locationMeta.getLongitude();
				double latitude = locationMeta.getLatitude();

				((TextView)holder.mvContent).setText(CommonUtils.isStringEmpty(locationTitle, true)?context.getResources().getString(R.string.general_location_desc):locationTitle);
				// If the location has no title, a string resource is shown instead; if it has no
				// description, the raw longitude and latitude are shown.
				holder.ev_chatcontent_desc_forLocation.setText(CommonUtils.isStringEmpty(locationDesc, true)?"经度:"+longitude+" 纬度:"+latitude:locationDesc);

				if(chatMessageItemIsFromLocal)
				{
					loadPreviewImgForLocation(context
							, listAdapter
							, holder.ev_chatcontent_previewimg_forLocation
							, null
							, previewImgFileName
							, asyncBitmapLoader);
				}
				else
				{
					// 没有预览图文件名时，根据经纬度获取预览图
					String finalImageCDNURL = CommonUtils.isStringEmpty(previewImgFileName)?LocationUtils.getPreviewImageDownloadURL2(context, longitude, latitude):LocationUtils.getPreviewImageDownloadURL(previewImgFileName, false);
					AsyncBitmapLoader2.loadBitmap(holder.ev_chatcontent_previewimg_forLocation
							, finalImageCDNURL
							, R.drawable.chatting_location_preview_default
							, R.drawable.chatting_location_preview_default);
				}
			}
			break;
		default:
			// Topic recognition is turned on only when gid is a community chat group. The click
			// handler reads the static listener at click time, so a listener set later still
			// receives clicks.
			if(holder.mvContent instanceof TopicTextView){
				TopicTextView mvContent = ((TopicTextView)holder.mvContent);
				mvContent.setCanDiscern(UserUtils.getInstance().isCommunityChatGroup(gid));
				mvContent.refreshTextStyle(content);
				mvContent.setOnTopicClick(topic -> {
					if(onTopicClickListener != null){
						onTopicClickListener.onTopicClick(topic);
					}
				});
			}else if(holder.mvContent instanceof TextView){
				((TextView)holder.mvContent).setText(content);
			}
			break;
		}
	}
	
	/**
	 * A cached bitmap comes back at once and is shown rounded; otherwise the default drawable is
	 * shown and the callback later swaps in the bitmap. The 450 by 450 size is passed through to
	 * the loader.
	 */
	private static void loadImageForMessage(final Context context
			, final BaseAdapter listAdapter
			, ImageView imageView
			, String imageURL
			, String imageFileName
			, AsyncBitmapLoader asyncBitmapLoader)
	{
		Bitmap bitmap = asyncBitmapLoader.loadBitmap(imageView
				, imageURL
				, imageFileName
				, new AsyncBitmapLoader.ImageCallBack() {	
					@Override
					public void imageLoad(ImageView imageView, Bitmap bitmap) 
					{	
						toRound4ImageMessage(context, bitmap, imageView);
						// Redrawing the list lets getView run again and fetch the bitmap that the
						// loader now holds.
						listAdapter.notifyDataSetChanged();									
					}
					
					@Override
					public void imageLoadFaild(ImageView imageView)
					{
						// The failure drawable is set without a list refresh.
						toRound4ImageMessage(context, R.drawable.chatting_send_pic_faild, imageView);
					}
				}, 450, 450);

		if(bitmap == null)
			toRound4ImageMessage(context, R.drawable.chatting_send_pic_defalt, imageView);
		else
			toRound4ImageMessage(context, bitmap, imageView);
	}

	/**
	 * Uses 14dp rounded corners and a 1-unit white border, with the same drawable while loading
	 * and on failure.
	 */
	private static void loadThumbImageForShortVideo(final Context context
			, final BaseAdapter listAdapter
			, ImageView imageView
			, String imageURL
			, String imageFileName
			, AsyncBitmapLoader asyncBitmapLoader)
	{
		AbstractChattingListAdapterExt.loadImageForCommon(context, listAdapter, imageView, imageURL, imageFileName, asyncBitmapLoader
				, R.drawable.common_default_short_video_thumb_120dp_3x //默认底图资源名（预览图下载中时显示的图片）
				, R.drawable.common_default_short_video_thumb_120dp_3x //默认底图资源名（预览图下载失败时显示的图片）
				, 14 //圆角尺寸（单位：dp）
				, 1 //边框线尺寸
				, R.color.white //边框线颜色资源ID
		);
	}

	/**
	 * The -1 values turn off rounding, so the preview is set without corners or a border.
	 */
	private static void loadPreviewImgForLocation(final Context context
			, final BaseAdapter listAdapter
			, ImageView imageView
			, String imageURL
			, String imageFileName
			, AsyncBitmapLoader asyncBitmapLoader)
	{
		AbstractChattingListAdapterExt.loadImageForCommon(context, listAdapter, imageView, imageURL, imageFileName, asyncBitmapLoader
				, R.drawable.chatting_location_preview_default //默认底图资源名（预览图下载中时显示的图片）
				, R.drawable.chatting_location_preview_default //默认底图资源名（预览图下载失败时显示的图片）
				, -1 //圆角尺寸（单位：dp）
				, -1 //边框线尺寸
				, -1 //边框线颜色资源ID
		);
	}

	/**
	 * Shared image loader. A value of -1 for either drawable ID means nothing is shown in that
	 * case. Rounding is applied only when corner is above 0, after converting dp to pixels;
	 * otherwise the bitmap or resource is set directly.
	 */
	private static void loadImageForCommon(final Context context
			, final BaseAdapter listAdapter
			, ImageView imageView
			, String imageURL
			, String imageFileName
			, AsyncBitmapLoader asyncBitmapLoader
			, final int defaultImageResID, final int resImageResID
			, final int corner, final int borderWidth, final int borderColor)
	{
		Bitmap bitmap = asyncBitmapLoader.loadBitmap(imageView
				, imageURL
				, imageFileName
				, new AsyncBitmapLoader.ImageCallBack() {
					@Override
					public void imageLoad(ImageView imageView, Bitmap bitmap)
					{
						if(corner > 0)
							RoundedBitmapDrawableUtility.toRound(context, bitmap, imageView, ToolKits.dip2px(context, corner), borderWidth, borderColor);
						else
							imageView.setImageBitmap(bitmap);

						// As in the message loader, the adapter is refreshed only when a load
						// succeeds.
						listAdapter.notifyDataSetChanged();
					}

					@Override
					public void imageLoadFaild(ImageView imageView)
					{
						if(resImageResID != -1)
						{
							if(corner > 0)
								RoundedBitmapDrawableUtility.toRound(context, resImageResID, imageView, ToolKits.dip2px(context, corner), borderWidth, borderColor);
							else
								imageView.setImageResource(resImageResID);
						}
					}
				});

		if(bitmap == null)
		{
			// With corners on, this path rounds resImageResID while the plain path sets
			// defaultImageResID; both callers pass the same drawable for both IDs.
			if(defaultImageResID != -1)
			{
				if(corner > 0)
					RoundedBitmapDrawableUtility.toRound(context, resImageResID, imageView, ToolKits.dip2px(context, corner), borderWidth, borderColor);
				else
					imageView.setImageResource(defaultImageResID);
			}
		}
		else
		{
			if(corner > 0)
				RoundedBitmapDrawableUtility.toRound(context, bitmap, imageView, ToolKits.dip2px(context, corner), borderWidth, borderColor);
			else
				imageView.setImageBitmap(bitmap);
		}
	}


	/**
	 * Glide shows the placeholder until the avatar URL loads.
	 */
	private static void loadHeadIconForContact(final Context context
			, String headIconURL
			, ImageView imageView)
	{
		Glide.with(context)
		.load(headIconURL)
		.placeholder(R.drawable.main_alarms_chat_message_icon)
		.into(imageView)
		;
	}

	/**
	 * Converts the drawable resource to a bitmap first; if the conversion returns null, the view
	 * is left unchanged.
	 */
	private static void toRound4ImageMessage(Context context, int resrouceID, ImageView imageView)
	{
		Bitmap br = BitmapHelper.drawableToBitmap(context, resrouceID);
		if(br != null)
			toRound4ImageMessage(context, br, imageView);
	}
	
	/**
	 * All image messages are drawn with 14dp corners and a 1-unit white border.
	 */
	private static void toRound4ImageMessage(Context context, Bitmap bitmap, ImageView imageView)
	{
		int px = ToolKits.dip2px(context, (float)14);
		RoundedBitmapDrawableUtility.toRound(context, bitmap, imageView, px, 1, R.color.white);
	}
}
