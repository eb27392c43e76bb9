/*
 * Shows AMap points of interest as a single-choice RecyclerView list and turns the chosen one into
 * a LocationMeta. The adapter reads the list passed in but does not own it, so whoever fills that
 * list must call a notify method afterwards. selectPosition starts at -1, meaning no row is
 * checked. A row tap stores the tapped position, redraws every row so only that row's CheckBox is
 * ticked, runs the afterSetSelectPosition hook and then tells the click listener. getSelectedItem
 * reads the same position to build the message payload.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationOnItemClickLisenter;

import java.util.List;

/**
 * @desc 列表适配器
 */
public class GetLocationPOIListAdapter extends RecyclerView.Adapter<GetLocationPOIListAdapter.MyHolder> {
    private static final String TAG = "GetLocationPOIListAdapter";
    private Context mContext;
    private List<PoiItem> mList;
    /**
     * -1 means no row is checked. Any value outside the list's range checks nothing in
     * onBindViewHolder, but getSelectedItem clamps it into range.
     */
    private int selectPosition = -1;
    private LocationOnItemClickLisenter mOnItemClickLisenter;

    public GetLocationPOIListAdapter(Context mContext, List<PoiItem> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    /**
     * 重置选定项后再刷新。
     */
    public void notifyDataSetChangedAndResetSelection() {
        // setSelectPosition already notifies and fires afterSetSelectPosition, so a reset also
        // reaches a subclass's hook; the notify below just repeats the redraw.
        setSelectPosition(-1);
        super.notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        super.notifyDataSetChanged();

        // Runs after the redraw request, so a subclass overriding this hook can already read the
        // new value through getSelectPositon.
        afterSetSelectPosition();
    }

    protected void afterSetSelectPosition() {
    }

    public int getSelectPositon() {
        return this.selectPosition;
    }

    public void setOnItemClickLisenter(LocationOnItemClickLisenter onItemClickLisenter) {
        this.mOnItemClickLisenter = onItemClickLisenter;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.chatting_get_location_pio_item, parent, false));
    }

    /**
     * 本方法目前仅允许在selectPosition改变后来调用！
     *
     * @return 当前条目的{@link LocationMeta}位置结构体，无数据时返回null
     */
    public LocationMeta getSelectedItem() {
        // Returns null when the list is null or empty. Otherwise the position is clamped: with
        // nothing selected (-1) row 0 is used, and a stale position 5 on a 3-item list uses row 2.
        LocationMeta locationMeta = null;

        if (this.mList != null && this.mList.size() > 0) {
            int index = getSelectPositon();
            if (index < 0) {
                index = 0;
            } else if(index >= this.mList.size()) {
                index = this.mList.size() - 1;
            }

            PoiItem cii = this.mList.get(index);

            locationMeta = new LocationMeta();
            locationMeta.setLocationTitle(cii.getTitle());
            locationMeta.setLatitude(cii.getLatLonPoint().getLatitude());
            locationMeta.setLongitude(cii.getLatLonPoint().getLongitude());
            // Search entries carry their own display text, which may be null. Other POIs get
            // province, city, district and snippet joined with no separators.
            if(cii instanceof GetLocationPOIEntity) {
                // 本值仅用户输入并提交时会有值
                locationMeta.setLocationContent(((GetLocationPOIEntity) cii).getContentForShow());
            } else {
                locationMeta.setLocationContent(cii.getProvinceName() + cii.getCityName() + cii.getAdName() + cii.getSnippet());
            }
        }

        return locationMeta;
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        // The tag stores the bound position, so the click handler reads the position this view was
        // last bound to rather than a value fixed at creation.
        myHolder.itemView.setTag(position);
        PoiItem cii = this.mList.get(position);

        if (position == getSelectPositon()) {
            myHolder.mCheckBox.setChecked(true);
        } else {
            myHolder.mCheckBox.setChecked(false);
        }
        myHolder.mTvTitle.setText(cii.getTitle());
        String stripLocation1 = null;
        if(cii instanceof GetLocationPOIEntity) {
            // 仅用户输入并提交时会有值
            stripLocation1 = ((GetLocationPOIEntity)cii).getContentForShow();
        } else {
            stripLocation1 = cii.getProvinceName() + cii.getCityName() + cii.getAdName() + cii.getSnippet();
        }
        // 没有地址描述时改为显示经纬度
        if(CommonUtils.isStringEmpty(stripLocation1, true)){
            stripLocation1 = "经度："+cii.getLatLonPoint().getLongitude()+" 纬度："+cii.getLatLonPoint().getLatitude();
        }
        myHolder.mTvMessage.setText(stripLocation1);

        myHolder.itemView.setOnClickListener((view) -> {
            int pos = (int) view.getTag();
            // The selection is stored and redrawn before the listener runs, so the listener
            // already sees the new row through getSelectPositon or getSelectedItem.
            setSelectPosition(pos);
            if (mOnItemClickLisenter != null) {
                mOnItemClickLisenter.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvMessage;
        CheckBox mCheckBox;

        public MyHolder(View itemView) {
            super(itemView);

            mTvTitle = (TextView) itemView.findViewById(R.id.chatting_get_location_pio_item_tv_title);
            mTvMessage = (TextView) itemView.findViewById(R.id.chatting_get_location_pio_item_tv_message);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.chatting_get_location_pio_item_checkBox);
        }
    }
}
