/*
 * Checks, on a fixed 360x640dp xhdpi screen, that MainActivity after a login keeps its bottom tab
 * buttons and the community function grid's labels fully inside the window. It also checks that
 * tapping each tab shows a text that comes from the user's seeded data, with only that tab's page
 * visible. The test seeds a zone, two friends, a family, the user's membership and an interaction
 * message before building MainActivity. assertLabelsWhole and shows judge visibility with
 * getGlobalVisibleRect.
 */
package com.sysaza.app;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.BottomNavigationBarBinding;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** After a login the app shows MainActivity with its tab bar on screen; each tab shows the user's own data. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabsTest extends AppTest {

    @Test
    public void eachTabShowsTheUsersData() throws Exception {
        // Each seeded record supplies the text one tab must show. The zone name is for community,
        // the message title for messages, and the friend's nickname for the address book. The
        // user's own nickname appears in the family title and on the my tab.
        int zone = CommunityTest.zone("主屏花园", 9801);
        Userinfo me = ChatTest.friends("13700009901", "李四", "13700009902", "王五")[0];
        call("rbcloud.home.info.save", UserUtils.getInstance().getToken(), "{}"); // a family of his own
        CommunityTest.member("13700009901", "李四", zone, 0);
        MessageTest.message(me, 2, "200", "王五赞了你的动态", "2026-01-02 10:00:00");
        ChatTest.imLogin(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBarBinding bar = main.binding.navigationBar.getBinding();
        View screen = main.getWindow().getDecorView();
        ViewGroup grid = main.findViewById(R.id.communityFunctionRv); // the community tab's functions: each label whole in its cell
        waitFor("the function grid", () -> grid.getChildCount() == 8);
        assertLabelsWhole(grid);
        // Pairs of a tab button and the exact text expected on that tab's page.
        Object[][] tabs = {{bar.community, "主屏花园"}, {bar.message, "王五赞了你的动态"}, {bar.addressBook, "王五"},
                {bar.family, "李四的家(1人)"}, {bar.my, "李四"}};
        for (Object[] tab : tabs) {
            View button = (View) tab[0];
            Rect shown = new Rect();
            // getGlobalVisibleRect is false when none of the view is visible. A visible rect the
            // full size of the button means no part of it is clipped.
            assertTrue("the tab lies inside the window", button.getHeight() > 0 && button.getGlobalVisibleRect(shown)
                    && shown.width() == button.getWidth() && shown.height() == button.getHeight());
            // The community tab starts selected, so it is not tapped.
            if (!button.isSelected()) button.performClick(); // the start shows the community tab
            waitFor("the tab showing " + tab[1], () -> shows(screen, (String) tab[1]));
            assertTrue(button.isSelected());
            // Exactly one fragment's view is shown, so the other tabs' pages are hidden, not
            // merely behind this one.
            assertTrue("only this tab's page shows", main.getSupportFragmentManager().getFragments().stream()
                    .filter(page -> page.getView() != null && page.getView().isShown()).count() == 1);
        }
    }

    /** Each cell's label (R.id.name) of a function grid lies whole in its cell. */
    static void assertLabelsWhole(ViewGroup grid) {
        // A label passes when its visible rect lies inside its cell's, its full height is visible,
        // and its text layout needs no more height than the label has, so no line is cut.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.name);
            Rect cell = new Rect(), shown = new Rect();
            assertTrue(label.getText() + " shows whole in its cell", grid.getChildAt(i).getGlobalVisibleRect(cell) && label.getGlobalVisibleRect(shown)
                    && cell.contains(shown) && shown.height() == label.getHeight() && label.getLayout().getHeight() <= label.getHeight());
        }
    }

    /** Whether a text of this view's tree shows these words, inside the window. */
    private static boolean shows(View view, String words) {
        // Depth-first search of the view tree for a shown TextView with exactly these words. The
        // visible-rect check then rejects one that lies outside the window.
        if (view instanceof TextView && view.isShown() && words.equals(((TextView) view).getText().toString())) {
            return view.getGlobalVisibleRect(new Rect());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) return true;
            }
        }
        return false;
    }
}
