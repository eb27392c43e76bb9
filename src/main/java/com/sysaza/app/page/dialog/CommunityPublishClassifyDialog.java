/*
 * Offers publish types in a four-column bottom-sheet grid. Tapping a cell closes the sheet and
 * reports that cell's name to the listener, while the close view dismisses without any callback.
 * The sheet is kept in a static field that both handlers read when clicked.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.databinding.CommunityPublishClassifyDialogBinding;
import com.sysaza.app.page.adapter.CommunityPublishClassifyAdapter;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

public class CommunityPublishClassifyDialog
{
    public interface OnChoosePublishTypeClickListener
    {
        void onChooseType(String type);
    }

    private static ApplicationDialog dialog;

    public static void build(final Activity activity, final OnChoosePublishTypeClickListener listener)
    {
        final CommunityPublishClassifyDialogBinding binding = CommunityPublishClassifyDialogBinding.inflate(activity.getLayoutInflater());

        binding.communityFunctionRv.setLayoutManager(new GridLayoutManager(activity,4));
        // No data is passed in here; the cells shown are whatever the adapter holds.
        final CommunityPublishClassifyAdapter adapter = new CommunityPublishClassifyAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
        {
            dialog.dismiss();

            if(listener != null)
            {
                // The reported type is the tapped item's getName() value, looked up by position in
                // the adapter's data.
                listener.onChooseType(adapter.getData().get(position).getName());
            }
        });
        binding.communityFunctionRv.setAdapter(adapter);
        // Adds 20dp spacing between cells.
        binding.communityFunctionRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(20), false));

        binding.close.setOnClickListener(view -> dialog.dismiss());

        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentView(binding.getRoot())
                .fromBottom(true)
                .show();
    }
}
