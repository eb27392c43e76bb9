/*
 * Binds moment_item_view: avatar and nickname, date, expandable content text, a single image and
 * an image RecyclerView, a forwarded-content block, and comment and like counters with their
 * containers. bind looks up fourteen children by id under the LinearLayout root and constructs the
 * binding only if every one exists. The first one not found stops the search and produces a
 * NullPointerException naming it. itemView is not looked up but is the root itself, so it and
 * getRoot return the same LinearLayout. The inflate overloads create the layout and funnel into
 * bind.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.expandabletext.ExpandableTextView;

/**
 * 视图绑定类
 */
public final class MomentItemViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final TextView commentNumber;

    @NonNull
    public final LinearLayout commentView;

    @NonNull
    public final ExpandableTextView content;

    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout forwardContent;

    @NonNull
    public final ImageView forwardImage;

    @NonNull
    public final TextView forwardTitle;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final RecyclerView imageRv;

    /**
     * Same object as rootView and getRoot, not a separate child view.
     */
    @NonNull
    public final LinearLayout itemView;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final TextView likeNumber;

    @NonNull
    public final LinearLayout likeView;

    @NonNull
    public final TextView nickname;

    private MomentItemViewBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatar,
            @NonNull TextView commentNumber, @NonNull LinearLayout commentView, @NonNull ExpandableTextView content,
            @NonNull TextView date, @NonNull LinearLayout forwardContent, @NonNull ImageView forwardImage,
            @NonNull TextView forwardTitle, @NonNull RoundedImageView image, @NonNull RecyclerView imageRv,
            @NonNull LinearLayout itemView, @NonNull ImageView likeIcon, @NonNull TextView likeNumber,
            @NonNull LinearLayout likeView, @NonNull TextView nickname) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.commentNumber = commentNumber;
        this.commentView = commentView;
        this.content = content;
        this.date = date;
        this.forwardContent = forwardContent;
        this.forwardImage = forwardImage;
        this.forwardTitle = forwardTitle;
        this.image = image;
        this.imageRv = imageRv;
        this.itemView = itemView;
        this.likeIcon = likeIcon;
        this.likeNumber = likeNumber;
        this.likeView = likeView;
        this.nickname = nickname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent; the root gets no parent layout params until it is added
        // elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater receives the parent so layout_ attributes on the root are honored, but
        // attach is false. When attachToParent is true, the branch below adds the root, and a null
        // parent would throw there.
        View root = inflater.inflate(R.layout.moment_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentItemViewBinding bind(@NonNull View rootView) {
        int id;
        // All lookups sit inside this labeled block, and each assigns id first so that a break
        // leaves id set to the child that was not found. Example: if content is missing, the
        // search stops there, date and later ids are never checked, and the message ends in
        // id/content.
        missingId: {
            id = R.id.avatar;
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.commentNumber;
            TextView commentNumber = ViewBindings.findChildViewById(rootView, id);
            if (commentNumber == null) {
                break missingId;
            }

            id = R.id.commentView;
            LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
            if (commentView == null) {
                break missingId;
            }

            id = R.id.content;
            // The layout must declare an ExpandableTextView at this id. findChildViewById returns
            // its result through a generic cast, so a different widget type surfaces here as a
            // ClassCastException rather than the missing-view error.
            ExpandableTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.forwardContent;
            LinearLayout forwardContent = ViewBindings.findChildViewById(rootView, id);
            if (forwardContent == null) {
                break missingId;
            }

            id = R.id.forwardImage;
            ImageView forwardImage = ViewBindings.findChildViewById(rootView, id);
            if (forwardImage == null) {
                break missingId;
            }

            id = R.id.forwardTitle;
            TextView forwardTitle = ViewBindings.findChildViewById(rootView, id);
            if (forwardTitle == null) {
                break missingId;
            }

            id = R.id.image;
            RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageRv;
            RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
            if (imageRv == null) {
                break missingId;
            }

            // itemView needs no lookup: it is the root cast to LinearLayout, so it can never be
            // the missing id. A root that is not a LinearLayout fails here with
            // ClassCastException.
            LinearLayout itemView = (LinearLayout) rootView;

            id = R.id.likeIcon;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.likeNumber;
            TextView likeNumber = ViewBindings.findChildViewById(rootView, id);
            if (likeNumber == null) {
                break missingId;
            }

            id = R.id.likeView;
            LinearLayout likeView = ViewBindings.findChildViewById(rootView, id);
            if (likeView == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            // Arguments follow the alphabetical field order, and itemView and rootView are the
            // same root object.
            return new MomentItemViewBinding((LinearLayout) rootView, avatar, commentNumber, commentView, content,
                    date, forwardContent, forwardImage, forwardTitle, image, imageRv, itemView, likeIcon, likeNumber,
                    likeView, nickname);
        }
        // Turns the int in id into its resource name for a readable message; this is reached only
        // after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
