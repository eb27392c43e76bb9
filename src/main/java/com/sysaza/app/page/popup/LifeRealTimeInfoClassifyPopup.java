package com.sysaza.app.page.popup;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.page.adapter.ChooseClassifyAdapter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * 功能：生活实时信息分类选择弹窗
*/
public class LifeRealTimeInfoClassifyPopup extends PartShadowPopupView {
    private List<SystemDict> data;
    /**
     * Passed unchanged to the adapter constructor; this class never reads it itself.
     */
    private SystemDict dict;
    private OnCheckedChangeListener onCheckedChangeListener;
    public LifeRealTimeInfoClassifyPopup(Context context, SystemDict dict, List<SystemDict> data, OnCheckedChangeListener onCheckedChangeListener) {
        super(context);
        this.dict=dict;
        this.data=data;
        this.onCheckedChangeListener=onCheckedChangeListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView classifyRv = findViewById(R.id.classifyRv);
        // Span count 4 fixes the number of columns; for example, 10 categories lay out as rows of
        // 4, 4 and 2.
        classifyRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        classifyRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(12), false));
        ChooseClassifyAdapter chooseClassifyAdapter = new ChooseClassifyAdapter(dict);
        chooseClassifyAdapter.addData(data);
        // The click position is forwarded as is, after dismiss; if no listener was given, the tap
        // only closes the popup.
        chooseClassifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            if (onCheckedChangeListener!=null){
                onCheckedChangeListener.onChecked(position);
            }
        });
        classifyRv.setAdapter(chooseClassifyAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.life_real_time_info_classify_poppup;
    }

    public interface OnCheckedChangeListener {
        void onChecked(int position);
    }
}
