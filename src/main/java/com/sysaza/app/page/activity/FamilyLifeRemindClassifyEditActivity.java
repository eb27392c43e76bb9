/*
 * Lists the family's life reminder classifies and turns each edit gesture into a call to the
 * presenter's save method. The menu adds a classify, a row tap renames one, and the row's delete
 * child deletes one after confirmation. All three build their map from baseParams, so homeId and
 * name are always present. The list is filled by onGetFamilyLifeRemindClassifySuccess, which
 * replaces every row each time; the first request goes out from loadData.
 */
package com.sysaza.app.page.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.page.activity.iview.IFamilyLifeRemindClassifyEditView;
import com.sysaza.app.page.adapter.FamilyLifeRemindClassifyEditAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.NicknameInputDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FamilyLifeRemindClassifyEditPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑起居注分类：添加、改名、删除，每次操作即保存（rbcloud.home.record.saveDict）。
 * 参数：homeId、name，改名与删除带 id，删除另带 delFlag=1。
 */
public class FamilyLifeRemindClassifyEditActivity extends BaseActivity<RecyclerViewPageBinding, FamilyLifeRemindClassifyEditPresenter> implements IFamilyLifeRemindClassifyEditView {

    private FamilyLifeRemindClassifyEditAdapter classifyAdapter;

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        classifyAdapter = new FamilyLifeRemindClassifyEditAdapter();
        classifyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is read at click time, before any dialog opens. The dialog callbacks
            // therefore act on this dict even if the list changes meanwhile.
            SystemDict dict = classifyAdapter.getData().get(position);
            if (view.getId() == R.id.delete) {
                // Nothing is sent unless the user confirms. The current name is still sent along
                // with the id and delFlag.
                OperateConfirmDialog.build(mActivity, 0, "确定要删除该分类？", null, "取消", "确定", confirm -> {
                    if (confirm) {
                        Map<String, Object> params = baseParams(dict.getName());
                        params.put("id", dict.getId());
                        params.put("delFlag", 1);
                        mPresenter.saveFamilyLifeRemindClassify(params);
                    }
                });
            } else if (view.getId() == R.id.itemView) {
                // The input dialog opens with the current name filled in. The new name is sent
                // with the item's id, the only field that sets it apart from an add request.
                NicknameInputDialog.build(mActivity, "修改分类", "请输入分类名称", dict.getName(), name -> {
                    Map<String, Object> params = baseParams(name);
                    params.put("id", dict.getId());
                    mPresenter.saveFamilyLifeRemindClassify(params);
                });
            }
        });
        binding.recyclerView.setAdapter(classifyAdapter);
        // Draws a 0.6 dp divider between rows, inset 15 dp from the start.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .paddingStart(DisplayUtils.dp2px(15))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("编辑分类")
                .setMenuText("添加")
                .setMenuClickListener(v -> NicknameInputDialog.build(mActivity, "添加分类", "请输入分类名称", null,
                        name -> mPresenter.saveFamilyLifeRemindClassify(baseParams(name))))
                .builder();
    }

    @Override
    protected FamilyLifeRemindClassifyEditPresenter getPresenter() {
        return new FamilyLifeRemindClassifyEditPresenter(this);
    }

    @Override
    protected void loadData() {
        // Loads the current classifies to fill the list.
        mPresenter.selectFamilyLifeRemindClassify();
    }

    private Map<String, Object> baseParams(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
        params.put("name", name);
        return params;
    }

    @Override
    public void onGetFamilyLifeRemindClassifySuccess(List<SystemDict> dictList) {
        // Replaces the whole list, so repeated loads never duplicate rows. A null list leaves it
        // empty, and the empty view then shows.
        classifyAdapter.getData().clear();
        if (dictList != null) classifyAdapter.getData().addAll(dictList);
        classifyAdapter.notifyDataSetChanged();
        showEmptyView(classifyAdapter, R.mipmap.ic_empty_family_rule, "暂无分类", null, null, null);
    }
}
