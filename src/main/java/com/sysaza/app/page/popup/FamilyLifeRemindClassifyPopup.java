/*
 * Drops down a list of SystemDict categories under an anchor, with the rest of the screen partly
 * shaded. Tapping a row closes the list and reports the chosen entry. Admins also see an edit row
 * that reports onEdit; for other users the edit row and its separator are hidden. A null listener
 * is allowed, in which case taps only close the list.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FamilyLifeRemindClassifyAdapter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class FamilyLifeRemindClassifyPopup extends PartShadowPopupView {
    /**
     * Decides whether the edit row and its separator line are shown.
     */
    private boolean isAdmin;
    /**
     * Entries are not read until onCreate, when they are handed to the adapter.
     */
    private List<SystemDict> data;
    private OnCheckedChangeListener onCheckedChangeListener;

    public FamilyLifeRemindClassifyPopup(Context context, boolean isAdmin, List<SystemDict> data, OnCheckedChangeListener onCheckedChangeListener) {
        super(context);
        this.isAdmin = isAdmin;
        this.data = data;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rv = this.findViewById(R.id.classifyRv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        FamilyLifeRemindClassifyAdapter adapter = new FamilyLifeRemindClassifyAdapter();
        // The adapter takes the categories here, so the constructor's list is shown as it is when
        // the popup is created.
        adapter.addData(data);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The list closes before the listener runs, so the listener can open other UI without
            // this popup still showing.
            dismiss();
            if (onCheckedChangeListener != null) {
                // The entry is read back from the adapter's data at the tapped position.
                onCheckedChangeListener.onChecked(adapter.getData().get(position));
            }
        });
        rv.setAdapter(adapter);
        rv.addItemDecoration(new SpacesItemDecoration.Builder((Activity) getContext()).thickness(DisplayUtils.dp2px(0.6f)).color(ContextCompat.getColor(getContext(), R.color.color_dddddd)).build());
        // Both views change together, so a hidden edit row leaves no stray separator.
        if (isAdmin) {
            this.findViewById(R.id.edit).setVisibility(View.VISIBLE);
            this.findViewById(R.id.editLine).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.edit).setVisibility(View.GONE);
            this.findViewById(R.id.editLine).setVisibility(View.GONE);
        }
        // The click handler is set for every user, but for non-admins the edit row is GONE and
        // cannot be tapped.
        this.findViewById(R.id.edit).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onEdit();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must provide classifyRv, edit and editLine.
        return R.layout.family_life_remind_classify_poppup;
    }

    /**
     * onChecked gets the chosen category, and onEdit asks the host to open category editing.
     */
    public interface OnCheckedChangeListener {
        void onChecked(SystemDict systemDict);

        void onEdit();
    }
}
