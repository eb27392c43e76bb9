/*
 * Shows a bottom sheet with three linked wheels for province, city and district, all built from
 * one nested list, and passes the confirmed triple to a listener. The three name lists are first
 * filled for the first province and its first city. The selection listeners then refill the same
 * lists in place, so each lower wheel follows the one above it. The static dialog field ties build
 * to the button handlers that dismiss it.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sysaza.app.bean.City;
import com.sysaza.app.bean.District;
import com.sysaza.app.bean.Province;
import com.sysaza.app.databinding.WheelProvinceDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.page.widget.wheelPicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelProvinceDialog {

    public interface OnProvinceChoosedListener {
        void onChoosed(Province province, City city, District district);
    }

    /**
     * Holds the dialog from the latest build call. Both button handlers dismiss through it, and it
     * is assigned right after they are set, before any click can run.
     */
    private static ApplicationDialog dialog;

    /**
     * Requires data to be non-empty, its first province to have at least one city, and that city
     * to have a district list. The initial fill reads index 0 at each level without checks.
     */
    public static void build(Activity activity, final List<Province> data, OnProvinceChoosedListener listener) {
        WheelProvinceDialogBinding dialogBinding = WheelProvinceDialogBinding.inflate(activity.getLayoutInflater());

        final List<String> provinceData = new ArrayList<>();
        final List<String> cityData = new ArrayList<>();
        final List<String> districtData = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            provinceData.add(data.get(i).getName());
        }
        // The city and district wheels start out mirroring province 0 and its first city, which
        // matches the wheels' starting positions.
        for (int i = 0; i < data.get(0).getList().size(); ++i) {
            cityData.add(data.get(0).getList().get(i).getName());
        }
        for (int i = 0; i < data.get(0).getList().get(0).getList().size(); ++i) {
            districtData.add(data.get(0).getList().get(0).getList().get(i).getName());
        }
        dialogBinding.provincePicker.setData(provinceData);
        dialogBinding.cityPicker.setData(cityData);
        dialogBinding.districtPicker.setData(districtData);

        // On a province change, the city list is rebuilt and the districts are taken from that
        // province's first city. Both lower wheels are reset to 0 so their positions stay valid
        // for the new, possibly shorter lists. Every province reached here must have at least one
        // city.
        dialogBinding.provincePicker.setOnItemSelectedListener((picker, data1, position) -> {
            cityData.clear();
            districtData.clear();
            for (int i = 0; i < data.get(position).getList().size(); ++i) {
                cityData.add(data.get(position).getList().get(i).getName());
            }
            for (int i = 0; i < data.get(position).getList().get(0).getList().size(); ++i) {
                districtData.add(data.get(position).getList().get(0).getList().get(i).getName());
            }
            dialogBinding.cityPicker.setData(cityData);
            dialogBinding.cityPicker.setSelectedItemPosition(0, false);
            dialogBinding.districtPicker.setData(districtData);
            dialogBinding.districtPicker.setSelectedItemPosition(0, false);
        });
        // A city change reads the province from the province wheel's current position and rebuilds
        // only the districts.
        dialogBinding.cityPicker.setOnItemSelectedListener((WheelPicker.OnItemSelectedListener<String>) (picker, data1, position) -> {
            districtData.clear();
            for (int i = 0; i < data.get(dialogBinding.provincePicker.getCurrentItemPosition()).getList().get(position).getList().size(); ++i) {
                districtData.add(data.get(dialogBinding.provincePicker.getCurrentItemPosition()).getList().get(position).getList().get(i).getName());
            }
            dialogBinding.districtPicker.setData(districtData);
            dialogBinding.districtPicker.setSelectedItemPosition(0, false);
        });

        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
            }
        });

        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (null != listener) {
                    // Resolves each wheel's current position back into the nested list. For
                    // positions 2, 1, 0 it passes data[2], data[2].list[1] and
                    // data[2].list[1].list[0]. The dialog is dismissed before the callback, and
                    // with a null listener it just closes.
                    listener.onChoosed(data.get(dialogBinding.provincePicker.getCurrentItemPosition()),
                            data.get(dialogBinding.provincePicker.getCurrentItemPosition()).getList().get(dialogBinding.cityPicker.getCurrentItemPosition()),
                            data.get(dialogBinding.provincePicker.getCurrentItemPosition()).getList().get(dialogBinding.cityPicker.getCurrentItemPosition()).getList().get(dialogBinding.districtPicker.getCurrentItemPosition()));
                }
            }
        });

        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(dialogBinding.getRoot())
                .fromBottom(true)
                .show();
    }
}
