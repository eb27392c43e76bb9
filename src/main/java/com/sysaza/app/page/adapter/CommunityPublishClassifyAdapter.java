/*
 * Shows eight fixed publish categories, each an icon and a label, in a RecyclerView. The
 * constructor hands the layout and a newly built list to the base adapter, and convert binds each
 * entry's icon resource and name into its row.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityFunction;

import java.util.ArrayList;
import java.util.List;

public class CommunityPublishClassifyAdapter extends BaseQuickAdapter<CommunityFunction, BaseViewHolder> {
    public CommunityPublishClassifyAdapter() {
        // getFunctionList is static because the arguments to super() cannot call instance methods.
        super(R.layout.community_publish_classify_item_view, getFunctionList());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityFunction item) {
        helper.setImageResource(R.id.icon, item.getIcon());
        helper.setText(R.id.name, item.getName());
    }

    /**
     * The order of the add calls is the display order, so positions seen by any click listener
     * follow this sequence.
     */
    private static List<CommunityFunction> getFunctionList() {
        List<CommunityFunction> list = new ArrayList<>();
        list.add(new CommunityFunction(R.mipmap.ic_community_publish_classify_sqwh,"社区文化"));
        list.add(new CommunityFunction(R.mipmap.ic_community_publish_classify_shzx,"生活资讯"));
        list.add(new CommunityFunction(R.mipmap.ic_community_publish_classify_pyp,"拼一拼"));
        list.add(new CommunityFunction(R.mipmap.ic_community_publish_classify_fes,"发二手"));
        list.add(new CommunityFunction(R.mipmap.ic_community_publish_classify_fhd,"发活动"));
        list.add(new CommunityFunction(R.mipmap.ic_community_publish_classify_fhz,"发互助"));
        list.add(new CommunityFunction(R.mipmap.ic_community_publish_classify_fwj,"发问卷"));
        list.add(new CommunityFunction(R.mipmap.ic_community_publish_classify_ftp,"发投票"));
        return list;
    }
}
