/*
 * Keeps the in-memory friend roster in a single observable list and routes all changes through
 * this class, so that observers of that list hear about them. Single inserts via putFriend remove
 * any existing entry with the same uid and insert at a given index, by default the front.
 * Whole-list replacement via putFriends comes from either the synchronous or the asynchronous
 * server refresh and ends with one notification. Lookups scan the list linearly by uid.
 * getRosterDatasFromServer checks that the local user info exists before it makes the HTTP call.
 */
package com.renvovan.rainbowchat.logic.chat_friend.impl;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.async.RefreshRosterAsyncTask;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.ArrayList;

/**
 * 此类是用于好友列表的抽象提供类.也就是对好友列表的增、删、改等业务操作在这里完全集中起来.
 */
public class FriendsListProvider
{
    private final static String TAG = "FriendsListProvider";

	/**
	 * One list instance; getRosterData returns this object itself, so callers can observe it and
	 * see later changes.
	 */
	private ArrayListObservable<RosterElementEntity> rosterData = new ArrayListObservable<RosterElementEntity>();

	/**
	 * 向rosterData数据模型中指定位置添加一笔新好友数据.如果该好友的对象本来已存在于rosterData中，则会先将原对象删除后，
	 * 再向数据模型中插入数据.
	 * 
	 * @param index
	 * @param friend
	 */
	public void putFriend(int index, RosterElementEntity friend)
	{
		// 先看看这个人是否已经存在好友列表中了
		if(isUserInRoster(friend.getUser_uid()))
		{
			// The old entry is removed through remove(int), which passes true and so notifies
			// observers before the new insert.
			int _exit_index = this.getIndex(friend.getUser_uid());
			if(_exit_index != -1)
				this.remove(_exit_index);

			Log.d(TAG, friend.getUser_uid()+"\u5df2\u5b58\u5728\u597d\u53cb\u5217\u8868\u4e2d\uff0c\u672c\u6b21\u5c06\u5148\u5c06\u8001\u7684\u4ece\u6570\u636e\u6a21\u578b\u4e2d\u5220\u9664\u540e\uff0c\u518d\u7ee7\u7eed\u6b63\u5e38\u903b\u8f91\u3002");
		}

		// The index applies to the list after the removal. For example, with the old entry at 1
		// and index 3, the later items shift left first, and the friend lands at position 3 of the
		// shortened list.
		this.rosterData.add(index, friend);
	}

	/**
	 * 先将老的从数据模型中删除后，再继续正常逻辑：将插入位置默认为第0个（也就是总是显示在最最前面）。
	 * 
	 * @param friend
	 */
	public void putFriend(RosterElementEntity friend)
	{
		// Index 0 places the friend at the top of the list.
		this.putFriend(0, friend);
	}

	/**
	 * 这是会直接覆盖式地将老数据替换掉 .
	 * 
	 * @param _friends
	 */
	public void putFriends(ArrayList<RosterElementEntity> _friends)
	{
		// Replaces the whole list without notifying, then sends one notification below.
		this.rosterData.putDataList(_friends, false);

		// 开始正常按现有最新的数据进行显示
		if(this.rosterData.getDataList().size() > 0)
		{
			// The payload is the last element, with an unknown update type. For a list of 3
			// friends, that is the element at index 2.
			ArrayListObservable.UpdateDataToObserver data = new ArrayListObservable.UpdateDataToObserver(ArrayListObservable.UpdateTypeToObserver.unknow, rosterData.get(rosterData.getDataList().size() - 1));

			// 触发observers的回调方法被执行
			this.rosterData.notifyObservers(data);
		}
		else
		{
			// An empty list has no sample element, so no payload is passed; observers reload the whole list.
			this.rosterData.notifyObservers(new ArrayListObservable.UpdateDataToObserver(ArrayListObservable.UpdateTypeToObserver.unknow, (RosterElementEntity)null));
		}
	}
	
	/**
	 * 从当前缓存中的好友数据里删除指定的好友消息.
	 * 
	 * @param index
	 */
	public boolean remove(int index)
	{
		return this.remove(index, true);
	}

	/**
	 * 从当前缓存中的好友数据里删除指定的好友消息.
	 * 
	 * @param index
	 * @param _notifyObservers 是否通知观察者
	 */
	public boolean remove(int index, boolean _notifyObservers)
	{
		// Returns true only when the list's remove gave back a non-null element.
		return this.rosterData.remove(index, _notifyObservers) != null;
	}
	
	/**
	 * 实时从服务端拉取新的好友列表并覆盖本地缓存的同步实现方法.
	 * 
	 * @param context 上下文对象
	 * @return true表示已成功从服务端拉取并刷新，否则表示拉取失败
	 */
	public boolean refreshRosterSync(Context context)
	{
		// Stays false when the local user is missing or the server call fails; the cache is then
		// left untouched.
		boolean change = false; 
		
        // ** 服务端接口调用
		DataFromServer d = getRosterDatasFromServer(context);
        if(d != null && d.isSuccess())
        {
        	// 解析获取到的好友数据
        	ArrayList<RosterElementEntity> newRosterStoreData = HttpRestHelper.parseGetRosterFromServer((String)d.getReturnValue());
        	
        	// Replaces the whole cache and notifies observers once.
        	this.putFriends(newRosterStoreData);
        	
        	change = true;
        }

		return change;
	}
	
