/*
 * Binds moment_image_style_2, a LinearLayout root with two RoundedImageView children, imageOne and
 * imageTwo. bind looks them up one after another and builds the binding only when both are found.
 * Both inflate overloads create the layout first and then call bind, so inflation always runs
 * through the same checks.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

/**
 * 视图绑定类
 */
public final class MomentImageStyle2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView imageOne;

    @NonNull
    public final RoundedImageView imageTwo;

    private MomentImageStyle2Binding(@NonNull LinearLayout rootView, @NonNull RoundedImageView imageOne,
            @NonNull RoundedImageView imageTwo) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentImageStyle2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentImageStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true and a null parent, the call fails at addView, so callers that
        // want attaching must supply the container.
        View root = inflater.inflate(R.layout.moment_image_style_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentImageStyle2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a break exits this block the message
        // names the first missing child. If imageOne is absent, imageTwo is never searched.
        missingId: {
            id = R.id.imageOne;
            RoundedImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.imageTwo;
            RoundedImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout; another root type throws
            // ClassCastException instead of the missing-view error.
            return new MomentImageStyle2Binding((LinearLayout) rootView, imageOne, imageTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
