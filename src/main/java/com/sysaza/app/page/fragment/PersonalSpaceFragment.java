/*
 * Shows a personal space page with four tappable entries that open the moments, personal home
 * page, story and business screens. All four views share one listener, which picks the target
 * screen from the tapped view's id. The home page entry is opened for the current user's id, taken
 * from the UserUtils singleton.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysaza.app.R;
import com.sysaza.app.databinding.PersonalSpaceFragmentBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.BusinessActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.activity.PersonalMomentActivity;
import com.sysaza.app.page.activity.PersonalStoryActivity;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.presenter.FamilyPresenter;
import com.sysaza.app.utils.UserUtils;

/**
 * 个人空间
 */
public class PersonalSpaceFragment extends BaseFragment<PersonalSpaceFragmentBinding, FamilyPresenter> {

    private static final String EXTRA_TYPE = "extra_type";
    private View view;

    public PersonalSpaceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The base class builds the view; the root it returns is kept in the field and also
         // handed back to the framework.
         view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initView() {
        // Only the four views ending in 1 get the listener here, and every one of them goes
        // through the single id switch in onClick.
        binding.circle1.setOnClickListener(onClick);
        binding.personalPage1.setOnClickListener(onClick);
        binding.story1.setOnClickListener(onClick);
        binding.business1.setOnClickListener(onClick);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            // The ids circle and personalPage share cases with circle1 and personalPage1, so a
            // view with either id opens the same screen as its counterpart.
            switch (v.getId()) {
                case R.id.circle:
                case R.id.circle1:
                    startActivity(PersonalMomentActivity.class);
                    break;
                case R.id.personalPage:
                case R.id.personalPage1:
                    // The id comes from the logged-in user, so this entry opens the user's own
                    // home page rather than someone else's.
                    PersonalHomePageActivity.goIntent(mActivity, UserUtils.getInstance().getUserId());
                    break;
                case R.id.story1:
                    startActivity(PersonalStoryActivity.class);
                    break;
                case R.id.business1:
                    startActivity(BusinessActivity.class);
                    break;
                // Any other id does nothing.
                default:
                    break;
            }
        }
    };

}
