/*
 * Drives a chat room screen with a message list, a text input with send and expand buttons, and a
 * voice mode. A bottom panel below the input holds either an emoji grid or a menu grid in place of
 * the soft keyboard. The keyboard height is measured from the window's visible frame, stored
 * through UserUtils, and reused as the panel height. Switching between keyboard and panel follows
 * one pattern: pin the message area's height, change visibilities, then restore its weight-based
 * height 100 ms later. Several steps are delayed through one Handler so they run after layout and
 * keyboard changes.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.app.R;
import com.sysaza.app.bean.ChatMenu;
import com.sysaza.app.databinding.CommunityChatRoomFragmentBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.ChatEmojiAdapter;
import com.sysaza.app.page.adapter.ChatMenuAdapter;
import com.sysaza.app.page.adapter.ChatMessageAdapter;
import com.sysaza.app.page.adapter.CommunityChatRoomTopicAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 社区聊天室
 */
public class CommunityChatRoomFragment extends BaseFragment<CommunityChatRoomFragmentBinding, BasePresenter> {

  /**
   * In pixels, since it is compared with window frame measurements; any smaller difference counts
   * as no keyboard.
   */
  private final int keyBoardHeightThreshold = 200;
  /**
   * Runs the delayed keyboard, layout and scroll steps on the looper of the thread that created
   * the fragment.
   */
  private final Handler handler = new Handler();
  private InputMethodManager inputMethodManager;
  private LinearLayoutManager layoutManager;
  private ChatMessageAdapter messageAdapter;
  /**
   * Its size gives the last message position used by the scroll-to-bottom steps.
   */
  private List<String> messageList;

