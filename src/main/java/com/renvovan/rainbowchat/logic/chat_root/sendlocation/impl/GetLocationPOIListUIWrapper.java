/*
 * Drives the POI area of the location screen: a RecyclerView, a spinning progress image and a
 * no-data hint. These views are looked up by id in the given Activity, so its layout must already
 * be set before construction. One ArrayList is created here and shared by reference with the
 * adapter; callers fill it through getListDatas and then call notifyDataSetChanged. showContent
 * picks which of the three views is visible, and its progress and noData states also empty the
 * shared list. Every selection change in the adapter, resets included, is forwarded to the
 * subclass's afterAdapterSetSelectPosition.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.renvovan.rainbowchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近地址显示控件的“包装控制类”。
 *
 */
public abstract class GetLocationPOIListUIWrapper {
	private Activity parentActivity = null;

	/**
	 * This is the instance the adapter reads; it is never replaced, only cleared and refilled.
	 */
	private List<PoiItem> mList = null;
	/** 本列表仅供显示附近的位置（POI）数据哟 */
	private RecyclerView mRecyclerView;

	private View mLayoutOfNoData;
	private TextView mHintViewOfNoData;

	private ImageView mProgressView;
	private Animation mProgressViewAnimation;

	protected GetLocationPOIListAdapter mAddressListAdapter;

	public enum ContentType{
		/**
		 * 加载时的正常数据展示状态
		 */
		data,
		/**
		 * 没有数据时的状态
		 */
		noData,
		/**
		 * 加载时的进度状态
		 */
		progress
	}

	/**
	 * 构造方法。
	 */
	public GetLocationPOIListUIWrapper(Activity activity) {
		this.parentActivity = activity;

		this.mList = new ArrayList<>();
		this.initGUI();
	}

	private void initGUI() {
		mRecyclerView = (RecyclerView) this.parentActivity.findViewById(R.id.chatting_get_location_activity_data_recyclerview);
		
		mProgressViewAnimation = AnimationUtils.loadAnimation(this.parentActivity, R.anim.widget_loading_big1);
		mProgressView = (ImageView)this.parentActivity.findViewById(R.id.chatting_get_location_activity_progress_view);
		
		mLayoutOfNoData = this.parentActivity.findViewById(R.id.chatting_get_location_activity_nodata_LL);
		mHintViewOfNoData = (TextView)this.parentActivity.findViewById(R.id.chatting_get_location_activity_nodata_hintView);
		
		// The anonymous subclass routes the adapter's hook into this wrapper's abstract method.
		mAddressListAdapter = new GetLocationPOIListAdapter(parentActivity, mList) {
			@Override
			protected void afterSetSelectPosition() {
				afterAdapterSetSelectPosition();
			}
		};
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this.parentActivity));
		mRecyclerView.setAdapter(mAddressListAdapter);
	}

	public List<PoiItem> getListDatas() {
		return mList;
	}

	public void notifyDataSetChanged() {
		// 防止数据刷新后，上次选择的位置还在而实际显示时会有问题！
		this.mAddressListAdapter.notifyDataSetChangedAndResetSelection();
		// Goes back to the first row, which is the row getSelectedItem falls back to while nothing
		// is selected.
		mRecyclerView.smoothScrollToPosition(0);
	}

	public GetLocationPOIListAdapter getAddressListAdapter() {
		return this.mAddressListAdapter;
	}
	
	/**
	 * 通常用来显示提示消息而非数据本身（比如：列表为空但又不想太呆板的类似的效果）。
	 * 本方法的内部实现，实际上是设置了本列表的默认布局中的“nodataLL”部分内容，即：hintMessage为提示内容即可。
	 * 
	 * @param hintMessage 提示内容
	 */
	public void showHintContent(String hintMessage) {
		// The text is set first, so the hint is already in place when the noData layout becomes
		// visible.
		this.setNoDataHint(hintMessage);

		this.showContent(ContentType.noData);
	}
	
	/**
	 * 切换内容（正在加载的进度状态、加载完成但没有数据的提示信息状态、实际列表数据的摊位状态）。
	 * 
	 * @param type
	 *            内容类型（正在加载、没有数据、实际列表数据）
	 * @return 本对象
	 */
	public GetLocationPOIListUIWrapper showContent(ContentType type) {
		switch (type) {
		case data:
			this.mRecyclerView.setVisibility(View.VISIBLE);
			this.mProgressView.setVisibility(View.GONE);
			// Stops the spinner started in the progress state.
			this.mProgressView.clearAnimation();
			this.mLayoutOfNoData.setVisibility(View.GONE);

			break;
		// Besides showing the hint, this state empties the shared list and resets the selection to
		// -1, which redraws the list and fires afterAdapterSetSelectPosition.
		case noData:
			this.mRecyclerView.setVisibility(View.GONE);
			this.mProgressView.setVisibility(View.GONE);
			this.mProgressView.clearAnimation();
			this.mLayoutOfNoData.setVisibility(View.VISIBLE);

			// 顺便清空list
			this.mList.clear();
			// 上面清空了list要记得更新列表中显示的内容
			this.mAddressListAdapter.setSelectPosition(-1);

			break;
		// Starts the spinner and, like noData, empties the list and resets the selection, so
		// earlier results are gone before new ones arrive.
		case progress:
			this.mRecyclerView.setVisibility(View.GONE);
			this.mProgressView.setVisibility(View.VISIBLE);
			this.mProgressView.startAnimation(this.mProgressViewAnimation);
			this.mLayoutOfNoData.setVisibility(View.GONE);

			// 顺便清空list
			this.mList.clear();
			// 上面清空了list要记得更新列表中显示的内容
			this.mAddressListAdapter.setSelectPosition(-1);
			
			break;
		}

		return this;
	}
	
	/**
	 * 设置无数据时的提示消息。
	 * 
	 * @param hintText
	 *            提示消息内容
	 * @return 本对象
	 */
	public GetLocationPOIListUIWrapper setNoDataHint(String hintText) {
		this.mHintViewOfNoData.setText(hintText);
		return this;
	}

	/**
	 * Called after every change of the adapter's selection, including the -1 resets from
	 * showContent and notifyDataSetChanged.
	 */
	protected abstract void afterAdapterSetSelectPosition();
}
