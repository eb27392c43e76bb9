/*
 * A bubble popup attached to a moment offers edit and delete when the moment's owner is the
 * logged-in user, and report otherwise. onCreate sets the arrow and corner sizes, compares userId
 * with the current user id from UserUtils to pick which actions show, and binds one shared click
 * handler to all three action views. That handler closes the popup first and then calls
 * OnOperateClickListener. Delete goes through a confirmation dialog and calls onDelete only when
 * the user confirms. A null listener means a click only closes the popup.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * 动态操作Popup
 */
public class MomentOperatePopup extends BubbleAttachPopupView {
    /**
     * Id of the moment's owner, used only in onCreate to choose between the owner actions and the
     * report action.
     */
    private final int userId;
    private final OnOperateClickListener onOperateClickListener;

    public MomentOperatePopup(Context context, int userId, OnOperateClickListener onOperateClickListener) {
        super(context);
        this.userId = userId;
        this.onOperateClickListener = onOperateClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));

        View editView = findViewById(R.id.edit);
        View middleLineView = findViewById(R.id.middleLine);
        View deleteView = findViewById(R.id.delete);
        View reportView = findViewById(R.id.report);
        // Example: with userId 7 and current user 7, edit, the separator line and delete show and
        // report is GONE; with userId 8, only report shows.
        if (userId == UserUtils.getInstance().getUserId()) {
            editView.setVisibility(View.VISIBLE);
            middleLineView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
        } else {
            editView.setVisibility(View.GONE);
            middleLineView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
        }
        // All three views get the handler whatever their visibility, since a GONE view cannot be
        // tapped and so cannot fire it.
        editView.setOnClickListener(onClick);
        deleteView.setOnClickListener(onClick);
        reportView.setOnClickListener(onClick);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.moment_operate_poppup;
    }

    /**
     * As an instance field initializer this runs during construction, before onCreate reads it, so
     * the listeners bound there are never null.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.edit: {//编辑
                    dismiss();
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onEdit();
                    }
                    break;
                }
                case R.id.delete: {//删除
                    dismiss();
                    // Needs the popup to be built with an Activity context, or the cast throws
                    // ClassCastException. The popup is already dismissed, so the confirmation
                    // dialog replaces it, and the callback's flag decides whether onDelete runs.
                    OperateConfirmDialog.build((Activity) getContext(), 0, "确定删除此动态？", null,
                            "取消", "确定", complete -> {
                                if (complete && onOperateClickListener != null) {
                                    onOperateClickListener.onDelete();
                                }
                            });
                    break;
                }
                case R.id.report: {//举报
                    dismiss();
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onReport();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Callbacks for the chosen action, each made only after the popup has been dismissed.
     */
    public interface OnOperateClickListener {

        void onEdit();

        void onDelete();

        void onReport();
    }
}
