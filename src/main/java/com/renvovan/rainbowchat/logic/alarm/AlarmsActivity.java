/*
 * Shows the recent-conversation list from AlarmsProvider in a plain ListView. It subscribes to the
 * provider's observable list while alive and rebuilds two parallel lists on every change. A tapped
 * row opens the friend, stranger or group chat.
 */
package com.renvovan.rainbowchat.logic.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.Observer;

/**
 * IM 门户（PortalActivity）的“消息”页：最近会话列表，点击进入相应的聊天。界面由代码构建。
 */
public class AlarmsActivity extends Activity
{
	/**
	 * Kept index-aligned with the adapter's strings, so a tapped position maps back to its
	 * AlarmDto.
	 */
	private final ArrayList<AlarmDto> alarms = new ArrayList<AlarmDto>();
	private ArrayAdapter<String> adapter = null;
	/**
	 * Posts the rebuild to the UI thread, where the adapter has to be changed.
	 */
	private final Observer alarmsObserver = (o, arg) -> runOnUiThread(this::refresh);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> open(alarms.get(position)));
		setContentView(listView);
		getProvider().getAlarmsData().addObserver(alarmsObserver);
		// Initial fill; the observer fires only on later changes.
		refresh();
	}

	@Override
	protected void onDestroy()
	{
		getProvider().getAlarmsData().removeObserver(alarmsObserver);
		super.onDestroy();
	}

	private static AlarmsProvider getProvider()
	{
		return MyApplication.getInstance().getIMClientManager().getAlarmsProvider();
	}

	private void refresh()
	{
		alarms.clear();
		adapter.clear();
		for (AlarmDto a : getProvider().getAlarmsData().getDataList())
		{
			alarms.add(a);
			// An unread count of "0" shows nothing; e.g. "3" appends " (3)" to the title.
			String flag = "0".equals(a.getFlagNum()) ? "" : " (" + a.getFlagNum() + ")";
			adapter.add(a.getTitle() + flag + "\n" + a.getAlarmContent() + "  " + a.getDateHuman());
		}
		adapter.notifyDataSetChanged();
	}

	private void open(AlarmDto a)
	{
		// Rows of the add-friend request and rejection types open nothing.
		if (a.getAlarmType() == AlarmsProvider.ALARM_TYPE_FRIEND_CHAT)
			startActivity(IntentFactory.createChatIntent(this, a.getDataId()));
		else if (a.getAlarmType() == AlarmsProvider.ALARM_TYPE_TEMP_CHAT)
			startActivity(IntentFactory.createTempChatIntent(this, a.getDataId(), a.getTitle(), a.getExtraString1()));
		else if (a.getAlarmType() == AlarmsProvider.ALARM_TYPE_GROUP_CHAT)
			startActivity(IntentFactory.createGroupChatIntent(this, a.getDataId(), a.getTitle()));
	}
}
