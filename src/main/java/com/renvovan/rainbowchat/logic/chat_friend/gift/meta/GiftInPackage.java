package com.renvovan.rainbowchat.logic.chat_friend.gift.meta;

/**
 * 用户礼物背包中的一种礼物及其数量。
 */
public class GiftInPackage extends Gift
{
	private int quantity = 0;

	/** 由礼物复制一个背包礼物（数量为 0）。 */
	public static GiftInPackage cloneFromGift(Gift g)
	{
		GiftInPackage p = new GiftInPackage();
		p.setGift_ident(g.getGift_ident());
		p.setGift_name(g.getGift_name());
		p.setPrice(g.getPrice());
		p.setRes_drawable_id(g.getRes_drawable_id());
		p.setRes_dialogue(g.getRes_dialogue());
		return p;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}
}
