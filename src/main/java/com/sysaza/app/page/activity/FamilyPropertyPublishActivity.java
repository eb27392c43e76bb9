/*
 * Lets the user add or edit one family asset by choosing a category, entering an amount and an
 * optional remark, and submitting from a button in the title bar. goIntent packs an existing asset
 * and its parent category name into the intent. getIntentData unpacks them, and initView pre-fills
 * the form from those values. Choosing a category returns through onActivityResult, which replaces
 * classify and the label. publishFamilyProperty checks the form, builds a parameter map and hands
 * it to the presenter; the "id" key is what separates an edit from a new asset.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyPropertyDetail;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.FamilyPropertyPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyPropertyPublishView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.FamilyPropertyPublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:
 * 发布家庭资产
 */
public class FamilyPropertyPublishActivity extends BaseActivity<FamilyPropertyPublishActivityBinding, FamilyPropertyPublishPresenter> implements IFamilyPropertyPublishView {
    /**
     * These two extra keys are written by goIntent and read by getIntentData, so both places must
     * use the same strings.
     */
    private static final String EXTRA_FAMILY_PROPERTY = "extra_family_property";
    private static final String EXTRA_FAMILY_PROPERTY_PARENT_CLASSIFY_NAME = "extra_family_property_parent_classify_name";

    /**
     * onActivityResult matches this code to recognise the category picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE_CLASSIFY = 1;

    /**
     * Holds the asset being edited, or null when a new one is being added.
     */
    private FamilyPropertyDetail property;
    /**
     * The chosen category; its id is sent as assetType, and it must be non-null before publishing.
     */
    private SystemDict classify;
    /**
     * Used only to build the "parent-child" category label.
     */
    private String parentClassifyName;

    /**
     * A null property opens an empty form, because initView pre-fills only when property is
     * present and the parent name is non-empty.
     */
    public static void goIntent(Context context, FamilyPropertyDetail property, String parentClassifyName) {
        Intent intent = new Intent(context, FamilyPropertyPublishActivity.class);
        intent.putExtra(EXTRA_FAMILY_PROPERTY, property);
        intent.putExtra(EXTRA_FAMILY_PROPERTY_PARENT_CLASSIFY_NAME, parentClassifyName);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra yields null, which leaves the screen in add mode.
        property = (FamilyPropertyDetail) intent.getSerializableExtra(EXTRA_FAMILY_PROPERTY);
        parentClassifyName = intent.getStringExtra(EXTRA_FAMILY_PROPERTY_PARENT_CLASSIFY_NAME);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        binding.classifyView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Starts the picker with a request code so its choice comes back through
                // onActivityResult.
                startActivity(FamilyPropertyChooseClassifyActivity.class, REQUEST_CODE_CHOOSE_CLASSIFY);
            }
        });
        // classify is rebuilt from the asset's nameId and name, so re-submitting without picking
        // again keeps the original category. For example, parent "房产" and name "住宅" give the label
        // "房产-住宅".
        if (property != null && !TextUtils.isEmpty(parentClassifyName)) {
            classify = new SystemDict();
            classify.setId(property.getNameId());
            classify.setName(property.getName());
            binding.classify.setText(parentClassifyName + "-" + property.getName());
            binding.money.setText(StringUtils.decimalFormat(property.getAmount(), false));
            binding.remark.setText(property.getRemark());
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar navigationBar = new NavigationBar.Builder(this)
                .setTitle("新增资产")
                .showBottomShadow(0)
                .builder();
        // The shared toolbar's own menu icon and text are hidden and replaced by an inflated menu
        // button that publishes.
        RelativeLayout titleView = (RelativeLayout) navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        titleView.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        titleView.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), titleView, false);
        menuButtonBinding.getRoot().setOnClickListener(v -> {
            // 发布家庭资产
            publishFamilyProperty();
        });
        titleView.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected FamilyPropertyPublishPresenter getPresenter() {
        return new FamilyPropertyPublishPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_CLASSIFY && resultCode == RESULT_OK && data != null) {
            // The returned parent name and SystemDict replace the previous choice, and the label
            // is rebuilt from both.
            parentClassifyName = data.getStringExtra("extra_choose_property_parent_classify_name");
            classify = (SystemDict) data.getSerializableExtra("extra_choose_property_classify");
            binding.classify.setText(parentClassifyName + "-" + classify.getName());
        }
    }

    /**
     * 发布家庭资产
     */
    private void publishFamilyProperty() {
        // A fresh form has no label and a null classify until a choice returns, so either check
        // blocks publishing.
        if (TextUtils.isEmpty(binding.classify.getText()) || classify == null) {
            showToast("请选择分类");
            return;
        }
        double money;
        // Blank or unparsable text is treated as 0. "", "abc", "0" and "-5" therefore all end in
        // the same "请输入金额" toast.
        try {
            money = StringUtils.isNoChars(binding.money.getText().toString()) ? 0 : Double.parseDouble(binding.money.getText().toString());
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            showToast("请输入金额");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        // The text exactly as typed is sent, not the parsed double, so "12.50" goes out as
        // "12.50".
        paramsMap.put("amount", binding.money.getText().toString());
        paramsMap.put("assetType", classify.getId());
        paramsMap.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
        // The id is added only for an existing record with a non-zero id, so adding and editing
        // share one presenter call.
        if (property != null && property.getId() != 0) {
            paramsMap.put("id", property.getId());
        }
        // The remark is sent trimmed, and only when it has characters.
        if (!StringUtils.isNoChars(binding.remark.getText().toString())) {
            paramsMap.put("remark", binding.remark.getText().toString().trim());
        }
        mPresenter.publishFamilyProperty(paramsMap);
    }
}
