/*
 * Robolectric tests drive the app's community screens against the test server held by AppTest.
 * Static helpers at the top store operator data (zones, activities, adverts, dictionaries)
 * straight into the server, then sign in and approve users through the app's own API calls, so
 * each test starts from a signed-in member of a known zone. The helpers must run in order: a zone
 * id comes from zone, member makes that zone the user's current one, and activity stamps the
 * publisher with whoever is signed in at that moment. Tests then open screens, tap views, and poll
 * adapters and dialogs with waitFor until asynchronous loads land.
 */
package com.sysaza.app;

import static com.sysaza.app.CommunityManageTest.confirm;
import static com.sysaza.app.CommunityManageTest.page;
import static com.sysaza.app.CommunityManageTest.root;
import static com.sysaza.app.CommunityManageTest.row;
import static com.sysaza.app.CommunityManageTest.text;
import static com.sysaza.app.CommunityManageTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.CollectCommunity;
import com.sysaza.app.bean.CommunityFunction;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.activity.CommunityApplyActivity;
import com.sysaza.app.page.activity.CommunityResidentActivity;
import com.sysaza.app.page.adapter.CommunityApplyMaterialActivity;
import com.sysaza.app.page.activity.CommunitySearchActivity;
import com.sysaza.app.page.activity.CommunityVerifyActivity;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.activity.MapCommunityActivity;
import com.sysaza.app.page.activity.MomentPublishActivity;
import com.sysaza.app.page.activity.MyCollectionActivity;
import com.sysaza.app.page.activity.UserinfoEditActivity;
import com.sysaza.app.page.fragment.ActivitiesCenterFragment;
import com.sysaza.app.page.fragment.CollectionActivitiesFragment;
import com.sysaza.app.page.fragment.CollectionFleaMarketFragment;
import com.sysaza.app.page.fragment.CommunityResidentFragment;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The community home and membership. */
public class CommunityTest extends AppTest {

    /** A community entered by the operator (in a city of its own); answers its id. */
    static int zone(String name, int cityId) {
        // The store call answers the stored row as JSON, and its generated id is read back. Both
        // systemCityId and city get cityId, so for example zone("五号花园", 9301) belongs to city
        // 9301, which the city tree stored in the verification test offers.
        return JsonParser.parseString(server.store("rbcloud.user.common.zone.list", "{\"name\":\"" + name
                + "\",\"zoneName\":\"" + name + "\",\"systemCityId\":" + cityId + ",\"city\":" + cityId + ",\"haveStatus\":0}"))
                .getAsJsonObject().get("id").getAsInt();
    }

    /** A signed-in user whose application to the zone was approved; roleType 1/2 (administrator/committee
     *  member) is operator data of the committee, 0 a plain resident. */
    static Userinfo member(String phone, String nickName, int zoneId, int roleType) throws Exception {
        // Signing in replaces the current user in UserUtils, so a second call with another phone
        // switches the whole app to that user.
        signIn(phone, nickName);
        String token = UserUtils.getInstance().getToken();
        // Applies to the zone with a room built from its id; for zone 7 the address becomes
        // "7号楼101".
        call("rbcloud.user.info.update.zone", token, "{\"zoneId\":" + zoneId + ",\"zoneAddress\":\"" + zoneId + "号楼101\"}");
        // The application list is looked up by zone name, not id, so the name is read back from
        // the profile the update just changed.
        String zoneName = call("rbcloud.user.info", token, null).getAsJsonObject("data").get("zoneName").getAsString();
        // Every pending application of the zone is listed; only rows whose user phone equals this
        // phone are approved (status 1). A repeated call for the same phone approves every
        // matching row again.
        for (var a : call("system.zone.zoneApplyUserList&zoneName=" + zoneName, null, null).getAsJsonArray("data")) {
            JsonObject o = a.getAsJsonObject();
            if (o.getAsJsonObject("user").get("phone").getAsString().equals(phone)) {
                call("system.zone.updateZoneUser", null, "{\"id\":" + o.get("id").getAsInt() + ",\"status\":1}");
            }
        }
        // Committee roles are not applied for through the app; they are written directly into the
        // management list with disable 0, and only for roleType 1 or 2.
        if (roleType != 0) {
            server.store("rbcloud.zone.manage.list", "{\"zoneId\":" + zoneId + ",\"userId\":" + UserUtils.getInstance().getUserId()
                    + ",\"roleType\":" + roleType + ",\"disable\":0}");
        }
        // The profile is fetched only after the approval, so the cached Userinfo carries the
        // approved status and the zone that screens read when they start.
        Userinfo userinfo = Convert.fromJson(call("rbcloud.user.info", token, null).get("data").toString(), Userinfo.class);
        UserUtils.getInstance().setUserinfo(userinfo);
        return userinfo;
    }

