/*
 * Binds moment_publish_activity, whose root is a NestedScrollView. It contains an EditText for
 * content, a TextView title, an ImageView, an image RecyclerView, a forwarded-content
 * LinearLayout, and a visibility-type TextView with its container. bind looks up these seven
 * children by id in alphabetical order and builds the binding only if all are found. Otherwise it
 * throws a NullPointerException named after the first missing id. Both inflate overloads inflate
 * the layout and then run bind, and getRoot hands back the scroll view.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * 视图绑定类
 */
public final class MomentPublishActivityBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final EditText content;

    @NonNull
    public final LinearLayout forwardContent;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView imageRv;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView visibleType;

    @NonNull
    public final LinearLayout visibleTypeView;

    private MomentPublishActivityBinding(@NonNull NestedScrollView rootView, @NonNull EditText content,
            @NonNull LinearLayout forwardContent, @NonNull ImageView image, @NonNull RecyclerView imageRv,
            @NonNull TextView title, @NonNull TextView visibleType, @NonNull LinearLayout visibleTypeView) {
        this.rootView = rootView;
        this.content = content;
        this.forwardContent = forwardContent;
        this.image = image;
        this.imageRv = imageRv;
        this.title = title;
        this.visibleType = visibleType;
        this.visibleTypeView = visibleTypeView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that supplies neither a parent nor attaching, leaving placement of the root to
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentPublishActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only supplies layout params for the root here. Actual attaching
        // waits for the branch below, where a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.moment_publish_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentPublishActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores id before the search, and a break leaves the block with that id. The
        // error therefore names exactly the child that was not found, and later children are not
        // searched.
        missingId: {
            id = R.id.content;
            // content must be an EditText in the layout; another type at this id throws
            // ClassCastException on assignment instead of the missing-view message.
            EditText content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.forwardContent;
            LinearLayout forwardContent = ViewBindings.findChildViewById(rootView, id);
            if (forwardContent == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageRv;
            RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
            if (imageRv == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.visibleType;
            TextView visibleType = ViewBindings.findChildViewById(rootView, id);
            if (visibleType == null) {
                break missingId;
            }

            id = R.id.visibleTypeView;
            LinearLayout visibleTypeView = ViewBindings.findChildViewById(rootView, id);
            if (visibleTypeView == null) {
                break missingId;
            }

            // Casting the root to NestedScrollView ties this binding to that root type, and it is
            // the value getRoot returns.
            return new MomentPublishActivityBinding((NestedScrollView) rootView, content, forwardContent, image,
                    imageRv, title, visibleType, visibleTypeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
