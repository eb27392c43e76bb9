/*
 * Binds the classify popup layout, whose LinearLayout root holds a RecyclerView, an edit TextView
 * and a plain editLine View. inflate builds the tree and passes it to bind. bind looks up the
 * three children by id and returns a binding holding them all, or throws naming the first one that
 * is absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FamilyLifeRemindClassifyPoppupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView classifyRv;

    @NonNull
    public final TextView edit;

    @NonNull
    public final View editLine;

    private FamilyLifeRemindClassifyPoppupBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView classifyRv, @NonNull TextView edit, @NonNull View editLine) {
        this.rootView = rootView;
        this.classifyRv = classifyRv;
        this.edit = edit;
        this.editLine = editLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyLifeRemindClassifyPoppupBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyLifeRemindClassifyPoppupBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached and added below, so the returned View is the layout root;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.family_life_remind_classify_poppup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyLifeRemindClassifyPoppupBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup being tried, so a break out of this block leaves the first
        // missing view's id for the error message. Lookups run in field order and stop at the
        // first null.
        missingId: {
            id = R.id.classifyRv;
            RecyclerView classifyRv = ViewBindings.findChildViewById(rootView, id);
            if (classifyRv == null) {
                break missingId;
            }

            id = R.id.edit;
            TextView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.editLine;
            View editLine = ViewBindings.findChildViewById(rootView, id);
            if (editLine == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after all
            // lookups have succeeded.
            return new FamilyLifeRemindClassifyPoppupBinding((LinearLayout) rootView, classifyRv,
                    edit, editLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
