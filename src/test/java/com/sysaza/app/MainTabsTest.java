package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.sysaza.app.databinding.BottomNavigationBarBinding;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.fragment.AddressBookFragment;
import com.sysaza.app.page.fragment.CommunityFragment;
import com.sysaza.app.page.fragment.FamilyFragment;
import com.sysaza.app.page.fragment.MessageFragment;
import com.sysaza.app.page.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** After a login the app shows MainActivity with its five tabs, each opening its page. */
public class MainTabsTest extends AppTest {

    @Test
    public void eachTabOpensItsPage() throws Exception {
        signIn("13700009901", "李四");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBarBinding bar = main.binding.navigationBar.getBinding();
        List<Object[]> tabs = Arrays.asList(
                new Object[]{bar.message, MessageFragment.class},
                new Object[]{bar.addressBook, AddressBookFragment.class},
                new Object[]{bar.family, FamilyFragment.class},
                new Object[]{bar.my, MyFragment.class},
                new Object[]{bar.community, CommunityFragment.class});
        for (Object[] tab : tabs) {
            ((android.view.View) tab[0]).performClick();
            waitFor("the tab's page", () -> visible(main) != null && visible(main).getClass() == tab[1]);
            assertTrue(((android.view.View) tab[0]).isSelected());
        }
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
    }

    private static Fragment visible(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
