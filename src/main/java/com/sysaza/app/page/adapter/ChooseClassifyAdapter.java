/*
 * Shows classification entries as chips and marks the one whose id matches the current selection.
 * The selection is held in the adapter and replaced through setDict, which redraws every chip so
 * the old highlight is cleared.
 */
package com.sysaza.app.page.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;

public class ChooseClassifyAdapter extends BaseQuickAdapter<SystemDict, BaseViewHolder> {

    /**
     * A null value means nothing is selected; only id equality with a list item matters.
     */
    private SystemDict dict;

    public ChooseClassifyAdapter(SystemDict dict) {
        super(R.layout.choose_classify_item_view);
        this.dict = dict;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SystemDict item) {
        baseViewHolder.setText(R.id.classifyName, item.getName());

        // Matching is by id, not by object, so a selection built from another source still
        // highlights. For example, an entry with id 4 is highlighted while the selection's id is
        // 4.
        if (dict != null && dict.getId() == item.getId()) {
            baseViewHolder.setBackgroundResource(R.id.classifyName, R.drawable.solid_primary_corner_30_selector);
            baseViewHolder.setTextColor(R.id.classifyName, ContextCompat.getColor(getContext(), R.color.white));
        } else {
            baseViewHolder.setBackgroundResource(R.id.classifyName, R.drawable.color_b2b9c3_stroke_radius_15_background);
            baseViewHolder.setTextColor(R.id.classifyName, ContextCompat.getColor(getContext(), R.color.color_666666));
        }
    }

    public void setDict(SystemDict dict) {
        this.dict = dict;
        // A full refresh is used because both the old and the new selected chips must be redrawn,
        // and their positions are not tracked.
        notifyDataSetChanged();
    }

    public SystemDict getDict() {
        return dict;
    }

}
