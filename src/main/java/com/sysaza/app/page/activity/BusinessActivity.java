/*
 * Shows a BusinessFragment for the current user's id in the frame container and adds a publish
 * button to the title bar that opens BusinessPublishActivity. initView adds the fragment only when
 * the container is empty, and initTitle builds the bar and swaps its stock menu views for the
 * button.
 */
package com.sysaza.app.page.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sysaza.app.R;
import com.sysaza.app.databinding.BusinessActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.BusinessFragment;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.UserUtils;

public class BusinessActivity extends BaseActivity<BusinessActivityBinding, BasePresenter> {

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already in the container, for example one restored when the activity is
        // recreated, means one must not be added a second time.
        if (fragmentManager.findFragmentById(R.id.frameLayout) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = BusinessFragment.getInstance(UserUtils.getInstance().getUserId());
        transaction.add(R.id.frameLayout, fragment);
        transaction.show(fragment);
        // Commits even if the activity state has already been saved, accepting that this
        // transaction may be lost rather than throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        NavigationBar navigationBar = new NavigationBar.Builder(this)
                .setTitle("商务")
                .showBottomShadow(0)
                .builder();
        RelativeLayout relativeLayout = navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        // The stock menu icon and text are hidden so that only the custom publish button inflated
        // below shows in the toolbar content.
        relativeLayout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        relativeLayout.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), relativeLayout, false);
        menuButtonBinding.getRoot().setText("发布");
        menuButtonBinding.getRoot().setOnClickListener(v -> startActivity(BusinessPublishActivity.class));
        relativeLayout.addView(menuButtonBinding.getRoot());
    }
}
