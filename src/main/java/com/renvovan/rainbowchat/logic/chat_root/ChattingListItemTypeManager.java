/*
 * Maps each int constant declared in MsgType to the position of its field, so a chat list adapter
 * can turn a message type plus a sent-or-received flag into a view type. The constructor reads
 * MsgType's fields by reflection once and fills the value-to-index map, which getItemViewType and
 * getViewTypeCount then only read. Sent messages use the field index directly and received ones
 * are shifted by the number of entries, so the two ranges never overlap. getInstance builds the
 * shared instance on first call.
 */
package com.renvovan.rainbowchat.logic.chat_root;

import android.util.Log;

import com.renvovan.rainbowchat.im.dto.MsgType;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 用于对MsgType中定义的各常量值与Adapter需要的item的元素（ViewType、Count）
 * 进行适配处理.
 *
 */
public class ChattingListItemTypeManager {

	private final static String TAG = ChattingListItemTypeManager.class.getSimpleName();

	/**
	 * MsgType接口的实现类，用于运行时通过反射机制读取MsgType接口中各常量的值。
	 *
	 * @see ChattingListItemTypeManager#ChattingListItemTypeManager()
	 */
	public static class MsgTypeClass implements MsgType {
	}

	/** 内部使用的单例 */
	private static ChattingListItemTypeManager instance;

	/** 用于索引：key为MsgType中各常量的值，v为MsgType中该变量在MsgType接口中的索引 */
	private HashMap<Integer, Integer> fildsIndexForValue;

	public ChattingListItemTypeManager() {
		// 初始化
		fildsIndexForValue = new HashMap<>();

		try {
			MsgTypeClass msgType = new MsgTypeClass();
			// 反射取得MsgType中所有字段
			Field[] fields = MsgType.class.getDeclaredFields();
			for(int i = 0; i < fields.length; i++) {
				Field mField = fields[i];

				// 以常量值为key、该常量在接口中的字段索引为value建立映射
				fildsIndexForValue.put(mField.getInt(msgType), i);
				Log.i(TAG, "【聊天列表type管理器】>>>> 聊天消息类型常量名="+mField.getName()+", 常量值="+mField.getInt(msgType)+", 索引值="+i);
			}
		}
		catch(Exception e) {
			Log.e(TAG, "【聊天列表type管理器】【致命错误！】在自动计算聊天列表itemType和itemCount过程中发生错误，" +
					"请检查您的 "+MsgType.class.getName()+" 接口中定义的常量值！", e);
		}
	}

	/** 获得本类的内部使用的单例 */
	public static ChattingListItemTypeManager getInstance() {
		if(instance == null) {
			instance = new ChattingListItemTypeManager();
		}
		return instance;
	}

	/** 获得 BaseAdapter 中的 ViewType */
	public int getItemViewType(int pMsgType, boolean pIsComMsg) {
		int result = 0;
		try {
			// 收信息时.ViewType是要累加的一个总数
			if(pIsComMsg){
				// Example: with 10 mapped constants, a received message whose constant sits at
				// index 3 gets view type 13, while a sent one gets 3. An unmapped pMsgType makes
				// get return null, unboxing throws, the catch logs it and 0 is returned.
				result = fildsIndexForValue.get(pMsgType) + fildsIndexForValue.size();
			}
			else{
				result = fildsIndexForValue.get(pMsgType);
			}
		} catch (Exception e) {
			Log.e(TAG, "【聊天列表type管理器】【致命错误！】getItemViewType()时发生错误，请检查您的 "+MsgType.class.getName()+" 接口中定义的常量值！", e);
		}
		return result;
	}

	/** 获得 BaseAdapter 中的 ViewTypeCount */
	public int getViewTypeCount() {
		// Twice the map size, since sent types take 0..n-1 and received types take n..2n-1.
		return fildsIndexForValue.size()*2;
	}

}
