package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.databinding.FamilyRuleFragmentBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.FamilyRulePublishActivity;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IFamilyRuleFragmentView;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.FamilyRuleFragmentPresenter;
import com.sysaza.app.utils.HtmlUtils;
import com.sysaza.richtext.RichUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家规制定页面
 */
public class FamilyRuleFragment extends BaseFragment<FamilyRuleFragmentBinding, FamilyRuleFragmentPresenter> implements IFamilyRuleFragmentView {

    /**
     * Argument keys written by getInstance and read back in getIntentData.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_IS_ADMIN = "extra_is_admin";

    private int type;
    private boolean isAdmin;

    /**
     * Latest rule returned by the presenter, or null when there is none. getFamilyMoment exposes
     * it to the host.
     */
    private FamilyMoment familyMoment;

    /**
     * Packs the rule type and admin flag into the fragment's arguments. type selects which rule is
     * loaded and which kind the publish screen creates. isAdmin decides whether the empty state
     * offers a create button.
     */
    public static FamilyRuleFragment getInstance(int type, boolean isAdmin) {
        FamilyRuleFragment fragment = new FamilyRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putBoolean(EXTRA_IS_ADMIN, isAdmin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Fills the fields that loadData and the click handlers rely on; both must be set before
        // loadData runs.
        type = bundle.getInt(EXTRA_TYPE);
        isAdmin = bundle.getBoolean(EXTRA_IS_ADMIN);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        // The editor only displays the rule; typing is disabled.
        binding.editor.setInputEnabled(false);
        binding.editor.setImageClickListener(url -> {
            // Rebuilds the full image list from the current HTML so the popup can page through
            // every image in the rule.
            List<String> imgs = RichUtils.returnImageUrlsFromHtml(binding.editor.getHtml());
            int position = 0;
            // Finds the clicked URL's index. For example, with images [a, b, c] a click on b opens
            // at 1. An unmatched URL leaves position at 0, the first image.
            for (int i = 0; i < imgs.size(); i++) {
                if (TextUtils.equals(url, imgs.get(i))) {
                    position = i;
                    break;
                }
            }
            MomentImagePopup.show(mActivity, imgs, position);
        });
        binding.emptyButton.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Passes the same type so the new rule is created for the category this fragment
                // shows.
                FamilyRulePublishActivity.goIntent(mActivity, type);
            }
        });
    }

    @Override
    protected FamilyRuleFragmentPresenter getPresenter() {
        return new FamilyRuleFragmentPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        // Loads the rule for this fragment's type after subscribing, so a later
        // REFRESH_FAMILY_RULE event reloads it.
        mPresenter.selectFamilyRule(type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        switch (event) {
            case REFRESH_FAMILY_RULE:
                mPresenter.selectFamilyRule(type);
                break;
        }
    }

    @Override
    public void onGetFamilyRuleSuccess(@Nullable FamilyMoment familyMoment) {
        // Stored before the null check so a null result also clears any earlier rule.
        this.familyMoment = familyMoment;
        if (null != familyMoment) {
            binding.emptyView.setVisibility(View.GONE);
            binding.content.setVisibility(View.VISIBLE);
            binding.title.setText(familyMoment.getTitle());
            // The raw content gets CSS added by HtmlUtils before it is loaded into the editor.
            String html = HtmlUtils.appendCss(familyMoment.getContent());
            binding.editor.setHtml(html);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            // Non-admins see only the empty placeholder, with no way to create a rule from here.
            if (isAdmin) {
                binding.emptyButton.setVisibility(View.VISIBLE);
            } else {
                binding.emptyButton.setVisibility(View.GONE);
            }
            binding.content.setVisibility(View.GONE);
        }
    }

    public FamilyMoment getFamilyMoment() {
        return familyMoment;
    }
}
