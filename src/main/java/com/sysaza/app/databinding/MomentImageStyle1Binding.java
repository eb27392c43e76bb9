/*
 * Binds moment_image_style_1, a FrameLayout holding one RoundedImageView with id imageOne. inflate
 * builds the layout and defers to bind, which finds that child under the root and throws a named
 * error if it is absent. getRoot returns the FrameLayout.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

/**
 * 视图绑定类
 */
public final class MomentImageStyle1Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundedImageView imageOne;

    private MomentImageStyle1Binding(@NonNull FrameLayout rootView, @NonNull RoundedImageView imageOne) {
        this.rootView = rootView;
        this.imageOne = imageOne;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentImageStyle1Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes get no container to apply to
        // until something adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentImageStyle1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.moment_image_style_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentImageStyle1Binding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block through break skips the return and reaches the throw, with id
        // still holding the view that was not found.
        missingId: {
            id = R.id.imageOne;
            RoundedImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            return new MomentImageStyle1Binding((FrameLayout) rootView, imageOne);
        }
        // getResourceName turns the int id into its full resource name, so a missing imageOne
        // gives a message ending in id/imageOne.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