    /**
     * The cast is unchecked: the caller's T must match the adapter's item type, or a
     * ClassCastException appears only when an item is read.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(View activity, int recyclerId) {
        // Tests take this list once and poll it with waitFor, so they rely on it being the
        // adapter's own data list that later loads fill in.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) activity.findViewById(recyclerId)).getAdapter()).getData();
    }

    /** The home tab shows the zone's name, the banner and the zone's newest items; empty sections are hidden. */
    @Test
    public void homeShowsBannerAndTheZonesItems() throws Exception {
        // The zone is created before the member so member can join it; the second activity goes to
        // id zone + 1000, a zone the user is not in.
        int zone = zone("一号花园", 9101);
        member("13760000101", "小一", zone, 0);
        // Only one advert is stored, so the banner's data size of 1 shows it was picked up for
        // location 3.
        server.store("rbcloud.user.common.advert", "{\"location\":3,\"imageUrl\":\"http://img.example/a.png\"}");
        activity(zone, "中秋晚会");
        // This foreign activity must not reach the home list; the size check of 1 below proves the
        // home filters by the user's zone.
        activity(zone + 1000, "别处的活动");
        // The decor view is kept so later findViewById calls search the whole window, including
        // the home fragment.
        View home = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        List<Activities> activities = items(home, R.id.activitiesCenterRv);
        // Assertions wait for the first load; asserting straight after setup would read the
        // still-empty list.
        waitFor("the zone's activities", () -> !activities.isEmpty());
        assertEquals("一号花园", ((TextView) home.findViewById(R.id.communityName)).getText().toString());
        assertEquals(1, activities.size());
        assertEquals("中秋晚会", activities.get(0).getTitle());
        // The banner fills asynchronously, so it gets its own wait after the activity list has
        // arrived.
        waitFor("the advert", () -> ((com.zhpan.bannerview.BannerViewPager<?>) home.findViewById(R.id.communityBanner)).getData().size() == 1);
        // No goods were posted in this zone, so the flea market section is expected hidden while
        // the activities section stays visible.
        assertEquals(View.GONE, home.findViewById(R.id.fleaMarketView).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.activitiesView).getVisibility());
    }

    /** Opens a function of the home tab's grid, as the user taps it. */
    static MainActivity openFunction(String name) {
        // Builds a fresh MainActivity on each call; the returned activity is the one the tapped
        // function was launched from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<CommunityFunction> functions = items(root(main), R.id.communityFunctionRv);
        waitFor("the functions", () -> !functions.isEmpty());
        // There is no break: every grid entry whose name matches is clicked, and if none matches
        // nothing is tapped and the test goes on with no new screen.
        for (int i = 0; i < functions.size(); i++)
            if (functions.get(i).getName().equals(name)) row(root(main), R.id.communityFunctionRv, i).performClick();
        // Running the main looper's queued tasks lets the click's posted work (dialogs, started
        // activities) happen before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** An activity of the zone, as a resident published it; answers its id. */
    static int activity(int zone, String title) {
        // freePeople is 5 and the start, sign-up end and end times are set far ahead, with sign-up
        // closing before the start. The publisher is whatever user id UserUtils holds at the call,
        // which may be an earlier user when called before member.
        return JsonParser.parseString(server.store("rbcloud.zone.activity.list", "{\"zoneId\":" + zone + ",\"title\":\"" + title
                + "\",\"content\":\"<p>" + title + "</p>\",\"freePeople\":5,\"startDate\":\"2099-01-01 09:00:00\",\"signEndDate\":\"2098-12-31 00:00:00\",\"endDate\":\"2099-01-01 12:00:00\",\"userId\":" + UserUtils.getInstance().getUserId() + "}"))
                .getAsJsonObject().get("id").getAsInt();
    }

    /**
     * Opens the detail screen for one activity id through the EXTRA_ACTIVITY_ID intent extra.
     */
    static ActivitiesDetailActivity detail(int id) {
        return Robolectric.buildActivity(ActivitiesDetailActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ActivitiesDetailActivity.class).putExtra("EXTRA_ACTIVITY_ID", id)).setup().get();
    }

    /** A user without a community verifies the residence from the home gate and joins the community;
     *  the home tab then shows it (the me tab never opened). Joining it again closes the screen too. */
    @Test
    public void userVerifiesResidenceAndJoinsACommunity() throws Exception {
        zone("五号花园", 9301);
        // The city tree has a single province, city and district, and the district's cityId 9301
        // is the zone's city, so the default picks in both pickers land on 五号花园.
        server.store("rbcloud.user.common.city", "{\"name\":\"浙江省\",\"list\":[{\"name\":\"杭州市\",\"list\":[{\"cityId\":9301,\"name\":\"西湖区\"}]}]}");
        // Only signIn is called, not member, so the user has no community yet and the function
        // grid shows the gate dialog.
        signIn("13760000501", "新人");
        MainActivity main = openFunction("社委会中心");
        confirm("您还没有申请加入小区，请去“社区认证”中完善信息！");
        CommunityVerifyActivity verify = follow(CommunityVerifyActivity.class);
        // The verification screen loads the status asynchronously; waiting for 待认证 ensures the
        // pickers are tapped after it has loaded.
        waitFor("the status", () -> "待认证".equals(verify.binding.statusText.getText().toString()));
        verify.binding.regionView.performClick();
        waitFor("the region picker", () -> ShadowDialog.getLatestDialog().findViewById(R.id.provincePicker) != null);
        // Confirming without scrolling keeps the first entry of each picker column, which is the
        // only one stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        verify.binding.communityView.performClick();
        waitFor("the community picker", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dataPicker) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("五号花园", verify.binding.communityName.getText().toString());
        verify.binding.houseNumber.setText("5-501");
        verify.binding.confirm.performClick();
        // Submitting asks for confirmation first; confirm accepts it so the request is actually
        // sent.
        confirm("请确认信息无误后提交审核，审核期间不能正常使用社区内功能");
        waitToast("加入社区成功");
        JsonObject me = call("rbcloud.user.info", UserUtils.getInstance().getToken(), null).getAsJsonObject("data");
        assertEquals("五号花园", me.get("zoneName").getAsString());
        // The server reports status 1 straight away, matching the toast, so the join is approved
        // without an operator step here.
        assertEquals(1, me.get("status").getAsInt());
        // The earlier MainActivity updates its own home name, showing the join reached the home
        // tab without the me tab having been opened.
        waitFor("the home of the community", () -> "五号花园".equals(main.<TextView>findViewById(R.id.communityName).getText().toString()));
        // verifies the same community again, with a new room number: the screen closes once the profile is refreshed
        Robolectric.buildActivity(UserinfoEditActivity.class).setup().get().findViewById(R.id.communityVerifyView).performClick();
        // follow picks up the screen started by the tap on the profile editor's verification
        // entry.
        CommunityVerifyActivity again = follow(CommunityVerifyActivity.class);
        // The status 认证通过 confirms the screen knows the user is already verified before the second
        // submission.
        waitFor("the status", () -> "认证通过".equals(again.binding.statusText.getText().toString()));
        again.binding.houseNumber.setText("5-502");
        again.binding.confirm.performClick();
        confirm("请确认信息无误后提交审核，审核期间不能正常使用社区内功能");
        // Only a room change is sent for the same community; the test passes once the screen
        // finishes.
        waitFor("the screen closed", again::isFinishing);
    }

    /** From now on the app's profile loads find no network (the connection drops); its other calls go through. */
    static void profileLoadsFail() {
        // The current client is read from OkGo and rebuilt, so interceptors already on it stay and
        // this one is added after them.
        okhttp3.OkHttpClient client = com.lzy.okgo.OkGo.getInstance().getOkHttpClient();
        com.lzy.okgo.OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            // Requests are told apart by their method query parameter; only exact
            // rbcloud.user.info requests fail, with an IOException as a dropped connection would
            // give.
            if ("rbcloud.user.info".equals(chain.request().url().queryParameter("method"))) throw new java.io.IOException("no network");
            return chain.proceed(chain.request());
        }).build());
    }

    /** A resident verifies the community again while the profile cannot be loaded: the screen still closes. */
    @Test
    public void verifyScreenClosesWhenTheProfileCannotBeRefreshed() throws Exception {
        // The zone is created inline; its id goes straight into member.
        member("13900000870", "信号差", zone("十一号花园", 9308), 0);
        String token = UserUtils.getInstance().getToken(); // the region the user chose when joining
        // Region and systemCityId are written to the profile so the verification screen opens with
        // a region already filled in.
        call("rbcloud.user.info.update", token, "{\"region\":\"浙江省杭州市上城区\",\"systemCityId\":9308}");
        // The cached profile is refreshed by hand because the update above went around the app.
        UserUtils.getInstance().setUserinfo(Convert.fromJson(call("rbcloud.user.info", token, null).get("data").toString(), Userinfo.class));
        // A MainActivity is set up first so the verification screen has the app's home beneath it,
        // as on a phone.
        Robolectric.buildActivity(MainActivity.class).setup();
        CommunityVerifyActivity verify = Robolectric.buildActivity(CommunityVerifyActivity.class).setup().get();
        waitFor("the status", () -> "认证通过".equals(verify.binding.statusText.getText().toString()));
        // All loads started by opening the screens must finish before profile loads start failing;
        // otherwise the screen's own first profile load would fail too.
        waitForLoads();
        profileLoadsFail();
        verify.binding.houseNumber.setText("11-102");
        verify.binding.confirm.performClick();
        confirm("请确认信息无误后提交审核，审核期间不能正常使用社区内功能");
        waitFor("the screen closed", verify::isFinishing);
    }

    /** A keyword search shows only the matching activities of the zone. */
    @Test
    public void searchFindsMatchingActivities() throws Exception {
        int zone = zone("四号小区", 9302);
        // Both activities are stored before member runs, so they are published under the earlier
        // user id, and the search must filter by keyword alone to return one of the two.
        activity(zone, "羽毛球比赛");
        activity(zone, "读书会");
        member("13760000502", "找活动", zone, 0);
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        search.binding.keyword.setText("羽毛球");
        // Sending IME_ACTION_SEARCH to the field imitates the keyboard's search key, which starts
        // the query.
        search.binding.keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The predicate accepts any page, so the first ActivitiesCenterFragment found is used.
        ActivitiesCenterFragment page = page(search, ActivitiesCenterFragment.class, f -> true);
        List<Activities> found = items(page.binding.getRoot(), R.id.recyclerView);
        waitFor("the match", () -> found.size() == 1);
        assertEquals("羽毛球比赛", found.get(0).getTitle());
    }

    /** A resident who is not on the committee is led from the gate to the application, sees the proofs' template
     *  and applies with the ID card and a proof; the application reloads under review and is not sent twice. */
    @Test
    public void residentAppliesToTheCommittee() throws Exception {
        // The dictionary entry zone_certification_model holds one image, so the template list
        // below is expected to have exactly one entry.
        server.store("rbcloud.user.common.dict", "{\"code\":\"zone_certification_model\",\"imgUrl\":\"http://img.example/proof.png\"}");
        member("13760000503", "想当委员", zone("三号小区", 9303), 0);
        openFunction("社委会中心");
        // A plain resident (roleType 0) gets this gate dialog instead of the committee centre.
        confirm("您还不是社委会成员，如要进入社委会中心，需要先提交申请");
        CommunityApplyActivity apply = follow(CommunityApplyActivity.class);
        // settle waits until the apply screen has asked for an existing application and found
        // none.
        WalletTest.settle(); // the application (none yet) has loaded
        apply.binding.lookModel.performClick();
        // Tapping lookModel opens the material screen, whose list holds the template images as
        // strings.
        List<String> proofs = items(root(follow(CommunityApplyMaterialActivity.class)), R.id.recyclerView);
        waitFor("the template", () -> proofs.size() == 1);
        // The first submit, with everything empty, must be stopped by the name check and its
        // toast.
        apply.binding.submit.performClick();
        waitToast("请输入姓名");
        apply.binding.name.setText("王委员");
        apply.binding.phone.setText("13760000503");
        java.io.File photo = java.io.File.createTempFile("card", ".jpg"); // what the album hands back
        // A tiny file stands in for the picked picture; its bytes are only written so the upload
        // has a real file to read.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The same file is handed to ID card slots 1 and 2, then once as the single proof image,
        // the way the picker callbacks would deliver them.
        apply.onGetIDCardPathSuccess(1, photo.getPath());
        apply.onGetIDCardPathSuccess(2, photo.getPath());
        apply.onGetImagePathSuccess(new java.util.ArrayList<>(List.of(photo.getPath())));
        Thread.sleep(600); // a second tap within 500 ms is dropped
        // Without the sleep this tap would fall inside the 500 ms window after the first submit
        // and be ignored.
        apply.binding.submit.performClick();
        waitToast("提交成功");
        // After the submit the screen reloads the application and the button turns to 审核中.
        waitFor("under review", () -> "审核中".equals(apply.binding.submit.getText().toString()));
        JsonObject kept = call("rbcloud.zone.join.check", UserUtils.getInstance().getToken(), null).getAsJsonObject("data");
        assertEquals("王委员", kept.get("name").getAsString());
        // One proof image was given, so the stored application holds exactly one image URL.
        assertEquals(1, kept.getAsJsonArray("imageUrl").size());
        Thread.sleep(600);
        // A tap on the under-review button shows the waiting dialog instead of sending the
        // application a second time.
        apply.binding.submit.performClick();
        confirm("审核中，请耐心等待");
    }

    /** A location fix centres the map on it and names the city, which is all the screen computes: its community
     *  query is empty in the first commit and nothing starts the screen (README, sources that stay out). */
    @Test
    public void mapCentresOnTheLocationFix() throws Exception {
        member("13760000504", "看地图", zone("六号小区", 9304), 0);
        MapCommunityActivity map = Robolectric.buildActivity(MapCommunityActivity.class).setup().get();
        // The fix is built by hand; the map screen receives it exactly as from the location
        // client.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setCity("杭州市");
        // activate hands the screen a no-op listener first, so onLocationChanged has a listener to
        // pass the fix to.
        map.activate(location -> { });
        map.onLocationChanged(fix);
        // The camera target must equal the fix to within 1e-6 degrees.
        assertEquals(30.27, map.binding.mapView.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals("杭州市", map.binding.cityName.getText().toString());
    }

    /** An activity is collected from its page, shows in my collections and is uncollected there; a good collected
     *  from its page shows there with its price. */
    @Test
    public void activityIsCollectedAndUncollected() throws Exception {
        int zone = zone("七号小区", 9305);
        // The activity is stored before any member exists here, so its publisher id is whatever
        // UserUtils held before.
        int id = activity(zone, "插花课");
        // The seller must be a member of the zone to post; the good is priced 30, which shows as
        // ¥30.00 in the collection.
        member("13760000504", "卖家", zone, 0);
        int good = FleaMarketTest.postGood(zone, 401, "旧台灯", 30);
        // Signing in the collector replaces the seller, so everything below happens as the second
        // user.
        member("13760000505", "爱收藏", zone, 0);
        ActivitiesDetailActivity detail = detail(id);
        waitFor("the activity", () -> "插花课".equals(detail.binding.title.getText().toString()));
        // 收藏 before the tap shows the activity starts uncollected for this user.
        assertEquals("收藏", detail.binding.collectText.getText().toString());
        detail.binding.collectView.performClick();
        waitFor("collected", () -> "已收藏".equals(detail.binding.collectText.getText().toString()));
        FleaMarketDetailActivity goodPage = Robolectric.buildActivity(FleaMarketDetailActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                FleaMarketDetailActivity.class).putExtra("extra_good_id", good)).setup().get();
        waitFor("the good", () -> goodPage.binding.goodName.getText().toString().endsWith("旧台灯"));
        goodPage.binding.collectView.performClick();
        waitFor("the good collected", () -> "已收藏".equals(goodPage.binding.collectText.getText().toString()));
        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Page 1 of the collection pager holds goods and page 2 activities; false switches without
        // the scroll animation.
        mine.binding.viewPager.setCurrentItem(1, false);
        CollectionFleaMarketFragment goods = page(mine, CollectionFleaMarketFragment.class,
                f -> ((List<?>) items(f.binding.getRoot(), R.id.recyclerView)).size() > 0);
        assertEquals("¥30.00", ((TextView) row(goods.binding.getRoot(), R.id.recyclerView, 0).findViewById(R.id.price)).getText().toString());
        mine.binding.viewPager.setCurrentItem(2, false);
        CollectionActivitiesFragment page = page(mine, CollectionActivitiesFragment.class,
                f -> ((List<?>) items(f.binding.getRoot(), R.id.recyclerView)).size() > 0);
        List<CollectCommunity> list = items(page.binding.getRoot(), R.id.recyclerView);
        assertEquals("插花课", list.get(0).getTitle());
        // A new detail screen reads the collected state again from the server, so this proves the
        // collection is stored, not only shown.
        ActivitiesDetailActivity again = detail(id);
        waitFor("still collected", () -> "已收藏".equals(again.binding.collectText.getText().toString()));
        // Uncollecting from the collection row removes it from the same list, which must end
        // empty.
        row(page.binding.getRoot(), R.id.recyclerView, 0).findViewById(R.id.cancelCollect).performClick();
        waitFor("uncollected", () -> list.isEmpty());
    }

    /** A comment on an activity appears at once with its author; liked and replied to, it is kept so for the next visit. */
    @Test
    public void commentAppearsOnTheActivity() throws Exception {
        int zone = zone("八号小区", 9306);
        // The activity is stored before member runs, so the commenter is the only new user here.
        int id = activity(zone, "义诊");
        member("13760000506", "热心人", zone, 0);
        ActivitiesDetailActivity detail = detail(id);
        waitFor("the activity", () -> "义诊".equals(detail.binding.title.getText().toString()));
        // The first comment page must have loaded before commenting, so that load cannot arrive
        // after the new comment and replace the list.
        waitForPage("the first comment page", detail.binding.commentRv);
        detail.binding.comment.performClick();
        // The comment input is looked up from the root view, where the tap on comment has put it.
        View input = root(detail).findViewById(R.id.comment_input_layout);
        ((EditText) input.findViewById(R.id.content)).setText("我报名");
        input.findViewById(R.id.send).performClick();
        List<com.sysaza.app.bean.Comment> comments = items(root(detail), R.id.commentRv);
        // The new comment must appear without reopening the screen, carrying the signed-in user's
        // nickname.
        waitFor("the comment", () -> comments.size() == 1);
        assertEquals("我报名", comments.get(0).getComment());
        assertEquals("热心人", comments.get(0).getUser().getNickName());
        row(root(detail), R.id.commentRv, 0).findViewById(R.id.likeView).performClick();
        waitFor("the like", () -> comments.get(0).getLikeCount() == 1);
        // Tapping a comment row starts a reply to that comment rather than a new top-level
        // comment.
        row(root(detail), R.id.commentRv, 0).findViewById(R.id.itemView).performClick(); // a reply to it
        ((EditText) MomentTest.shown(detail, R.id.content)).setText("几点开始？");
        MomentTest.shown(detail, R.id.send).performClick();
        // A reply raises the parent's comment count instead of adding a row.
        waitFor("the reply", () -> comments.get(0).getCommentCount() == 1);
        // Reopening with the same intent loads the comments anew from the server, so the counts
        // below are the stored ones.
        ActivitiesDetailActivity again = Robolectric.buildActivity(ActivitiesDetailActivity.class, detail.getIntent()).setup().get();
        List<com.sysaza.app.bean.Comment> kept = items(root(again), R.id.commentRv);
        waitFor("the kept comment", () -> kept.size() == 1); // the reply sits under it
        assertEquals(1, kept.get(0).getCommentCount());
        assertEquals(1, kept.get(0).getLikeCount());
    }

    /** Sharing an activity to WeChat tells that WeChat is missing; to the circle it opens the moment editor. */
    @Test
    public void activityIsSharedToTheCircle() throws Exception {
        int zone = zone("九号小区", 9307);
        member("13760000507", "爱分享", zone, 0);
        // Unlike other tests the activity is stored after member, so this user is its publisher.
        int id = activity(zone, "亲子游");
        ActivitiesDetailActivity detail = detail(id);
        waitFor("the activity", () -> "亲子游".equals(detail.binding.title.getText().toString()));
        root(detail).findViewById(R.id.menu_icon).performClick();
        // The test environment has no such app installed, so this share target must answer with a
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechatFriend).performClick();
        waitToast("请先安装微信");
        root(detail).findViewById(R.id.menu_icon).performClick();
        // The chaincoCircle target hands the activity over to the moment editor, which must show
        // its title.
        ShadowDialog.getLatestDialog().findViewById(R.id.chaincoCircle).performClick();
        MomentPublishActivity moment = follow(MomentPublishActivity.class);
        assertNotNull(text(root(moment), "亲子游"));
    }

    /** Taps the home's community name and, once the choice of the user's two communities shows, picks the named
     *  one; answers the choice, not yet confirmed. */
    static android.app.AlertDialog chooseCommunity(MainActivity main, String to) {
        // The previous latest dialog is remembered so the wait below only accepts a new dialog.
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.communityName).performClick();
        waitFor("the choice", () -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Only two items are expected: if item 0's text equals the wanted name it is chosen,
        // otherwise item 1 is. A name that is neither still selects item 1.
        shadowOf(choice).clickOnItem(choice.getListView().getAdapter().getItem(0).toString().equals(to) ? 0 : 1);
        return choice;
    }

    /** A user verified in two communities switches to the other one from the home tab (the me tab never
     *  opened): the home then shows it and the loading dialog closes. */
    @Test
    public void userSwitchesToTheOtherVerifiedCommunity() throws Exception {
        // Both zones share city 9401, so the one region entry stored next covers both.
        int first = zone("甲小区", 9401), second = zone("乙小区", 9401);
        server.store("rbcloud.user.common.region", "{\"systemCityId\":9401,\"name\":\"浙江省杭州市滨江区\"}");
        // The second zone is joined first and the first zone last, so the first is the current
        // community when the home opens.
        member("13760000508", "两头住", second, 0);
        member("13760000508", "两头住", first, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("甲小区", main.<TextView>findViewById(R.id.communityName).getText().toString());
        android.app.AlertDialog choice = chooseCommunity(main, "乙小区");
        // The choice lists exactly the two approved communities.
        assertEquals(2, choice.getListView().getAdapter().getCount());
        choice.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("切换社区成功");
        JsonObject me = call("rbcloud.user.info", UserUtils.getInstance().getToken(), null).getAsJsonObject("data");
        assertEquals("乙小区", me.get("zoneName").getAsString());
        // The region name comes from the stored region of city 9401, showing the switch rewrites
        // the profile's region along with the zone.
        assertEquals("浙江省杭州市滨江区", me.get("region").getAsString());
        waitFor("the home of the other community", () -> "乙小区".equals(main.<TextView>findViewById(R.id.communityName).getText().toString()));
        // Every dialog the test has shown must be closed, which includes the loading dialog opened
        // by the switch.
        waitFor("the loading dialog closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    /** Switching back to a community the user was in before (甲 → 乙 → 甲 → 乙 → 甲) raises no exception in any
     *  thread (on a phone one ends the app), and the community's residents list shows the user once. */
    @Test
    public void userSwitchesBackAndForthBetweenCommunities() throws Exception {
        List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception from any thread is collected instead of ending the run, so the
        // list can be asserted empty at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            int first = zone("丙小区", 9402), second = zone("丁小区", 9402);
            server.store("rbcloud.user.common.region", "{\"systemCityId\":9402,\"name\":\"浙江省杭州市西湖区\"}");
            // The same order as the previous test leaves 丙小区 current when the home opens.
            member("13760000509", "常搬家", second, 0);
            member("13760000509", "常搬家", first, 0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Four switches end on 丙小区 and visit each community again after leaving it.
            for (String to : new String[]{"丁小区", "丙小区", "丁小区", "丙小区"}) {
                chooseCommunity(main, to).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
                waitFor("the home of " + to, () -> to.equals(main.<TextView>findViewById(R.id.communityName).getText().toString()));
                // Each switch must finish its loading before the next tap, so the switches do not
                // overlap.
                waitFor("the loading dialog closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
            }
            CommunityResidentActivity screen = Robolectric.buildActivity(CommunityResidentActivity.class).setup().get();
            CommunityResidentFragment all = page(screen, CommunityResidentFragment.class,
                    f -> f.getArguments().getInt("extra_status") == -1 && ((List<?>) items(f.binding.getRoot(), R.id.recyclerView)).size() > 0);
            List<CommunityResident> residents = items(all.binding.getRoot(), R.id.recyclerView);
            // The user was approved in this community once and must be listed once, however often
            // they switched back into it.
            assertEquals(1, residents.stream().filter(r -> "常搬家".equals(r.getNickName())).count());
            assertEquals(List.of(), thrown);
        } finally {
            // The earlier handler is put back even when an assertion fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** A switch whose profile refresh finds no network: the home is built anew (from the profile kept) rather
     *  than waited on for ever. */
    @Test
    public void switchReloadsTheHomeWhenTheProfileCannotBeRefreshed() throws Exception {
        int first = zone("戊小区", 9403), second = zone("己小区", 9403);
        server.store("rbcloud.user.common.region", "{\"systemCityId\":9403,\"name\":\"浙江省杭州市上城区\"}");
        member("13900000871", "信号弱", second, 0);
        member("13900000871", "信号弱", first, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("戊小区", main.<TextView>findViewById(R.id.communityName).getText().toString());
        // The home fragment instance is kept so a rebuild can be told apart from the same fragment
        // updating itself.
        androidx.fragment.app.Fragment home = main.getSupportFragmentManager().findFragmentByTag("community");
        android.app.AlertDialog choice = chooseCommunity(main, "己小区");
        // Profile loads fail only after the choice is open, so opening the choice still loads
        // normally and only the switch's refresh fails.
        profileLoadsFail();
        choice.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the home built anew", () -> {
            androidx.fragment.app.Fragment now = main.getSupportFragmentManager().findFragmentByTag("community");
            // Passes once a fragment tagged community exists and is not the instance kept before
            // the switch.
            return now != null && now != home;
        });
    }
}
