/*
 * Screen that shows the proof-material templates for a community application as a vertical list of
 * images. initView builds the list, and loadData asks CommunityApplyMaterialPresenter for the
 * dictionary entries. The presenter answers through onGetCommunityApplyMaterialSuccess, which
 * turns each SystemDict into its image URL. Tapping an image opens MomentImagePopup over the whole
 * list.
 */
package com.sysaza.app.page.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.page.activity.iview.ICommunityApplyMaterialView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.CommunityApplyMaterialPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 证明材料-社区申请模板 界面
 *
 */
public class CommunityApplyMaterialActivity extends BaseActivity<RecyclerViewPageBinding, CommunityApplyMaterialPresenter> implements ICommunityApplyMaterialView {

    /**
     * Created in initView and refilled on every result, so the success callback depends on
     * initView having run first.
     */
    private FitImageAdapter imageAdapter;

    @Override
    protected void initView() {
        // The cast requires the RecyclerView's parent to be a RelativeLayout. The 10dp start and
        // end margins inset the images from the screen edges.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        layoutParams.setMarginStart(DisplayUtils.dp2px(10));
        layoutParams.setMarginEnd(DisplayUtils.dp2px(10));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        imageAdapter = new FitImageAdapter();
        // The popup receives the full URL list, the tapped position and the tapped view.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> MomentImagePopup.show(mActivity, imageAdapter.getData(), position, (ImageView) view));
        binding.recyclerView.setAdapter(imageAdapter);
        // Transparent 5dp gaps are also drawn before the first item and after the last, so spacing
        // is even at the top and bottom.
        binding.recyclerView.addItemDecoration(
                new SpacesItemDecoration.Builder(this)
                        .color(Color.TRANSPARENT)
                        .thickness(DisplayUtils.dp2px(5))
                        .firstLineVisible(true)
                        .lastLineVisible(true)
                        .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar
                .Builder(this)
                .setTitle("证明材料模板")
                .showBottomShadow(View.VISIBLE)
                .builder();
    }

    @Override
    protected CommunityApplyMaterialPresenter getPresenter() {
        return new CommunityApplyMaterialPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectCommunityApplyMaterial();
    }

    @Override
    public void onGetCommunityApplyMaterialSuccess(List<SystemDict> materialList) {
        // clear() on getData() empties the list without notifying, which is why
        // notifyDataSetChanged runs at the end. A null materialList leaves the list empty before
        // showEmptyView is called.
        imageAdapter.getData().clear();
        if (materialList != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < materialList.size(); i++) {
                list.add(materialList.get(i).getImgUrl());
            }
            imageAdapter.addData(list);
        }
        showEmptyView(imageAdapter, 0, "暂未配置模板素材", null, null, null);
        imageAdapter.notifyDataSetChanged();
    }
}
