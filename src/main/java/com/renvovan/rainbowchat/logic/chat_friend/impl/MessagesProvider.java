/*
 * Keeps an in-memory, per-conversation cache of chat messages backed by the local SQLite history
 * table, plus a map of sent messages still waiting for a server ACK. getMessages fills a
 * conversation's observable list from the database the first time it is asked for. putMessage
 * appends through that list, sets the show-time flag, records QoS messages and writes the row. The
 * ACK and timeout callbacks remove pending entries by fingerprint. Each database method opens and
 * closes the ChatHistoryTable around one operation and logs failures instead of throwing.
 */
package com.renvovan.rainbowchat.logic.chat_friend.impl;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.sqlite.ChatHistoryTable;

import java.util.ArrayList;
import java.util.HashMap;

public class MessagesProvider
{
	private static final String TAG = MessagesProvider.class.getSimpleName();

	// all friends<Normal>
	/** 存放每个好友的聊天消息对象的Map，map的key就是每个聊天消息所属conversation的id，而map的value自然就是存放本地或服务端的聊天记录 */
	private HashMap<String, ArrayListObservable<Message>> allFriendsMessages = new HashMap<String, ArrayListObservable<Message>>();

	// for messages of "QoS"
	/** QoS质量保证机制中用来存放等待服务端ACK应答包的消息记录集合，key=fingerPrint，即数据包的唯一指纹码. */
	private HashMap<String, Message> allFriendsMessagesGhostForNoReceived = new HashMap<String, Message>();

	/**
	 * 添加新的聊天消息到聊天消息历史缓存集合中的方法。
	 * 
	 * @param dr 安卓全局上下文对象引用
	 * @param fromUid 有者此条消息的conversationid
	 * @param message 要添加到消息缓存中的消息对象
	 */
	public void putMessage(Context dr, String fromUid, Message message)
	{
		// 提取出原有的聊天消息历史记录
		ArrayListObservable<Message> messages = getMessages(dr, fromUid);
		if(messages != null)
		{
			// 先获得原来历史聊天数据最后一条的实例引用
			Message lastOne = null;
			int size = messages.getDataList().size();
			// The flag must be computed against the current last element before add; afterwards
			// the last element would be the message itself.
			if(size > 0)
				lastOne = messages.get(size - 1);
			
			// 设置本条消息对象前后聊天数据的时间戳差较大时，本条消息的Top是否需要显示时间的逻辑判断
			setMessageShowTopTime(message, lastOne);
			
			// 真正将本条消息对象内容（数据）存入到历史聊天集合中
			messages.add(message);
		}
		
		// fingerPrint，即数据包的唯一指纹码（不为null表示需要提交到服务端的消息需要QoS机制时）
		if(message.getFingerPrintOfProtocal() != null)
		{
			// 将本条消息对象放入到QoS质量保证机制中用来存放等待服务端ACK应答包的消息记录集合中
			// 以便在服务端反馈过来应答包时，对该条消息记录做删除操作：MessagesProvider.friendReceivedMessage() 方法中
			allFriendsMessagesGhostForNoReceived.put(message.getFingerPrintOfProtocal()
					, message);
			
			Log.w(TAG, "【QoS------------A0】fingerPrint="+message.getFingerPrintOfProtocal()
				+"已发出，正在放入ghost列表中哦."+allFriendsMessagesGhostForNoReceived.size());
		}
		
		// 将本条消息记录保存到数据库中
		saveToSqlite(dr, fromUid, message);
	}
	
	/**
	 * 获得所有好友的聊天记录集合的方法。
	 * 
	 * @param dr 安卓全局上下文对象引用
	 * @param uid 当前消息所属conversation的id（对于本地消息而言该id就是聊天好友的uid）
	 * @return 好友的聊天记录集合
	 */
	public ArrayListObservable<Message>     getMessages(Context dr, String uid)
	{
		// 先从缓存中取出指定好友的本地历史聊天记录集合对象
		ArrayListObservable<Message> messages = this.allFriendsMessages.get(uid);
		
		// 如果集合不存在则先新创建该集合实例并放入缓存集合中
		if(messages == null)
		{
			messages = new ArrayListObservable<Message>();
			
			// 真准加载聊天历史记录中指定聊天好友的聊天记录
			loadChatMessageHistory(dr, messages, uid);
			
			// The list is cached even when loading failed or found nothing, so later calls return
			// it without querying the database again.
			this.allFriendsMessages.put(uid, messages);
		}
		
		return this.allFriendsMessages.get(uid);
	}
	
