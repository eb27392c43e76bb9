/*
 * A bubble popup for one option of a vote being built offers edit and delete. onCreate uses the
 * same arrow and corner sizes as the other operate popups and binds both actions. Each tap
 * dismisses the popup and then calls the listener passed to the constructor, if that listener is
 * not null.
 */
package com.sysaza.app.page.popup;

import android.content.Context;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * 新建投票内选项编辑功能Popup
 */
public class VoteCreateOptionOperatePopup extends BubbleAttachPopupView {
    private OnOperateClickListener onOperateClickListener;

    public VoteCreateOptionOperatePopup(Context context, OnOperateClickListener onOperateClickListener) {
        super(context);
        this.onOperateClickListener = onOperateClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));

        // Both actions are always shown, unlike the questionnaire popup, which hides moves based
        // on position.
        findViewById(R.id.edit).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                dismiss();
                if (onOperateClickListener != null){
                    onOperateClickListener.onEdit();
                }
            }
        });
        findViewById(R.id.delete).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                dismiss();
                if (onOperateClickListener != null){
                    onOperateClickListener.onDelete();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.vote_create_option_operate_poppup;
    }

    public interface OnOperateClickListener {

        void onEdit();

        void onDelete();
    }
}
