package com.renvovan.rainbowchat.logic.chat_friend.gift.meta;

import java.io.Serializable;

/**
 * 一种礼物。
 */
public class Gift implements Serializable
{
	/** 礼物标识 */
	private String gift_ident = null;
	private String gift_name = null;
	/** 价格（积分） */
	private String price = null;
	/** 图片资源名 */
	private String res_drawable_id = null;
	/** 索取礼物时的对白 */
	private String res_dialogue = null;

	public String getGift_ident()
	{
		return gift_ident;
	}

	public void setGift_ident(String gift_ident)
	{
		this.gift_ident = gift_ident;
	}

	public String getGift_name()
	{
		return gift_name;
	}

	public void setGift_name(String gift_name)
	{
		this.gift_name = gift_name;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getRes_drawable_id()
	{
		return res_drawable_id;
	}

	public void setRes_drawable_id(String res_drawable_id)
	{
		this.res_drawable_id = res_drawable_id;
	}

	public String getRes_dialogue()
	{
		return res_dialogue;
	}

	public void setRes_dialogue(String res_dialogue)
	{
		this.res_dialogue = res_dialogue;
	}
}
