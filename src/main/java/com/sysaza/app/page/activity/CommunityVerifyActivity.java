/*
 * Runs the community verification form: the presenter loads the user's existing record, and its
 * callback fills the region, community and house number fields and shows the review status. The
 * user then picks a region from a province wheel and a community from the list for that region's
 * city. Confirm validates the form and, after a confirmation dialog, passes two maps to the
 * presenter. Two fields, systemCityId and zoneId, carry the picked region and community, where 0
 * means nothing is picked, and the region must be picked before a community. Changing the region
 * resets the community and house number, and changing the community clears the house number.
 */
package com.sysaza.app.page.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.bean.Community;
import com.sysaza.app.bean.CommunityUserinfo;
import com.sysaza.app.bean.Province;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.CommunityRefuseDialogBinding;
import com.sysaza.app.databinding.CommunityVerifyActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICommunityVerifyView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.dialog.WheelProvinceDialog;
import com.sysaza.app.page.presenter.CommunityVerifyPresenter;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 社区认证
 */
public class CommunityVerifyActivity extends BaseActivity<CommunityVerifyActivityBinding, CommunityVerifyPresenter> implements ICommunityVerifyView {

    /**
     * Null until the first onGetCitySuccess, so the first region tap fetches the list and later
     * taps reuse it.
     */
    private List<Province> provinceList;
    /**
     * Kept in a field so the dialog's own confirm button can dismiss it; it is replaced each time
     * the rejection dialog is built.
     */
    private ApplicationDialog refuseDialog;
    /**
     * City id of the picked district, where 0 means no region; it is checked before picking a
     * community, creating one or submitting.
     */
    private int systemCityId;
    /**
     * Id of the picked community, where 0 means none; it is reset to 0 whenever the region
     * changes, so a community from the old city cannot be submitted.
     */
    private int zoneId;
    /**
     * Last record from the presenter, null when the user has none; its status decides whether a
     * tap on the result view opens the rejection details.
     */
    private CommunityUserinfo communityUserinfo;

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.verifyResultView -> {
                    // Only status 2 (rejected) has details to show; taps in any other state do
                    // nothing.
                    if (communityUserinfo != null && Objects.equals(communityUserinfo.getStatus(), 2)) {
                        buildRefuseReasonDialog();
                    }
                }
                case R.id.regionView -> {
                    // On the first tap the presenter fetches the list, and onGetCitySuccess then
                    // opens the picker.
                    if (ListUtils.isListNotEmpty(provinceList)) {
                        buildChooseProvinceDialog();
                    } else {
                        mPresenter.selectCity();
                    }
                }
                case R.id.communityView -> {
                    // Communities are listed per city, so with no city picked the tap only shows a
                    // toast.
                    if (systemCityId == 0) {
                        showToast("请选择居住地区");
                        return;
                    }
                    mPresenter.selectCommunity(systemCityId);
                }
                case R.id.createCommunity -> {
                    // Unlike the community picker, this also requires the region text to be
                    // non-empty.
                    if (systemCityId != 0 && !TextUtils.isEmpty(binding.region.getText())) {
                        mPresenter.createCommunityByTip(systemCityId);
                    } else {
                        showToast("请选择居住地区");
                    }
                }
                case R.id.confirm -> {
                    checkParams();
                }
            }
        }
    };

    @Override
    protected void initView() {
        binding.regionView.setOnClickListener(onClick);
        binding.communityView.setOnClickListener(onClick);
        binding.verifyResultView.setOnClickListener(onClick);
        binding.confirm.setOnClickListener(onClick);
        binding.createCommunity.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("社区认证")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected CommunityVerifyPresenter getPresenter() {
        return new CommunityVerifyPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectCommunityUserinfo();
    }

    @Override
    public void onGetCommunityUserinfoSuccess(CommunityUserinfo communityUserinfo) {
        // Region and community name come from the cached user info, but zoneId comes only from the
        // record. With a null record zoneId keeps its earlier value (0 on first load), so
        // submitting still asks for a community even if a name is shown.
        Userinfo userinfo = UserUtils.getInstance().getUserinfo();
        systemCityId = userinfo.getSystemCityId();
        binding.region.setText(userinfo.getRegion());
        binding.communityName.setText(userinfo.getZoneName());
        this.communityUserinfo = communityUserinfo;
        if (communityUserinfo != null) {
            zoneId = communityUserinfo.getZoneId();
            binding.houseNumber.setText(communityUserinfo.getZoneAddress());
            binding.remark.setText(communityUserinfo.getRemark());
            // Null status and a missing record both show "pending, verify now"; 0 is under review,
            // 1 passed, 2 rejected and -1 removed, all with a "verify again" button. Any other
            // value leaves the status views unchanged.
            if (communityUserinfo.getStatus() == null) {
                binding.statusIcon.setImageResource(R.mipmap.ic_userinfo_verify_status_wait_verify);
                binding.statusText.setText("待认证");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_ff9600));
                binding.confirm.setText("立即认证");
            } else if (Objects.equals(communityUserinfo.getStatus(), 0)) {
                binding.statusIcon.setImageResource(R.mipmap.ic_userinfo_verify_status_wait_verify);
                binding.statusText.setText("审核中");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_ff9600));
                binding.confirm.setText("重新认证");
            } else if (Objects.equals(communityUserinfo.getStatus(), 1)) {
                binding.statusIcon.setImageResource(R.mipmap.ic_userinfo_verify_status_pass);
                binding.statusText.setText("认证通过");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                binding.confirm.setText("重新认证");
            } else if (Objects.equals(communityUserinfo.getStatus(), 2)) {
                binding.statusIcon.setImageResource(R.mipmap.ic_userinfo_verify_status_refuse);
                binding.statusText.setText("审核驳回");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                binding.confirm.setText("重新认证");
            } else if (Objects.equals(communityUserinfo.getStatus(), -1)) {
                binding.statusIcon.setImageResource(R.mipmap.ic_userinfo_verify_status_refuse);
                binding.statusText.setText("已被移除");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                binding.confirm.setText("重新认证");
            }
        } else {
            binding.statusIcon.setImageResource(R.mipmap.ic_userinfo_verify_status_wait_verify);
            binding.statusText.setText("待认证");
            binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_ff9600));
            binding.confirm.setText("立即认证");
        }
    }

    @Override
    public void onGetCitySuccess(List<Province> provinceList) {
        // Cached for later region taps, then the picker opens right away, since this callback
        // follows a region tap.
        this.provinceList = provinceList;
        buildChooseProvinceDialog();
    }

    @Override
    public void onGetCommunitySuccess(List<Community> list) {
        // Names are copied in list order so the picked position indexes the same list; for example
        // position 2 takes the id and name of list.get(2).
        List<String> communityNameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            communityNameList.add(list.get(i).getName());
        }
        WheelDataPickerDialog.build(mActivity, communityNameList, (position, city) -> {
            // The house number belonged to the previous community, so it is cleared.
            binding.houseNumber.setText(null);
            zoneId = list.get(position).getId();
            binding.communityName.setText(list.get(position).getName());
        });
    }

    private void checkParams() {
        // Checks run in order (region, then community, then house number); the first failure shows
        // a toast and nothing is sent.
        if (systemCityId == 0 || TextUtils.isEmpty(binding.region.getText())) {
            showToast("请选择居住地区");
            return;
        }

        if (zoneId == 0 || TextUtils.isEmpty(binding.communityName.getText())) {
            showToast("请选择所属社区");
            return;
        }
        if (StringUtils.isNoChars(binding.houseNumber.getText().toString())) {
            showToast("请输入房号");
            return;
        }

        // Nothing is sent unless the user confirms; cancel leaves the form as it is.
        OperateConfirmDialog.build(this, 0, "请确认信息无误后提交审核，审核期间不能正常使用社区内功能", null, "取消", "确认", confirmed -> {
            if (confirmed) {
                // Besides the new city id and region text, the user map copies nickname, chat
                // status code, sex, avatar and signature unchanged from the cached user info.
                Map<String, Object> userinfoMap = new HashMap<>();
                userinfoMap.put("systemCityId", systemCityId);
                userinfoMap.put("region", binding.region.getText().toString());
                Userinfo userinfo = UserUtils.getInstance().getUserinfo();
                userinfoMap.put("nickName", userinfo.getNickName());
                userinfoMap.put("chatStatus", userinfo.getChatStatus().getCode());
                userinfoMap.put("sex", userinfo.getSex());
                userinfoMap.put("avatar", userinfo.getAvatar());
                userinfoMap.put("signature", userinfo.getSignature());
                Map<String, Object> communityUserinfoMap = new HashMap<>();
                communityUserinfoMap.put("zoneId", zoneId);
                // The house number is sent trimmed; the remark key is added only when
                // StringUtils.isNoChars says it has content.
                communityUserinfoMap.put("zoneAddress", binding.houseNumber.getText().toString().trim());
                if (!StringUtils.isNoChars(binding.remark.getText().toString())) {
                    communityUserinfoMap.put("remark", binding.remark.getText().toString().trim());
                }
                mPresenter.saveUserinfo(userinfoMap, communityUserinfoMap);
            }
        });
    }

    private void buildChooseProvinceDialog() {
        // The city id comes from the district. The region text joins the three names with no
        // separator, so province "A", city "B" and district "C" give "ABC".
        WheelProvinceDialog.build(mActivity, provinceList, (province, city, district) -> {
            systemCityId = district.getCityId();
            binding.region.setText(province.getName() + city.getName() + district.getName());
            // The old community and house number belong to the previous city, so they are cleared.
            zoneId = 0;
            binding.communityName.setText(null);
            binding.houseNumber.setText(null);
        });
    }

    /**
     * Reads communityUserinfo without a null check; the only caller in this class reaches it after
     * the status-2 check in the click handler.
     */
    private void buildRefuseReasonDialog() {
        CommunityRefuseDialogBinding refuseDialogBinding = CommunityRefuseDialogBinding.inflate(getLayoutInflater());
        refuseDialogBinding.confirm.getPaint().setFakeBoldText(true);
        refuseDialogBinding.icon.setImageResource(R.mipmap.ic_community_refuse);
        refuseDialogBinding.title.setText("社区认证驳回");
        if (!TextUtils.isEmpty(communityUserinfo.getPassRemark())) {
            refuseDialogBinding.desc.setVisibility(View.VISIBLE);
            refuseDialogBinding.desc.setText("驳回原因：" + communityUserinfo.getPassRemark());
        } else {
            refuseDialogBinding.desc.setVisibility(View.GONE);
        }
        // Date and reviewer are each optional. With both present the text reads "审核时间：X\n审核人员：Y";
        // with only the reviewer it is one line, and with neither the view is hidden.
        StringBuilder checkerText = new StringBuilder();
        if (!TextUtils.isEmpty(communityUserinfo.getPassDate())) {
            checkerText.append("审核时间：").append(communityUserinfo.getPassDate()).append("\n");
        }
        if (!TextUtils.isEmpty(communityUserinfo.getPassUserName())) {
            checkerText.append("审核人员：").append(communityUserinfo.getPassUserName());
        }
        if (!TextUtils.isEmpty(checkerText)) {
            refuseDialogBinding.checker.setVisibility(View.VISIBLE);
            refuseDialogBinding.checker.setText(checkerText);
        } else {
            refuseDialogBinding.checker.setVisibility(View.GONE);
        }
        refuseDialogBinding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                refuseDialog.dismiss();
            }
        });

        // 290dp is converted to pixels; the height of -2 equals the platform's WRAP_CONTENT value.
        int width = DisplayUtils.dp2px(290);
        refuseDialog = new ApplicationDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(refuseDialogBinding.getRoot())
                .setWidthAndHeight(width, -2)
                .show();
    }

    /**
     * Optional list of existing names; only the first list is used, as a duplicate check before
     * creating a community in the current systemCityId.
     */
    @SafeVarargs
    public final void communityCreateDialog(List<String>... names) {

        EditText editText = new EditText(this);
        editText.setSingleLine();
        editText.requestFocus();

        new AlertDialog.Builder(this).setIcon(R.mipmap.ic_community_function_swhzx).setTitle("请您添加社区").setView(editText).setPositiveButton("确定", (dialog, which) -> {
            String input = editText.getText().toString();
            // Empty input only shows a toast; the positive button still closes the dialog, as
            // AlertDialog buttons do by default.
            if (!input.isEmpty()) {
                // With no list or an empty first list, the community is created without a
                // duplicate check.
                if(names.length>0&&!names[0].isEmpty()) {
                    boolean isCan = true;

                    // The match is exact and case-sensitive against untrimmed input; the first
                    // match stops the loop and blocks creation.
                    for (String name : names[0]) {
                        if(input.equals(name)){
                            showToast("该社区已经存在");
                            isCan = false;
                            break;
                        }
                    }
                    if(isCan){
                        mPresenter.createCommunity(input, systemCityId);
                    }
                }else {
                    mPresenter.createCommunity(input, systemCityId);
                }
            } else {
                showToast("请输入社区名称");
            }
        }).setNegativeButton("取消", null).show();
    }

    public void queryCommunitySettled(){
        // Queries with the current city id and whatever community name is displayed.
        mPresenter.queryCommunitySettled(systemCityId,(String) binding.communityName.getText());
    }
}
