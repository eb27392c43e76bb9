package com.renvovan.rainbowchat.logic.chat_friend.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.Gift;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftInPackage;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftInPackageMeta;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftsMeta;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;

import java.util.ArrayList;

/**
 * 礼物面板（弹出窗口）：显示本地用户的积分、礼物背包与系统礼物列表；在好友聊天中点击一个礼物即
 * 把它送给该好友。界面由代码构建。
 */
public class GiftsToolsPopupWindow extends PopupWindow
{
	private final Activity parentActivity;
	/** 是否只查看（不在聊天中，不能送出） */
	private final boolean onlyView;
	/** 送礼对象的 uid（只查看时为 null） */
	private final String friendUid;

	private final TextView viewScore;
	private final TextView viewPackage;
	private final ArrayList<Gift> gifts = new ArrayList<Gift>();
	private final ArrayAdapter<String> giftsAdapter;
	private final GiftsToolsUIWraperRoot uiWrapper;

	public GiftsToolsPopupWindow(boolean onlyView, Activity parentActivity, String friendUid)
	{
		super(parentActivity);
		this.parentActivity = parentActivity;
		this.onlyView = onlyView;
		this.friendUid = friendUid;

		LinearLayout root = new LinearLayout(parentActivity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		viewScore = new TextView(parentActivity);
		viewPackage = new TextView(parentActivity);
		ListView listView = new ListView(parentActivity);
		giftsAdapter = new ArrayAdapter<String>(parentActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(giftsAdapter);
		listView.setOnItemClickListener((parent, view, position, id) -> sendGift(gifts.get(position)));
		root.addView(viewScore);
		root.addView(viewPackage);
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(parentActivity.getResources().getDisplayMetrics().heightPixels / 2);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		uiWrapper = new GiftsToolsUIWraperRoot(parentActivity) {
			@Override
			public void onParentPause()
			{
			}

			@Override
			public void onParentResume()
			{
			}

			@Override
			protected void closeUI()
			{
				dismiss();
			}

			@Override
			protected void onScoreLoaded(int score)
			{
				viewScore.setText("我的积分：" + score);
			}

			@Override
			protected void onGiftsMetaLoaded(GiftsMeta giftsMeta)
			{
				gifts.clear();
				giftsAdapter.clear();
				for (Gift g : giftsMeta.getGiftsData().values())
				{
					gifts.add(g);
					giftsAdapter.add(g.getGift_name() + "（" + g.getPrice() + " 积分）");
				}
				giftsAdapter.notifyDataSetChanged();
			}

			@Override
			protected void onGiftInPackageMetaLoaded(GiftInPackageMeta giftInPackageMeta)
			{
				StringBuilder sb = new StringBuilder("我的礼物：");
				for (GiftInPackage g : giftInPackageMeta.getGiftsInPackageData().values())
					sb.append(g.getGift_name()).append("×").append(g.getQuantity()).append("  ");
				viewPackage.setText(sb.toString());
			}

			@Override
			protected View findViewById(int resId)
			{
				return getContentView().findViewById(resId);
			}
		};
	}

	private void sendGift(Gift g)
	{
		if (onlyView || friendUid == null || g == null)
			return;
		MessageHelper.sendGift$For$SendMessageAsync(parentActivity, friendUid, g.getGift_ident(), null);
		dismiss();
	}

	/** 载入（或重新载入）礼物列表、背包与积分。 */
	public void loadGiftsData()
	{
		uiWrapper.loadAllDataAsync(GiftsProvider.getIntance().getGiftsMeta(false)
				, GiftsProvider.getIntance().getGiftInPackageMeta(false, parentActivity));
	}

	public void forParentResume()
	{
		uiWrapper.onParentResume();
	}

	public void forParentPause()
	{
		uiWrapper.onParentPause();
	}

	/** 父界面从其它界面（如充值）返回后：重新载入积分。 */
	public void forParentAvtivityResult()
	{
		uiWrapper.loadScoreDataAsync();
	}
}
