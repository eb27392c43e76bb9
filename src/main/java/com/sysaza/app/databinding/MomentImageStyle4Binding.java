/*
 * Binds moment_image_style_4, a LinearLayout with four RoundedImageView children, imageOne through
 * imageFou. bind searches for each child under the root and constructs the binding only when all
 * four are found. Otherwise it throws a NullPointerException that names the missing id. The
 * inflate overloads build the layout and then rely on bind for these checks.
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
public final class MomentImageStyle4Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView imageFou;

    @NonNull
    public final RoundedImageView imageOne;

    @NonNull
    public final RoundedImageView imageThr;

    @NonNull
    public final RoundedImageView imageTwo;

    private MomentImageStyle4Binding(@NonNull LinearLayout rootView, @NonNull RoundedImageView imageFou,
            @NonNull RoundedImageView imageOne, @NonNull RoundedImageView imageThr,
            @NonNull RoundedImageView imageTwo) {
        this.rootView = rootView;
        this.imageFou = imageFou;
        this.imageOne = imageOne;
        this.imageThr = imageThr;
        this.imageTwo = imageTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentImageStyle4Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent together with false. The three-argument form would fail on addView
        // if it were given null with true.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentImageStyle4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent lends layout params only. Attach stays false so the view is added at most
        // once, by the branch below.
        View root = inflater.inflate(R.layout.moment_image_style_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentImageStyle4Binding bind(@NonNull View rootView) {
        int id;
        // Children are checked as imageFou, imageOne, imageThr, imageTwo, alphabetical by name.
        // With imageFou present and imageOne missing, id is left at imageOne when the break fires.
        missingId: {
            id = R.id.imageFou;
            RoundedImageView imageFou = ViewBindings.findChildViewById(rootView, id);
            if (imageFou == null) {
                break missingId;
            }

            id = R.id.imageOne;
            RoundedImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.imageThr;
            RoundedImageView imageThr = ViewBindings.findChildViewById(rootView, id);
            if (imageThr == null) {
                break missingId;
            }

            id = R.id.imageTwo;
            RoundedImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            // Constructor arguments follow the same alphabetical order as the lookups, so imageFou
            // comes before imageOne.
            return new MomentImageStyle4Binding((LinearLayout) rootView, imageFou, imageOne, imageThr, imageTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
