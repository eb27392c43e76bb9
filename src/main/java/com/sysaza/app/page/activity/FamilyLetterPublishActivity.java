/*
 * Compose screen for a family letter. The user types text, picks a background from a grid of
 * colours, and chooses recipients on a separate screen; the title bar button then sends the letter
 * through the presenter. Recipients come back in onActivityResult, are copied into
 * familyMemberList as id and nickname pairs, and are rendered as an @-mention line by
 * setVisitUserUI. publishFamilyLetter checks recipients, text and background in that order and
 * shows a toast for the first one missing before it builds the request map. familyMemberList is
 * shared state: it is handed to the chooser, replaced on each result and read when sending.
 */
package com.sysaza.app.page.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyLifeRemindParticipants;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.databinding.FamilyLetterPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyLetterPublishView;
import com.sysaza.app.page.adapter.FamilyLetterBackColorAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.FamilyLetterPublishPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyLetterPublishActivity extends BaseActivity<FamilyLetterPublishActivityBinding, FamilyLetterPublishPresenter>
        implements IFamilyLetterPublishView {

    /**
     * Request code matched in onActivityResult to recognise results coming back from the member
     * chooser.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIEND_MEMBER = 1;

    private FamilyLetterBackColorAdapter colorAdapter;

    /**
     * Current recipients. This list is handed to the chooser when it opens and is rebuilt from
     * each chooser result.
     */
    private final List<FamilyLifeRemindParticipants> familyMemberList = new ArrayList<>();

    @Override
    protected boolean getIntentData(Intent intent) {
        // Returns false when the signed-in user's home id is 0. The home id is later sent as
        // homeId, so a value of 0 is refused here.
        if (UserUtils.getInstance().getUserinfo().getHomeId() == 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void initView() {
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 1000; for example, 250 characters
                // gives "250/1000". The watcher only updates this label and does not cap the
                // input.
                binding.contentLength.setText(s.length() + "/1000");
            }
        });

        // Six colour swatches per row.
        binding.letterBackColorRv.setLayoutManager(new GridLayoutManager(this, 6));
        colorAdapter = new FamilyLetterBackColorAdapter();
        // A tap records the checked position in the adapter. publishFamilyLetter treats a null
        // getCheckColor as meaning no swatch was chosen.
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            colorAdapter.setCheckIndex(position);
        });
        // Swatch values come from the letterColors string array resource, one swatch per entry.
        String[] backgroundColors = getResources().getStringArray(R.array.letterColors);
        colorAdapter.addData(Arrays.asList(backgroundColors));
        binding.letterBackColorRv.setAdapter(colorAdapter);

        binding.letterBackColorRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(12), false));

        binding.visitUserView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                // Opens the chooser with the current recipients and the request code, so its
                // result reaches onActivityResult.
                ChooseFamilyMemberActivity.goIntent(mActivity, familyMemberList, REQUEST_CODE_CHOOSE_FRIEND_MEMBER);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        NavigationBar navigationBar = (new NavigationBar.Builder(this))
                .setTitle("发送家书")
                .showBottomShadow(0).builder();

        RelativeLayout toolbarLayout = (RelativeLayout) navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        toolbarLayout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarLayout.findViewById(R.id.menu_text).setVisibility(View.GONE);

        // The custom send button takes the place of the hidden default menu icon and text. A click
        // runs the checks and the send in publishFamilyLetter.
        NavigationBarMenuButtonBinding buttonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarLayout, false);
        buttonBinding.getRoot().setText("发送");
        buttonBinding.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                publishFamilyLetter();
            }
        });
        toolbarLayout.addView(buttonBinding.getRoot());
    }

    @Override
    protected FamilyLetterPublishPresenter getPresenter() {
        return new FamilyLetterPublishPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_FRIEND_MEMBER && resultCode == RESULT_OK) {
            // A RESULT_OK with no intent leaves the previous recipients untouched.
            if (data == null) {
                return;
            }
            // The list is cleared before the extra is read. A result without the member list
            // therefore empties the recipients, and setVisitUserUI shows a blank line.
            familyMemberList.clear();
            List<FamilyMember> list = (List<FamilyMember>) data.getSerializableExtra("extra_choosed_family_member");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Only the member id and the user's nickname are kept. The nickname is what
                    // setVisitUserUI displays.
                    familyMemberList.add(new FamilyLifeRemindParticipants(list.get(i).getId(), list.get(i).getUser().getNickName()));
                }
            }
            setVisitUserUI();
        }
    }

    private void publishFamilyLetter() {
        // Both the displayed text and the list are checked, so recipients must have been set
        // through onActivityResult.
        if (TextUtils.isEmpty(binding.visitUser.getText()) || !ListUtils.isListNotEmpty(familyMemberList)) {
            showToast("请选择发送对象");
            return;
        }
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入家书内容");
            return;
        }
        if (colorAdapter.getCheckColor() == null) {
            showToast("请选择一个家书背景");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
        // The content is trimmed before sending, while the emptiness check above runs on the
        // untrimmed text.
        param.put("content", binding.content.getText().toString().trim());
        param.put("background", colorAdapter.getCheckColor());

        // Comma-separated ids of the chosen recipients
        StringBuilder userIds = new StringBuilder();
        for (int i = 0; i < familyMemberList.size(); i++) {
            userIds.append(familyMemberList.get(i).getId()).append(",");
        }
        // The recipient check above guarantees at least one id, so dropping the last character
        // removes only the trailing comma. For example, ids 3 and 7 build "3,7," and send "3,7".
        param.put("userIds", userIds.substring(0, userIds.length() - 1));
        mPresenter.publishFamilyLetter(param);
    }

    private void setVisitUserUI() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < familyMemberList.size(); i++) {
            stringBuilder.append("@");
            stringBuilder.append(familyMemberList.get(i).getName());
            // Span covers "@" plus the name, drawn without underline
            int end = stringBuilder.length();
            // start steps back over the name and its "@". For "Tom" as the first entry, end is 4
            // and start is 0. After "@Tom、@Ann", end is 9 and start is 5, which is the second "@".
            int start = end - familyMemberList.get(i).getName().length() - 1;
            stringBuilder.setSpan(new ClickableSpan() {
                                      @Override
                                      public void updateDrawState(@NonNull TextPaint ds) {
                                          super.updateDrawState(ds);
                                          ds.setUnderlineText(false);
                                      }

                                      @Override
                                      public void onClick(@NonNull View view) {
                                      }
                                  }, start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The separator goes only between names and never after the last one, so it always
            // falls outside every span.
            if (i < familyMemberList.size() - 1) {
                stringBuilder.append("、");
            }
        }
        // Replaces the whole recipient line each time, matching the list that onActivityResult
        // rebuilds.
        binding.visitUser.setText(stringBuilder);
    }
}
