/*
 * Wraps moment_publish_image_item_view_add, whose root is a SquareRelativeLayout and which exposes
 * no child views. bind performs no lookups: it checks the root for null and casts it. The only
 * failures are therefore a null root or a root of another type.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.squareview.SquareRelativeLayout;

/**
 * 视图绑定类
 */
public final class MomentPublishImageItemViewAddBinding implements ViewBinding {
    @NonNull
    private final SquareRelativeLayout rootView;

    private MomentPublishImageItemViewAddBinding(@NonNull SquareRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public SquareRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentPublishImageItemViewAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentPublishImageItemViewAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false at inflation. When attachToParent is true, the next branch adds the
        // root and needs a non-null parent.
        View root = inflater.inflate(R.layout.moment_publish_image_item_view_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentPublishImageItemViewAddBinding bind(@NonNull View rootView) {
        // The explicit null check throws a NullPointerException naming rootView before the cast is
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new MomentPublishImageItemViewAddBinding((SquareRelativeLayout) rootView);
    }
}
