/*
 * Binds the detail screen layout: a LinearLayout root holding an AppBarLayout, a
 * CustomSwipeRefreshLayout, two RecyclerViews (imageRv and commentRv), a RoundedImageView avatar
 * and TextViews for title, nickname, dates, participants, content, commentCount, comment and send.
 * inflate builds the view tree and hands it to bind, which resolves all fourteen children by id in
 * a fixed order. The binding is built only when every one is found, so callers can use the public
 * final fields without null checks.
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
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class FamilyLifeRemindDetailActivityBinding implements ViewBinding {
    /**
     * This is the object inflated from the layout, the same View passed to bind; every field below
     * is one of its descendants.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field is set once in the constructor and is never null once bind returns, because bind
     * throws instead of passing on a missing view.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final TextView comment;

    @NonNull
    public final TextView commentCount;

    @NonNull
    public final RecyclerView commentRv;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView happenDate;

    @NonNull
    public final RecyclerView imageRv;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView participants;

    @NonNull
    public final TextView publishDate;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView send;

    @NonNull
    public final TextView title;

    /**
     * The constructor is private so instances come only from bind, which has already checked every
     * argument. Parameter order must match bind's call, since many parameters share the TextView
     * type and a swap would still compile.
     */
    private FamilyLifeRemindDetailActivityBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull RoundedImageView avatar,
            @NonNull TextView comment, @NonNull TextView commentCount,
            @NonNull RecyclerView commentRv, @NonNull TextView content,
            @NonNull TextView happenDate, @NonNull RecyclerView imageRv,
            @NonNull TextView nickname, @NonNull TextView participants,
            @NonNull TextView publishDate, @NonNull CustomSwipeRefreshLayout refreshLayout,
            @NonNull TextView send, @NonNull TextView title) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.avatar = avatar;
        this.comment = comment;
        this.commentCount = commentCount;
        this.commentRv = commentRv;
        this.content = content;
        this.happenDate = happenDate;
        this.imageRv = imageRv;
        this.nickname = nickname;
        this.participants = participants;
        this.publishDate = publishDate;
        this.refreshLayout = refreshLayout;
        this.send = send;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyLifeRemindDetailActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        // This is shorthand for a detached inflate: with no parent, nothing is attached and the
        // root element's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyLifeRemindDetailActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so it can supply layout params. Attaching happens by hand
        // afterwards so that the inflated View is the layout root rather than parent.
        View root = inflater.inflate(R.layout.family_life_remind_detail_activity, parent, false);
        // Throws NullPointerException if attachToParent is true and parent is null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyLifeRemindDetailActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a view is absent the break leaves id
        // pointing at it. For example, if publishDate is missing, the first ten lookups succeed,
        // id is R.id.publishDate, and the message names that resource. Lookups cover only
        // rootView's descendants, not rootView itself.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.avatar;
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.commentCount;
            TextView commentCount = ViewBindings.findChildViewById(rootView, id);
            if (commentCount == null) {
                break missingId;
            }

            id = R.id.commentRv;
            RecyclerView commentRv = ViewBindings.findChildViewById(rootView, id);
            if (commentRv == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.happenDate;
            TextView happenDate = ViewBindings.findChildViewById(rootView, id);
            if (happenDate == null) {
                break missingId;
            }

            id = R.id.imageRv;
            RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
            if (imageRv == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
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

            id = R.id.refreshLayout;
            // The declared type only drives the unchecked generic cast, so a view with this id but
            // of another class fails at this assignment with ClassCastException rather than taking
            // the missing-view path.
            CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.send;
            TextView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All fourteen views exist at this point; the cast of rootView to LinearLayout is the
            // only type check on the root itself.
            return new FamilyLifeRemindDetailActivityBinding((LinearLayout) rootView, appBarLayout,
                    avatar, comment, commentCount, commentRv, content, happenDate, imageRv,
                    nickname, participants, publishDate, refreshLayout, send, title);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the exception
        // names the view that the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
