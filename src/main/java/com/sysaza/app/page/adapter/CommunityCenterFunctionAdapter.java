/*
 * Shows community center function entries, each an icon and a name. getFunctionList builds the
 * entry list from the current user's role but does not set it as the adapter's data.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityFunction;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区中心更多功能适配器
 *
 */
public class CommunityCenterFunctionAdapter extends BaseQuickAdapter<CommunityFunction, BaseViewHolder> {

    public CommunityCenterFunctionAdapter() {
        super(R.layout.community_center_funcation_item_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityFunction entity) {
        holder.setImageResource(R.id.icon, entity.getIcon());
        holder.setText(R.id.name, entity.getName());
    }

    /**
     * Returns a new list on each call. 成员管理 is added first only when user info exists and its
     * roleType equals RoleType.MANAGER's code; ten fixed entries then follow in a fixed order. A
     * manager therefore gets 11 entries with 成员管理 at position 0, while any other user, or a
     * missing user info, gets 10 entries starting with 导入居民.
     */
    public List<CommunityFunction> getFunctionList() {
        List<CommunityFunction> list = new ArrayList<>();
        if (UserUtils.getInstance().getUserinfo() != null) {
            if (UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.MANAGER.getCode()) {
                list.add(new CommunityFunction(R.mipmap.ic_community_center_function_cygl, "成员管理"));
            }
        }
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_drjm, "导入居民"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_fbgg, "发布公告"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_sqwh, "社区文化"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_fbshzx, "发布生活资讯"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_fbpyp, "发布拼一拼"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_fbxtz, "发布小跳蚤"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_fbhd, "发布活动"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_fbhz, "发布互助"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_fbwj, "发布问卷"));
        list.add(new CommunityFunction(R.mipmap.ic_community_center_function_fbtp, "发布投票"));
        return list;
    }
}
