/*
 * Keeps two levels of plan data in step with a calendar widget: day markers for a year, and the
 * full plan list of the selected month, from which the selected day's rows are filtered. The
 * current fields hold the selected date. Each selection either refetches the month or, when the
 * month is unchanged, refilters the cached month list. The presenter returns data through
 * onGetYearFamilyPlantSuccess and onGetMonthFamilyPlantSuccess, and loadData and
 * REFRESH_FAMILY_PLANT events request both levels again. The title menu opens the publish screen
 * for the selected date.
 */
package com.sysaza.app.page.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.FamilyYearPlant;
import com.sysaza.app.databinding.FamilyPlantActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyPlantView;
import com.sysaza.app.page.adapter.FamilyPlantAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FamilyPlantPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.UserUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a month calendar with the days that have plans marked for the shown year. Below it are
 * the plans of the selected day.
 */
public class FamilyPlantActivity extends BaseActivity<FamilyPlantActivityBinding, FamilyPlantPresenter> implements IFamilyPlantView {

    private FamilyPlantAdapter plantAdapter;

    /**
     * Together with currentMonth and currentDay this holds the selected date; the fields start at
     * today, change only on day selection, and feed every month request and day filter.
     */
    private int currentYear;

    private int currentMonth;

    private int currentDay;

    /** The year the calendar shows, whose day markers are loaded. */
    private int shownYear;

    /**
     * Plans of the selected month as last returned; showCurrentDayData filters it without another
     * request.
     */
    private final List<FamilyMoment> monthPlantData = new ArrayList<>();

