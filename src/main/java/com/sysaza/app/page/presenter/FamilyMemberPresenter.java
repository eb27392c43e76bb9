/*
 * Backs the family member screen: it loads the family record and then that family's members,
 * removes a member, saves property permissions, and sends an invitation to join the home.
 * selectFamilyInfo chains into selectFamilyMember with the id it just received, so the two loads
 * end in one dialog cycle. Each reply goes back to the activity, and TOKEN_INVALID always leads to
 * onTokenInvalid. Changes to the member list are announced over EventBus instead of being applied
 * locally.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyMemberActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyMemberPresenter extends BasePresenter {

    private final FamilyMemberActivity mView;

    private final FamilyModel familyModel;

    public FamilyMemberPresenter(FamilyMemberActivity v) {
        this.mView = v;

        this.familyModel = new FamilyModel();
    }

    public void selectFamilyInfo() {
        // No dialog is shown here; on success the dialog is raised by selectFamilyMember, and the
        // failure branches dismiss whatever the view is showing.
        familyModel.selectFamilyInfo(new JsonCallback<BaseData<FamilyInfo>>() {
            @Override
            public void onResponse(BaseData<FamilyInfo> bean) {
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        // A success reply with null data counts as a failure, so the member load
                        // only starts when a family id exists.
                        if (bean.getData() != null) {
                            mView.onGetFamilyInfoSuccess(bean.getData());
                            // Passes the fetched family's id, so the member list matches the info
                            // just shown.
                            selectFamilyMember(bean.getData().getId());
                        } else {
                            mView.dismiss();
                            mView.showToast("获取家庭信息失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(bean);
                        break;
                }
            }
        });
    }

    public void selectFamilyMember(int familyId) {
        mView.showDialog();
        familyModel.selectFamilyMember(familyId, new JsonCallback<BaseData<List<FamilyMember>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyMember>> bean) {
                mView.dismiss();
                if (bean.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID passes getData() to the view, so error
                    // replies also reach onGetFamilyMemberSuccess.
                    mView.onGetFamilyMemberSuccess(bean.getData());
                }
            }
        });
    }

    public void removeFamilyMember(int memberId) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        // The member to remove is sent under the key "id".
        params.put("id", memberId);
        familyModel.removeFamilyMember(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple bean) {
                mView.dismiss();
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("移除成功");
                        // The list is not edited here; subscribers to REFRESH_FAMILY_MEMBER are
                        // expected to reload it.
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_MEMBER);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(bean);
                        break;
                }
            }
        });
    }

    /**
     * The caller builds map with the permission fields; it is handed to the model unchanged, and
     * no refresh event is posted afterwards.
     */
    public void setFamilyPropertyPower(Map<String, Object> map) {
        mView.showDialog();
        familyModel.setFamilyPropertyPower(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple bean) {
                mView.dismiss();
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("保存成功");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(bean);
                        break;
                }
            }
        });
    }


    /**
     * 发送加入家庭申请
     *
     * @param userId 被邀请用户的ID
     */
    public void sendFamilyInviteApply(int userId) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        // The invite targets the home of the cached current user, with userId as the invitee.
        params.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
        params.put("userId", userId);
        familyModel.sendFamilyInviteApply(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple bean) {
                mView.dismiss();
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        // Success only means the request was sent; the invitee still has to
                        // accept.
                        mView.showToast("发送成功\n等待对方同意");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(bean);
                        break;
                }
            }
        });
    }

}
