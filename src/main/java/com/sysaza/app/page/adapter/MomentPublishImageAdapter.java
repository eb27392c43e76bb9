/*
 * Shows the images picked for a moment being published, followed by an "add" cell while in edit
 * mode with fewer than 9 images. The row count, the delegate and getItemViewType share one rule:
 * in that state, the position equal to the data size is the add cell. Image, delete and add clicks
 * all go to a single OnMomentPublishImageClickListener. setEditMode turns the add cell and the
 * delete buttons on or off and redraws the list. DraggableModule allows reordering.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;

import java.util.List;
import java.util.Objects;

public class MomentPublishImageAdapter extends BaseDelegateMultiAdapter<String, BaseViewHolder> implements DraggableModule {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADD = 2;

    /**
     * Starts as true, so a new adapter shows the add cell and the delete buttons until
     * setEditMode(false) is called.
     */
    private boolean isEditMode = true;
    private OnMomentPublishImageClickListener onMomentPublishImageClickListener;

    public MomentPublishImageAdapter(List<String> data) {
        super(data);

        setMultiTypeDelegate(new BaseMultiTypeDelegate<String>() {
            @Override
            public int getItemType(@NonNull List<? extends String> list, int i) {
                // For example, with 3 images in edit mode, positions 0–2 are normal and position 3
                // is the add cell; with 9 images there is no add cell.
                if (isEditMode && i == getData().size() && getData().size() < 9) {
                    return TYPE_ADD;
                }
                return TYPE_NORMAL;
            }
        });

        // Maps each view type to its layout. requireNonNull fails at construction if no delegate
        // was set.
        Objects.requireNonNull(getMultiTypeDelegate()).addItemType(TYPE_ADD, R.layout.moment_publish_image_item_view_add)
                .addItemType(TYPE_NORMAL, R.layout.moment_publish_image_item_view_normal);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        switch (holder.getItemViewType()) {
            case TYPE_NORMAL:
                Glide.with(getContext()).load(item).placeholder(R.drawable.ps_image_placeholder).into((ImageView) holder.getView(R.id.image));
                holder.getView(R.id.image).setOnClickListener(v -> {
                    if (onMomentPublishImageClickListener != null) {
                        // getBindingAdapterPosition is read at click time, so the index reflects
                        // any moves or deletions made after the row was bound.
                        onMomentPublishImageClickListener.onImageClick(holder.getBindingAdapterPosition());
                    }
                });

                // The delete button is hidden outside edit mode.
                holder.setGone(R.id.delete, !isEditMode);
                holder.getView(R.id.delete).setOnClickListener(v -> {
                    if (onMomentPublishImageClickListener != null) {
                        onMomentPublishImageClickListener.onImageDeleteClick(holder.getBindingAdapterPosition());
                    }
                });
                break;
            case TYPE_ADD:
                // The add cell has no data item; its click calls onAddClick without a position.
                holder.itemView.setOnClickListener(v -> {
                    if (onMomentPublishImageClickListener != null) {
                        onMomentPublishImageClickListener.onAddClick();
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 images in edit mode gives 5 rows; 9 images, or edit mode off, gives
        // exactly the image count.
        if (getData().size() < 9 && isEditMode) {
            return getData().size() + 1;
        }
        return getData().size();
    }

    @Override
    protected int getDefItemCount() {
        // Returns getItemCount, so the base class also counts the extra add cell.
        return getItemCount();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * This repeats the delegate's rule for the add cell, so both places must change together.
     */
    @Override
    public int getItemViewType(int position) {
        if (isEditMode && position == getData().size() && getData().size() < 9) {
            return TYPE_ADD;
        }
        return TYPE_NORMAL;
    }

    @Nullable
    @Override
    public String getItem(int position) {
        // getItemOrNull returns null for the add-cell position, which is past the end of the data,
        // instead of throwing.
        return super.getItemOrNull(position);
    }

    @NonNull
    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseDraggableModule(baseQuickAdapter);
    }

    public void setOnMomentPublishImageClickListener(OnMomentPublishImageClickListener onMomentPublishImageClickListener) {
        this.onMomentPublishImageClickListener = onMomentPublishImageClickListener;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;

        // A full refresh is used because the row count and every delete button's visibility can
        // change at once.
        notifyDataSetChanged();
    }
}
