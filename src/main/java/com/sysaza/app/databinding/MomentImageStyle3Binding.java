/*
 * Binds moment_image_style_3, a LinearLayout with three RoundedImageView children exposed as
 * imageOne, imageTwo and imageThr. The inflate overloads build the view and pass it to bind. bind
 * checks each child in turn and throws if one is missing.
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
public final class MomentImageStyle3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView imageOne;

    @NonNull
    public final RoundedImageView imageThr;

    @NonNull
    public final RoundedImageView imageTwo;

    private MomentImageStyle3Binding(@NonNull LinearLayout rootView, @NonNull RoundedImageView imageOne,
            @NonNull RoundedImageView imageThr, @NonNull RoundedImageView imageTwo) {
        this.rootView = rootView;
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
    public static MomentImageStyle3Binding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attaching; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentImageStyle3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout params. Attach is forced false so that adding to the
        // parent happens once, in the branch below.
        View root = inflater.inflate(R.layout.moment_image_style_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentImageStyle3Binding bind(@NonNull View rootView) {
        int id;
        // Lookups run imageOne, imageThr, imageTwo, which is alphabetical order of the names, not
        // numeric order. If both imageThr and imageTwo are missing, the error names imageThr.
        missingId: {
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

            return new MomentImageStyle3Binding((LinearLayout) rootView, imageOne, imageThr, imageTwo);
        }
        // Reached only through a break. id then holds the failed lookup, which getResourceName
        // renders as the readable id name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
