/*
 * Picks one SystemDict category from a four-column grid in a bottom sheet. The adapter holds the
 * current selection: it starts as chooseDict, and each item tap replaces it with that item, so a
 * tap only moves the choice and nothing is reported until confirm. Confirm will not close while no
 * selection exists; otherwise it dismisses and hands the chosen dict to the listener.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.ChooseClassifyDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.ChooseClassifyAdapter;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ToastUtils;

import java.util.List;

public class ChooseClassifyDialog
{
    /**
     * Shared by every build call; the cancel and confirm handlers read it at click time, when it
     * holds the last dialog shown.
     */
    private static ApplicationDialog dialog;

    public static void build(final Activity activity, SystemDict chooseDict, final List<SystemDict> dicts, final OnClassifyCheckedListener listener)
    {
        final ChooseClassifyDialogBinding binding = ChooseClassifyDialogBinding.inflate(activity.getLayoutInflater());

        binding.classifyRv.setLayoutManager(new GridLayoutManager(activity,4));
        binding.classifyRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(12), false));
        final ChooseClassifyAdapter classifyAdapter = new ChooseClassifyAdapter(chooseDict);
        classifyAdapter.addData(dicts);
        classifyAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            classifyAdapter.setDict(classifyAdapter.getData().get(position));
        });
        binding.classifyRv.setAdapter(classifyAdapter);

        binding.cancel.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                dialog.dismiss();
            }
        });

        binding.confirm.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                // A null chooseDict with no tap since then keeps the selection null, so the user
                // gets a toast asking to choose a category and the sheet stays open.
                if(classifyAdapter.getDict() == null)
                {
                    ToastUtils.showToast(activity, "请选择一个分类");
                    return;
                }

                dialog.dismiss();
                if(listener != null)
                {
                    listener.onChecked(classifyAdapter.getDict());
                }
            }
        });

        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentView(binding.getRoot())
                .fromBottom(true)
                .show();
    }

    /**
     * Receives the selection only after a confirmed, non-null choice.
     */
    public interface OnClassifyCheckedListener
    {
        void onChecked(SystemDict dict);
    }
}
