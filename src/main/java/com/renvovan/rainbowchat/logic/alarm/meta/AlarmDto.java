package com.renvovan.rainbowchat.logic.alarm.meta;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 首页“消息”列表中的一条提醒（最近会话）。
 */
public class AlarmDto implements Serializable
{
	/** 提醒类型：1 加好友请求（合并），2 加好友被拒，4 好友聊天，8 临时聊天，9 群聊 */
	private int alarmType = 0;
	/** 数据 id：好友/陌生人 uid 或群 id */
	private String dataId = null;
	/** 标题：昵称或群名 */
	private String title = null;
	/** 内容：最近一条消息的预览文字 */
	private String alarmContent = null;
	/** 时间（毫秒） */
	private long date = 0;
	/** 未读数 */
	private String flagNum = "0";
	/** 扩展字段1：头像文件名（加好友请求时为请求者的 JSON） */
	private String extraString1 = null;
	/** 是否置顶 */
	private boolean alwaysTop = false;

	/** 未读数清零。 */
	public void resetFlagNum()
	{
		this.flagNum = "0";
	}

	/** 供显示的时间：今天的只显示“时:分”，否则显示日期。 */
	public String getDateHuman()
	{
		if (date <= 0)
			return "";
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		boolean today = now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(date));
	}

	public int getAlarmType()
	{
		return alarmType;
	}

	public void setAlarmType(int alarmType)
	{
		this.alarmType = alarmType;
	}

	public String getDataId()
	{
		return dataId;
	}

	public void setDataId(String dataId)
	{
		this.dataId = dataId;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getAlarmContent()
	{
		return alarmContent;
	}

	public void setAlarmContent(String alarmContent)
	{
		this.alarmContent = alarmContent;
	}

	public long getDate()
	{
		return date;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public String getFlagNum()
	{
		return flagNum;
	}

	public void setFlagNum(String flagNum)
	{
		this.flagNum = flagNum;
	}

	public String getExtraString1()
	{
		return extraString1;
	}

	public void setExtraString1(String extraString1)
	{
		this.extraString1 = extraString1;
	}

	public boolean isAlwaysTop()
	{
		return alwaysTop;
	}

	public void setAlwaysTop(boolean alwaysTop)
	{
		this.alwaysTop = alwaysTop;
	}

	@Override
	public String toString()
	{
		return "AlarmDto{alarmType=" + alarmType + ", dataId=" + dataId + ", title=" + title
				+ ", alarmContent=" + alarmContent + ", date=" + date + ", flagNum=" + flagNum
				+ ", alwaysTop=" + alwaysTop + "}";
	}
}
