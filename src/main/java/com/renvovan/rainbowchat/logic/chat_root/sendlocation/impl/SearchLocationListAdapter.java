/*
 * Lists AMap POI search results, with the user's search text shown in red in each row. setList
 * replaces the list and the keyword together and then redraws, so the two always match. Rows reuse
 * the nearby-list layout but hide its CheckBox. This adapter keeps no selection; a tap only passes
 * the row position to the click listener.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationOnItemClickLisenter;

import java.util.List;

/**
 * @desc 列表适配器
 */
public class SearchLocationListAdapter extends RecyclerView.Adapter<SearchLocationListAdapter.MyHolder> {
    private static final String TAG = SearchLocationListAdapter.class.getSimpleName();

    private Context mContext;
    private List<PoiItem> mList;

    private LocationOnItemClickLisenter mOnItemClickLisenter;

    /**
     * Starts empty, so titles show plain until setList supplies a keyword.
     */
    private String userInput = "";

    public SearchLocationListAdapter(Context mContext, List<PoiItem> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    public void setList(List<PoiItem> list, String userInputCopy){
        this.userInput = userInputCopy;
        // The reference is stored without copying, so later changes to the caller's list show up
        // on the next redraw.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickLisenter(LocationOnItemClickLisenter onItemClickLisenter) {
        this.mOnItemClickLisenter = onItemClickLisenter;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.chatting_get_location_pio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        myHolder.itemView.setTag(position);
        PoiItem cii = this.mList.get(position);

        // Hidden on every bind because the shared row layout contains a CheckBox.
        myHolder.mCheckBox.setVisibility(View.GONE);
        String titleTxt = cii.getTitle();
        if (TextUtils.isEmpty(userInput)){
            myHolder.mTvTitle.setText(titleTxt);
        } else {
            myHolder.mTvTitle.setText(colorForKeyword(titleTxt, userInput));
        }
        // 地址描述（显示的是省+市+区+详细地址）
        String stripLocation1 = cii.getProvinceName()+cii.getCityName()+cii.getAdName()+cii.getSnippet();

        // Unlike the title, the address always goes through colorForKeyword. With an empty
        // keyword, contains("") is true at index 0, so the text still passes through Html.fromHtml
        // with an empty red span.
        myHolder.mTvMessage.setText(colorForKeyword(stripLocation1, userInput));

        myHolder.itemView.setOnClickListener((view) -> {
            int pos = (int) view.getTag();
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

    // 将关键字在文本中首次出现的位置标红显示
    private static CharSequence colorForKeyword(String localValue, String keyword){
        try {
            if(localValue != null) {
                // Only the first match is coloured. Example: "Park Road 8" with keyword "Road"
                // gives startPoi 5 and endPoi 9, so "Road" is wrapped in the font tag and the rest
                // stays plain.
                if (localValue.contains(keyword)) {
                    int startPoi = localValue.indexOf(keyword);
                    int endPoi = startPoi + keyword.length();
                    return Html.fromHtml(localValue.substring(0, startPoi) + "<font color=#c1342d>" + localValue.substring(startPoi, endPoi) + "</font>" + localValue.substring(endPoi, localValue.length()));
                }
            }
        } catch (Exception e) {
            // A null keyword makes contains throw; the exception is logged and the text comes back
            // uncoloured.
            Log.w(TAG, e);
        }
        // Null input, or text without the keyword, comes back as the plain string.
        return localValue;
    }
}