    @Override
    protected void initView() {
        currentYear = binding.calendarView.getCurYear();
        currentMonth = binding.calendarView.getCurMonth();
        currentDay = binding.calendarView.getCurDay();
        shownYear = currentYear;
        binding.yearMonth.setText(currentYear + "年" + DateUtils.getDoubleDigit(currentMonth) + "月");
        // Changing the year only reloads that year's day markers. The current fields keep the
        // selected day, so the month list waits for a day to be selected.
        binding.calendarView.setOnYearChangeListener(year -> {
            shownYear = year;
            // The header switches to year-only while the year picker is open.
            if (binding.calendarView.isYearSelectLayoutVisible()) {
                binding.yearMonth.setText(year + "年");
            }
            selectYearFamilyPlant(year);
        });
        binding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Compared before the fields are overwritten: moving from day 5 to day 12 of the
                // same month only refilters monthPlantData. Moving into another month requests
                // that month, and its callback then filters the new list.
                boolean isSameMonth = currentYear == calendar.getYear() && currentMonth == calendar.getMonth();
                currentYear = calendar.getYear();
                currentMonth = calendar.getMonth();
                currentDay = calendar.getDay();
                binding.yearMonth.setText(currentYear + "年" + DateUtils.getDoubleDigit(currentMonth) + "月");
                // Brings the list back after the year picker hid it.
                binding.plantRv.setVisibility(View.VISIBLE);
                if (!isSameMonth) {
                    selectMonthFamilyPlant();
                } else {
                    showCurrentDayData();
                }
            }
        });
        binding.plantRv.setLayoutManager(new LinearLayoutManager(this));
        plantAdapter = new FamilyPlantAdapter();
        plantAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The plan object is read before the switch, so the delete confirmation deletes the id
            // of the row that was tapped.
            FamilyMoment familyMoment = plantAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.edit:
                    FamilyPlantPublishActivity.goIntent(mActivity, familyMoment);
                    break;
                case R.id.delete:
                    OperateConfirmDialog.build(mActivity, 0,
                            "确定删除这条家庭计划？", null, "取消",
                            "确定", isConfirm -> {
                                if (isConfirm) {
                                    mPresenter.deleteFamilyPlant(familyMoment.getId());
                                }
                            });
                    break;
                default:
                    break;
            }
        });
        binding.plantRv.setAdapter(plantAdapter);
        // Opening the year picker hides the day list, and selecting a day shows it again.
        binding.yearView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                binding.plantRv.setVisibility(View.GONE);
                binding.yearMonth.setText(currentYear + "年");
                binding.calendarView.showYearSelectLayout(currentYear);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Builds the navigation bar and hides its default menu icon and text, so the inflated
        // button added below is the only menu control.
        RelativeLayout titleBarLayout = (RelativeLayout) new NavigationBar.Builder(this).setTitle("计划约定")
                .builder().getNavigationBarView().findViewById(R.id.toolbar_content);
        titleBarLayout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        titleBarLayout.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), titleBarLayout, false);
        menuButtonBinding.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // When DateUtils.isPassDate reports the selected date as past, the publish screen
                // opens without a date; otherwise it receives the selected date as yyyy-MM-dd.
                if (DateUtils.isPassDate(currentYear + "-" + DateUtils.getDoubleDigit(currentMonth) + "-" + DateUtils.getDoubleDigit(currentDay))) {
                    startActivity(FamilyPlantPublishActivity.class);
                } else {
                    FamilyPlantPublishActivity.goIntent(mActivity, currentYear + "-" + DateUtils.getDoubleDigit(currentMonth) + "-" + DateUtils.getDoubleDigit(currentDay));
                }
            }
        });
        titleBarLayout.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected FamilyPlantPresenter getPresenter() {
        return new FamilyPlantPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);

        // Loads markers for today's year and the plans of today's month; the month callback then
        // fills the list for today.
        selectYearFamilyPlant(currentYear);
        selectMonthFamilyPlant();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        if (name == EventName.REFRESH_FAMILY_PLANT) {
            // Markers reload for the year on screen, which can differ from the selected date's
            // year after browsing, while the month list reloads for the selected month.
            selectYearFamilyPlant(shownYear);
            selectMonthFamilyPlant();
        }
    }

    @Override
    public void onGetYearFamilyPlantSuccess(List<FamilyYearPlant> data) {
        // Clears old markers so deleted plans lose theirs before the new set is applied.
        binding.calendarView.clearSchemeDate();
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            try {
                // Each str is parsed with DateUtils.yyyyMMddDf, and a ParseException is only
                // printed.
                calendar.setTime(Objects.requireNonNull(DateUtils.yyyyMMddDf.parse(data.get(i).getStr())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // java.util.Calendar months start at 0, so 1 is added to match the widget's months.
            com.haibin.calendarview.Calendar schemeCalendar = getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH), ContextCompat.getColor(mActivity, R.color.colorPrimary));
            // Keyed by the marker's toString, so entries with equal keys replace each other.
            map.put(schemeCalendar.toString(), schemeCalendar);
        }

        binding.calendarView.setSchemeDate(map);
    }

    @Override
    public void onGetMonthFamilyPlantSuccess(List<FamilyMoment> data) {
        // Replaces the cache; a null response leaves it empty, so the day list clears.
        monthPlantData.clear();
        if (data != null) {
            monthPlantData.addAll(data);
        }
        showCurrentDayData();
    }

    private void selectYearFamilyPlant(int year) {
        Map<String, String> params = new HashMap<>();
        // The year is sent as its decimal string together with the home id.
        params.put("str", String.valueOf(year));
        params.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
        mPresenter.selectYearFamilyPlant(params);
    }

    private void selectMonthFamilyPlant() {
        Map<String, String> params = new HashMap<>();
        // dateStr is the year and two-digit month joined by a dash, and page 1 with size 10000
        // asks for the whole month in one page.
        params.put("dateStr", currentYear + "-" + DateUtils.getDoubleDigit(currentMonth));
        params.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
        params.put("pageNo", "1");
        params.put("pageSize", "10000");
        mPresenter.selectMonthFamilyPlant(params);
    }

    private void showCurrentDayData() {
        // Rebuilds the adapter from the cache, comparing each happenDate with midnight of the
        // selected day through DateUtils.isSameDay.
        plantAdapter.getData().clear();
        for (int i = 0; i < monthPlantData.size(); i++) {
            if (DateUtils.isSameDay(monthPlantData.get(i).getHappenDate(), currentYear + "-" + DateUtils.getDoubleDigit(currentMonth) + "-" + DateUtils.getDoubleDigit(currentDay) + " 00:00:00")) {
                plantAdapter.addData(monthPlantData.get(i));
            }
        }
        plantAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the marker for one day in the given color, with one Scheme entry added so the widget
     * has something to draw.
     */
    private static com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color) {
        com.haibin.calendarview.Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme("");
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        return calendar;
    }

}
