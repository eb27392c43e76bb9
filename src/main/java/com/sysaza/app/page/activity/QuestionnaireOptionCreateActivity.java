/*
 * Lets the user create or edit one questionnaire question (its title text, a list of answer
 * choices, and the multiple-choice and required flags) and hands the result back to the caller as
 * an activity result. There are two goIntent overloads: one starts create mode with a bare type,
 * the other starts edit mode with an existing option and its list position. getIntentData settles
 * the mode and type, and initView fills the form and the choice list. The save button added in
 * initTitle runs verifyParams, which validates the form, writes it into the option and finishes
 * with RESULT_OK. setAnswerUI is rerun after every list change to switch between the list and a
 * plain divider line.
 */
package com.sysaza.app.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.QuestionnaireOptionCreateActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.QuestionnaireOptionAnswerCreateAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;

public class QuestionnaireOptionCreateActivity extends BaseActivity<QuestionnaireOptionCreateActivityBinding, BasePresenter>{

    /**
     * Private, so only the create overload of goIntent can set it; in edit mode the type is taken
     * from the passed option instead.
     */
    private static final String EXTRA_TYPE = "extra_type";  // 添加选项 传入的选项类型
    /**
     * Public because the same key is written back into the result intent, so the caller can read
     * the position there.
     */
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_QUESTIONNAIRE_OPTION = "extra_questionnaire_option";

    private int type;

    private QuestionnaireOption option;

    /**
     * Stays -1 in create mode, because getIntentData uses the current value as its default;
     * verifyParams returns it unchanged, so -1 marks a new question and any other value marks the
     * edited index.
     */
    private int position = -1;

    private QuestionnaireOptionAnswerCreateAdapter answerCreateAdapter;

    /**
     * Create mode: no option extra is put, so option stays null and the title reads as creating.
     */
    public static void goIntent(Activity activity, int type, int requestCode){
        Intent intent = new Intent(activity, QuestionnaireOptionCreateActivity.class);
        intent.putExtra(EXTRA_TYPE, type);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode: both the option and the caller's index for it travel in the intent, and the index
     * is returned with the result.
     */
    public static void goIntent(Activity activity, QuestionnaireOption option, int position, int requestCode){
        Intent intent = new Intent(activity, QuestionnaireOptionCreateActivity.class);
        intent.putExtra(EXTRA_QUESTIONNAIRE_OPTION, option);
        intent.putExtra(EXTRA_POSITION, position);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // Defaults to 0 when the create overload was not used; in edit mode it is then replaced by
        // the option's own type.
        type = intent.getIntExtra(EXTRA_TYPE, 0);          // 添加选项 传入选项类型
        option = (QuestionnaireOption) intent.getSerializableExtra(EXTRA_QUESTIONNAIRE_OPTION);    // 编辑选项 传入
        position = intent.getIntExtra(EXTRA_POSITION, position);

        // 有选项对象的话直接使用对象中 选项类型属性
        if (option != null) type = option.getType();

        // Validity of the extras is left to the base class; this screen accepts either mode.
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {

        // 问题标题输入
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only shows the current length against 100, for example "37/100"; this listener
                // does not cut the text.
                binding.contentLength.setText(editable.length() + "/100");
            }
        });

        // 选项设置列表
        binding.questionnaireOptionAnswerRv.setLayoutManager(new LinearLayoutManager(this));
        answerCreateAdapter = new QuestionnaireOptionAnswerCreateAdapter();
        // The index parameter is named position1 so it does not hide the position field; a row is
        // deleted only after the user confirms, and setAnswerUI then hides the list if that was
        // the last choice.
        answerCreateAdapter.setOnItemChildClickListener((adapter, view, position1) -> {
            if (view.getId() == R.id.delete){    // 删除选项
                OperateConfirmDialog.build(this, 0, "确定要删除该选项？", null, "取消", "确定", confirm -> {
                    if (confirm) {
                        answerCreateAdapter.removeAt(position1);

                        setAnswerUI();
                    }
                });

            }
        });

