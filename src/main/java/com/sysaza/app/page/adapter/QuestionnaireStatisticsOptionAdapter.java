/*
 * Binds each vote-statistics option to a row with its colour swatch, its text and its share of all
 * votes as a percentage. The total is summed from the adapter's whole current data list on every
 * bind, so every row's percentage is measured against the same list.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteStatisticsOption;
import com.sysaza.app.utils.StringUtils;

public class QuestionnaireStatisticsOptionAdapter extends BaseQuickAdapter<QuestionnaireVoteStatisticsOption, BaseViewHolder> {

    public QuestionnaireStatisticsOptionAdapter() {
        super(R.layout.questionnaire_statistics_option_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionnaireVoteStatisticsOption item) {
        helper.setBackgroundColor(R.id.optionColor, item.getColor());
        helper.setText(R.id.optionName, item.getContent());

        // A zero total is replaced by 1 so an all-zero list shows 0% instead of dividing by zero;
        // e.g. counts 3 and 1 give 3 / 4 * 100 = 75% for the first option.
        float count = getCount();
        helper.setText(R.id.optionPercent, StringUtils.decimalFormat(item.getCount() / (count == 0 ? 1 : count) * 100f, false) + "%");
    }

    /**
     * Walks the full data list each time it is called, so a list of n options costs n steps per
     * bound row.
     */
    private float getCount() {
        float count = 0;
        for (int i = 0; i < getData().size(); i++) {
            count += getData().get(i).getCount();
        }
        return count;
    }
}
