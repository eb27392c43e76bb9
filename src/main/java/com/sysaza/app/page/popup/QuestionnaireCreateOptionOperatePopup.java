/*
 * A bubble popup for one option of a questionnaire being built offers move up, move down, edit and
 * delete. The constructor takes the option's index and the option count, and onCreate uses them to
 * hide moves that would go past either end of the list. Each action closes the popup and then
 * calls the listener set through setOnOperateClickListener. The listener is read only when a click
 * happens, so it can be set at any time before the user taps, and a null listener means the tap
 * only closes the popup.
 */
package com.sysaza.app.page.popup;

import android.content.Context;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * 新建问卷内选项编辑功能Popup
 */
public class QuestionnaireCreateOptionOperatePopup extends BubbleAttachPopupView {
    private OnOperateClickListener onOperateClickListener;
    /**
     * position is the option's zero-based index among count options and is fixed when the popup is
     * built.
     */
    private int position, count;

    public QuestionnaireCreateOptionOperatePopup(Context context, int position, int count) {
        super(context);
        this.position = position;
        this.count = count;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));

        // Only an option after the first can move up, so the first option's move-up entry and its
        // separator are hidden.
        if (position > 0){
            findViewById(R.id.moveUp).setVisibility(View.VISIBLE);
            findViewById(R.id.moveUpLine).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.moveUp).setVisibility(View.GONE);
            findViewById(R.id.moveUpLine).setVisibility(View.GONE);
        }
        // Example with count 3: position 0 shows only move down, position 2 shows only move up,
        // and position 1 shows both. With count 1, both moves are hidden.
        if (position < count - 1){
            findViewById(R.id.moveDown).setVisibility(View.VISIBLE);
            findViewById(R.id.moveDownLine).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.moveDown).setVisibility(View.GONE);
            findViewById(R.id.moveDownLine).setVisibility(View.GONE);
        }

        // The listener is attached even when the view is GONE, which is harmless because a hidden
        // view cannot receive taps.
        findViewById(R.id.moveUp).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                dismiss();
                if (onOperateClickListener != null){
                    onOperateClickListener.onMoveUp();
                }
            }
        });
        findViewById(R.id.moveDown).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                dismiss();
                if (onOperateClickListener != null){
                    onOperateClickListener.onMoveDown();
                }
            }
        });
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

    /**
     * Returns this so the call can be chained onto the constructor before the popup is shown.
     */
    public QuestionnaireCreateOptionOperatePopup setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.questionnaire_create_option_operate_poppup;
    }

    public interface OnOperateClickListener {

        void onMoveUp();

        void onMoveDown();

        void onEdit();

        void onDelete();
    }
}
