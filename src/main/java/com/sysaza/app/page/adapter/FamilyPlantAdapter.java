/*
 * Binds family moments into a timeline list. Each row shows the happen date split into day and
 * short month name, the publisher, the creation date, the content, a comma-joined list of
 * responsible people and an optional penalty remark. The swipe menu holding edit and delete opens
 * only on moments published by the logged-in user. Only the first row shows the top connector
 * views.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.page.widget.EasySwipeMenuLayout;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.util.Calendar;

public class FamilyPlantAdapter extends BaseQuickAdapter<FamilyMoment, BaseViewHolder> {

    public FamilyPlantAdapter(){
       super(R.layout.family_plant_item_view);
        // Taps on delete and edit reach the listener set through setOnItemChildClickListener.
        addChildClickViewIds(R.id.delete,R.id.edit);
    }
    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, FamilyMoment familyMoment) {
        Calendar calendar = Calendar.getInstance();
        try {
            // If happenDate cannot be parsed, the calendar keeps the current time, so day and
            // month show today's values.
            calendar.setTime(DateUtils.yyyyMMddHHmmssDf.parse(familyMoment.getHappenDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.day,String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        // Calendar.MONTH is zero-based, so it indexes the array directly: January gives 0 and
        // picks the first entry.
        holder.setText(R.id.month,getContext().getResources().getStringArray(R.array.MonthSimpleArray)[calendar.get(Calendar.MONTH)]);
        holder.setText(R.id.publishUser,"发布者："+(familyMoment.getUser() == null ? "" : familyMoment.getUser().getPeopleName()));
        try {
            holder.setText(R.id.createDate,"添加时间："+DateUtils.yyyyMMddCNDf.format(DateUtils.yyyyMMddHHmmssDf.parse(familyMoment.getCreateDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.content,familyMoment.getContent());
        // With an empty list the participants text is reset to the bare label, so a recycled view
        // shows no other item's people.
        if (ListUtils.isListNotEmpty(familyMoment.getUserList())){//责任人列表
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0;i < familyMoment.getUserList().size();i++){
                stringBuilder.append(familyMoment.getUserList().get(i).getPeopleName()).append("，");
            }
            // Drops the trailing full-width comma: for names A and B the builder holds A，B， and
            // the result is A，B.
            String result = stringBuilder.substring(0,stringBuilder.length() -1);
            holder.setText(R.id.participants,"责任人："+result);
        } else {
            holder.setText(R.id.participants,"责任人：");
        }
        holder.setText(R.id.remark,"未完成惩罚："+familyMoment.getRemark());
        // A null or empty remark hides the view, so the penalty label never shows on its own.
        holder.setGone(R.id.remark,TextUtils.isEmpty(familyMoment.getRemark()));
        EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.swipeMenu);
        easySwipeMenuLayout.setCanLeftSwipe(familyMoment.getUser() != null && familyMoment.getUser().getUserId() == UserUtils.getInstance().getUserId());
        //分割线处理
        holder.setGone(R.id.topLine,!(holder.getBindingAdapterPosition() == 0));
        holder.setGone(R.id.topView,!(holder.getBindingAdapterPosition() == 0));
    }

}
