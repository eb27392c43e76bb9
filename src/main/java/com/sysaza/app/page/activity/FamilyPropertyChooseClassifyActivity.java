/*
 * Lets the user pick an asset classification from a grouped list and returns it to the calling
 * screen. loadData asks FamilyPropertyChooseClassifyPresenter for the groups, and
 * onGetFamilyPropertyClassifySuccess fills the adapter. Tapping a group header changes which group
 * is expanded. Tapping a child item sets RESULT_OK with the group's name and the chosen item, then
 * finishes. Callers read the result through the two public extra keys.
 */
package com.sysaza.app.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.page.activity.iview.IFamilyPropertyChooseClassifyView;
import com.sysaza.app.page.adapter.FamilyPropertyChooseAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.FamilyPropertyChooseClassifyPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

/***
 * 选择资产分类页面
 */
public class FamilyPropertyChooseClassifyActivity extends BaseActivity<RecyclerViewPageBinding, FamilyPropertyChooseClassifyPresenter>
        implements IFamilyPropertyChooseClassifyView {

    /**
     * Keys the caller reads from the result intent: the chosen child item and the name of its
     * parent group.
     */
    public static final String EXTRA_CHOOSE_PROPERTY_CLASSIFY = "extra_choose_property_classify";
    public static final String EXTRA_CHOOSE_PROPERTY_PARENT_CLASSIFY_NAME = "extra_choose_property_parent_classify_name";

    private FamilyPropertyChooseAdapter propertyChooseAdapter;

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        propertyChooseAdapter = new FamilyPropertyChooseAdapter();
        propertyChooseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.typeView) {
                // A tap on a group's header passes that group's position to the adapter's expand
                // state.
                propertyChooseAdapter.setExpandIndex(position);
            }
        });
        propertyChooseAdapter.setOnChildChooseListener((groupPosition, childPosition) -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CHOOSE_PROPERTY_PARENT_CLASSIFY_NAME, propertyChooseAdapter.getData().get(groupPosition).getName());
            // The child item is cast to Serializable to fit putExtra; an item type that does not
            // implement it would throw ClassCastException here.
            intent.putExtra(EXTRA_CHOOSE_PROPERTY_CLASSIFY, (Serializable) propertyChooseAdapter.getData().get(groupPosition).getList().get(childPosition));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        binding.recyclerView.setAdapter(propertyChooseAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.WHITE)
                .thickness(DisplayUtils.dp2px(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        // Plain bar with the title "新增资产" (add asset) and a bottom shadow.
        new NavigationBar.Builder(this)
                .setTitle("新增资产")
                .showBottomShadow(View.VISIBLE)
                .builder();
    }

    @Override
    protected FamilyPropertyChooseClassifyPresenter getPresenter() {
        return new FamilyPropertyChooseClassifyPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectFamilyPropertyChooseClassify();
    }

    @Override
    public void onGetFamilyPropertyClassifySuccess(List<SystemDict> list) {
        // Old data is cleared first so each load replaces the list; a null or empty list leaves it
        // empty.
        propertyChooseAdapter.getData().clear();
        if (ListUtils.isListNotEmpty(list)) {
            propertyChooseAdapter.addData(list);
        }
        // The empty view pairs the rule image with "暂无资产分类！" (no asset classes yet).
        showEmptyView(propertyChooseAdapter, R.mipmap.ic_empty_family_rule, "暂无资产分类！", null, null, null);
        propertyChooseAdapter.notifyDataSetChanged();
    }
}
