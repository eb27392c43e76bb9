/*
 * Collects name and phone entries for signing people up to an activity, shows the total entry fee
 * and submits the list through the presenter. The adapter starts with one Participant bound to the
 * activity id; a footer holds the add and sign-up buttons, and every add or delete recomputes the
 * fee from the list size times unitPrice. loadData decides pricing from the role type of the
 * activity's user: non-zero hides payment and sets the price to zero, zero shows the coin balance
 * and asks the presenter for the fee, whose reply sets unitPrice. On success, refresh events are
 * posted, the success screen opens and this screen finishes.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.ActivitiesSignUpFooterViewBinding;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IActivitiesSignUpView;
import com.sysaza.app.page.adapter.ActivitiesParticipantsAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.ActivitiesSignUpPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesSignUpActivity extends BaseActivity<RecyclerViewPageBinding, ActivitiesSignUpPresenter> implements IActivitiesSignUpView {

    private final static String EXTRA_ACTIVITIES = "extra_activities";

    private ActivitiesSignUpFooterViewBinding footerViewBinding;
    private Activities activities;
    /**
     * Per-participant fee; it stays 0 until a fee reply sets it, and the fee text is multiplied
     * from it.
     */
    private float unitPrice;//报名活动单价

    public static void goIntent(Context context, Activities activities) {
        Intent intent = new Intent(context, ActivitiesSignUpActivity.class);
        intent.putExtra(EXTRA_ACTIVITIES, activities);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        activities = (Activities) intent.getSerializableExtra(EXTRA_ACTIVITIES);
        // Returns false when the intent has no activity; later steps read the activity id and user
        // without null checks.
        return activities != null;
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        participantsAdapter = new ActivitiesParticipantsAdapter();
        participantsAdapter.addData(new Participant(activities.getId()));
        participantsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete) {
                // After removing a row, the fee is recomputed from the new list size.
                participantsAdapter.removeAt(position);
                setEntryFee();
            }
        });

        footerViewBinding = ActivitiesSignUpFooterViewBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        footerViewBinding.addParticipants.setOnClickListener(onClick);
        footerViewBinding.signUp.setOnClickListener(onClick);
        // The footer sits below the participant rows, so the add and sign-up buttons follow the
        // list as it grows.
        participantsAdapter.setFooterView(footerViewBinding.getRoot());
        binding.recyclerView.setAdapter(participantsAdapter);

        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_f3f3f3))
                .thickness(DisplayUtils.dp2px(10))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("活动报名")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected ActivitiesSignUpPresenter getPresenter() {
        return new ActivitiesSignUpPresenter(this);
    }

    @Override
    protected void loadData() {
        //普通用户判断是否需要报名费，其他用户免费报名
        if (activities.getUser().getRoleType() != 0) {
            footerViewBinding.payView.setVisibility(View.GONE);
            unitPrice = 0;
        } else {
            footerViewBinding.payView.setVisibility(View.VISIBLE);
            footerViewBinding.coinBalance.setText("（可用" + StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getPoints(), false) + "）");
            mPresenter.selectActivitiesEntryFee();
        }
    }

    @Override
    public void onGetActivitiesEntryFeeSuccess(SystemDict dict) {
        // A null dict leaves unitPrice at its current value, 0 by default, but the fee text is
        // still refreshed.
        if (dict != null) {
            unitPrice = Float.parseFloat(dict.getRemark());
        }
        setEntryFee();
    }

    @Override
    public void onActivitiesSignUpSuccess() {
        // Both events are posted before finishing so that other screens can refresh user data and
        // sign-up state.
        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
        EventBus.getDefault().post(EventName.ACTIVITIES_SIGN_UP_SUCCESS);
        OperateSuccessActivity.goIntent(mActivity, 6);
        finish();
    }

    private ActivitiesParticipantsAdapter participantsAdapter;

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.addParticipants://添加参与人
                    participantsAdapter.addData(new Participant(activities.getId()));
                    participantsAdapter.notifyItemChanged(participantsAdapter.getData().size() + 1);
                    setEntryFee();
                    break;
                case R.id.signUp://确认报名
                    signUpActivities();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Example: 3 participants at 5.0 gives 15.0, shown as "15.0阡币" through float concatenation; a
     * total of 0, from no rows or a zero price, shows the free sign-up text.
     */
    private void setEntryFee() {
        float totalFee = participantsAdapter.getData().size() * unitPrice;
        footerViewBinding.entryFee.setText(totalFee == 0 ? "免费报名" : totalFee + "阡币");
    }

    private void signUpActivities() {
        // Example: with 2 free places and 3 entries, sign-up stops here before the fields are
        // checked.
        if (participantsAdapter.getData().size() > activities.getFreePeople()) {
            showToast("报名人数已经超过活动剩余可报名人数");
            return;
        }

        boolean item_null_fag = false;
        // Stops at the first entry whose name or phone has no characters.
        for (int i = 0; i < participantsAdapter.getData().size(); i++) {
            if (StringUtils.isNoChars(participantsAdapter.getData().get(i).getName()) || StringUtils.isNoChars(participantsAdapter.getData().get(i).getPhone())) {
                item_null_fag = true;
                break;
            }
        }
        if (item_null_fag) {
            showToast("请检查报名人信息是否完善");
            return;
        }

        //账户阡币不足时提示充值
        if (UserUtils.getInstance().getUserinfo().getPoints() < unitPrice * participantsAdapter.getData().size()) {
            OperateConfirmDialog.build(mActivity, 0,"您的账户可用阡币不足，请先充值", null,"取消", "立即充值", confirmed -> {
                if (confirmed) {
                    startActivity(CoinActivity.class);
                }
            });
            return;
        }
        // Submits the whole participant list once the count, field and balance checks all pass.
        mPresenter.signUpActivities(participantsAdapter.getData());
    }
}
