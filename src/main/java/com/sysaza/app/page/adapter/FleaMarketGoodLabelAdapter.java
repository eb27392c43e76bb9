/*
 * Feeds goods-label dictionary entries to the flow layout's tag adapter, inflating one TextView
 * per entry that shows its name.
 */
package com.sysaza.app.page.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.page.widget.flowlayout.FlowLayout;
import com.sysaza.app.page.widget.flowlayout.TagAdapter;

import java.util.List;

public class FleaMarketGoodLabelAdapter extends TagAdapter<SystemDict> {

    public FleaMarketGoodLabelAdapter(List<SystemDict> goodLabels) {
        super(goodLabels);
    }

    @Override
    public View getView(FlowLayout parent, int position, SystemDict good) {
        // Inflating with the parent but attachToRoot false gives the view the parent's layout
        // params without adding it, and the view is returned for the caller to place.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.flea_market_good_label_item_view, parent, false);
        tv.setText(good.getName());
        return tv;
    }

}
