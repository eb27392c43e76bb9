/*
 * Binds moment_publish_image_item_view_normal, a SquareRelativeLayout holding an ImageView with id
 * delete and a RoundedImageView with id image. The inflate overloads create the layout and pass it
 * to bind. bind finds delete first and image second and builds the binding only when both exist. A
 * missing one produces a NullPointerException carrying its resource name.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.squareview.SquareRelativeLayout;

/**
 * 视图绑定类
 */
public final class MomentPublishImageItemViewNormalBinding implements ViewBinding {
    @NonNull
    private final SquareRelativeLayout rootView;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final RoundedImageView image;

    private MomentPublishImageItemViewNormalBinding(@NonNull SquareRelativeLayout rootView, @NonNull ImageView delete,
            @NonNull RoundedImageView image) {
        this.rootView = rootView;
        this.delete = delete;
        this.image = image;
    }

    @Override
    @NonNull
    public SquareRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentPublishImageItemViewNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching; the caller is responsible for adding the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentPublishImageItemViewNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.moment_publish_image_item_view_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentPublishImageItemViewNormalBinding bind(@NonNull View rootView) {
        int id;
        // If delete is absent, the block is left at once with id still R.id.delete, and image is
        // never searched.
        missingId: {
            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.image;
            RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root must be a SquareRelativeLayout; any other type throws ClassCastException
            // here, after both children were found.
            return new MomentPublishImageItemViewNormalBinding((SquareRelativeLayout) rootView, delete, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
