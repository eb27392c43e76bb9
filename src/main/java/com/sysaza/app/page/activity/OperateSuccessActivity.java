/*
 * Confirms that an action succeeded and offers two ways on. An integer type from goIntent, 1 to
 * 11, chooses the title and button text in initView and the screen the "go project" button opens.
 * The two switches use the same numbers, so a new type needs a case in both. The other button
 * starts MainActivity and asks AppManager to finish all activities. getIntentData rejects type 0,
 * so a screen always has a non-zero type.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.databinding.OperateSuccessActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.utils.AppManager;

/**
 * 页面-操作成功反馈页
 */
public class OperateSuccessActivity extends BaseActivity<OperateSuccessActivityBinding, BasePresenter> {

    private static final String EXTRA_TYPE = "extra_type";

    /**
     * Action kind from the intent; 0 means none was given.
     */
    private int type;

    /**
     * One listener serves both buttons and dispatches on the view id; it is an
     * OnNoFastClickListener, so its handler is onMyClick.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.goProject:
                    // Types 8 and 9 open the same list screen with argument 1 or 2, and types 10
                    // and 11 open the questionnaire and vote screen with 0 or 1.
                    switch (type) {
                        case 1:
                            startActivity(MyPublishGroupBuyActivity.class);
                            break;
                        case 2:
                            startActivity(MyGroupBuyActivity.class);
                            break;
                        case 3:
                            startActivity(MyPublishFleaMarketActivity.class);
                            break;
                        case 4:
                            startActivity(MyBuyActivity.class);
                            break;
                        case 5:
                            startActivity(MyPublishActivitiesActivity.class);
                            break;
                        case 6:
                            startActivity(MyActivitiesActivity.class);
                            break;
                        case 7:
                            startActivity(MyPublishHelpStationActivity.class);
                            break;
                        case 8:
                            MyPublishLifeRealTimeInfoActivity.goIntent(mActivity, 1);
                            break;
                        case 9:
                            MyPublishLifeRealTimeInfoActivity.goIntent(mActivity, 2);
                            break;
                        case 10:
                            MyPublishQuestionnaireVoteActivity.goIntent(mActivity, 0);
                            break;
                        case 11:
                            MyPublishQuestionnaireVoteActivity.goIntent(mActivity, 1);
                            break;
                        // An unknown type opens nothing, but the screen still finishes below.
                        default:
                            break;
                    }
                    // Finishing after the launch keeps this page out of the back stack.
                    finish();
                    break;
                case R.id.goMain:
                    // MainActivity is started before AppManager finishes all tracked activities.
                    startActivity(MainActivity.class);
                    AppManager.getAppManager().finishAllActivity();
                    break;
                default:
                    break;
            }
        }
    };


    public static void goIntent(Context context,
                                int type) {
        Intent intent = new Intent(context, OperateSuccessActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // The fallback is the field's current value, 0 at this point, so a missing extra makes
        // this return false.
        type = intent.getIntExtra(EXTRA_TYPE, type);
        return type != 0;
    }

    @Override
    protected void initView() {

        // Each case sets both texts; an unknown type leaves the layout's own texts.
        switch (type) {
            case 1:
                binding.title.setText("发布拼团成功");
                binding.goProject.setText("查看我的拼团");
                break;
            case 2:
                binding.title.setText("参与拼团成功");
                binding.goProject.setText("查看我的拼团");
                break;
            case 3:
                binding.title.setText("发布成功");
                binding.goProject.setText("查看我的二手");
                break;
            case 4:
                binding.title.setText("支付成功");
                binding.goProject.setText("查看我的订单");
                break;
            case 5:
                binding.title.setText("活动发布成功");
                binding.goProject.setText("查看我的活动");
                break;
            case 6:
                binding.title.setText("活动报名成功");
                binding.goProject.setText("查看我的活动");
                break;
            case 7:
                binding.title.setText("发布互助成功");
                binding.goProject.setText("查看我的互助");
                break;
            case 8:
                binding.title.setText("发布社区文化成功");
                binding.goProject.setText("查看我的发布");
                break;
            case 9:
                binding.title.setText("发布生活资讯成功");
                binding.goProject.setText("查看我的发布");
                break;
            case 10:
                binding.title.setText("发布问卷成功");
                binding.goProject.setText("查看我的问卷");
                break;
            case 11:
                binding.title.setText("发布投票成功");
                binding.goProject.setText("查看我的投票");
                break;
            default:
                break;
        }

        // Both buttons share the listener defined above.
        binding.goMain.setOnClickListener(onClick);
        binding.goProject.setOnClickListener(onClick);

    }
}
