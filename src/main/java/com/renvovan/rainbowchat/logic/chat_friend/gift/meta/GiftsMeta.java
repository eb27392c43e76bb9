/*
 * Holds the full gift catalogue as a map from gift identifier to Gift, with a flag set only after
 * a successful load. loadDatas empties the map and fetches every gift from the server through
 * HttpRestHelper. It parses the JSON rows the same way as the inventory, except that the fifth
 * column is dialogue text. The static helpers treat a gift identifier as a drawable resource name
 * and show that image in an ImageView.
 */
package com.renvovan.rainbowchat.logic.chat_friend.gift.meta;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.selsatec.android.HelloR;
import com.selsatec.epc.common.util.MapNoHash;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.util.Vector;

/**
 * 礼物元数据，可用{@link #getGiftsData()}获取最新实例.
 *
 */
public class GiftsMeta
{
    private final static String TAG = "GiftsMeta";

	/**
	 * Keyed by gift identifier. getGiftsData hands out this same map object.
	 */
	private MapNoHash<String, Gift> giftsData = new MapNoHash<String, Gift>();

	/** 该数据元数据内部实例变量（礼物数据）是否已供填充：内部实例变量在构造它的实例时没有为它提供任何数据，所以
	 *  本实例变量默认应该是false，只有该元数据整个对象被初始化并被使用时要先调用本对象的{@link #loadDatas()}方法，
	 *  以确保本元数据内已被正确填充过数据，本标志位会被标记为true等待。<b>注意：</b>凡是
	 *  使用本对象的地方，使用前必须检查本变量的值以确保内部数据是被已初始化（填充）过的。 */
	private boolean hasLoaded = false;
	
	public GiftsMeta()
	{
		
	}
	
	/**
	 * 获得礼物数据：该数据都会被填充到本{@link GiftsMeta}实例对象中。
	 * 
	 * @return
	 */
	public GiftsMeta loadDatas()
	{
		// 清理掉本实例内已有的礼物数据
		clearAll();
		
		// clearAll ran first, so a failed query leaves an empty catalogue with hasLoaded false.
		DataFromServer d = queryGiftsData();
		if(d.isSuccess())
		{
			// Rows are read by position: identifier, name, price, drawable id and dialogue text,
			// all as strings.
			Vector<Vector> _giftsData = new Gson().fromJson((String)d.getReturnValue(), new TypeToken<Vector<Vector>>(){}.getType());
			if(_giftsData != null)
			{
				// 循环处理服务端返回的礼物数据并存入本{@link GiftsMeta}实例中
				for(Vector element: _giftsData)
				{
					String _gift_ident = (String)element.get(0);
					String _gift_name = (String)element.get(1);
					String _price = (String)element.get(2);
					String _res_drawable_id = (String)element.get(3);
					String _res_dialogue = (String)element.get(4);
					
					Gift gift = new Gift();
					gift.setGift_ident(_gift_ident);
					gift.setGift_name(_gift_name);
					gift.setPrice(_price);
					gift.setRes_drawable_id(_res_drawable_id);
					gift.setRes_dialogue(_res_dialogue);
					// Rows without an identifier are skipped, because the identifier is the map
					// key.
					if(_gift_ident != null)
						this.giftsData.put(_gift_ident, gift);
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
	 * 从服务端拉取全部礼物列表.
	 * 
	 * @return
	 */
	private static DataFromServer queryGiftsData()
	{
		// ** 服务端的restful接口调用
		return HttpRestHelper.queryGifsFromServer();
    }
	
	/**
	 * 清理掉本实例内已有的礼物数据.
	 */
	public void clearAll()
	{
		this.giftsData.clear();
		// Reset along with the map, so the flag never claims data that was just cleared.
		hasLoaded = false;	
	}
	
	public boolean isHasLoaded()
	{
		return hasLoaded;
	}
	
	/** 
	 * 根据指定的礼物标识号获得礼物信息.
	 * 
	 * @return
	 */
	public Gift getGift(String _gift_ident)
	{
    	// A null identifier gives null without touching the map.
    	return _gift_ident != null?giftsData.get(_gift_ident): null;
    }
	
	//////////////////////////////////////////////////////////////////////////////////// Getter & Setter
	public MapNoHash<String, Gift> getGiftsData()
	{
		return giftsData;
	}
	
	/**
	 * 根据礼物标识查找对应的drawable资源id.
	 * 
	 * @param _giftIdent
	 * @return 资源id，找不到时返回-1
	 */
	public static int getGiftDrawableId(String _giftIdent)
	{
		 // Stays -1 whenever the lookup throws, which callers use to mean that no image exists.
		 int _drawable_id = -1;
		 try
		 {
			HelloR hr = new HelloR();
			// Points the lookup at the application's R class package, then resolves the gift
			// identifier as the drawable's resource name.
			hr.setDefaultRClassPath(R.class.getPackage().getName());
			_drawable_id = hr.drawable(_giftIdent);
		 }
		 catch(Exception e)
		 {
			 // 找不到资源时返回-1
		 }
		 
		 return _drawable_id;
	}
	
	public static void showGiftDrawable(Context context, ImageView _imageView, String _giftIdent)
	{
		try
		{
			// If the id is -1, getDrawable throws Resources.NotFoundException. The last catch logs
			// it, and the ImageView keeps its old image.
			_imageView.setImageDrawable(context.getResources()
	   				.getDrawable(getGiftDrawableId(_giftIdent)));
		}
		catch(OutOfMemoryError e)
		{
			// If the image is too large to decode, a default gift image is shown instead.
			_imageView.setImageDrawable(context.getResources()
	   				.getDrawable(R.drawable.gifts_1_default));
		}
		catch(Exception e)
		{
			Log.w("GiftsPagerForSend", e);
		}
	}
}