	/**
	 * 删除历史聊天消息缓存集合方法。
	 * 
	 * @param dr 安卓全局上下文对象引用
	 * @param uid 唯一用户，如果是普通好友则是用户user_id，如果是群聊则是group_id
	 * @param isDeleteHistoryOnServer 是否同时删除本地数据库中的聊天记录
	 */
	public void removeMessages(Context dr, String uid, boolean isDeleteHistoryOnServer)
	{
		// 删除与指定好友的聊天历史消息本地缓存集合
		ArrayListObservable<Message> messages = null;
		// Clearing in place keeps the cached list object and its key, so later getMessages calls
		// return this same empty list without reloading; whatever its name, the flag deletes rows
		// from the local history table.
		messages = this.allFriendsMessages.get(uid);
		if(messages != null)
		{
			messages.clear();
		}
		
		// 删除本地文件缓存的好友聊天记录
		if(isDeleteHistoryOnServer)
			deleteChatMessageHistory(dr, uid);
	}
	
	/**
	 * 通知所有会话的观察者刷新显示（数据本身不变）。
	 */
	public void notifyAllObserver()
	{
		// Only conversations already loaded into the cache are notified; each gets an update of
		// type unknow with null data.
		for(String uid : allFriendsMessages.keySet())
		{
			ArrayListObservable<Message> m = allFriendsMessages.get(uid);
			if(m != null)
				m.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(
					ArrayListObservable.UpdateTypeToObserver.unknow, null));
		}
	}
	
	/**
	 * 设置本条消息的Top是否需要显示时间的逻辑判断。
	 * 
	 * <p>
	 * 规则：如果聊天标题（时间戳）差不超过2分钟，则本条消息不需要显示时间，否则显示时间。
	 * 
	 * @param message 本条要设置的聊天消息对象实例
	 * @param lastMessage 刚要被显示的聊天布局之上一个聊天消息对象实例
	 */
	public static void setMessageShowTopTime(Message message, Message lastMessage)
	{
		// Only ever sets the flag to true; a gap of 2 minutes or less leaves the existing value.
		// Dates are millisecond counts: last=1,000,000 and current=1,120,000 differ by 120,000,
		// not more, so nothing changes; current=1,120,001 sets it.
		if(message != null)
		{
			// 没有上一条消息时直接显示时间
			if(lastMessage == null)
				message.setShowTopTime(true);
			// 本条聊天消息与上一条消息数据比较
			else 
			{
				// 消息标题的时间差大于2分钟以上则显示，否则同一批次的消息就不需要显示标题时间了
				if((message.getDate() - lastMessage.getDate()) > 2*60*1000) //1分钟=1*60*1000
					message.setShowTopTime(true);
			}
		}
	}
	
	/**
	 * 保存消息记录到本地数据表中。
	 * 
	 * @param dr 安卓全局上下文对象引用
	 * @param current_chat_user_uid 消息所属会话的uid
	 * @param message 要保存的消息记录
	 */
	protected void saveToSqlite(final Context dr, String current_chat_user_uid, Message message)
	{
		// With no local user the row is not written, though putMessage has already added the
		// message to the cache.
		RosterElementEntity ownerUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if(ownerUser == null)
		{
			return;
		}

		ChatHistoryTable chat_his = null;
		// Failures in open or insert are only logged; close runs whenever getInstance returned,
		// and its own exception is dropped.
		try{
			chat_his = ChatHistoryTable.getInstance(dr);
			chat_his.open();
			chat_his.insertHistory(ownerUser.getUser_uid(), current_chat_user_uid, message);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try {
				if(chat_his != null) chat_his.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * 加载本地数据库中的消息记录（主要是在本地SQLite数据表中）到指定集合中.
	 * 
	 * @param dr 安卓全局上下文对象引用
	 * @param obMD 要存放历史消息实体的集合，实体对象最终将被动态显示到聊天UI界面上
	 * @param current_chat_user_id 消息所属conversationid，对应动态消息对象
	 */
	protected void loadChatMessageHistory(final Context dr, final ArrayListObservable<Message> obMD, String current_chat_user_id)
	{
		if(obMD != null)
		{
			RosterElementEntity ownerUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
			if(ownerUser == null)
			{
				return;
			}

			ChatHistoryTable chat_his = null;
			try{
				chat_his = ChatHistoryTable.getInstance(dr);
				chat_his.open();

				// 删除聊天记录中超过存储期限的数据
				long rows = chat_his.deleteOldHistory(ownerUser.getUser_uid(), current_chat_user_id);
				Log.i(TAG, "删除与uid:"+current_chat_user_id+"的超出存储期限的老聊天消息完成，影响的行数为："+rows);
				
				// 从本地消息数据表中读出指定聊天好友的聊天记录
				final ArrayList<Message> messages = chat_his.findHistory(ownerUser.getUser_uid(), current_chat_user_id);
				if(messages != null && messages.size() > 0)
				{
					// Element i+1 is treated as the message shown just before element i, so the
					// walk runs from the end to the front and the last element, having no
					// predecessor, always shows its time.
					for(int i = messages.size() -1; i >= 0; i--)
					{
						// 先获得原来历史聊天数据最后一条的实例引用
						Message lastOne = (i == messages.size() -1 ? null : messages.get(i+1));
						
						// 设置本条消息对象前后聊天数据的时间戳差较大时，本条消息的Top是否需要显示时间的逻辑判断
						setMessageShowTopTime(messages.get(i), lastOne);
					}
					
					// Inserting each at index 0 reverses the list: read [c, b, a] becomes [a, b,
					// c], matching the comparisons above where a had none and b was compared with
					// a.
					for(Message m : messages)
						obMD.add(0, m, false);
					
					Log.i(TAG, "与uid:"+current_chat_user_id+"本地历史记录读取完成，读取的行数为："+messages.size());
				}
				else
				{
					Log.i(TAG, "与uid:"+current_chat_user_id+"本地历史记录读取完成，但没有数据记录.");
				}
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
			finally
			{
				try {
					if(chat_his != null) chat_his.close();
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * 删除本地文件中的聊天历史记录.
	 * 
	 * @param dr 安卓全局上下文对象引用
	 * @param current_chat_user_uid 当前正在聊天的好友uid（本是要删除与此用户的聊天记录）
	 */
	protected void deleteChatMessageHistory(Context dr, String current_chat_user_uid)
	{
		RosterElementEntity ownerUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if(ownerUser == null)
		{
			return;
		}
		
		// A null conversation id returns before the database is opened.
		if(current_chat_user_uid == null)
		{
			return;
		}

		ChatHistoryTable chat_his = null;
		try{
			chat_his = ChatHistoryTable.getInstance(dr);
			chat_his.open();
			chat_his.deleteHistory(ownerUser.getUser_uid(), current_chat_user_uid);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			try {
				if(chat_his != null) chat_his.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * QoS消息专用，在收到应答时调用本方法.
	 * 
	 * @param fingerPrint 收到的AckMessage应答包中的消息指纹
	 */
	public void friendReceivedMessage(String fingerPrint)
	{
		if(fingerPrint != null)
		{
			// 收到应答了，从ghost列表中移除
			Message ghostMessage = this.allFriendsMessagesGhostForNoReceived.remove(fingerPrint);
			// remove returns null for an unknown or already handled fingerprint, so a repeated ACK
			// only skips the log.
			if(ghostMessage != null)
			{
				Log.w(TAG, "【QoS------------R1】fingerPrint="+fingerPrint+"已收到应答，已从ghost中删除！"+ allFriendsMessagesGhostForNoReceived.size());
			}
		}
	}

	/**
	 * Returns the live map, not a copy, so callers that change it alter the pending set the ACK
	 * and timeout methods use.
	 */
	public HashMap<String, Message> getAllFriendsMessagesGhostForNoReceived()
	{
		return allFriendsMessagesGhostForNoReceived;
	}


	/**
	 * Timeout counterpart of friendReceivedMessage: it drops the pending entry the same way, and
	 * logs even when nothing was removed.
	 */
	public void sendToFriendFaild(String fingerPrint)
	{
		if(fingerPrint != null)
		{
			allFriendsMessagesGhostForNoReceived.remove(fingerPrint);
			Log.w(TAG, "【QoS------------R2】fingerPrint="+fingerPrint
				+"未收到应答且超时了，已从ghost中删除！"+ allFriendsMessagesGhostForNoReceived.size());
		}
	}
}
