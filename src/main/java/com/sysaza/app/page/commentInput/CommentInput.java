/*
 * Shows a comment entry panel as an overlay on the activity's decor view, with the soft keyboard
 * open and a spacer sized to the keyboard so the input sits just above it. All state is static, so
 * each build call replaces the activity, input service and binding that the helper methods and
 * earlier listeners use. The panel is removed when the area above it is tapped, when a comment is
 * sent, or when the keyboard hides. The keyboard height is measured once and stored in UserUtils,
 * so later builds can size the spacer before the keyboard appears.
 */
package com.sysaza.app.page.commentInput;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.sysaza.app.R;
import com.sysaza.app.databinding.CommentInputViewBinding;
import com.sysaza.app.interfaces.OnCommentSendListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.SoftKeyBoardListener;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.app.utils.WHChangeWithAnim;

/**
 * 评论输入框
 */
public class CommentInput {

    private static Activity mActivity;
    private static InputMethodManager imm;

    private static CommentInputViewBinding viewBinding;
    /**
     * A pixel value used both as the smallest height difference that counts as a keyboard and as
     * the test for whether a stored height can be used.
     */
    private static final int keyBoardHeightThreshold = 200;
    /**
     * Created on the thread that loads this class and used only to delay the height measurement.
     */
    private static final Handler handler = new Handler();

    public static void build(Activity activity, String hintText, OnCommentSendListener sendListener) {
        mActivity = activity;
        // Adjust-resize shrinks the window's visible frame when the keyboard opens, and the
        // measurement in getSoftKeyboardHeight depends on that.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        ViewGroup activityRoot = (ViewGroup) mActivity.getWindow().getDecorView();

        //有些情况下，没有这个容器，就不弹出了
        if (activityRoot == null) return;

        // attachToRoot is false; the root is added to activityRoot explicitly below, after any old
        // panel has been removed.
        viewBinding = CommentInputViewBinding.inflate(mActivity.getLayoutInflater(), activityRoot, false);
        //点击输入框上方区域关闭输入框
        viewBinding.topView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                hideSoftKeyboard();
                activityRoot.removeView(viewBinding.getRoot());
            }
        });

        // The id is set before the lookup below, but the new root is not yet in activityRoot, so
        // findViewById can only find a panel left by an earlier build.
        viewBinding.getRoot().setId(R.id.comment_input_layout);
        //移除之前已加载的输入框
        View existingInput = activityRoot.findViewById(R.id.comment_input_layout);
        if (existingInput != null) {
            activityRoot.removeView(existingInput);
        }

        //把输入框的布局加载到Activity中
        activityRoot.addView(viewBinding.getRoot());

        //设置默认提示文字
        viewBinding.content.setHint(hintText);

        viewBinding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button's look changes here; the send handler checks the text again
                // itself.
                if (StringUtils.isNoChars(s.toString())) {
                    //禁用评论按钮
                    viewBinding.send.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
                } else {
                    //启用评论按钮
                    viewBinding.send.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
                }
            }
        });

        //发送评论
        viewBinding.send.setOnClickListener(view -> {
            // The text is trimmed before the check and before it is passed on, so whitespace-only
            // input sends nothing.
            String content = viewBinding.content.getText().toString().trim();
            if (StringUtils.isNoChars(content)) {
                return;
            }

            hideSoftKeyboard();
            activityRoot.removeView(viewBinding.getRoot());
            // The listener runs after the panel has been removed and receives the trimmed text.
            if (sendListener != null) sendListener.onSendClick(content);
        });

        // A stored height above the threshold means an earlier build already measured it, so the
        // spacer is sized right away and no measurement is scheduled.
        if(UserUtils.getInstance().getKeyboardHeight() > keyBoardHeightThreshold) {
            // 已记录键盘高度
            setBottomParentHeight();  // 设置键盘占位布局的高度，防止输出框闪动
            showSoftKeyboard(false); // 显示键盘
        } else {
            // 尚未记录键盘高度
            showSoftKeyboard(true); // 显示键盘并测量高度
        }

        //监听软键盘高度
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int windowBottom) {
            }

            @Override
            public void keyBoardHide(int windowBottom) {
                // Any keyboard hide closes the panel, not only the tap and send paths.
                hideSoftKeyboard();
                activityRoot.removeView(viewBinding.getRoot());
            }
        });
    }

    /** 显示键盘 */
    private static void showSoftKeyboard(boolean check) {
        viewBinding.content.requestFocus();
        imm.showSoftInput(viewBinding.content, 0);
        // The 200 ms delay gives the keyboard time to open and the window time to resize before
        // the visible frame is read.
        if(check) handler.postDelayed(CommentInput::getSoftKeyboardHeight, 200);
    }

    /** 隐藏键盘 */
    private static void hideSoftKeyboard() {
        imm.hideSoftInputFromWindow(viewBinding.content.getWindowToken(), 0);
    }

    /** 获取键盘高度 */
    private static void getSoftKeyboardHeight() {
        // 获取根布局可视区域高度
        Rect rect = new Rect();
        viewBinding.getRoot().getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;

        // 获取屏幕可用高度
        int screenHeight = DisplayUtils.getAvailableScreenHeight(mActivity);

        // 计算键盘高度
        int heightDiff = screenHeight - visibleHeight;

        // 设置键盘高度
        if(heightDiff < keyBoardHeightThreshold) heightDiff = 0;
        // Example: an available screen height of 2200 and a visible frame 1400 tall give 800,
        // which is stored and applied to the spacer. A difference of 150 is below the threshold
        // and becomes 0, so nothing is stored and the next build measures again.
        if (heightDiff > 0) {
            UserUtils.getInstance().setKeyboardHeight(heightDiff);
            setBottomParentHeight();
        }
    }

    /** 设置键盘占位布局的高度 */
    private static void setBottomParentHeight() {
        // Reads the height back from UserUtils, so callers must store it first; both callers run
        // this only once a height above the threshold is stored.
        WHChangeWithAnim.doAnim(viewBinding.keyboardSpace, "height", UserUtils.getInstance().getKeyboardHeight(), 250);
    }
}
