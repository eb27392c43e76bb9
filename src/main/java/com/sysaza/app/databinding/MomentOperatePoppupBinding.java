/*
 * Binds moment_operate_poppup, a LinearLayout holding three TextViews (delete, edit and report)
 * plus a plain View with id middleLine. The inflate overloads create the layout and pass it to
 * bind. bind finds all four children and throws a NullPointerException naming the first absent
 * one, so a binding exists only when each child is present.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * 视图绑定类
 */
public final class MomentOperatePoppupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView delete;

    @NonNull
    public final TextView edit;

    @NonNull
    public final View middleLine;

    @NonNull
    public final TextView report;

    private MomentOperatePoppupBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
            @NonNull TextView edit, @NonNull View middleLine, @NonNull TextView report) {
        this.rootView = rootView;
        this.delete = delete;
        this.edit = edit;
        this.middleLine = middleLine;
        this.report = report;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentOperatePoppupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root takes no layout params from a container until it is
        // placed somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentOperatePoppupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced false so the branch below is the only place the root is added. Asking
        // to attach with a null parent throws there.
        View root = inflater.inflate(R.layout.moment_operate_poppup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentOperatePoppupBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go delete, edit, middleLine, report, and on a break id is the one that failed.
        // For example, a missing edit leaves id at R.id.edit and skips the later two.
        missingId: {
            id = R.id.delete;
            TextView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.edit;
            TextView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.middleLine;
            // middleLine is typed as a plain View, so any widget at that id satisfies the lookup.
            View middleLine = ViewBindings.findChildViewById(rootView, id);
            if (middleLine == null) {
                break missingId;
            }

            id = R.id.report;
            TextView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
                break missingId;
            }

            return new MomentOperatePoppupBinding((LinearLayout) rootView, delete, edit, middleLine, report);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
