/*
 * ListView adapter backed by a replaceable ArrayList. The constructor fills the list through the
 * createListData hook. setListData and removeItem change it and call notifyDataSetChanged, and
 * getCount treats a null list as empty.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以ArrayList为数据的ListView适配器基类，子类实现getView。
 *
 * @param <T> 列表元素类型
 */
public abstract class AListAdapter2<T> extends BaseAdapter
{
	public Activity context;
	protected LayoutInflater layoutInflater;
	/** 列表项布局的资源id */
	protected int itemResId;
	protected ArrayList<T> listData;

	public AListAdapter2(Activity context, int itemResId)
	{
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.itemResId = itemResId;
		// Called from the constructor, so an override runs before the subclass's own fields are
		// initialised.
		this.listData = createListData();
	}

	/** 创建初始的列表数据，默认为空列表。 */
	protected ArrayList<T> createListData()
	{
		return new ArrayList<T>();
	}

	public Activity getContext()
	{
		return context;
	}

	public ArrayList<T> getListData()
	{
		return listData;
	}

	/** 设置新的列表数据并刷新。 */
	public void setListData(ArrayList<T> listData)
	{
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return listData == null ? 0 : listData.size();
	}

	@Override
	public T getItem(int position)
	{
		// Unlike getCount, this does no null or range check, so call checkIndexValid first when
		// the index is uncertain.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/** 移除指定位置的元素并刷新。 */
	public void removeItem(int position)
	{
		listData.remove(position);
		notifyDataSetChanged();
	}

	/** 索引是否在列表范围内。 */
	public boolean checkIndexValid(int index)
	{
		return listData != null && index >= 0 && index < listData.size();
	}
}