        binding.questionnaireOptionAnswerRv.setAdapter(answerCreateAdapter);
        // Transparent 10dp gaps between choice rows, with none after the last row.
        binding.questionnaireOptionAnswerRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(0)
                .thickness(DisplayUtils.dp2px(10))
                .lastLineVisible(false).build());

        // For type 3 the "most can choose" row and the add button are hidden, and setAnswerUI also
        // keeps the choice list hidden.
        if (type == 3){     // 问答题

            // 最多可选择 隐藏
            binding.canMoreChoose.setVisibility(View.INVISIBLE);
            binding.canMoreChooseLine.setVisibility(View.INVISIBLE);

            // 添加选项按钮隐藏
            binding.add.setVisibility(View.GONE);
        } else {
            // 最多可选择 显示
            binding.canMoreChoose.setVisibility(View.VISIBLE);
            binding.canMoreChooseLine.setVisibility(View.VISIBLE);

            // 添加选项按钮显示
            binding.add.setVisibility(View.VISIBLE);
        }

        // 编辑选项 回显问题选项
        if (option != null){
            // 问题描述内容
            binding.content.setText(option.getContent());

            // 问题描述选项
            if (option.getOptionList() != null)
                answerCreateAdapter.addData(option.getOptionList());
            // A null choice list adds nothing, so the edit form opens with an empty list.
            answerCreateAdapter.notifyDataSetChanged();

            // 是否多选
            binding.isMultiple.setChecked(option.getIsMultiple() == 1);

            // 是否必答
            binding.isMust.setChecked(option.getIsMust() == 1);
        }

        // 添加一个选项
        binding.add.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Appends a new choice row for the user to fill in; for type 1, rows left without
                // content are counted and rejected by verifyParams.
                answerCreateAdapter.addData(new QuestionnaireOptionAnswer());
                answerCreateAdapter.notifyDataSetChanged();

                setAnswerUI();
            }
        });

        // 选项列表改变
        setAnswerUI();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this)
                .setTitle(option == null ? "创建选项" : "编辑选项")
                .setNavigationClickListener(v -> onBackPressed())
                .showBottomShadow(0);

        // Hides the bar's default menu icon and text, then inflates a custom button and appends it
        // to the same toolbar content.
        RelativeLayout toolbarContent = (RelativeLayout) builder.builder().getNavigationBarView().findViewById(R.id.toolbar_content);
        toolbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding barDb = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        barDb.getRoot().setText("保存");
        barDb.getRoot().setOnClickListener((v)->{
            // Save only goes through verifyParams, which finishes the screen only when validation
            // passes.
            verifyParams();
        });

        toolbarContent.addView(barDb.getRoot());
    }

    @Override
    public void onBackPressed() {
        // Every back action asks first, including the navigation arrow, which initTitle routes
        // here; only on confirm does the default back run, finishing without setting a result.
        OperateConfirmDialog.build(this, 0, "确定放弃对问卷信息的编辑？", null, "取消", "确定", confirm -> {
            if (confirm){
                super.onBackPressed();
            }
        });
    }

    /**
     * 设置选项列表状态
     */
    private void setAnswerUI(){
        // The list shows only when the type is not 3 and there is at least one choice; otherwise
        // the divider line takes its place.
        if (type != 3 && answerCreateAdapter.getData().size() > 0){

            binding.questionnaireOptionAnswerRv.setVisibility(View.VISIBLE);
            binding.line.setVisibility(View.GONE);
        } else {

            binding.questionnaireOptionAnswerRv.setVisibility(View.GONE);
            binding.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证创建选项参数
     */
    private void verifyParams(){

        // 问题标题验证
        if (StringUtils.isNoChars(binding.content.getText().toString())){

            // A title without characters stops the save here, before any choice checks.
            showToast("请输入问题标题");
            return;
        }

        // 选项设置验证
        if (type == 1){

            // 未设置选项内容
            if (answerCreateAdapter.getData().size() == 0){

                // Only type 1 requires at least one choice; other types reach the save step even
                // with an empty list.
                showToast("请添加选项");
                return;
            } else {

                // Counts the blank choices instead of stopping at the first one; for example,
                // three choices with two empty give a toast reporting 2 items and stop the save.
                int index = 0;

                // 遍历验证选项内容是否都设置
                for (int i = 0; i < answerCreateAdapter.getData().size(); i++) {
                    if (TextUtils.isEmpty(answerCreateAdapter.getData().get(i).getContent()))
                        index += 1;
                }

                if (index > 0){

                    showToast("存在" + index + "项没有设置选项内容");
                    return;
                }
            }
        }

        Intent intent = new Intent();

        // 选项最终保存
        if (option == null) option = new QuestionnaireOption();
        // In edit mode the passed option is reused, so its fields not shown on this form keep
        // their values; create mode builds a new one just above.
        option.setContent(binding.content.getText().toString());
        // Stores the adapter's current data list as the choices, even for type 3, where the list
        // is hidden.
        option.setOptionList(answerCreateAdapter.getData());
        option.setType(type);
        option.setIsMultiple(binding.isMultiple.isChecked() ? 1 : 0);
        option.setIsMust(binding.isMust.isChecked() ? 1 : 0);

        intent.putExtra(EXTRA_QUESTIONNAIRE_OPTION, option);
        // Echoes the launch position back: -1 for a new question, or the edited index.
        intent.putExtra(EXTRA_POSITION, position);

        setResult(RESULT_OK, intent);

        finish();
    }

}
