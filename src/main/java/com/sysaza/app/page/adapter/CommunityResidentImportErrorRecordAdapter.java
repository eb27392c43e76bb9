/*
 * Lists the error records from an imported sheet, binding each record's id, name, phone, address
 * and error text into five columns.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.ExcelError;

public class CommunityResidentImportErrorRecordAdapter extends BaseQuickAdapter<ExcelError, BaseViewHolder> {
    public CommunityResidentImportErrorRecordAdapter() {
        super(R.layout.community_resident_import_error_record_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExcelError item) {
        // The row at adapter position 0 gets no item data and keeps the text its layout supplies.
        if (helper.getBindingAdapterPosition() == 0) {
            return;
        }
        helper.setText(R.id.id, item.getId());
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.phone, item.getPhone());
        helper.setText(R.id.address, item.getAddress());
        helper.setText(R.id.error, item.getError());
    }
}
