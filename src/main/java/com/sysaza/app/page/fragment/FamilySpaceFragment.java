/*
 * Family hub screen with seven entries. Six of them open their own activities. The family-property
 * entry goes through the presenter instead. All entries share one click listener that dispatches
 * on the view id. The presenter is built with the parent fragment as its view, so its results go
 * to the enclosing FamilyFragment rather than to this fragment.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sysaza.app.R;
import com.sysaza.app.databinding.FragmentFamilySpaceBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.FamilyHonorActivity;
import com.sysaza.app.page.activity.FamilyLetterActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindActivity;
import com.sysaza.app.page.activity.FamilyPlantActivity;
import com.sysaza.app.page.activity.FamilyReadingActivity;
import com.sysaza.app.page.activity.FamilyRuleActivity;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.presenter.FamilyPresenter;

public class FamilySpaceFragment extends BaseFragment<FragmentFamilySpaceBinding, FamilyPresenter> {

    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected FamilyPresenter getPresenter() {
        // The fragment must be nested inside a FamilyFragment; any other parent type makes this
        // cast throw ClassCastException.
        FamilyFragment parentFragment = (FamilyFragment) getParentFragment();
        return new FamilyPresenter(parentFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view created by the base class and returns it unchanged.
        view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initView() {
        binding.familyProperty.setOnClickListener(onClick);
        binding.familyRule.setOnClickListener(onClick);
        binding.familyLifeRemind.setOnClickListener(onClick);
        binding.familyPlant.setOnClickListener(onClick);
        binding.familyReading.setOnClickListener(onClick);
        binding.familyHonor.setOnClickListener(onClick);
        binding.familyLetter.setOnClickListener(onClick);
    }

    /**
     * One listener instance serves all seven entries. Each click is routed by the clicked view's
     * id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.familyProperty:
                    // The only entry that does not start an activity directly. It calls the
                    // presenter with true, and the presenter's callbacks reach the parent
                    // FamilyFragment.
                    mPresenter.selectFamilyInfo(true);
                    break;
                case R.id.familyRule:
                    startActivity(FamilyRuleActivity.class);
                    break;
                case R.id.familyLifeRemind:
                    startActivity(FamilyLifeRemindActivity.class);
                    break;
                case R.id.familyPlant:
                    startActivity(FamilyPlantActivity.class);
                    break;
                case R.id.familyReading:
                    startActivity(FamilyReadingActivity.class);
                    break;
                case R.id.familyLetter:
                    startActivity(FamilyLetterActivity.class);
                    break;
                case R.id.familyHonor:
                    startActivity(FamilyHonorActivity.class);
                    break;
            }
        }
    };
}
