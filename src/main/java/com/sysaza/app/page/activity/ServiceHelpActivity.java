/*
 * Customer-help page: a RecyclerView whose header shows service hours and a phone number, followed
 * by a list of common questions. loadData asks the presenter for the customer info. Results come
 * back through onGetPhoneWorkTimeSuccess, which fills the header, and onGetCommonQuestionSuccess,
 * which fills the list. The header binding is kept in a field so that those callbacks and the
 * click listener can reach its views after initView.
 */
package com.sysaza.app.page.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommonQuestion;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.databinding.ServiceHelpHeaderViewBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IServiceHelpView;
import com.sysaza.app.page.adapter.ServiceHelpAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.CallPhoneDialog;
import com.sysaza.app.page.presenter.ServiceHelpPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

/**
 * @description: 客服帮助
 */

public class ServiceHelpActivity extends BaseActivity<RecyclerViewPageBinding, ServiceHelpPresenter> implements IServiceHelpView {
    private ServiceHelpHeaderViewBinding headerViewBinding;
    private ServiceHelpAdapter helpAdapter;

    @Override
    protected void initView() {
        binding.parent.setBackgroundResource(R.color.color_f3f3f3);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        helpAdapter = new ServiceHelpAdapter();
        // The header is inflated against the RecyclerView for layout params but not attached,
        // because the adapter adds it as its header view.
        headerViewBinding = ServiceHelpHeaderViewBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        helpAdapter.setHeaderView(headerViewBinding.getRoot());
        helpAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.titleView://展示或隐藏问题答案
                    // Tapping a question title passes that row's position to the adapter, which
                    // handles showing or hiding the answer.
                    helpAdapter.setExpandIndex(position);
                    break;
                default:
                    break;
            }
        });

        binding.recyclerView.setAdapter(helpAdapter);
        // Adds 12dp of transparent spacing between rows, including before the first and after the
        // last.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this).thickness(DisplayUtils.dp2px(12))
                .color(Color.TRANSPARENT).firstLineVisible(true).lastLineVisible(true).build());
        headerViewBinding.timeView.setOnClickListener(onClick);
        headerViewBinding.phoneView.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("客服帮助").builder();
    }

    @Override
    protected ServiceHelpPresenter getPresenter() {
        return new ServiceHelpPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectCustomerInfo();
    }

    @Override
    public void onGetPhoneWorkTimeSuccess(String phone, String serviceTime) {
        // An empty service time keeps whatever text the header already shows.
        if (!TextUtils.isEmpty(serviceTime)) {
            headerViewBinding.time.setText(serviceTime);
        }
        // The phone row is hidden when no number is returned, so the dial dialog can only be
        // reached when a number exists.
        if (!TextUtils.isEmpty(phone)) {
            headerViewBinding.phoneView.setVisibility(View.VISIBLE);
            headerViewBinding.phone.setText(phone);
        } else {
            headerViewBinding.phoneView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCommonQuestionSuccess(List<CommonQuestion> commonQuestionList) {
        // The list is cleared first so that a repeated load replaces the rows instead of appending
        // to them.
        helpAdapter.getData().clear();
        if (ListUtils.isListNotEmpty(commonQuestionList)) {
            // The groups are flattened. Each CommonQuestion adds its inner list, so two groups of
            // 3 and 4 questions give 7 rows.
            for (int i = 0; i < commonQuestionList.size(); i++) {
                if (ListUtils.isListNotEmpty(commonQuestionList))
                    helpAdapter.addData(commonQuestionList.get(i).getList());
            }
        }
        // One full refresh runs after the clear and all the adds.
        helpAdapter.notifyDataSetChanged();
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.phoneView://拨打电话
                    // The number is read back from the header TextView, so the dialog dials
                    // exactly what the page shows.
                    CallPhoneDialog.build(mActivity, headerViewBinding.phone.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };
}
