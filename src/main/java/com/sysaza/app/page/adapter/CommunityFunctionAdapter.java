/*
 * Shows a fixed grid of community feature entries, each an icon over a name. Nothing is fetched,
 * no child clicks are registered and there is no paging.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityFunction;

import java.util.ArrayList;
import java.util.List;

public class CommunityFunctionAdapter extends BaseQuickAdapter<CommunityFunction, BaseViewHolder> {

    public CommunityFunctionAdapter() {
        // The list is built in the argument to super, before the superclass constructor runs. That
        // is why getFunctionList is static: an instance method cannot be called there.
        super(R.layout.community_funcation_item_view, getFunctionList());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommunityFunction function) {
        baseViewHolder.setImageResource(R.id.icon,function.getIcon());
        baseViewHolder.setText(R.id.name,function.getName());
    }

    private static List<CommunityFunction> getFunctionList(){
        // Entries appear in insertion order, eight in all, each pairing a mipmap icon with its
        // label.
        List<CommunityFunction> functionList = new ArrayList<>();
        functionList.add(new CommunityFunction(R.mipmap.ic_community_function_sqwh,"社区文化"));
        functionList.add(new CommunityFunction(R.mipmap.ic_community_function_shzx,"生活资讯"));
        functionList.add(new CommunityFunction(R.mipmap.ic_community_function_pyp,"拼一拼"));
        functionList.add(new CommunityFunction(R.mipmap.ic_community_function_xtz,"小跳蚤"));
        functionList.add(new CommunityFunction(R.mipmap.ic_community_function_hdzx,"活动中心"));
        functionList.add(new CommunityFunction(R.mipmap.ic_community_function_hzz,"互助站"));
        functionList.add(new CommunityFunction(R.mipmap.ic_community_function_wjtp,"问卷投票"));
        functionList.add(new CommunityFunction(R.mipmap.ic_community_function_swhzx,"社委会中心"));
        return functionList;
    }
}
