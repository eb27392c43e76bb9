/*
 * Tests the help station screens. Posts are written through direct server calls with a resident's
 * token. HelpCenterActivity, HelpDetailActivity, HelpPublishActivity and
 * MyPublishHelpStationActivity are then built with Robolectric and driven through their view
 * bindings. Category tabs come from the community_type entry stored by helpCategories. The tests
 * go back to the server through helpList to check what was kept. RecyclerView rows are only there
 * after layout, so layout is called before a row is tapped.
 */
package com.sysaza.app;

import static com.sysaza.app.WalletTest.adapter;
import static com.sysaza.app.WalletTest.byText;
import static com.sysaza.app.WalletTest.click;
import static com.sysaza.app.WalletTest.layout;
import static com.sysaza.app.WalletTest.row;
import static com.sysaza.app.WalletTest.started;
import static com.sysaza.app.WalletTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.sysaza.app.bean.Help;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.activity.HelpCenterActivity;
import com.sysaza.app.page.activity.HelpDetailActivity;
import com.sysaza.app.page.activity.HelpPublishActivity;
import com.sysaza.app.page.activity.MyPublishHelpStationActivity;
import com.sysaza.app.page.activity.OperateSuccessActivity;
import com.sysaza.app.page.fragment.HelpStationFragment;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The help station. */
public class HelpTest extends AppTest {

    /** A signed-in resident of the community zoneId. */
    static Userinfo resident(String phone, String nick, int zoneId) throws Exception {
        // The first sign-in gives a token for moving the user into the zone. Signing in again
        // returns user info read after that change.
        Userinfo user = signIn(phone, nick);
        call("rbcloud.user.info.update.zone", UserUtils.getInstance().getToken(), "{\"zoneId\":" + zoneId + ",\"zoneAddress\":\"1号楼\"}");
        return signIn(phone, nick);
    }

    /** The operator's help categories (the community_type entry 6). */
    static void helpCategories() {
        // Entry 6 has two children, 601 借物 and 602 求助, which gives the centre three tabs: 全部 plus
        // one per child.
        server.store("rbcloud.user.common.dict", "{\"code\":\"community_type\",\"id\":6,\"name\":\"互助\","
                + "\"list\":[{\"id\":601,\"name\":\"借物\"},{\"id\":602,\"name\":\"求助\"}]}");
    }

