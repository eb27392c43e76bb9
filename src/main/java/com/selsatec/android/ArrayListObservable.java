/*
 * Wraps one ArrayList and tells java.util.Observer instances about changes through Observable,
 * passing an UpdateDataToObserver that names the kind of change and the element involved. add(T),
 * clear and the two-argument add always notify. The notify flag on the other mutators lets callers
 * make several changes and notify once. Changes made directly on the list returned by getDataList
 * reach no observer.
 */
package com.selsatec.android;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 可被观察的ArrayList：数据变动时（可选地）通知所有观察者，通知内容为{@link UpdateDataToObserver}。
 *
 * @param <T> 列表元素类型
 */
public class ArrayListObservable<T> extends Observable
{
	private final ArrayList<T> dataList = new ArrayList<T>();

	public ArrayList<T> getDataList()
	{
		return dataList;
	}

	public T get(int index)
	{
		return dataList.get(index);
	}

	/** 添加到末尾并通知观察者。 */
	public void add(T data)
	{
		dataList.add(data);
		// Observers get the added element but not its index.
		notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.add, data));
	}

	/** 插入到指定位置并通知观察者。 */
	public void add(int index, T data)
	{
		add(index, data, true);
	}

	public void add(int index, T data, boolean notify)
	{
		dataList.add(index, data);
		if (notify)
			notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.add, data));
	}

	/**
	 * 移除指定位置的元素。
	 *
	 * @return 被移除的元素，索引无效时返回null
	 */
	public T remove(int index, boolean notify)
	{
		// An index out of range returns null without touching the list or notifying anyone.
		if (index < 0 || index >= dataList.size())
			return null;
		T removed = dataList.remove(index);
		if (notify)
			notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.remove, removed));
		return removed;
	}

	/** 清空并通知观察者。 */
	public void clear()
	{
		dataList.clear();
		notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.clear, null));
	}

	/**
	 * 用新数据替换列表中的全部内容（列表对象本身不变，已持有它的适配器仍然有效）。
	 */
	public void putDataList(ArrayList<T> newDataList, boolean notify)
	{
		// Clearing and refilling the same list object keeps references from getDataList valid; a
		// null newDataList leaves the list empty. The notice is sent as unknow with no element.
		dataList.clear();
		if (newDataList != null)
			dataList.addAll(newDataList);
		if (notify)
			notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.unknow, null));
	}

	public void removeObserver(Observer observer)
	{
		deleteObserver(observer);
	}

	/** 通知所有观察者（observer.update(this, data)）。 */
	public void notifyObservers(UpdateDataToObserver<T> data)
	{
		// Observable notifies only when its changed flag is set, so setChanged must come first;
		// super.notifyObservers then clears the flag and calls each observer's update(this, data).
		setChanged();
		super.notifyObservers(data);
	}

	/**
	 * 通知观察者时携带的数据：变动类型与相关元素。
	 */
	public static class UpdateDataToObserver<T>
	{
		private final UpdateTypeToObserver updateType;
		private final T extraData;

		public UpdateDataToObserver(UpdateTypeToObserver updateType, T extraData)
		{
			this.updateType = updateType;
			this.extraData = extraData;
		}

		public UpdateTypeToObserver getUpdateType()
		{
			return updateType;
		}

		public T getExtraData()
		{
			return extraData;
		}
	}

	/** 数据变动类型。 */
	public enum UpdateTypeToObserver
	{
		add, remove, clear, unknow
	}
}
