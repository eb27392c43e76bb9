/*
 * Lists life-record categories for editing. Taps on the delete button and on the row view go to
 * the child-click listener.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;

public class FamilyLifeRemindClassifyEditAdapter extends BaseQuickAdapter<SystemDict, BaseViewHolder> {
    public FamilyLifeRemindClassifyEditAdapter() {
        super(R.layout.family_life_remind_classify_edit_item_view);
        addChildClickViewIds(R.id.delete, R.id.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemDict item) {
        helper.setText(R.id.name, item.getName());
        // The remark is shown as a count in parentheses. TextUtils.isEmpty treats null and ""
        // alike, so both show (0).
        helper.setText(R.id.momentCount, TextUtils.isEmpty(item.getRemark()) ? "(0)" : "(" + item.getRemark() + ")");
    }
}