    /**
     * Saves a post with the given token, then reads the zone's list and returns its first entry's
     * id. This relies on the newest post coming first.
     */
    static int postHelp(String token, int zoneId, int category, String title) throws Exception {
        call("rbcloud.zone.help.save6", token, "{\"communityType\":6,\"tableType\":" + category + ",\"zoneId\":" + zoneId
                + ",\"title\":\"" + title + "\"}");
        return helpList("zoneId=" + zoneId).get(0).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * query is appended to the method name after &. For example, zoneId=205&status=1 filters by
     * zone and by status 1.
     */
    static JsonArray helpList(String query) throws Exception {
        return call("rbcloud.zone.help.list&" + query, UserUtils.getInstance().getToken(), null).getAsJsonArray("data");
    }

    /**
     * The centre's pages are HelpStationFragment, whose binding holds the list.
     */
    private static RecyclerView list(Fragment page) {
        return ((HelpStationFragment) page).binding.recyclerView;
    }

    @Test
    public void browseHelpByCategoryAndLike() throws Exception {
        helpCategories();
        resident("13800000201", "邻居", 201);
        String neighbour = UserUtils.getInstance().getToken();
        postHelp(neighbour, 201, 601, "借个梯子");
        postHelp(neighbour, 201, 602, "帮忙收快递");
        // Posted in zone 999, so it must not show for residents of 201.
        postHelp(neighbour, 999, 601, "别的小区");
        resident("13800000202", "我", 201);
        HelpCenterActivity center = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        waitFor("the categories", () -> center.binding.viewPager.getAdapter() != null);
        assertEquals(3, center.binding.viewPager.getAdapter().getItemCount()); // 全部, 借物, 求助
        layout(center);
        Fragment all = center.getSupportFragmentManager().getFragments().get(0);
        // 全部 shows both zone-201 posts and leaves out the one from zone 999.
        waitFor("all posts of the zone", () -> adapter(list(all)).getData().size() == 2);
        center.binding.viewPager.setCurrentItem(1);
        layout(center);
        Fragment borrow = center.getSupportFragmentManager().getFragments().get(1);
        // Tab 1 is 借物, the tableType 601, so only 借个梯子 is listed.
        waitFor("the category's posts", () -> adapter(list(borrow)).getData().size() == 1);
        Help help = (Help) adapter(list(borrow)).getData().get(0);
        assertEquals("借个梯子", help.getTitle());
        layout(center);
        click(row(list(borrow), 0).findViewById(R.id.likeView));
        // The like updates the same Help object the adapter holds: flag 1 and count 1.
        waitFor("the like", () -> help.getIsLike() == 1 && help.getLikeCount() == 1);
    }

    @Test
    public void readHelpLikeAndChatWithAuthor() throws Exception {
        resident("13800000203", "作者", 203);
        postHelp(UserUtils.getInstance().getToken(), 203, 601, "谁有打气筒");
        resident("13800000204", "读者", 203);
        HelpCenterActivity center = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        waitFor("the categories", () -> center.binding.viewPager.getAdapter() != null);
        layout(center);
        Fragment all = center.getSupportFragmentManager().getFragments().get(0);
        waitFor("the post in the list", () -> adapter(list(all)).getData().size() == 1);
        layout(center);
        click(row(list(all), 0).findViewById(R.id.itemView));
        HelpDetailActivity detail = follow(HelpDetailActivity.class);
        waitFor("the post", () -> detail.binding.content.getText().toString().equals("谁有打气筒"));
        assertEquals("作者", detail.binding.nickname.getText().toString());
        assertEquals(View.VISIBLE, detail.binding.operateView.getVisibility());
        click(detail.binding.likeView);
        waitFor("the like", () -> detail.binding.likeNumber.getText().toString().equals("1"));
        // The list row is still laid out from before, so tapping it opens a second detail without
        // returning to the centre.
        click(row(list(all), 0).findViewById(R.id.itemView)); // opened again: the server kept the like
        HelpDetailActivity again = follow(HelpDetailActivity.class);
        waitFor("the post", () -> again.binding.content.getText().toString().equals("谁有打气筒"));
        assertEquals("1", again.binding.likeNumber.getText().toString());
        // goChat is tapped on the first detail, which is still alive, and must start
        // TempChattingActivity.
        click(detail.binding.goChat);
        assertTrue(started(TempChattingActivity.class) != null);
    }

    @Test
    public void publishHelpInACategoryAndEditIt() throws Exception {
        helpCategories();
        resident("13800000205", "发布者", 205);
        HelpCenterActivity center = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        waitFor("the categories", () -> center.binding.viewPager.getAdapter() != null);
        // Tab 2 is 求助, so the publish page opens with that category preselected.
        center.binding.viewPager.setCurrentItem(2);
        click(center.binding.publish);
        HelpPublishActivity publish = follow(HelpPublishActivity.class);
        assertEquals("求助", publish.binding.classify.getText().toString());
        View send = byText(publish, "发布");
        click(send);
        // Sending with an empty title is refused with a toast.
        assertEquals("请输入互助内容描述", ShadowToast.getTextOfLatestToast());
        publish.binding.title.setText("晚上帮忙遛狗");
        click(send);
        assertTrue(follow(OperateSuccessActivity.class) != null);
        JsonObject kept = helpList("zoneId=205&status=1").get(0).getAsJsonObject();
        assertEquals("晚上帮忙遛狗", kept.get("title").getAsString());
        // 602 is the tableType of 求助, taken from the selected tab.
        assertEquals(602, kept.get("tableType").getAsInt());
        // edited from my posts: it opens with its category
        MyPublishHelpStationActivity mine = Robolectric.buildActivity(MyPublishHelpStationActivity.class).setup().get();
        waitFor("my post", () -> adapter(mine.binding.recyclerView).getData().size() == 1);
        click(row(mine.binding.recyclerView, 0).findViewById(R.id.edit));
        HelpPublishActivity edit = follow(HelpPublishActivity.class);
        assertEquals("求助", edit.binding.classify.getText().toString());
        edit.binding.title.setText("明晚帮忙遛狗");
        click(byText(edit, "发布"));
        assertTrue(follow(OperateSuccessActivity.class) != null);
        JsonArray edited = helpList("zoneId=205");
        // Editing replaces the post instead of adding one, and it keeps tableType 602.
        assertEquals(1, edited.size());
        assertEquals("明晚帮忙遛狗", edited.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(602, edited.get(0).getAsJsonObject().get("tableType").getAsInt());
    }

    @Test
    public void shelveAndDeleteMyHelp() throws Exception {
        resident("13800000206", "管理", 206);
        postHelp(UserUtils.getInstance().getToken(), 206, 601, "出借电钻");
        MyPublishHelpStationActivity mine = Robolectric.buildActivity(MyPublishHelpStationActivity.class).setup().get();
        waitFor("my post", () -> adapter(mine.binding.recyclerView).getData().size() == 1);
        layout(mine);
        // Unlike delete, the shelf toggle acts at once, without a confirmation dialog.
        click(row(mine.binding.recyclerView, 0).findViewById(R.id.statusView));
        waitFor("off the shelf", () -> ((Help) adapter(mine.binding.recyclerView).getData().get(0)).getStatus() == 0);
        // With status 0 the post drops out of the status=1 list.
        assertEquals(0, helpList("zoneId=206&status=1").size());
        layout(mine);
        click(row(mine.binding.recyclerView, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitToast("删除成功");
        assertEquals(0, helpList("zoneId=206").size());
    }
}
