/*
 * Loads and edits a household's asset data for the asset screen. selectFamilyPropertyStatistics
 * opens the loading dialog, and its callback chains into selectFamilyProperty, so the dialog stays
 * up until the asset-list response closes it. The list response arrives as a three-level tree of
 * category, item and entry. It is flattened into category groups, each holding flat detail rows
 * and their summed amount. A successful delete reruns the same statistics-then-list chain, and the
 * info, list and delete callbacks route TOKEN_INVALID to the view's onTokenInvalid.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyProperty;
import com.sysaza.app.bean.FamilyPropertyClassify;
import com.sysaza.app.bean.FamilyPropertyDetail;
import com.sysaza.app.bean.PropertyStatistics;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyPropertyActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家庭资产管理Presenter
 */
public class FamilyPropertyPresenter extends BasePresenter {

    /**
     * Screen that every callback reports to; held for the presenter's lifetime.
     */
    private final FamilyPropertyActivity mView;

    /**
     * Each presenter builds its own FamilyModel to issue the network requests.
     */
    private final FamilyModel familyModel;

    public FamilyPropertyPresenter(FamilyPropertyActivity view) {
        this.mView = view;
        familyModel = new FamilyModel();
    }

    /**
     * 获取用户家庭信息
     */
    public void selectFamilyInfo() {
        mView.showDialog();
        familyModel.selectFamilyInfo(new JsonCallback<BaseData<FamilyInfo>>() {
            @Override
            public void onResponse(BaseData<FamilyInfo> baseData) {
                // Only the token-invalid path closes the dialog opened above; every other code
                // goes straight to onGetFamilyInfoSuccess.
                if(baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID, failures included, lands here with
                    // whatever data the response carries.
                    mView.onGetFamilyInfoSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * 查询家庭资产统计信息
     */
    public void selectFamilyPropertyStatistics() {
        mView.showDialog();
        // The home id comes from the cached user info, so a user must be logged in with info held
        // by UserUtils, or this dereference fails.
        familyModel.selectFamilyPropertyStatistics(UserUtils.getInstance().getUserinfo().getHomeId(), new JsonCallback<BaseData<PropertyStatistics>>() {
            @Override
            public void onResponse(BaseData<PropertyStatistics> baseData) {
                // The statistics are handed over without checking the response code.
                mView.onGetFamilyPropertyStatisticsSuccess(baseData.getData());
                // Chained so both sections refresh in order; the list callback, not this one,
                // closes the dialog opened above.
                selectFamilyProperty();
            }
        });
    }

    /**
     * 获取家庭资产信息
     */
    public void selectFamilyProperty() {
        // This method opens no dialog of its own, so when called alone it only dismisses whatever
        // dialog is already showing.
        familyModel.selectFamilyProperty(UserUtils.getInstance().getUserinfo().getHomeId(), new JsonCallback<BaseData<List<FamilyProperty>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyProperty>> baseData) {
                mView.dismiss();
                if(baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // When the data is null or empty, this empty list is still delivered, so the
                    // view can clear its content.
                    List<FamilyPropertyClassify> propertyClassifyList = new ArrayList<>();
                    if (ListUtils.isListNotEmpty(baseData.getData())) {
                        // Flattening example: a category with two items, where the first item has
                        // entries of 100 and 50 and the second has none, yields two detail rows
                        // under that category.
                        for (int i = 0; i < baseData.getData().size(); i++) {
                            FamilyPropertyClassify classify = new FamilyPropertyClassify();
                            classify.setType(baseData.getData().get(i).getType());
                            classify.setName(baseData.getData().get(i).getName());
                            // The category's remark field is reused as its background value.
                            classify.setBackground(baseData.getData().get(i).getRemark());

                            List<FamilyPropertyDetail> detailList = new ArrayList<>();
                            if (ListUtils.isListNotEmpty(baseData.getData().get(i).getList())) {
                                for (int j = 0; j < baseData.getData().get(i).getList().size(); j++) {
                                    // Items without entries contribute no rows.
                                    if (ListUtils.isListNotEmpty(baseData.getData().get(i).getList().get(j).getList())) {
                                        for (int k = 0; k < baseData.getData().get(i).getList().get(j).getList().size(); k++) {
                                            // Each row mixes levels: id, remark, amount and type
                                            // come from the entry, while nameId, name and iconRes
                                            // come from the parent item.
                                            FamilyPropertyDetail detail = new FamilyPropertyDetail();
                                            detail.setId(baseData.getData().get(i).getList().get(j).getList().get(k).getId());
                                            detail.setNameId(baseData.getData().get(i).getList().get(j).getId());
                                            detail.setName(baseData.getData().get(i).getList().get(j).getName());
                                            detail.setIconRes(baseData.getData().get(i).getList().get(j).getRemark());
                                            detail.setRemark(baseData.getData().get(i).getList().get(j).getList().get(k).getName());
                                            detail.setAmount(baseData.getData().get(i).getList().get(j).getList().get(k).getAmount());
                                            detail.setType(baseData.getData().get(i).getList().get(j).getList().get(k).getType());
                                            detailList.add(detail);
                                        }
                                    }
                                }
                            }
                            classify.setList(detailList);

                            // Categories that end up with no rows are dropped, so the view only
                            // receives categories that have entries.
                            if (ListUtils.isListNotEmpty(classify.getList())) {
                                // The total is the sum of row amounts; with rows of 100 and 50 the
                                // category amount is 150.0, kept as a double so fractional values
                                // survive.
                                double amount = 0;
                                for (int k = 0; k < classify.getList().size(); k++) {
                                    amount = amount + classify.getList().get(k).getAmount();
                                }
                                classify.setAmount(amount);
                                propertyClassifyList.add(classify);
                            }
                        }
                    }
                    mView.onGetFamilyPropertySuccess(propertyClassifyList);
                }
            }
        });
    }

    /**
     * 删除家庭资产
     *
     * @param id 资产id
     */
    public void deleteFamilyProperty(int id) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        // The server expects the asset id under the key "id".
        params.put("id", id);
        familyModel.deleteFamilyProperty(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                // On success the dialog is left open, because the statistics reload reopens it and
                // the later list response closes it.
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        selectFamilyPropertyStatistics();
                        break;

                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;

                    default:
                        // On other codes the dialog is dismissed and the toast is shown.
                        mView.dismiss();
                        mView.showToast(baseDataSimple);
                }
            }
        });
    }
}
