/*
 * Binds a list item layout whose LinearLayout root holds fourteen views by id. They are: a
 * RoundLinearLayout content and a LinearLayout contentView; day and month TextViews; an emptyIcon
 * ImageView; an imageRv RecyclerView; TextViews lockDate, participants, publishDate, publishUser
 * and title; a secrecy LinearLayout; and two plain Views, topLine and topView. inflate builds the
 * tree and hands it to bind, which resolves the children in a fixed order. bind returns the
 * binding only when all are present, so every field is non-null afterwards.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class FamilyLifeRemindItemViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is typed as RoundLinearLayout, so the view with this id must be that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final RoundLinearLayout content;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final TextView day;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final RecyclerView imageRv;

    @NonNull
    public final TextView lockDate;

    @NonNull
    public final TextView month;

    @NonNull
    public final TextView participants;

    @NonNull
    public final TextView publishDate;

    @NonNull
    public final TextView publishUser;

    @NonNull
    public final LinearLayout secrecy;

    @NonNull
    public final TextView title;

    /**
     * This field is declared as a plain View, so a widget of any type with this id is accepted.
     */
    @NonNull
    public final View topLine;

    @NonNull
    public final View topView;

    /**
     * Only bind calls this constructor. Several parameters share the TextView type, so swapping
     * two in the call would compile and bind the wrong views.
     */
    private FamilyLifeRemindItemViewBinding(@NonNull LinearLayout rootView,
            @NonNull RoundLinearLayout content, @NonNull LinearLayout contentView,
            @NonNull TextView day, @NonNull ImageView emptyIcon,
            @NonNull RecyclerView imageRv, @NonNull TextView lockDate,
            @NonNull TextView month, @NonNull TextView participants,
            @NonNull TextView publishDate, @NonNull TextView publishUser,
            @NonNull LinearLayout secrecy, @NonNull TextView title, @NonNull View topLine,
            @NonNull View topView) {
        this.rootView = rootView;
        this.content = content;
        this.contentView = contentView;
        this.day = day;
        this.emptyIcon = emptyIcon;
        this.imageRv = imageRv;
        this.lockDate = lockDate;
        this.month = month;
        this.participants = participants;
        this.publishDate = publishDate;
        this.publishUser = publishUser;
        this.secrecy = secrecy;
        this.title = title;
        this.topLine = topLine;
        this.topView = topView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyLifeRemindItemViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // This overload inflates without a parent, so the root element's layout_ attributes are
        // ignored and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyLifeRemindItemViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The view is added by hand below so the bound view is
        // the item root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.family_life_remind_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyLifeRemindItemViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves the id of the first missing view.
        // For example, if month is absent, content through lockDate are found, id holds
        // R.id.month, and the later lookups never run.
        missingId: {
            id = R.id.content;
            // findChildViewById searches only the descendants of rootView, so a match on the root
            // view itself would count as missing.
            RoundLinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.contentView;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.day;
            TextView day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.emptyIcon;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.imageRv;
            RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
            if (imageRv == null) {
                break missingId;
            }

            id = R.id.lockDate;
            TextView lockDate = ViewBindings.findChildViewById(rootView, id);
            if (lockDate == null) {
                break missingId;
            }

            id = R.id.month;
            TextView month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }

            id = R.id.participants;
            TextView participants = ViewBindings.findChildViewById(rootView, id);
            if (participants == null) {
                break missingId;
            }

            id = R.id.publishDate;
            TextView publishDate = ViewBindings.findChildViewById(rootView, id);
            if (publishDate == null) {
                break missingId;
            }

            id = R.id.publishUser;
            TextView publishUser = ViewBindings.findChildViewById(rootView, id);
            if (publishUser == null) {
                break missingId;
            }

            id = R.id.secrecy;
            LinearLayout secrecy = ViewBindings.findChildViewById(rootView, id);
            if (secrecy == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topLine;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.topView;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            // Every lookup succeeded, so rootView must be a LinearLayout here or this cast throws
            // ClassCastException.
            return new FamilyLifeRemindItemViewBinding((LinearLayout) rootView, content,
                    contentView, day, emptyIcon, imageRv, lockDate, month, participants,
                    publishDate, publishUser, secrecy, title, topLine, topView);
        }
        // The numeric id becomes the full resource name, which the NullPointerException message
        // carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
