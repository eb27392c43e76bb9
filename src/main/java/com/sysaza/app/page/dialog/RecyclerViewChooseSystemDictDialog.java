/*
 * Presents a bottom sheet listing SystemDict entries, lets the user mark one and returns it only
 * on confirm. The adapter holds the current choice: it starts with checkDict, item taps replace
 * it, and the confirm handler reads it back. Selection state therefore lives in the adapter rather
 * than in this class.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.RecyclerViewChooseSystemDictDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FleaMarketClassifyAdapter;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ToastUtils;

import java.util.List;

public class RecyclerViewChooseSystemDictDialog {

    private static ApplicationDialog dialog;

    public static void build(final Activity activity, SystemDict checkDict, List<SystemDict> mDatas, final OnSystemDictChooseListener listener) {
        // When ListUtils.isListNotEmpty reports false, build returns without showing anything, so
        // the caller gets no callback at all.
        if (!ListUtils.isListNotEmpty(mDatas)){
            return;
        }
        final RecyclerViewChooseSystemDictDialogBinding dialogBinding = RecyclerViewChooseSystemDictDialogBinding.inflate(activity.getLayoutInflater());

        dialogBinding.classifyRv.setLayoutManager(new LinearLayoutManager(activity));
        // checkDict is passed in as the preselected entry. If it is null, confirm is refused until
        // an item has been tapped.
        final FleaMarketClassifyAdapter classifyAdapter = new FleaMarketClassifyAdapter(checkDict);
        classifyAdapter.addData(mDatas);
        classifyAdapter.setOnItemClickListener((adapter, view, position) ->
                classifyAdapter.setDict(classifyAdapter.getData().get(position)));
        dialogBinding.classifyRv.setAdapter(classifyAdapter);
        // Adds a 0.6dp divider in the given color, drawn after the last row as well.
        dialogBinding.classifyRv.addItemDecoration(new SpacesItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .lastLineVisible(true).build());

        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
            }
        });

        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                // With no selection, the handler shows a toast asking the user to choose a
                // category and returns, leaving the sheet open.
                if (classifyAdapter.getDict() == null){
                    ToastUtils.showToast(activity, "请选择分类");
                    return;
                }
                dialog.dismiss();
                if (listener != null){
                    listener.onChoosed(classifyAdapter.getDict());
                }
            }
        });

        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, giving a sheet that fills
        // the width, wraps its height and opens from the bottom.
        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(-1, -2)
                .setContentView(dialogBinding.getRoot())
                .fromBottom(true)
                .show();
    }


    public interface OnSystemDictChooseListener{
        void onChoosed(SystemDict systemDict);
    }
}
