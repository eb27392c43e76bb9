/*
 * Models one chat message with its sender, time, content text, type, send status and attachment
 * status, plus display helpers. getTextObject turns the text into a FileMeta, ContactMeta or
 * LocationMeta according to the type, and isOutgoing compares the sender with the logged-in user
 * held by the application's IM client manager. The send status, attachment upload status and
 * progress, and the nested DownloadStatus are plain mutable fields with setters.
 * SendStatusSecondaryResult is the callback shape used while an attachment uploads.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 一条聊天消息（聊天界面列表与本地聊天记录用）。
 */
public class Message
{
	/** 发送状态：发送中 */
	public static final int SEND_STATUS_SENDING = 0;
	/** 发送状态：对方已收到 */
	public static final int SEND_STATUS_BE_RECEIVED = 1;
	/** 发送状态：发送失败 */
	public static final int SEND_STATUS_FAILED = 2;

	private String senderId = null;
	private String senderDisplayName = null;
	/** 时间（毫秒） */
	private long date = 0;
	/** 内容（文本，或文件名，或 FileMeta/ContactMeta/LocationMeta 的 JSON） */
	private String text = null;
	/** 消息类型，见 im.dto.MsgType */
	private int msgType = 0;
	/** 本消息对应的协议包指纹（用于 QoS 送达确认） */
	private String fingerPrintOfProtocal = null;
	/** 发送状态：0 发送中，1 已送达，2 失败 */
	private int sendStatus = SEND_STATUS_SENDING;
	/** 附件（图片、语音、文件等）上传状态：0 无，1 待上传，2 上传中，3 完成，4 失败 */
	private int sendStatusSecondary = 0;
	/** 附件上传进度（百分比） */
	private int sendStatusSecondaryProgress = 0;
	/** 附件下载状态 */
	private final DownloadStatus downloadStatus = new DownloadStatus();
	/** 是否在本消息上方显示时间 */
	private boolean showTopTime = false;

	/**
	 * Leaves every field at its default: sending status, no attachment, time 0.
	 */
	public Message()
	{
	}

	public Message(String senderId, String senderDisplayName, long date, String text, int msgType)
	{
		// Delegates with attachment status 0, meaning no attachment.
		this(senderId, senderDisplayName, date, text, msgType, 0);
	}

	public Message(String senderId, String senderDisplayName, long date, String text, int msgType, int sendStatusSecondary)
	{
		this.senderId = senderId;
		this.senderDisplayName = senderDisplayName;
		this.date = date;
		this.text = text;
		this.msgType = msgType;
		this.sendStatusSecondary = sendStatusSecondary;
	}

	/** 是否为本地用户发出的消息。 */
	public boolean isOutgoing()
	{
		RosterElementEntity local = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		// Returns false when nobody is logged in or the local uid is null, so in that state every
		// message counts as incoming.
		return local != null && local.getUser_uid() != null && local.getUser_uid().equals(senderId);
	}

	/**
	 * 内容解析成的对象：文件与短视频为 FileMeta，名片为 ContactMeta，位置为 LocationMeta，
	 * 其它类型为内容文本本身。
	 */
	public Object getTextObject()
	{
		// Types 5 and 6 share FileMeta parsing; a parse failure gives null, not the raw text, so
		// callers must handle null as well as the expected class.
		switch (msgType)
		{
			case 5:
			case 6:
				return FileMeta.fromJSON(text);
			case 7:
				return ContactMeta.fromJSON(text);
			case 8:
				return LocationMeta.fromJSON(text);
			default:
				return text;
		}
	}

	/** 供显示的时间：今天的只显示“时:分”，否则带上日期。 */
	public String getDateHuman()
	{
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		String pattern;
		// The year is checked first so that a message on the same day of the year in another year
		// still gets a full date; for example, a message from yesterday in the current year gives
		// the MM-dd HH:mm form.
		if (now.get(Calendar.YEAR) != c.get(Calendar.YEAR))
			pattern = "yyyy-MM-dd HH:mm";
		else if (now.get(Calendar.DAY_OF_YEAR) != c.get(Calendar.DAY_OF_YEAR))
			pattern = "MM-dd HH:mm";
		else
			pattern = "HH:mm";
		// A new formatter is built on every call, using the device locale.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date));
	}

	public String getSenderId()
	{
		return senderId;
	}

	public void setSenderId(String senderId)
	{
		this.senderId = senderId;
	}

	public String getSenderDisplayName()
	{
		return senderDisplayName;
	}

	public void setSenderDisplayName(String senderDisplayName)
	{
		this.senderDisplayName = senderDisplayName;
	}

	public long getDate()
	{
		return date;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public void setMsgType(int msgType)
	{
		this.msgType = msgType;
	}

	public String getFingerPrintOfProtocal()
	{
		return fingerPrintOfProtocal;
	}

	public void setFingerPrintOfProtocal(String fingerPrintOfProtocal)
	{
		this.fingerPrintOfProtocal = fingerPrintOfProtocal;
	}

	public int getSendStatus()
	{
		return sendStatus;
	}

	public void setSendStatus(int sendStatus)
	{
		this.sendStatus = sendStatus;
	}

	public int getSendStatusSecondary()
	{
		return sendStatusSecondary;
	}

	public void setSendStatusSecondary(int sendStatusSecondary)
	{
		this.sendStatusSecondary = sendStatusSecondary;
	}

	public int getSendStatusSecondaryProgress()
	{
		return sendStatusSecondaryProgress;
	}

	public void setSendStatusSecondaryProgress(int sendStatusSecondaryProgress)
	{
		this.sendStatusSecondaryProgress = sendStatusSecondaryProgress;
	}

	public DownloadStatus getDownloadStatus()
	{
		return downloadStatus;
	}

	public boolean isShowTopTime()
	{
		return showTopTime;
	}

	public void setShowTopTime(boolean showTopTime)
	{
		this.showTopTime = showTopTime;
	}

	/**
	 * 附件的下载状态：0 已完成（或无需下载），1 下载中（带进度），2 失败，3 未下载。
	 */
	public static class DownloadStatus
	{
		/**
		 * Starts at 0, which the class comment lists as completed, so a new message needs no
		 * download until the status is changed.
		 */
		private int status = 0;
		private int progress = 0;

		public int getStatus()
		{
			return status;
		}

		public void setStatus(int status)
		{
			this.status = status;
		}

		public int getProgress()
		{
			return progress;
		}
	}

	/**
	 * 附件（图片、语音）上传过程的回调。
	 */
	public static abstract class SendStatusSecondaryResult
	{
		/** 开始上传 */
		public abstract void processing();

		/** 上传成功 */
		public abstract void processOk();

		/** 上传失败 */
		public abstract void processFaild();
	}
}