  @Override
  protected void initView() {
    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    layoutManager = new LinearLayoutManager(mActivity);
    binding.chatMessageRv.setLayoutManager(layoutManager);
    messageList = new ArrayList<>();
    messageAdapter = new ChatMessageAdapter(messageList);
    binding.chatMessageRv.setAdapter(messageAdapter);
    // Transparent 20 dp gaps between messages, and also before the first message and after the
    // last.
    binding.chatMessageRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
        .mode(0)
        .color(ContextCompat.getColor(mActivity, R.color.transparent))
        .thickness(DisplayUtils.dp2px(20f))
        .lastLineVisible(true)
        .firstLineVisible(true)
        .build());
    binding.chatMessageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A negative dy means the list moved toward its start, so scrolling back through earlier
        // messages closes both the keyboard and the bottom panel.
        if (dy < 0) {
          if (isSoftKeyboardShow()) {
            hideSoftKeyboard();
          }
          if (isBottomParentShow()) {
            hiddenBottomParent();
          }
        }
      }
    });
    binding.chatInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Trimming means whitespace-only input, such as three spaces, still shows the expand
        // button instead of send; this watcher always shows exactly one of the two.
        if (TextUtils.isEmpty(s.toString().trim())) {
          binding.send.setVisibility(View.GONE);
          binding.moreExpand.setVisibility(View.VISIBLE);
        } else {
          binding.send.setVisibility(View.VISIBLE);
          binding.moreExpand.setVisibility(View.GONE);
        }
      }
    });
    // Focusing the input closes the emoji or menu panel, while the lock/unlock pair holds the
    // message area at its current height for 100 ms during the change.
    binding.chatInput.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        lockContentViewHeight();
        hiddenBottomParent();
        unlockContentViewHeight();
      }
    });
    // Eight emoji per row; a tap appends the emoji text at the end of the input, not at the
    // cursor.
    binding.emojiRv.setLayoutManager(new GridLayoutManager(mActivity, 8));
    List<String> emojiList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.emoji)));
    ChatEmojiAdapter chatEmojiAdapter = new ChatEmojiAdapter(emojiList);
    chatEmojiAdapter.setOnItemClickListener((adapter, view, position) -> binding.chatInput.append(emojiList.get(position)));
    binding.emojiRv.setAdapter(chatEmojiAdapter);
    binding.chatMenuRv.setLayoutManager(new GridLayoutManager(mActivity, 4));
    ChatMenuAdapter chatMenuAdapter = new ChatMenuAdapter();
    chatMenuAdapter.addData(getChatMenu());
    binding.chatMenuRv.setAdapter(chatMenuAdapter);
    binding.chatMenuRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(30f)));
    // Topics scroll horizontally with 10 dp gaps between items and at both ends.
    binding.topicRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    CommunityChatRoomTopicAdapter topicAdapter = new CommunityChatRoomTopicAdapter();
    topicAdapter.addData("今日悲剧");
    topicAdapter.addData("小区趣闻");
    topicAdapter.addData("不结婚不后悔");
    topicAdapter.addData("今天吃什么");
    topicAdapter.addData("今天吃什么");
    topicAdapter.addData("今天吃什么");
    topicAdapter.addData("今天吃什么");
    binding.topicRv.setAdapter(topicAdapter);
    binding.topicRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
        .mode(1)
        .thickness(DisplayUtils.dp2px(10f))
        .color(0)
        .firstLineVisible(true)
        .lastLineVisible(true)
        .build());
    // All four buttons share one listener that switches on the view id.
    binding.voiceSend.setOnClickListener(onClick);
    binding.chatEmoji.setOnClickListener(onClick);
    binding.moreExpand.setOnClickListener(onClick);
    binding.send.setOnClickListener(onClick);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Also clears the pull-to-refresh state of the message area.
    binding.refreshLayout.setRefreshing(false);
  }

  /**
   * 初始化系统视图
   */
  private void init() {
    binding.chatInput.requestFocus();
    // A stored height below the threshold means there is no usable measurement yet, so the
    // keyboard is shown after 200 ms and then measured; otherwise the panel is sized straight from
    // the stored value.
    if (UserUtils.getInstance().getKeyboardHeight() < keyBoardHeightThreshold) {
      handler.postDelayed(() -> showSoftKeyboard(true), 200);
    } else {
      setBottomParentHeight();
    }
  }

  /**
   * 显示系统软键盘
   */
  private void showSoftKeyboard(boolean requestFocus) {
    // Focus is always requested. The flag only decides whether the keyboard height is measured and
    // saved 200 ms later, after the keyboard has had time to appear.
    binding.chatInput.requestFocus();
    inputMethodManager.showSoftInput(binding.chatInput, 0);
    if (requestFocus) {
      handler.postDelayed(() -> getSoftKeyboardHeight(true), 200);
    }
  }

  /**
   * 隐藏软键盘父布局
   */
  private void hiddenBottomParent() {
    // Hiding the panel also hides both grids and resets the emoji button icon, so the next open
    // starts from a known state.
    binding.bottomParent.setVisibility(View.GONE);
    binding.emojiRv.setVisibility(View.GONE);
    binding.chatMenuRv.setVisibility(View.GONE);
    binding.chatEmoji.setImageResource(R.mipmap.ic_chat_emoji);
  }

  /**
   * 获取软件盘高度
   */
  private int getSoftKeyboardHeight(boolean needSave) {
    Rect rect = new Rect();
    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    // Example: an available height of 2340 and a visible frame of 1440 give 900, which is kept. A
    // visible frame of 2200 gives 140, which is below 200, so 0 is returned and nothing is saved.
    int h = rect.bottom - rect.top;
    int keyboardHeight = DisplayUtils.getAvailableScreenHeight(mActivity) - h;
    if (keyboardHeight < keyBoardHeightThreshold) {
      keyboardHeight = 0;
    }
    // Only a real measurement is saved, and the panel is resized to it at once.
    if (keyboardHeight > 0 && needSave) {
      UserUtils.getInstance().setKeyboardHeight(keyboardHeight);
      setBottomParentHeight();
    }
    return keyboardHeight;
  }

  /**
   * 设置软键盘父布局高度
   */
  private void setBottomParentHeight() {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.bottomParent.getLayoutParams();
    // The panel takes the stored keyboard height so it fills the same space the keyboard did.
    layoutParams.height = UserUtils.getInstance().getKeyboardHeight();
    binding.bottomParent.setLayoutParams(layoutParams);
  }

  /**
   * 重新设置内容区域高度
   */
  private void lockContentViewHeight() {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.refreshLayout.getLayoutParams();
    //确保这里一直使用不变的高度,因为布局底部高度会改变
    layoutParams.height = binding.refreshLayout.getHeight();
    // Weight 0 keeps the LinearLayout from re-dividing space to this area while the bottom panel
    // changes.
    layoutParams.weight = 0.0F;
  }

  /**
   * 是否键盘显示了
   */
  private boolean isSoftKeyboardShow() {
    // Measures without saving, so this check never overwrites the stored height.
    return getSoftKeyboardHeight(false) != 0;
  }

  /**
   * 恢复内容区域高度
   */
  private void unlockContentViewHeight() {
    // Delayed 100 ms so the panel or keyboard change is laid out first; the area then fills the
    // remaining space again through weight 1 with height 0.
    handler.postDelayed(() -> {
      // 恢复高度
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.refreshLayout.getLayoutParams();
      layoutParams.height = 0;
      layoutParams.weight = 1.0F;
      binding.refreshLayout.setLayoutParams(layoutParams);
    }, 100);
  }

  /**
   * 隐藏系统软键盘
   */
  private void hideSoftKeyboard() {
    // Any view's window token identifies the window, so inputView's token closes the keyboard
    // opened for chatInput.
    inputMethodManager.hideSoftInputFromWindow(binding.inputView.getWindowToken(), 0);
  }

  /**
   * 底部父布局是否显示
   */
  private boolean isBottomParentShow() {
    // INVISIBLE and GONE both count as hidden.
    return binding.bottomParent.getVisibility() == View.VISIBLE;
  }

  /**
   * Builds three menu entries, each an icon resource and a label, in the order the grid shows
   * them.
   */
  private List<ChatMenu> getChatMenu() {
    List<ChatMenu> chatMenuList = new ArrayList<>();
    ChatMenu chatMenu1 = new ChatMenu();
    chatMenu1.setImageResId(R.mipmap.ic_chat_menu_album);
    chatMenu1.setName("相册");
    chatMenuList.add(chatMenu1);
    ChatMenu chatMenu2 = new ChatMenu();
    chatMenu2.setImageResId(R.mipmap.ic_chat_menu_camera);
    chatMenu2.setName("拍摄");
    chatMenuList.add(chatMenu2);
    ChatMenu chatMenu3 = new ChatMenu();
    chatMenu3.setImageResId(R.mipmap.ic_chat_menu_topic);
    chatMenu3.setName("话题");
    chatMenuList.add(chatMenu3);
    return chatMenuList;
  }

  private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
    @Override
    public void onMyClick(View v) {
      switch (v.getId()) {
        case R.id.voiceSend: {
          // Toggles voice mode, and closes the panel first in both directions.
          hiddenBottomParent();
          // Entering voice mode swaps the text input for the voice view and closes the keyboard.
          if (binding.voiceView.getVisibility() != View.VISIBLE) {
            binding.voiceSend.setImageResource(R.mipmap.ic_chat_keyboard);
            binding.voiceView.setVisibility(View.VISIBLE);
            binding.chatInput.setVisibility(View.GONE);
            binding.chatEmoji.setImageResource(R.mipmap.ic_chat_emoji);
            if (isSoftKeyboardShow()) {
              hideSoftKeyboard();
            }
          } else {
            binding.chatEmoji.setImageResource(R.mipmap.ic_chat_emoji);
            binding.voiceView.setVisibility(View.GONE);
            binding.chatInput.setVisibility(View.VISIBLE);
            binding.emojiRv.setVisibility(View.GONE);
            binding.chatMenuRv.setVisibility(View.GONE);
            binding.voiceSend.setImageResource(R.mipmap.ic_chat_voice);
            // Leaving voice mode waits 100 ms for chatInput to become visible, then shows the
            // keyboard without re-measuring it and scrolls to the last message.
            handler.postDelayed(() -> {
              showSoftKeyboard(false);
              // The size check avoids scrolling to position -1 when the list is empty.
              if (messageList.size() > 0) {
                binding.chatMessageRv.smoothScrollToPosition(messageList.size() - 1);
              }
            }, 100);
          }
          break;
        }
        case R.id.chatEmoji: {
          // Opening the emoji panel also leaves voice mode and swaps the keyboard for the panel,
          // with the message area pinned during the change.
          if (binding.emojiRv.getVisibility() != View.VISIBLE) {
            lockContentViewHeight();
            binding.bottomParent.setVisibility(View.VISIBLE);
            binding.emojiRv.setVisibility(View.VISIBLE);
            binding.chatMenuRv.setVisibility(View.GONE);
            binding.chatEmoji.setImageResource(R.mipmap.ic_chat_keyboard);
            binding.voiceSend.setImageResource(R.mipmap.ic_chat_voice);
            binding.voiceView.setVisibility(View.GONE);
            binding.chatInput.setVisibility(View.VISIBLE);
            unlockContentViewHeight();
            if (isSoftKeyboardShow()) {
              hideSoftKeyboard();
            }
          } else {
            // Closing the emoji panel brings the keyboard back in its place.
            lockContentViewHeight();
            hiddenBottomParent();
            unlockContentViewHeight();
            showSoftKeyboard(false);
          }
          // In both branches the list scrolls to the last message after 100 ms, so the newest
          // message stays visible above the resized bottom area.
          handler.postDelayed(() -> {
            if (messageList.size() > 0) {
              binding.chatMessageRv.smoothScrollToPosition(messageList.size() - 1);
            }
          }, 100);
          break;
        }
        case R.id.moreExpand: {
          // Same as the emoji case but with the menu grid; closing the menu only hides the panel
          // and does not show the keyboard.
          if (binding.chatMenuRv.getVisibility() != View.VISIBLE) {
            lockContentViewHeight();
            binding.bottomParent.setVisibility(View.VISIBLE);
            binding.emojiRv.setVisibility(View.GONE);
            binding.chatMenuRv.setVisibility(View.VISIBLE);
            binding.chatEmoji.setImageResource(R.mipmap.ic_chat_emoji);
            binding.voiceSend.setImageResource(R.mipmap.ic_chat_voice);
            binding.voiceSend.setImageResource(R.mipmap.ic_chat_voice);
            binding.voiceView.setVisibility(View.GONE);
            binding.chatInput.setVisibility(View.VISIBLE);
            unlockContentViewHeight();
            if (isSoftKeyboardShow()) {
              hideSoftKeyboard();
            }
          } else {
            hiddenBottomParent();
          }
          handler.postDelayed(() -> {
            if (messageList.size() > 0) {
              binding.chatMessageRv.smoothScrollToPosition(messageList.size() - 1);
            }
          }, 100);
          break;
        }
      }
    }
  };
}
