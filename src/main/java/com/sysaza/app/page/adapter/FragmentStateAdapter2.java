/*
 * Feeds ViewPager2 from a list of ready-made fragments. The count is the list size, or 0 for a
 * null list, and each position returns the stored instance itself rather than a new one.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 的 Fragment 适配器：页面就是传入的 Fragment 列表，按位置依次取出。
 */
public class FragmentStateAdapter2 extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public FragmentStateAdapter2(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FragmentStateAdapter2(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Throws IndexOutOfBoundsException if the list holds fewer fragments than the position
        // asked for.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
