/*
 * Wraps the moment_image_item_view layout, whose root is itself a RoundedImageView, so the root
 * and the exposed image are one object. The inflate overloads build the view and hand it to bind,
 * which only casts the root and wraps it.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

/**
 * 视图绑定类
 */
public final class MomentImageItemViewBinding implements ViewBinding {
    @NonNull
    private final RoundedImageView rootView;

    @NonNull
    public final RoundedImageView image;

    private MomentImageItemViewBinding(@NonNull RoundedImageView rootView, @NonNull RoundedImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    @Override
    public RoundedImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentImageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentImageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it, while attach stays
        // false. Attaching, when asked, happens in the branch below and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.moment_image_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentImageItemViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup happens here: image is the root cast again, so a root of any other type throws
        // ClassCastException.
        RoundedImageView image = (RoundedImageView) rootView;

        return new MomentImageItemViewBinding((RoundedImageView) rootView, image);
    }
}
