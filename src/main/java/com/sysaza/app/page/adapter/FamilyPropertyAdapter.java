/*
 * Shows asset categories, each with a colored header, a signed total and a nested list of its
 * items built by FamilyPropertyProjectAdapter. A fresh child adapter is created on every bind and
 * carries the current admin flag. Its typeView and delete clicks are forwarded to
 * OnChildrenItemClickListener together with the parent row's data index. The category's expand
 * flag shows or hides the nested list, and header taps on typeView go through the base adapter's
 * child-click listener.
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
import com.sysaza.app.bean.FamilyPropertyClassify;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class FamilyPropertyAdapter extends BaseQuickAdapter<FamilyPropertyClassify, FamilyPropertyAdapter.ViewHolder> {

    private OnChildrenItemClickListener onChildrenItemClickListener;
    /**
     * Read when each row is bound and handed to that row's new child adapter, so a change reaches
     * only rows bound afterwards.
     */
    private boolean isAdmin; //是否是管理员

    public FamilyPropertyAdapter() {
        super(R.layout.family_property_item_view);
        addChildClickViewIds(R.id.typeView);
    }


    @Override
    protected void convert(@NonNull @NotNull ViewHolder holder, FamilyPropertyClassify s) {
        try {
            // A null or malformed background string makes parseColor throw, and the catch falls
            // back to the fixed default color.
            holder.typeView.getHelper().setBackgroundColorNormal(Color.parseColor(s.getBackground()));
        }catch (Exception e){
            holder.typeView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(),R.color.color_b4f4ef));
        }
        holder.setText(R.id.name,s.getName());
        // Type 0 puts a minus sign before the formatted amount; every other type shows it
        // unsigned.
        holder.setText(R.id.amount,(s.getType() == 0 ? "-" : "") + StringUtils.num2thousand(s.getAmount()));
        FamilyPropertyProjectAdapter familyPropertyProjectAdapter = new FamilyPropertyProjectAdapter(isAdmin);
        familyPropertyProjectAdapter.setOnItemChildClickListener((adapter, view, position) -> {//资产分类item项目监听
            switch (view.getId()){
                case R.id.typeView:
                    if (onChildrenItemClickListener != null){
                        // Subtracting the header count turns the adapter position into an index
                        // into the data list; the child position is the child adapter's own index.
                        onChildrenItemClickListener.onChildItemClick(holder.getBindingAdapterPosition() - getHeaderLayoutCount(),position);
                    }
                    break;
                case R.id.delete:
                    if (onChildrenItemClickListener != null){
                        onChildrenItemClickListener.onChildDeleteClick(holder.getBindingAdapterPosition() - getHeaderLayoutCount(),position);
                    }
                    break;
            }
        });
        // A null or empty item list leaves the child adapter empty instead of being passed to
        // addData.
        if (ListUtils.isListNotEmpty(s.getList())){
            familyPropertyProjectAdapter.addData(s.getList());
        }
        holder.propertyRv.setAdapter(familyPropertyProjectAdapter);
        holder.setGone(R.id.propertyRv,!s.isExpand());

    }

    /**
     * The nested list's layout manager and white 10dp spacing are set once per holder, so
     * rebinding never stacks decorations. getContext() must be an Activity, since it is cast for
     * the builder.
     */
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

    public void setOnChildrenItemClickListener(OnChildrenItemClickListener onChildrenItemClickListener) {
        this.onChildrenItemClickListener = onChildrenItemClickListener;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * parentPosition is the category's data index and childPosition is the item's index within
     * that category.
     */
    public interface OnChildrenItemClickListener{
        void onChildItemClick(int parentPosition,int childPosition);
        void onChildDeleteClick(int parentPosition,int childPosition);
    }

}