	/**
	 * 实时从服务端拉取新的好友列表并覆盖本地缓存的异步实现方法. 
	 * <p>
	 * * 本方法为异步方法，服务端的数据是在异步线程中load的，载入完成后通过{@link RefreshRosterAsyncTask}的回调放入缓存.
	 * 
	 * @param context
	 */
	public void refreshRosterAsync(Context context)
	{
		// postData receives the parsed roster from the task and goes through putFriends, so
		// observers are notified exactly as in the synchronous path.
		final RefreshRosterAsyncTask asyncTask = new RefreshRosterAsyncTask(context)
		{
			@Override
			protected void postData(ArrayList<RosterElementEntity> element)
			{
				putFriends(element);
			}
		};
		
	    // The task is started with an empty argument array.
	    asyncTask.execute(new String[0]);
	}

	/**
	 * 获得内存缓存中的好友对象列表数据
	 * 
	 * @param context
	 * @param forceToServer true表示先同步到服务端重新获取，否则直接返回本地缓存
	 * @return
	 */
	public ArrayListObservable<RosterElementEntity> getRosterData(Context context, boolean forceToServer)
	{
		boolean needReloadFromServer = forceToServer;
		
		// The refresh runs on the calling thread, and its result is ignored. On failure, the old
		// cache is returned unchanged.
		if(needReloadFromServer)
			refreshRosterSync(context);
		 
		return this.rosterData;
	}
	
	/**
	 * 从缓存数据中获取一个指定id的好友的信息.
	 * 
	 * @param friendUserId
	 * @return
	 */
	public RosterElementEntity getFriendInfoByUserId(String friendUserId)
	{
		// Only an alias; both names go through the same uid scan.
		return this.getFriendInfoByUid(friendUserId);
	}
	
	/**
	 * 从缓存数据中获取一个指定id的好友的信息.
	 * 
	 * @param friendUserId
	 * @return
	 */
	public RosterElementEntity getFriendInfoByUid(String friendUserId)
	{
		if(this.rosterData != null)
		{
			for(RosterElementEntity e : this.rosterData.getDataList())
			{
				// The first entry whose uid equals the argument is returned; if none matches, the
				// result is null.
				if(e.getUser_uid().equals(friendUserId))
					return e;
			}
		}
		return null;
	}

	/**
	 * 判断指定用户是否存在于好友列表中.
	 * 
	 * @param userUid
	 * @return true表示已存在，否则不存在
	 */
	public boolean isUserInRoster(String userUid)
	{
		if(this.rosterData != null)
		{
			for(RosterElementEntity e : this.rosterData.getDataList())
			{
				if(e.getUser_uid().equals(userUid))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * 获得指定好友在当前内存缓存中的数据索引位置.
	 * 
	 * @param userUid
	 * @return
	 */
	public int getIndex(String userUid)
	{
		if(this.rosterData != null)
		{
			for(int i = 0; i < this.rosterData.getDataList().size(); i++)
			{
				// Gives the position of the first entry with a matching uid, or -1 when none
				// matches.
				if(this.rosterData.get(i).getUser_uid().equals(userUid))
					return i;
			}
		}
		return -1;
	}
	
	/**
	 * 获得某个好友在当前内存缓存中的数据索引位置。
	 * 
	 * @param friend
	 * @return
	 */
	public int getIndex(RosterElementEntity friend)
	{
		// Looks the friend up by uid, not by object identity, so a different object with the same
		// uid finds the cached entry.
		return this.getIndex(friend.getUser_uid());
	}
	
	/**
	 * 通过清点好友列表中的在线情况，从而获得在线人数.
	 * 
	 * @return
	 */
	public int onlineCount()
	{
		int count = 0;
		
		if(this.rosterData != null)
		{
			for(RosterElementEntity e : this.rosterData.getDataList())
			{
				// Counts the entries that report themselves online at the moment of the call.
				if(e.isOnline())
					count++;
			}
		}
		
		return count;
	}
	
	/**
	 * 获得当前好友列表的总人数
	 * 
	 * @return
	 */
	public int size()
	{
		return this.rosterData.getDataList().size();
	}
	
	/**
	 * 把自己的好友全部设置为不在线（该方法在断网、注销登陆时要调用，否到重新登陆后
	 * 好友列表在收到服务器下发的好友在线clr指令时时列表的显示就会全部错乱了）.
	 */
	public void offlineAll()
	{
		if(this.rosterData != null)
		{
			for(RosterElementEntity e : this.rosterData.getDataList())
			{
				// Each cached entry is changed in place, and no notifyObservers call is made here.
				e.offline();
			}
		}
	}

	/**
	 * 安全封装了{@link HttpRestHelper#submitGetRosterToServer(String)}的方法:
	 * 对好友服务器接口调用前，预先检查本地用户信息是否有效。
	 *    
	 * @param context
	 * @return
	 */
	public static DataFromServer getRosterDatasFromServer(Context context)
	{
		// Without local user info there is no uid to send. The user gets an error alert, and a
		// failed result comes back without any network call.
		if(MyApplication.getInstance().getIMClientManager().getLocalUserInfo() == null)
		{
			// 当IM登陆成功后，自己的个人信息并没有真正拿到（还是null），此时就去调用数据交互接口获取好友列表的话，
			// 会使服务端无法取得好友id值而肯定出错。
			ToolKits.fetalErrorAlert(context);
			return DataFromServer.createDefaultFailed();
		}
		
		// Sends the local user's uid, so the server returns that user's roster.
		return HttpRestHelper.submitGetRosterToServer(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
	}
}
