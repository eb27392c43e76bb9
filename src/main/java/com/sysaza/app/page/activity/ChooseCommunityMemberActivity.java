/*
 * Lists the residents of the signed-in user's zone page by page, lets the user tick one, and
 * returns it as EXTRA_CHOOSED_USER with RESULT_OK when the toolbar's done button is pressed. The
 * first load and a search from the keyword field both reset to page 1, while scrolling to the end
 * increments pageNo and requests the next page. onGetCommunityResidentSuccess clears the list for
 * page 1 and appends otherwise, ending paging when a page brings fewer than 20 rows.
 */
package com.sysaza.app.page.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.databinding.ChooseCommunityMemberActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.page.activity.iview.IChooseCommunityMemberView;
import com.sysaza.app.page.adapter.ChooseCommunityResidentAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.ChooseCommunityMemberPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCommunityMemberActivity extends BaseActivity<ChooseCommunityMemberActivityBinding, ChooseCommunityMemberPresenter> implements IChooseCommunityMemberView {

    public static final String EXTRA_CHOOSED_USER = "extra_choosed_user";
    private ChooseCommunityResidentAdapter residentAdapter;

    /**
     * Shared by the request and the response callback: it decides whether a response replaces the
     * list or extends it.
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    @Override
    protected boolean getIntentData(Intent intent) {
        // The page opens only with signed-in user info, since every request reads its zone id.
        return UserUtils.getInstance().getUserinfo() != null;
    }

    @Override
    protected void initView() {
        // Only the search action triggers a refresh, but true is returned for every action, so
        // each editor event is consumed.
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onRefresh();
            }
            return true;
        });

        binding.communityMemberRv.setLayoutManager(new LinearLayoutManager(ChooseCommunityMemberActivity.this));
        residentAdapter = new ChooseCommunityResidentAdapter();
        residentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.checkbox) {
                // The selection is held by the adapter; tapping a checkbox passes that row's
                // resident.
                residentAdapter.setCheckResident(residentAdapter.getData().get(position));
            }
        });
        residentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // pageNo is raised before the request, so the response handler appends instead of
            // clearing.
            pageNo++;
            selectCommunityResident();
        });
        binding.communityMemberRv.setAdapter(residentAdapter);
        binding.communityMemberRv.addItemDecoration(new SpacesItemDecoration.Builder(ChooseCommunityMemberActivity.this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(ChooseCommunityMemberActivity.this, R.color.color_dddddd))
                .paddingStart(DisplayUtils.dp2px(47f))
                .paddingEnd(DisplayUtils.dp2px(15f))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        NavigationBar navigationBar = new NavigationBar
                .Builder(this)
                .setTitle("选择成员")
                .builder();
        RelativeLayout navigationBarContentLayout = (RelativeLayout) navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        // The bar's own menu icon and text are hidden; a separate button is inflated without being
        // attached and then added to the toolbar content at the end.
        navigationBarContentLayout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        navigationBarContentLayout.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuViewBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), navigationBarContentLayout, false);
        menuViewBinding.getRoot().setText("完成");
        menuViewBinding.getRoot().setOnClickListener(view -> {
            // Without a checked resident the page stays open with a toast; otherwise the resident
            // is put into the result intent, so CommunityResident must be Parcelable or
            // Serializable for putExtra to accept it.
            if (residentAdapter.getCheckResident() == null) {
                showToast("请选择成员");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CHOOSED_USER, residentAdapter.getCheckResident());
            setResult(RESULT_OK, intent);
            finish();
        });
        navigationBarContentLayout.addView(menuViewBinding.getRoot());
    }

    @Override
    protected ChooseCommunityMemberPresenter getPresenter() {
        return new ChooseCommunityMemberPresenter(this);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    private void onRefresh() {
        pageNo = 1;
        selectCommunityResident();
    }

    @Override
    public void onGetCommunityResidentSuccess(List<CommunityResident> result) {
        // pageNo still holds the value of the request; 1 means a fresh load, so the old rows are
        // dropped.
        if (pageNo == 1) {
            residentAdapter.getData().clear();
        }
        int count = 0;
        if (result != null) {
            count = result.size();
            residentAdapter.addData(result);
        }
        // A short page, for example 12 rows, ends load-more; exactly 20 rows keeps it on, so a
        // last full page costs one more request. A null result counts as 0 and ends paging.
        if (count < 20) {
            residentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            residentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Checked against the adapter after adding, so an empty first page shows the empty hint.
        showEmptyView(residentAdapter, R.mipmap.ic_empty_family_rule, "暂无居民成员！", null, null, null);
        residentAdapter.notifyDataSetChanged();
    }

    private void selectCommunityResident() {
        Map<String, String> requestBodyMap = new HashMap<>();
        // zoneId comes from the user info checked in getIntentData; status is always "1".
        requestBodyMap.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        requestBodyMap.put("status", "1");
        requestBodyMap.put("pageNo", String.valueOf(pageNo));
        requestBodyMap.put("pageSize", String.valueOf(pageSize));
        // The keyword is read again for each request, so a load-more sends whatever the field
        // holds at that moment. It is trimmed and left out when StringUtils.isNoChars is true.
        if (!StringUtils.isNoChars(binding.keyword.getText().toString())) {
            requestBodyMap.put("keyword", binding.keyword.getText().toString().trim());
        }
        mPresenter.selectCommunityResident(requestBodyMap);
    }
}
