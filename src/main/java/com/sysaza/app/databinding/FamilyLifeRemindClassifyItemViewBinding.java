/*
 * Binds a layout whose root is a single TextView: inflate builds the view tree and bind wraps it,
 * so getRoot and typeName return the same view object. No child lookup happens because the whole
 * layout is this one widget.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;

public final class FamilyLifeRemindClassifyItemViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView typeName;

    private FamilyLifeRemindClassifyItemViewBinding(@NonNull TextView rootView,
            @NonNull TextView typeName) {
        this.rootView = rootView;
        this.typeName = typeName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyLifeRemindClassifyItemViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyLifeRemindClassifyItemViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets parent supply layout params, and the returned
        // View stays the layout root. Attaching is done by hand below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.family_life_remind_classify_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyLifeRemindClassifyItemViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This is the same object as rootView; a root that is not a TextView fails here with
        // ClassCastException.
        TextView typeName = (TextView) rootView;

        return new FamilyLifeRemindClassifyItemViewBinding((TextView) rootView, typeName);
    }
}
