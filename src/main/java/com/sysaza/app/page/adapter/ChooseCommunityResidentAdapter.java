/*
 * Shows community residents in a paged, single-choice list where the chosen resident is held in
 * the adapter. Each row shows a checkbox, avatar and nickname. Checkbox taps go to the child click
 * listener, and the screen is expected to call setCheckResident. That call redraws every row, so
 * the match by id in convert moves the mark.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityResident;

public class ChooseCommunityResidentAdapter extends BaseQuickAdapter<CommunityResident, BaseViewHolder> implements LoadMoreModule {

    /**
     * Holds the chosen resident; null means none is chosen.
     */
    private CommunityResident checkResident;

    public ChooseCommunityResidentAdapter() {
        super(R.layout.choose_community_resident_item_view);
        addChildClickViewIds(R.id.checkbox);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommunityResident item) {
        // Rows are matched by id, so the chosen resident is still marked after a new page brings
        // in fresh objects with the same id.
        if (checkResident != null && checkResident.getId() == item.getId()) {
            baseViewHolder.setImageResource(R.id.checkbox, R.mipmap.ic_community_resident_checkbox_checked);
        } else {
            baseViewHolder.setImageResource(R.id.checkbox, R.mipmap.ic_login_radio_box_normal);
        }

        Glide.with(getContext())
                .load(item.getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(((ImageView) baseViewHolder.getView(R.id.avatar)));

        baseViewHolder.setText(R.id.nickname, item.getNickName());
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // BaseQuickAdapter calls this to create the load-more helper that drives paging for this
        // list.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    public void setCheckResident(CommunityResident checkResident) {
        this.checkResident = checkResident;
        // Every row is rebound, since the previously checked row's position is not known.
        notifyDataSetChanged();
    }

    public CommunityResident getCheckResident() {
        return checkResident;
    }

}
