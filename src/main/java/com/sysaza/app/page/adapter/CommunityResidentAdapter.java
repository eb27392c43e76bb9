/*
 * Binds community resident records into rows showing avatar, nickname, status label, room, remark
 * and dates, with a checkbox and an operate control. One isEditMode flag, shared by every row,
 * decides whether checkboxes show; setEditMode changes it and rebinds all rows. Each checkbox
 * image comes from the item's own checked flag, and getCheckedList later collects those items, so
 * the selection lives in the data, not in the views. Implementing LoadMoreModule lets the base
 * adapter attach load-more paging at the end of the list.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityResidentAdapter extends BaseQuickAdapter<CommunityResident, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Starts false, so checkboxes stay hidden until setEditMode(true) is called.
     */
    private boolean isEditMode;

    public CommunityResidentAdapter() {
        super(R.layout.community_resident_item_view);
        // Taps on these two views go to the child-click listener, not the row click. Toggling a
        // checkbox has to change the item's checked flag and rebind, because convert draws the
        // image from that flag.
        addChildClickViewIds(R.id.operate, R.id.checkbox);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityResident item) {
        if (item.isChecked()) {
            helper.setImageResource(R.id.checkbox, R.mipmap.ic_community_resident_checkbox_checked);
        } else {
            helper.setImageResource(R.id.checkbox, R.mipmap.ic_login_radio_box_normal);
        }
        helper.setGone(R.id.checkbox, !isEditMode);
        // Only status 2 hides the operate control; every other status, including unknown values,
        // shows it.
        helper.setGone(R.id.operate, item.getStatus() == 2);
        helper.setGone(R.id.remark, StringUtils.isNoChars(item.getRemark()));
        helper.setText(R.id.remark, "备注：" + item.getRemark());
        Glide.with(getContext()).load(item.getAvatar()).placeholder(R.mipmap.ic_default_avatar).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.nickname, item.getNickName());
        // Statuses 0, 1 and 2 each get their own label and color. Any other value gets a shared
        // fallback label in the same red as status 2.
        switch (item.getStatus()) {
            case 0: {
                // 待认证
                helper.setText(R.id.status, "待认证");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_cda873));
                break;
            }
            case 1: {
                // 已认证
                helper.setText(R.id.status, "已认证");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                break;
            }
            case 2: {
                // 已驳回
                helper.setText(R.id.status, "已驳回");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                break;
            }
            default: {
                helper.setText(R.id.status, "状态异常");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                break;
            }
        }

        helper.setText(R.id.address, "房号：" + item.getZoneAddress());
        helper.setText(R.id.registerTime, "注册时间：" + item.getCreateDate());
        helper.setText(R.id.applyTime, "申请时间：" + item.getApplyDate());
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Scans the whole data list in order and returns a new list of the checked items. With no data
     * or no checked items it returns an empty list.
     */
    public List<CommunityResident> getCheckedList() {
        List<CommunityResident> list = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isChecked()) {
                list.add(getData().get(i));
            }
        }
        return list;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // Rebinds every row, because each row's checkbox visibility depends on this flag.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }
}
