/*
 * Shows color swatches, one per color string, and marks at most one of them with a dot. checkIndex
 * is the only selection state: setCheckIndex stores it and rebinds all rows, and getCheckColor
 * reads the chosen string back.
 */
package com.sysaza.app.page.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;

public class FamilyLetterBackColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means no color is chosen, and getCheckColor then returns null.
     */
    private int checkIndex = -1;

    public FamilyLetterBackColorAdapter() {
        super(R.layout.family_letter_back_color_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundRelativeLayout itemView = helper.getView(R.id.itemView);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so every
        // item must be a valid color string.
        itemView.getHelper().setBackgroundColorNormal(Color.parseColor(item));
        helper.setVisible(R.id.point, checkIndex == helper.getBindingAdapterPosition());
    }

    public String getCheckColor() {
        return checkIndex == -1 ? null : getData().get(checkIndex);
    }

    public void setCheckIndex(int index) {
        checkIndex = index;
        notifyDataSetChanged();
    }
}
