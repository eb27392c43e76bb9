/*
 * Binds a form layout with a NestedScrollView root. Its children are: EditTexts title and content
 * with TextViews titleLength and contentLength; four LinearLayouts (classifyView, happenDateView,
 * unlockDateView, visitUserView) with TextViews of the matching names; and an imageRv
 * RecyclerView. inflate builds the tree and passes it to bind, which looks up all thirteen
 * children by id. The binding is built only if none of them is missing.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FamilyLifeRemindPublishActivityBinding implements ViewBinding {
    /**
     * Unlike the other fields, this is the layout root itself, not found by id. bind casts it to
     * NestedScrollView, so a layout with any other root class fails there.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView classify;

    @NonNull
    public final LinearLayout classifyView;

    /**
     * This field is typed EditText, so the view with this id must be an EditText or a subclass. A
     * TextView field would accept an EditText, but not the reverse.
     */
    @NonNull
    public final EditText content;

    @NonNull
    public final TextView contentLength;

    @NonNull
    public final TextView happenDate;

    @NonNull
    public final LinearLayout happenDateView;

    @NonNull
    public final RecyclerView imageRv;

    @NonNull
    public final EditText title;

    @NonNull
    public final TextView titleLength;

    @NonNull
    public final TextView unlockDate;

    @NonNull
    public final LinearLayout unlockDateView;

    @NonNull
    public final TextView visitUser;

    @NonNull
    public final LinearLayout visitUserView;

    /**
     * Parameter order must match bind's call, since several parameters share a type and a swap
     * would still compile.
     */
    private FamilyLifeRemindPublishActivityBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView classify, @NonNull LinearLayout classifyView,
            @NonNull EditText content, @NonNull TextView contentLength,
            @NonNull TextView happenDate, @NonNull LinearLayout happenDateView,
            @NonNull RecyclerView imageRv, @NonNull EditText title,
            @NonNull TextView titleLength, @NonNull TextView unlockDate,
            @NonNull LinearLayout unlockDateView, @NonNull TextView visitUser,
            @NonNull LinearLayout visitUserView) {
        this.rootView = rootView;
        this.classify = classify;
        this.classifyView = classifyView;
        this.content = content;
        this.contentLength = contentLength;
        this.happenDate = happenDate;
        this.happenDateView = happenDateView;
        this.imageRv = imageRv;
        this.title = title;
        this.titleLength = titleLength;
        this.unlockDate = unlockDate;
        this.unlockDateView = unlockDateView;
        this.visitUser = visitUser;
        this.visitUserView = visitUserView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyLifeRemindPublishActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        // This is the convenience form with no parent: nothing is attached and the root's layout_
        // attributes are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyLifeRemindPublishActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand below, so inflate returns the
        // NestedScrollView itself; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.family_life_remind_publish_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyLifeRemindPublishActivityBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and each sets id first. If unlockDate is absent, for example,
        // the nine lookups before it succeed, the message names unlockDate, and unlockDateView
        // onward is never checked.
        missingId: {
            id = R.id.classify;
            TextView classify = ViewBindings.findChildViewById(rootView, id);
            if (classify == null) {
                break missingId;
            }

            id = R.id.classifyView;
            LinearLayout classifyView = ViewBindings.findChildViewById(rootView, id);
            if (classifyView == null) {
                break missingId;
            }

            id = R.id.content;
            // The generic lookup casts to EditText at this assignment, so a plain TextView with
            // this id throws ClassCastException rather than taking the missing-view path.
            EditText content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.contentLength;
            TextView contentLength = ViewBindings.findChildViewById(rootView, id);
            if (contentLength == null) {
                break missingId;
            }

            id = R.id.happenDate;
            TextView happenDate = ViewBindings.findChildViewById(rootView, id);
            if (happenDate == null) {
                break missingId;
            }

            id = R.id.happenDateView;
            LinearLayout happenDateView = ViewBindings.findChildViewById(rootView, id);
            if (happenDateView == null) {
                break missingId;
            }

            id = R.id.imageRv;
            RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
            if (imageRv == null) {
                break missingId;
            }

            id = R.id.title;
            EditText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleLength;
            TextView titleLength = ViewBindings.findChildViewById(rootView, id);
            if (titleLength == null) {
                break missingId;
            }

            id = R.id.unlockDate;
            TextView unlockDate = ViewBindings.findChildViewById(rootView, id);
            if (unlockDate == null) {
                break missingId;
            }

            id = R.id.unlockDateView;
            LinearLayout unlockDateView = ViewBindings.findChildViewById(rootView, id);
            if (unlockDateView == null) {
                break missingId;
            }

            id = R.id.visitUser;
            TextView visitUser = ViewBindings.findChildViewById(rootView, id);
            if (visitUser == null) {
                break missingId;
            }

            id = R.id.visitUserView;
            LinearLayout visitUserView = ViewBindings.findChildViewById(rootView, id);
            if (visitUserView == null) {
                break missingId;
            }

            // This is reached only after all thirteen lookups return non-null.
            return new FamilyLifeRemindPublishActivityBinding((NestedScrollView) rootView, classify,
                    classifyView, content, contentLength, happenDate, happenDateView, imageRv,
                    title, titleLength, unlockDate, unlockDateView, visitUser, visitUserView);
        }
        // The message is built from the resource name of whichever id the break left behind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
