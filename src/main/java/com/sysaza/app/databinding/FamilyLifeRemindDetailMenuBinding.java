/*
 * Binds a small menu layout with a LinearLayout root and two ImageViews, delete and edit. inflate
 * creates the view tree and passes it to bind. bind finds both images by id and returns a binding
 * only if both exist; otherwise it throws with the missing view's resource name.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FamilyLifeRemindDetailMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ImageView edit;

    private FamilyLifeRemindDetailMenuBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView delete, @NonNull ImageView edit) {
        this.rootView = rootView;
        this.delete = delete;
        this.edit = edit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyLifeRemindDetailMenuBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyLifeRemindDetailMenuBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so the layout root is what gets
        // bound; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.family_life_remind_detail_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyLifeRemindDetailMenuBinding bind(@NonNull View rootView) {
        int id;
        // delete is looked up first, so when both are missing the error names delete. id is set
        // before each lookup, so the break reports the one that failed.
        missingId: {
            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.edit;
            ImageView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            // This is reached only when both lookups succeed; a root other than a LinearLayout
            // throws ClassCastException.
            return new FamilyLifeRemindDetailMenuBinding((LinearLayout) rootView, delete, edit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
