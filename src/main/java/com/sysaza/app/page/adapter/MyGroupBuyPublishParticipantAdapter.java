/*
 * Lists Participant entries as numbered rows of my_group_buy_publish_participant_item_view, with
 * name, phone and creation time, and routes taps on phoneView to the child-click listener.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.utils.DateUtils;

import java.text.ParseException;

public class MyGroupBuyPublishParticipantAdapter extends BaseQuickAdapter<Participant, BaseViewHolder> {

    public MyGroupBuyPublishParticipantAdapter() {
        super(R.layout.my_group_buy_publish_participant_item_view);
        addChildClickViewIds(R.id.phoneView);
    }

    @Override
    protected void convert(BaseViewHolder helper, Participant item) {
        // The label is the binding position plus one, so the first row reads 用户1 and the tenth
        // reads 用户10.
        helper.setText(R.id.index, "用户" + (helper.getBindingAdapterPosition() + 1));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.phone, item.getPhone());
        helper.setText(R.id.date, item.getName());
        try {
            // createDate is parsed with yyyyMMddHHmmssDf and re-formatted with yyyyMMddHHmmDf. If
            // parsing throws ParseException, the raw string is shown instead.
            helper.setText(R.id.date, DateUtils.yyyyMMddHHmmDf.format(DateUtils.yyyyMMddHHmmssDf.parse(item.getCreateDate())));
        } catch (ParseException e) {
            helper.setText(R.id.date, item.getCreateDate());
        }
    }
}
