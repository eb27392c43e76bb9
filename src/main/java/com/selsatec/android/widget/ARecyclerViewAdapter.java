/*
 * RecyclerView adapter base backed by a replaceable ArrayList. The constructor builds the initial
 * list through createListData and registers an observer, so each full refresh calls
 * dataSetChanged. onBindViewHolder wires item clicks to the optional listener.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 以ArrayList为数据的RecyclerView适配器基类。子类实现onCreateViewHolder，并在onBindViewHolder中
 * 先调用super（设置列表项的点击监听）；每次notifyDataSetChanged()后会调用{@link #dataSetChanged()}。
 *
 * @param <T> 列表元素类型
 */
public abstract class ARecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	protected Activity context;
	protected LayoutInflater layoutInflater;
	/** 列表项布局的资源id */
	protected int itemResId;
	protected ArrayList<T> listData;
	protected OnItemClickListener onItemClickListener;

	public ARecyclerViewAdapter(Activity context, int itemResId, OnItemClickListener onItemClickListener)
	{
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.itemResId = itemResId;
		this.onItemClickListener = onItemClickListener;
		this.listData = createListData();

		// notifyDataSetChanged()为final，故通过数据观察者在每次刷新后调用dataSetChanged()
		registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
		{
			@Override
			public void onChanged()
			{
				// onChanged fires only for full refreshes; item-range notifications such as
				// notifyItemInserted go to other observer methods and never reach dataSetChanged.
				dataSetChanged();
			}
		});
	}

	/** 创建初始的列表数据，默认为空列表。 */
	protected ArrayList<T> createListData()
	{
		return new ArrayList<T>();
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

	/** 每次notifyDataSetChanged()后调用，子类可据此更新界面（如显示"无数据"提示）。 */
	protected void dataSetChanged()
	{
	}

	@Override
	public int getItemCount()
	{
		return listData == null ? 0 : listData.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		// The click reads getAdapterPosition at click time instead of capturing position, so the
		// index stays correct after items move; it can be NO_POSITION (-1) while the holder is
		// being removed.
		if (onItemClickListener != null)
			holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
	}

	/** 列表项点击监听。 */
	public interface OnItemClickListener
	{
		void onItemClick(int position);
	}
}
