/*
 * An AMap PoiItem that also carries its own display text, so an entry from the user's search shows
 * that text instead of an address built from the POI's fields.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * 位置搜索结果中给“列表项目”显示的协议实现类，本实现是实现更友好的数据显示场景。
 */
public class GetLocationPOIEntity extends PoiItem {

	/** 仅当用户进行了：输入>搜索所列出来的结果项数据才会有值，否则都将为空。*/
	private String contentForShow = null;

	/** 仅当用户进行了：输入>搜索所列出来的结果项数据才会有值，否则都将为空。*/
	public void setContentForShow(String contentForShow) {
		this.contentForShow = contentForShow;
	}

	/** 仅当用户进行了：输入>搜索所列出来的结果项数据才会有值，否则都为空。*/
	public String getContentForShow() {
		return contentForShow;
	}

	/**
	 * All four values go straight to PoiItem; contentForShow stays null until setContentForShow is
	 * called.
	 */
	public GetLocationPOIEntity(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
		super(poiId, latLonPoint, title, snippet);
	}
}
