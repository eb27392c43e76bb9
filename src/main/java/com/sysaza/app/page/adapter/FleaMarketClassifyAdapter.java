/*
 * Lists dictionary categories and marks the one held in dict as selected. A row whose id matches
 * shows the checkbox and primary-coloured text, and every other row hides it and uses the dark
 * text colour. setDict swaps the selection and redraws all rows, and a null selection leaves every
 * row unmarked.
 */
package com.sysaza.app.page.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;

public class FleaMarketClassifyAdapter extends BaseQuickAdapter<SystemDict, BaseViewHolder> {

    /**
     * Currently chosen category, compared by getId() against each bound row in convert; null means
     * nothing is selected.
     */
    private SystemDict dict;

    public FleaMarketClassifyAdapter(SystemDict dict) {
        super(R.layout.flea_market_classify_item_view, null);
        this.dict = dict;
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemDict dict) {
        holder.setText(R.id.classifyName, dict.getName());
        if (this.dict != null && this.dict.getId() == dict.getId()) {
            holder.setVisible(R.id.checkbox, true);
            holder.setTextColor(R.id.classifyName, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            holder.setVisible(R.id.checkbox, false);
            holder.setTextColor(R.id.classifyName, ContextCompat.getColor(getContext(), R.color.color_111111));
        }
    }

    public SystemDict getDict() {
        return dict;
    }

    public void setDict(SystemDict dict) {
        this.dict = dict;
        // A full refresh is used because two rows change at once: the one losing the mark and the
        // one gaining it.
        notifyDataSetChanged();
    }
}
