package com.renvovan.rainbowchat.logic.chat_root.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.android.widget.Action;
import com.selsatec.android.widget.SimpleGridView;

import java.util.ArrayList;

/**
 * 聊天界面“+”面板：在底部容器中显示一个功能网格（照片、拍照、文件、位置等），
 * 点击某格时回调 {@link #fireChatFunctionsAction(int)}。
 */
public abstract class AbstractMoreUIWrapper
{
	protected Activity parentActivity;
	private final FrameLayout container;
	private final boolean isForBBS;
	private GridView gridView = null;

	public AbstractMoreUIWrapper(Activity parentActivity, FrameLayout container)
	{
		this(parentActivity, false, container);
	}

	/**
	 * @param isForBBS 是否用于社区群（社区群多一个“话题”功能）
	 */
	public AbstractMoreUIWrapper(Activity parentActivity, boolean isForBBS, FrameLayout container)
	{
		this.parentActivity = parentActivity;
		this.isForBBS = isForBBS;
		this.container = container;
	}

	/** 面板中的各功能。 */
	protected abstract ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData(boolean isForBBS);

	/** 生成点击功能 id 时执行的动作。 */
	protected Action createChatFunctionsAction(Activity activity, final int actionId)
	{
		return obj -> fireChatFunctionsAction(actionId);
	}

	/** 某功能被点击。 */
	protected void fireChatFunctionsAction(int actionId)
	{
	}

	private GridView getGridView()
	{
		if (gridView == null)
		{
			final ArrayList<SimpleGridView.DefaultElementDTO> data = createChatFunctionsData(isForBBS);
			gridView = new GridView(parentActivity);
			gridView.setNumColumns(4);
			gridView.setAdapter(new BaseAdapter() {
				@Override
				public int getCount()
				{
					return data.size();
				}

				@Override
				public Object getItem(int position)
				{
					return data.get(position);
				}

				@Override
				public long getItemId(int position)
				{
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					SimpleGridView.DefaultElementDTO e = data.get(position);
					LinearLayout cell = new LinearLayout(parentActivity);
					cell.setOrientation(LinearLayout.VERTICAL);
					cell.setGravity(Gravity.CENTER);
					ImageView icon = new ImageView(parentActivity);
					icon.setImageDrawable(e.getIcon());
					TextView text = new TextView(parentActivity);
					text.setText(e.getText());
					text.setGravity(Gravity.CENTER);
					cell.addView(icon);
					cell.addView(text);
					return cell;
				}
			});
			gridView.setOnItemClickListener((parent, view, position, id) -> {
				Action a = data.get(position).getAction();
				if (a != null)
					a.actionPerformed(null);
			});
			container.addView(gridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return gridView;
	}

	private boolean isShowing()
	{
		return gridView != null && gridView.getVisibility() == View.VISIBLE && container.getVisibility() == View.VISIBLE;
	}

	/** 显示面板（容器中的其它内容隐藏）。 */
	public void show()
	{
		GridView g = getGridView();
		for (int i = 0; i < container.getChildCount(); i++)
			container.getChildAt(i).setVisibility(container.getChildAt(i) == g ? View.VISIBLE : View.GONE);
		container.setVisibility(View.VISIBLE);
	}

	/** 隐藏面板。 */
	public void hide()
	{
		if (gridView != null)
			gridView.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
	}

	/** 显示与隐藏之间切换。 */
	public void auto()
	{
		if (isShowing())
			hide();
		else
			show();
	}
}
