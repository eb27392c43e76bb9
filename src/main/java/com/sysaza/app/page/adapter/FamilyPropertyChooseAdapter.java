/*
 * Lists dictionary categories for picking an asset type, each with a colored header and a nested
 * list of its types built by FamilyPropertyProjectChooseAdapter. At most one category is open: the
 * one whose adapter position equals expandIndex. setExpandIndex rebinds every row to apply it.
 * Tapping a nested type reports the parent position and the type's index through
 * OnChildChooseListener, while header taps go through the base adapter's child-click listener on
 * typeView.
 */
package com.sysaza.app.page.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;
import com.sysaza.app.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public class FamilyPropertyChooseAdapter extends BaseQuickAdapter<SystemDict,FamilyPropertyChooseAdapter.ViewHolder> {

    private OnChildChooseListener onChildChooseListener;
    /**
     * -1 matches no position, so every category starts collapsed.
     */
    private int expandIndex = -1;

    public FamilyPropertyChooseAdapter() {
        super(R.layout.family_property_choose_item_view);
        addChildClickViewIds(R.id.typeView);
    }


    @Override
    protected void convert(@NonNull @NotNull ViewHolder holder, SystemDict s) {
        try {
            // The category's remark is read as its color, and a missing or invalid value falls
            // back to the default color.
            holder.typeView.getHelper().setBackgroundColorNormal(Color.parseColor(s.getRemark()));
        }catch (Exception e){
            holder.typeView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(),R.color.color_b4f4ef));
        }
        holder.setText(R.id.name,s.getName());
        // Rebuilt on every bind; the listener reads the holder's position at click time, so a
        // recycled row reports its current position.
        FamilyPropertyProjectChooseAdapter familyPropertyProjectChooseAdapter = new FamilyPropertyProjectChooseAdapter();
        familyPropertyProjectChooseAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onChildChooseListener != null){
                onChildChooseListener.onChoose(holder.getBindingAdapterPosition(),position);
            }
        });
        familyPropertyProjectChooseAdapter.addData(s.getList());
        holder.propertyRv.setAdapter(familyPropertyProjectChooseAdapter);
        // Example: after setExpandIndex(2) only the row at position 2 shows its list, and calling
        // it with 4 closes that row and opens row 4.
        if (expandIndex == holder.getBindingAdapterPosition()){
            holder.propertyRv.setVisibility(View.VISIBLE);
        }else {
            holder.propertyRv.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends BaseViewHolder{

        RoundRelativeLayout typeView;
        RecyclerView propertyRv;
        public ViewHolder(@NonNull @NotNull View view) {
            super(view);
            typeView = view.findViewById(R.id.typeView);
            propertyRv = view.findViewById(R.id.propertyRv);
            propertyRv.setLayoutManager(new LinearLayoutManager(getContext()));
            propertyRv.addItemDecoration(new SpacesItemDecoration.Builder((Activity) getContext())
                    .color(Color.WHITE)
                    .thickness(DisplayUtils.dp2px(10))
                    .firstLineVisible(true)
                    .build());
        }
    }

    public void setOnChildChooseListener(OnChildChooseListener onChildChooseListener) {
        this.onChildChooseListener = onChildChooseListener;
    }

    public void setExpandIndex(int expandIndex) {
        this.expandIndex = expandIndex;
        // A full refresh is needed because both the previously open row and the newly open row
        // change.
        notifyDataSetChanged();
    }

    public interface OnChildChooseListener{
        void onChoose(int parentPosition,int childPosition);
    }
}
