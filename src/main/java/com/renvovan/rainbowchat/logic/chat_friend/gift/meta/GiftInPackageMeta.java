/*
 * Holds the local user's gift inventory as a map from gift identifier to GiftInPackage, together
 * with a flag that says whether a load succeeded. loadDatas empties the map, fetches the user's
 * gifts from the server through HttpRestHelper, and parses the JSON reply as rows of positional
 * fields. receivedNewGift updates the counts in place between reloads. clearAll resets both the
 * map and the flag. Callers are expected to check isHasLoaded before they trust the map.
 */
package com.renvovan.rainbowchat.logic.chat_friend.gift.meta;

import android.content.Context;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.epc.common.util.MapNoHash;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.util.Vector;

/**
 * 用户可用礼物 元数据，可用{@link #getGiftsInPackageData()}获取最新实例.
 *
 */
public class GiftInPackageMeta
{
    private final static String TAG = "GiftInPackageMeta";

	/**
	 * Keyed by gift identifier; rows without an identifier never enter it.
	 */
	private MapNoHash<String, GiftInPackage> giftsInPackageData = new MapNoHash<String, GiftInPackage>();

	/** 该数据元数据内部实例变量（用户持礼物的数据）是否已供填充：内部实例变量在构造它的实例时没有为它提供任何数据，所以
	 *  本实例变量默认应该是false，只有该元数据整个对象被初始化并被使用时要先调用本对象的{@link #loadDatas(Context)}方法，
	 *  以确保本元数据内已被正确填充过数据，本标志位会被标记为true等待。<b>注意：</b>凡是
	 *  使用本对象的地方，使用前必须检查本变量的值以确保内部数据是被已初始化（填充）过的。 */
	private boolean hasLoaded = false;
	
	public GiftInPackageMeta()
	{
		
	}
	/**
	 * 获得本地用户可用持有礼物数据：该数据都会被填充到本{@link GiftInPackageMeta}实例对象中。
	 * 
	 * @param context
	 * @return
	 */
	public GiftInPackageMeta loadDatas(Context context)
	{
		// 清理掉本实例内已有的持有礼物数据
		clearAll();
		
		// Because clearAll ran just before, a failed query leaves the inventory empty with
		// hasLoaded false, not with the previous contents.
		DataFromServer d = queryGiftsInPackageData();
		if(d.isSuccess())
		{
			// The reply is a JSON array of arrays. Each inner array is read by position as
			// identifier, name, price, drawable id and quantity. For example, a row of "g1",
			// "Rose", "10", "gifts_1", "3" becomes one entry for g1 with quantity 3.
			Vector<Vector> _giftsInPackageData = new Gson().fromJson((String)d.getReturnValue(), new TypeToken<Vector<Vector>>(){}.getType());
			// Gson yields null for an empty body. In that case the query counts as successful, but
			// hasLoaded stays false.
			if(_giftsInPackageData != null)
			{
				// 循环处理服务端返回的礼物数据并存入本{@link GiftInPackageMeta}实例中
				for(Vector element: _giftsInPackageData)
				{
					String _gift_ident = (String)element.get(0);
					String _gift_name = (String)element.get(1);
					String _price = (String)element.get(2);
					String _res_drawable_id = (String)element.get(3);
					String _quantity = (String)element.get(4);
					
					GiftInPackage giftInPackage = new GiftInPackage();
					giftInPackage.setGift_ident(_gift_ident);
					giftInPackage.setGift_name(_gift_name);
					giftInPackage.setPrice(_price);
					giftInPackage.setRes_drawable_id(_res_drawable_id);
					// Only the quantity is converted to an int; price and drawable id stay as
					// text.
					giftInPackage.setQuantity(CommonUtils.getIntValue(_quantity));
					// A row with a null identifier is built but then dropped, because it has no
					// key.
					if(_gift_ident != null)
						this.giftsInPackageData.put(_gift_ident, giftInPackage);
				}
				
				// 标记数据已被加载
				hasLoaded = true;
			}
		}
		else
			Log.w(TAG, "\u793c\u54c1\u6570\u636e\u4ece\u670d\u52a1\u7aef\u8f7d\u5165\u5931\u8d25\uff1a"+d.getReturnValue());
		
		return this;
	}
	
	/**
	 * 从服务端拉取用户拥有的礼物列表.
	 * 
	 * @return
	 */
	private static DataFromServer queryGiftsInPackageData()
	{
		// With no local user info, no request is sent. The failed result makes loadDatas log a
		// warning and leave the data unloaded.
		RosterElementEntity mLocalUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if(mLocalUserInfo == null)
		{
	    	return new DataFromServer().setSuccess(false);
		}
		
		// ** 服务端的restful接口调用
		return HttpRestHelper.queryUserGifsFromServer(mLocalUserInfo.getUser_uid());
    }
	
	/**
	 * 清理掉本实例内已有的持有礼物数据.
	 * 
	 * @return
	 */
	public GiftInPackageMeta clearAll()
	{
		this.giftsInPackageData.clear();
		// Cleared together with the map, so isHasLoaded never reports data that has just been
		// removed.
		hasLoaded = false;	
		
		// Returns this, so a call can be chained with loadDatas or a getter.
		return this;
	}
	
	public boolean isHasLoaded()
	{
		return hasLoaded;
	}
	
	/**
	 * 收到一个新礼物时做的数据缓存增量操作。
	 * 
	 * @param _newGift 新礼物数据
	 */
	public void receivedNewGift(Gift _newGift)
	{
		// A null gift, or a gift with a null identifier, is ignored.
		if(_newGift != null && _newGift.getGift_ident() != null)
		{
			final GiftInPackage gFromPackage = this.getGiftInPackage(_newGift.getGift_ident());
			if(gFromPackage == null)
			{
				// For a gift not held yet, a fresh entry is cloned from the catalogue Gift and
				// starts at 1. Receiving the same gift again then raises it to 2.
				GiftInPackage g = GiftInPackage.cloneFromGift(_newGift);
				g.setQuantity(1);
				giftsInPackageData.put(_newGift.getGift_ident(), g);
			}
			else
			{
				// The stored object is changed in place, so anyone holding this GiftInPackage sees
				// the new count.
				gFromPackage.setQuantity(gFromPackage.getQuantity() + 1);
			}
		}
	}
	
	/** 
	 * 根据指定的礼物标识号获得本用户可用礼物信息.
	 * 
	 * @return
	 */
	public GiftInPackage getGiftInPackage(String _gift_ident)
	{
    	// A null identifier returns null without a map lookup.
    	return _gift_ident != null?giftsInPackageData.get(_gift_ident): null;
    }
	
	//////////////////////////////////////////////////////////////////////////////////// Getter & Setter
	public MapNoHash<String, GiftInPackage> getGiftsInPackageData()
	{
		// Returns the live map itself, so later loads, clears and received gifts show through it.
		return giftsInPackageData;
	}
}
