/*
 * Shows life-record categories taken from system dictionary entries, binding only each entry's
 * name into its row.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;

public class FamilyLifeRemindClassifyAdapter extends BaseQuickAdapter<SystemDict, BaseViewHolder> {
    public FamilyLifeRemindClassifyAdapter() {
        super(R.layout.family_life_remind_classify_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemDict item) {
        helper.setText(R.id.typeName, item.getName());
    }
}
