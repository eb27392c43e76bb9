/*
 * Exercises the circle's moments, business posts and stories end to end under Robolectric. Each
 * test sets up users with signIn, resident and direct server calls, drives screens by tapping and
 * following into the next activity, and asserts on adapter data, view text and toasts. The static
 * helpers act as whoever UserUtils currently holds as signed in, so the order of signIn and
 * resident calls decides whose content is published and whose view is checked. Screens load
 * asynchronously, so each check that depends on a load polls with waitFor. Activities started for
 * a result get that result only through an explicit receiveResult.
 */
package com.sysaza.app;

import static com.sysaza.app.QuestionnaireTest.clickText;
import static com.sysaza.app.QuestionnaireTest.data;
import static com.sysaza.app.QuestionnaireTest.fragments;
import static com.sysaza.app.QuestionnaireTest.resident;
import static com.sysaza.app.QuestionnaireTest.row;
import static com.sysaza.app.QuestionnaireTest.tap;
import static com.sysaza.app.QuestionnaireTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.page.activity.BusinessActivity;
import com.sysaza.app.page.activity.BusinessPublishActivity;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.page.activity.CircleActivity;
import com.sysaza.app.page.activity.ImagePreviewActivity;
import com.sysaza.app.page.activity.MomentDetailActivity;
import com.sysaza.app.page.activity.MomentPublishActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.activity.PersonalMomentActivity;
import com.sysaza.app.page.activity.PersonalStoryActivity;
import com.sysaza.app.page.activity.QuestionnaireDetailActivity;
import com.sysaza.app.page.activity.SettingActivity;
import com.sysaza.app.page.activity.StoryPublishActivity;
import com.sysaza.app.page.fragment.BusinessFragment;
import com.sysaza.app.page.fragment.BusinessListFragment;
import com.sysaza.app.page.fragment.MomentFragment;
import com.sysaza.app.page.fragment.PersonalHomeFragment;
import com.sysaza.app.page.fragment.PersonalStoryFragment;
import com.sysaza.app.page.fragment.StoryFragment;
import com.sysaza.app.page.widget.wheelPicker.WheelPicker;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Moments, business posts and stories of the circle, published and seen through the app's screens. */
public class MomentTest extends AppTest {

    /** Two signed-up users become friends through the app's calls (apply, then pass); answers nothing. */
    static void befriend(String phoneA, String phoneB) throws Exception {
        // Each signIn replaces the signed-in user in UserUtils, so the first user's token and id
        // are read before the second signs in. The second user stays signed in after this returns,
        // and callers such as publishMomentOnlyForMeAndForwardQuestionnaire rely on that.
        signIn(phoneA, "甲");
        String a = UserUtils.getInstance().getToken();
        int idA = UserUtils.getInstance().getUserId();
        signIn(phoneB, "乙");
        String b = UserUtils.getInstance().getToken();
        // The request is sent with the first user's token but names the second user, whose id
        // UserUtils holds now.
        call("rbcloud.user.friend.apply", a, "{\"userId\":" + UserUtils.getInstance().getUserId() + "}");
        // Only the first entry of the second user's apply list is read; the next assertion checks
        // that it came from the first user.
        JsonObject apply = call("rbcloud.user.friend.applyList", b, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(idA, apply.getAsJsonObject("friend").get("id").getAsInt());
        call("rbcloud.user.friend.apply.pass", b, "{\"id\":" + apply.get("id").getAsInt() + "}");
    }

    /** The last shown view with this id (popups are added last to the decor view). */
    static View shown(Activity activity, int id) {
        // A one-element array lets the recursive walk overwrite the match. The tree is visited
        // depth-first with each view before its children, so the last visible match wins. A
        // popup's view therefore beats an earlier view with the same id.
        View[] last = new View[1];
        walk(activity.getWindow().getDecorView(), id, last);
        assertTrue("no view shown with id " + id, last[0] != null);
        return last[0];
    }

    /**
     * Views that are not shown are never recorded, so hidden copies of an id cannot be returned.
     */
    private static void walk(View v, int id, View[] last) {
        if (v.getId() == id && v.isShown()) last[0] = v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), id, last);
    }

    /** Opens the circle; answers its moment lists (推荐, 好友) once both are loaded. */
    static List<MomentFragment> circle() {
        // A new CircleActivity is built on every call, so the lists reflect the user signed in at
        // that moment. Item count is tested rather than data, so a list showing only its empty
        // state also satisfies the wait.
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        List<MomentFragment> tabs = fragments(circle, MomentFragment.class);
        waitFor("the circle", () -> tabs.size() == 2 && tabs.get(0).binding.recyclerView.getAdapter().getItemCount() > 0
                && tabs.get(1).binding.recyclerView.getAdapter().getItemCount() > 0);
        return tabs;
    }

    /**
     * Keeps adapter order. Each item must be a Moment, or the cast fails.
     */
    static List<String> contents(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        for (Object m : data(list)) out.add(((Moment) m).getContent());
        return out;
    }

    /** Publishes a moment from the circle's publish button: text and visibility (a view of the visibility dialog, or 0 for public). */
    static void publishMoment(String content, int visibleView) throws Exception {
        // The circle is built fresh so the publish screen belongs to the current user. Success is
        // recognised only by the 发布成功 toast.
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        tap(circle.binding.publish);
        MomentPublishActivity publish = follow(MomentPublishActivity.class);
        publish.binding.content.setText(content);
        if (visibleView != 0) {
            tap(publish.binding.visibleTypeView);
            ShadowDialog.getLatestDialog().findViewById(visibleView).performClick();
        }
        clickText(publish, "发布");
        waitFor("the moment published", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void circleShowsWhatOneMaySeeAndLikes() throws Exception {
        // befriend leaves 乙 as the friend, and the stranger is then set up through resident. The
        // stranger posts one public and one friends-only moment, and 甲 posts a friends-only one. 乙
        // should see 甲's moment in both tabs, and only the stranger's public moment in 推荐.
        befriend("13600000011", "13600000012");
        resident("13600000013", "陌生人", 1);
        publishMoment("陌生人的公开动态", 0);
        publishMoment("陌生人的好友动态", R.id.friendVisibleView);
        signIn("13600000011", "甲");
        publishMoment("甲的动态", R.id.friendVisibleView);
        signIn("13600000012", "乙");
        List<MomentFragment> tabs = circle();
        RecyclerView recommended = tabs.get(0).binding.recyclerView, friends = tabs.get(1).binding.recyclerView;
        // Only the first two entries of 推荐 are compared, in order. 甲's moment was published last,
        // and the assertion expects it to head the list.
        assertEquals(java.util.Arrays.asList("甲的动态", "陌生人的公开动态"), contents(recommended).subList(0, 2));
        assertFalse(contents(recommended).contains("陌生人的好友动态"));
        assertEquals(Collections.singletonList("甲的动态"), contents(friends));
        // Liking in the 好友 tab is then read back from row 0 of a freshly built circle's 推荐 tab.
        // That row is 甲's moment, per the order asserted above, so the like is shown as stored and
        // not only as local state.
        tap(row(friends, 0).findViewById(R.id.likeView));
        waitFor("the like", () -> texts(row(friends, 0).findViewById(R.id.likeNumber)).startsWith("1"));
        assertEquals("1", texts(row(circle().get(0).binding.recyclerView, 0).findViewById(R.id.likeNumber)).trim());
        // with personalised recommendation off (settings) the circle has no 推荐 tab; 故事墙's publish opens the story editor
        Robolectric.buildActivity(SettingActivity.class).setup().get().binding.supportView.performClick();
        CircleActivity plain = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // With 推荐 gone every later tab moves left by one. 故事墙, at page 3 in openStoryPublish, is
        // therefore page 2 here.
        plain.binding.viewPager.setCurrentItem(2, false);
        tap(plain.binding.publish);
        follow(StoryPublishActivity.class);
    }

    @Test
    public void publishMomentOnlyForMeAndForwardQuestionnaire() throws Exception {
        // The only-me moment is published by 乙, the user befriend leaves signed in, so 甲 as a
        // friend is later the one who must not see it.
        befriend("13600000021", "13600000022");
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        tap(circle.binding.publish);
        MomentPublishActivity publish = follow(MomentPublishActivity.class);
        // Publishing with no text and no pictures is rejected at once by a toast, before any
        // request.
        clickText(publish, "发布");
        assertEquals("请输入动态内容或上传动态图片", ShadowToast.getTextOfLatestToast());
        publish.binding.content.setText("只给自己看");
        tap(publish.binding.visibleTypeView);
        ShadowDialog.getLatestDialog().findViewById(R.id.oneselfVisibleView).performClick();
        assertEquals("仅自己可见", publish.binding.visibleType.getText().toString());
        // Each file begins with the first four bytes of the PNG signature, so the temporary files
        // can pass as pictures.
        File photo = File.createTempFile("moment", ".png"), other = File.createTempFile("moment", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Files.write(other.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        publish.onGetImagePathSuccess(java.util.Arrays.asList(photo.getPath(), other.getPath())); // what the album picker hands back
        // a picked picture opens in the preview, which shows it; its delete takes it out of the moment
        tap(row(publish.binding.imageRv, 1).findViewById(R.id.image));
        ImagePreviewActivity preview = follow(ImagePreviewActivity.class);
        waitFor("the picture in the preview", () -> "2/2".contentEquals(preview.binding.title.getText())
                && ((ImageView) preview.binding.viewPager.findViewById(R.id.item_image)).getDrawable() != null);
        tap(preview.binding.deleteImage);
        tap(preview.binding.backIcon);
        // A built activity gets no result from another unless it is handed over explicitly. The
        // preview's result code and intent are therefore passed to the publish screen, which then
        // keeps only the first photo.
        Shadows.shadowOf(publish).receiveResult(preview.getIntent(), Shadows.shadowOf(preview).getResultCode(), Shadows.shadowOf(preview).getResultIntent());
        assertEquals(Collections.singletonList(photo.getPath()), data(publish.binding.imageRv));
        clickText(publish, "发布");
        waitFor("the moment published", () -> publish.isFinishing());
        // This circle was built before publishing, and the wait expects its 推荐 list to refresh and
        // show the new moment.
        RecyclerView recommended = fragments(circle, MomentFragment.class).get(0).binding.recyclerView;
        waitFor("the circle refreshed", () -> contents(recommended).contains("只给自己看"));
        // The new moment is expected at row 0. It keeps one of the two pictures, and the stored
        // URL still ends in .png.
        Moment mine = (Moment) data(recommended).get(0);
        assertEquals(1, mine.getResUrl().size());
        assertTrue(mine.getResUrl().get(0).endsWith(".png"));
        signIn("13600000021", "甲");
        assertFalse(contents(circle().get(0).binding.recyclerView).contains("只给自己看"));
        // a questionnaire forwarded to the circle links back to it
        resident("13600000021", "甲", 2);
        QuestionnaireTest.publishQuestionnaire("转发的问卷", QuestionnaireTest.minutesFromNow(-60), QuestionnaireTest.minutesFromNow(60));
        QuestionnaireDetailActivity detail = QuestionnaireTest.openFirstOngoing(2);
        tap(detail.findViewById(R.id.menu_icon));
        // The detail menu's circle-share item opens the moment editor with the questionnaire's
        // title already filled in.
        ShadowDialog.getLatestDialog().findViewById(R.id.chaincoCircle).performClick();
        MomentPublishActivity forward = follow(MomentPublishActivity.class);
        assertEquals("转发的问卷", forward.binding.title.getText().toString());
        clickText(forward, "发布");
        waitFor("the forward published", forward::isFinishing);
        // The forward is read from 甲's own 好友 tab, where it is expected at the top. Its content
        // links back to the questionnaire's detail page.
        RecyclerView friends = circle().get(1).binding.recyclerView;
        assertEquals("转发的问卷", texts(row(friends, 0).findViewById(R.id.forwardTitle)).trim());
        tap(row(friends, 0).findViewById(R.id.forwardContent));
        QuestionnaireDetailActivity linked = follow(QuestionnaireDetailActivity.class);
        waitFor("the questionnaire", () -> "转发的问卷".contentEquals(linked.binding.title.getText()));
    }

    /** A friends-only moment edited from its page stays friends-only. */
    @Test
    public void editedMomentKeepsItsVisibility() throws Exception {
        // 路人 posts a public moment first, so later the wait has 路人's own moment to look for. This
        // shows that 路人's list has loaded before the edited moment's absence is asserted.
        resident("13600000026", "路人", 2);
        publishMoment("路人的动态", 0);
        resident("13600000025", "甲", 2);
        publishMoment("好友才能看", R.id.friendVisibleView);
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // Fragments appear only after the activity sets up its pages, so they are looked up again
        // on every poll.
        waitFor("the moment", () -> !fragments(circle, MomentFragment.class).isEmpty()
                && contents(fragments(circle, MomentFragment.class).get(0).binding.recyclerView).contains("好友才能看"));
        RecyclerView recommended = fragments(circle, MomentFragment.class).get(0).binding.recyclerView;
        // The row is found by content, not assumed to be row 0.
        row(recommended, contents(recommended).indexOf("好友才能看")).findViewById(R.id.itemView).performClick();
        MomentDetailActivity detail = follow(MomentDetailActivity.class);
        waitFor("the moment's page", () -> "好友才能看".contentEquals(detail.binding.content.getText()));
        tap(detail.findViewById(R.id.menu_icon));
        // The edit item belongs to the menu popup, found as the last visible view with that id.
        tap(shown(detail, R.id.edit));
        MomentPublishActivity edit = follow(MomentPublishActivity.class);
        // The edit screen is expected to open with the moment's current visibility, 好友可见.
        assertEquals("好友可见", edit.binding.visibleType.getText().toString());
        edit.binding.content.setText("好友才能看，改过");
        clickText(edit, "发布");
        waitFor("the moment saved", edit::isFinishing);
        signIn("13600000026", "路人");
        CircleActivity other = Robolectric.buildActivity(CircleActivity.class).setup().get();
        waitFor("the circle", () -> !fragments(other, MomentFragment.class).isEmpty()
                && contents(fragments(other, MomentFragment.class).get(0).binding.recyclerView).contains("路人的动态"));
        // 甲 and 路人 were never befriended, so the edited friends-only moment must stay out of 路人's
        // 推荐.
        assertFalse(contents(fragments(other, MomentFragment.class).get(0).binding.recyclerView).contains("好友才能看，改过"));
    }

    @Test
    public void commentReplyLikeReportAndDeleteMoment() throws Exception {
        signIn("13600000032", "乙");
        resident("13600000031", "甲", 3);
        publishMoment("甲的公开动态", 0);
        // The stored warn_type entry gives the report dialog one kind, which is picked by row 0
        // further down.
        server.store("rbcloud.user.common.dict", "{\"code\":\"warn_type\",\"name\":\"骚扰\"}");
        signIn("13600000032", "乙");
        // Row 0 of 乙's 推荐 is expected to be 甲's public moment, the latest one published.
        row(circle().get(0).binding.recyclerView, 0).findViewById(R.id.itemView).performClick();
        MomentDetailActivity detail = follow(MomentDetailActivity.class);
        waitFor("the moment", () -> "共0条评论".contentEquals(detail.binding.commentCount.getText()));
        waitForPage("the first comment page", detail.binding.commentRv);
        // Tapping comment shows an input popup. shown finds its content field and send button as
        // the last visible views with those ids.
        tap(detail.binding.comment);
        ((EditText) shown(detail, R.id.content)).setText("说得好");
        shown(detail, R.id.send).performClick();
        waitFor("the comment", () -> "共1条评论".contentEquals(detail.binding.commentCount.getText()));
        assertTrue(texts(row(detail.binding.commentRv, 0)).contains("说得好"));
        // Tapping a comment row starts a reply to that comment. The reply is shown under it as a
        // reply count, not as a second comment.
        tap(row(detail.binding.commentRv, 0).findViewById(R.id.itemView)); // a reply to it
        ((EditText) shown(detail, R.id.content)).setText("同意");
        shown(detail, R.id.send).performClick();
        waitFor("the reply", () -> texts(row(detail.binding.commentRv, 0)).contains("共1条回复>"));
        tap(row(detail.binding.commentRv, 0).findViewById(R.id.likeView)); // the comment's like, then the moment's
        waitFor("the comment's like", () -> "1".equals(texts(row(detail.binding.commentRv, 0).findViewById(R.id.likeNumber)).trim()));
        tap(detail.binding.likeView);
        waitFor("the like", () -> "1".contentEquals(detail.binding.likeNumber.getText()));
        tap(detail.findViewById(R.id.menu_icon));
        tap(shown(detail, R.id.report));
        // The report kinds come from the stored dictionary, so the code waits until the dialog is
        // showing before reading its list.
        waitFor("the report kinds", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.classifyRv);
        row(kinds, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // the author sees the comment and the like, and deletes the moment
        signIn("13600000031", "甲");
        // The page is rebuilt from the same intent, so it shows the same moment, now seen by its
        // author 甲.
        MomentDetailActivity own = Robolectric.buildActivity(MomentDetailActivity.class, detail.getIntent()).setup().get();
        waitFor("the comments", () -> data(own.binding.commentRv).size() == 1); // the reply is no comment of its own
        assertEquals("1", own.binding.likeNumber.getText().toString());
        assertEquals("1", texts(row(own.binding.commentRv, 0).findViewById(R.id.likeNumber)).trim());
        assertTrue(texts(row(own.binding.commentRv, 0)).contains("共1条回复>"));
        // Tapping the reply count shows a popup list of the replies, whose items are Comment
        // objects.
        tap(row(own.binding.commentRv, 0).findViewById(R.id.replyNumber));
        RecyclerView replies = (RecyclerView) shown(own, R.id.commentReplyRv);
        waitFor("the replies", () -> data(replies).size() == 1);
        assertEquals("同意", ((Comment) data(replies).get(0)).getComment());
        tap(own.findViewById(R.id.menu_icon));
        tap(shown(own, R.id.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion, a freshly built circle for 甲 no longer lists the moment.
        assertFalse(contents(circle().get(0).binding.recyclerView).contains("甲的公开动态"));
    }
    /** The message tab marks the circle when a friend posts a moment, until the circle is opened. */
    @Test
    public void messageTabMarksAFriendsNewMomentUntilTheCircleIsOpened() throws Exception {
        befriend("13600000101", "13600000102");
        signIn("13600000101", "甲");
        // 甲's token is kept so the new moment can be posted for 甲 through the server call. 乙 is
        // signed in again afterwards, so the message tab shown is 乙's.
        String friend = UserUtils.getInstance().getToken();
        signIn("13600000102", "乙");
        View mark = MessageTest.tab(R.id.message, "message").findViewById(R.id.momentNumber);
        // The mark must first be absent, so that its later appearance is caused by the new moment.
        waitFor("nothing new", () -> mark.getVisibility() != View.VISIBLE);
        call("rbcloud.user.dynamic.add", friend, "{\"type\":1,\"visibleType\":2,\"content\":\"甲的新动态\",\"forwardType\":-1}");
        org.greenrobot.eventbus.EventBus.getDefault().post(com.sysaza.app.enums.EventName.REFRESH_INTERACT_MESSAGE); // what pull-to-refresh posts
        waitFor("the circle marked", () -> mark.getVisibility() == View.VISIBLE);
        // Opening the circle is what clears the mark; nothing else happens between the two waits.
        circle();
        waitFor("the mark gone", () -> mark.getVisibility() != View.VISIBLE);
    }

    /** Picks this text on the wheel of the bottom picker dialog shown last, and confirms. */
    static void pick(int wheel, String text) {
        // Only the dialog shown last is searched, so the picker must already be open when this is
        // called.
        waitFor("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        WheelPicker picker = ShadowDialog.getLatestDialog().findViewById(wheel);
        // The asserted text must be one of the wheel's entries, so an unknown choice fails here
        // and does not select some other row.
        assertTrue(picker.getData().contains(text));
        picker.setSelectedItemPosition(picker.getData().indexOf(text), false);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    /** Publishes a business post of a category from the circle's 商务 tab. */
    static void publishBusiness(String category, String content) throws Exception {
        // With 推荐 present, page 2 is 商务. The code waits for its category lists to exist before
        // publish is tapped.
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        circle.binding.viewPager.setCurrentItem(2, false);
        waitFor("the categories", () -> !fragments(circle, BusinessListFragment.class).isEmpty());
        tap(circle.binding.publish);
        BusinessPublishActivity publish = follow(BusinessPublishActivity.class);
        tap(publish.binding.classifyView);
        // The picked category must appear in the classify field before the content is filled in.
        pick(R.id.dataPicker, category);
        assertEquals(category, publish.binding.classify.getText().toString());
        publish.binding.content.setText(content);
        clickText(publish, "发布");
        waitFor("the post published", publish::isFinishing);
    }

    /** The business posts a list of the 商务 tab (or of my business screen) shows for a category. */
    static List<String> businessOf(androidx.fragment.app.FragmentActivity screen, String category) {
        return contents(businessList(screen, category));
    }

    static RecyclerView businessList(androidx.fragment.app.FragmentActivity screen, String category) {
        // Pages are stepped from 0 until the current category's name matches, and the page index
        // is then used as the index of the list fragment. With pages 全部, 装修K4 and 家政K4, asking for
        // 家政K4 stops at i = 2. The category must be among the pages, since the loop ends only on a
        // match.
        BusinessFragment tabs = fragments(screen, BusinessFragment.class).get(0);
        waitFor("the categories", () -> !fragments(screen, BusinessListFragment.class).isEmpty());
        int i = 0;
        while (true) { // the tab of the category
            tabs.binding.viewPager.setCurrentItem(i, false);
            if (tabs.getCurrentClassify().getName().equals(category)) break;
            i++;
        }
        RecyclerView list = fragments(screen, BusinessListFragment.class).get(i).binding.recyclerView;
        // Item count is used rather than data. businessPostsByCategoryAndZone relies on this when
        // 乙's own business screen is expected to return an empty list.
        waitFor("the posts", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void businessPostsByCategoryAndZone() throws Exception {
        // Both categories are stored first so that the picker offers them. 外区 is set up with a
        // different third resident argument from 甲 and 乙.
        server.store("rbcloud.user.common.dict", "{\"code\":\"business_type\",\"name\":\"装修K4\"}");
        server.store("rbcloud.user.common.dict", "{\"code\":\"business_type\",\"name\":\"家政K4\"}");
        resident("13600000043", "外区", 42);
        publishBusiness("装修K4", "外区刷墙");
        resident("13600000041", "甲", 41);
        publishBusiness("装修K4", "刷墙");
        publishBusiness("家政K4", "保洁");
        resident("13600000042", "乙", 41);
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // 乙 sees 甲's 刷墙 under 装修K4 but not 外区刷墙, and each category shows only its own post.
        assertEquals(Collections.singletonList("刷墙"), businessOf(circle, "装修K4"));
        assertEquals(Collections.singletonList("保洁"), businessOf(circle, "家政K4"));
        // BusinessActivity lists the signed-in user's own posts, so it is empty for 乙 and has 刷墙
        // once 甲 is set up again.
        assertTrue(businessOf(Robolectric.buildActivity(BusinessActivity.class).setup().get(), "装修K4").isEmpty()); // 乙 has none
        resident("13600000041", "甲", 41);
        assertEquals(Collections.singletonList("刷墙"), businessOf(Robolectric.buildActivity(BusinessActivity.class).setup().get(), "装修K4"));
    }

    @Test
    public void publishAndEditBusinessPost() throws Exception {
        server.store("rbcloud.user.common.dict", "{\"code\":\"business_type\",\"name\":\"维修K5\"}");
        resident("13600000051", "甲", 51);
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        circle.binding.viewPager.setCurrentItem(2, false);
        waitFor("the categories", () -> !fragments(circle, BusinessListFragment.class).isEmpty());
        tap(circle.binding.publish); // from the 全部 tab: no category yet
        BusinessPublishActivity empty = follow(BusinessPublishActivity.class);
        // Validation runs in order: the category is checked first, then the description. Each
        // toast is read right after the click, with no wait.
        clickText(empty, "发布");
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        tap(empty.binding.classifyView);
        pick(R.id.dataPicker, "维修K5");
        clickText(empty, "发布");
        assertEquals("请输入具体描述", ShadowToast.getTextOfLatestToast());
        empty.binding.content.setText("修水管");
        clickText(empty, "发布");
        waitFor("the post published", empty::isFinishing);
        RecyclerView list = businessList(Robolectric.buildActivity(BusinessActivity.class).setup().get(), "维修K5");
        assertEquals(Collections.singletonList("修水管"), contents(list));
        // edit from the post's page: the publish screen comes prefilled, and the page shows the change
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                new android.content.Intent().putExtra("extra_moment_id", ((Moment) data(list).get(0)).getId())).setup().get();
        waitFor("the post", () -> detail.binding.content.getText().length() > 0);
        tap(detail.findViewById(R.id.menu_icon));
        tap(shown(detail, R.id.edit));
        BusinessPublishActivity edit = follow(BusinessPublishActivity.class);
        // The edit screen is expected to open with the post's category already chosen.
        assertEquals("维修K5", edit.binding.classify.getText().toString());
        edit.binding.content.setText("修水管和电路");
        clickText(edit, "发布");
        waitFor("the post saved", edit::isFinishing);
        assertEquals(Collections.singletonList("修水管和电路"), businessOf(Robolectric.buildActivity(BusinessActivity.class).setup().get(), "维修K5"));
    }

    /** Publishes a story from the circle's 故事墙 tab: 乙 (the only friend) is in it. */
    static StoryPublishActivity openStoryPublish() throws Exception {
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // With 推荐 present the tabs run 推荐, 好友, 商务, 故事墙, so 故事墙 is page 3.
        circle.binding.viewPager.setCurrentItem(3, false);
        tap(circle.binding.publish);
        return follow(StoryPublishActivity.class);
    }

    @Test
    public void publishStoryWithPlaceTimeAndPeople() throws Exception {
        befriend("13600000071", "13600000072");
        signIn("13600000071", "甲");
        StoryPublishActivity story = openStoryPublish();
        // Each click of 发布 checks the next missing field, in this order: content, people, place,
        // time, and then that the time is not in the future. Each rejection is read at once from
        // the toast.
        clickText(story, "发布");
        assertEquals("请输入故事内容或上传动态图片", ShadowToast.getTextOfLatestToast());
        story.binding.content.setText("一起爬山");
        clickText(story, "发布");
        assertEquals("请选择故事里的人", ShadowToast.getTextOfLatestToast());
        tap(story.binding.visitUserView);
        ChooseFriendActivity choose = follow(ChooseFriendActivity.class);
        waitFor("the friends", () -> data(choose.binding.friendRv).size() == 1);
        row(choose.binding.friendRv, 0).performClick();
        clickText(choose, "完成");
        // The chosen friend reaches the story editor only through this explicit result, with
        // RESULT_OK.
        Shadows.shadowOf(story).receiveResult(choose.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        clickText(story, "发布");
        assertEquals("请输入故事发生的地点", ShadowToast.getTextOfLatestToast());
        story.binding.address.setText("香山");
        clickText(story, "发布");
        assertEquals("请选择故事发生的时间", ShadowToast.getTextOfLatestToast());
        story.binding.dateTime.setText(QuestionnaireTest.minutesFromNow(60));
        clickText(story, "发布");
        assertEquals("故事发生时间不能选择将来时间", ShadowToast.getTextOfLatestToast());
        story.binding.dateTime.setText(QuestionnaireTest.minutesFromNow(-60));
        clickText(story, "发布");
        waitFor("the story published", story::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // the page of the story names the friend, place and time
        PersonalStoryActivity mine = Robolectric.buildActivity(PersonalStoryActivity.class).setup().get();
        RecyclerView list = fragments(mine, PersonalStoryFragment.class).get(0).binding.storyRv;
        waitFor("my stories", () -> data(list).size() == 1);
        Moment published = (Moment) data(list).get(0);
        assertEquals("乙", published.getRelationUser().get(0).getNickName());
        assertEquals("香山", published.getHappenPlace());
        // The stored time is expected to be the entered text with ":00" appended, so "…10:30" is
        // expected back as "…10:30:00".
        assertEquals(QuestionnaireTest.minutesFromNow(-60) + ":00", published.getHappenDate());
    }

    @Test
    public void storyWallForFriendsAndLikes() throws Exception {
        // 乙, the friend who is in the story, sees it on the wall and likes it. The stranger's wall
        // must not contain it.
        befriend("13600000061", "13600000062");
        resident("13600000063", "陌生人", 6);
        signIn("13600000061", "甲");
        StoryPublishActivity story = openStoryPublish();
        story.binding.content.setText("甲的故事");
        tap(story.binding.visitUserView);
        ChooseFriendActivity choose = follow(ChooseFriendActivity.class);
        waitFor("the friends", () -> data(choose.binding.friendRv).size() == 1);
        row(choose.binding.friendRv, 0).performClick();
        clickText(choose, "完成");
        Shadows.shadowOf(story).receiveResult(choose.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        story.binding.address.setText("公园");
        story.binding.dateTime.setText(QuestionnaireTest.minutesFromNow(-60));
        clickText(story, "发布");
        waitFor("the story published", story::isFinishing);
        signIn("13600000062", "乙");
        RecyclerView wall = storyWall();
        assertEquals(Collections.singletonList("甲的故事"), contents(wall).subList(0, 1));
        tap(row(wall, 0).findViewById(R.id.likeView));
        // The row's text only has to contain "1". The exact like count is then read from a fresh
        // wall's data.
        waitFor("the like", () -> texts(row(wall, 0)).contains("1"));
        assertEquals(1, ((Moment) data(storyWall()).get(0)).getLikeCount());
        signIn("13600000063", "陌生人");
        assertFalse(contents(storyWall()).contains("甲的故事"));
    }

    /**
     * Builds a new circle so the wall is the signed-in user's. Like circle, it waits on item
     * count, so a wall with nothing to show also returns.
     */
    static RecyclerView storyWall() {
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        RecyclerView wall = fragments(circle, StoryFragment.class).get(0).binding.recyclerView;
        waitFor("the story wall", () -> wall.getAdapter().getItemCount() > 0);
        return wall;
    }

    @Test
    public void myMomentsByMonthAndMyStories() throws Exception {
        befriend("13600000081", "13600000082");
        signIn("13600000081", "甲");
        publishMoment("甲这个月的动态", 0);
        PersonalMomentActivity mine = Robolectric.buildActivity(PersonalMomentActivity.class).setup().get();
        waitFor("my moments", () -> data(mine.binding.momentRv).size() == 1);
        tap(mine.binding.date);
        WheelPicker months = ShadowDialog.getLatestDialog().findViewById(R.id.monthPicker);
        // The month shown at first is kept so the code can return to it. Stepping one position
        // back assumes this month is not the wheel's first entry.
        String thisMonth = months.getData().get(months.getCurrentItemPosition());
        pick(R.id.monthPicker, months.getData().get(months.getCurrentItemPosition() - 1));
        waitFor("last month's (none)", () -> data(mine.binding.momentRv).isEmpty());
        tap(mine.binding.date);
        pick(R.id.monthPicker, thisMonth);
        waitFor("this month's", () -> data(mine.binding.momentRv).size() == 1);
        // a story 甲 publishes is 甲's, and one 乙 is in
        StoryPublishActivity story = openStoryPublish();
        story.binding.content.setText("甲和乙的故事");
        tap(story.binding.visitUserView);
        ChooseFriendActivity choose = follow(ChooseFriendActivity.class);
        waitFor("the friends", () -> data(choose.binding.friendRv).size() == 1);
        row(choose.binding.friendRv, 0).performClick();
        clickText(choose, "完成");
        Shadows.shadowOf(story).receiveResult(choose.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        story.binding.address.setText("家里");
        story.binding.dateTime.setText(QuestionnaireTest.minutesFromNow(-60));
        clickText(story, "发布");
        waitFor("the story published", story::isFinishing);
        signIn("13600000082", "乙");
        PersonalStoryActivity stories = Robolectric.buildActivity(PersonalStoryActivity.class).setup().get();
        List<PersonalStoryFragment> tabs = fragments(stories, PersonalStoryFragment.class);
        // The first tab is waited on by item count, since it holds no data. The second is waited
        // on until its data has exactly one story.
        waitFor("both tabs", () -> tabs.get(0).binding.storyRv.getAdapter().getItemCount() > 0 && data(tabs.get(1).binding.storyRv).size() == 1);
        assertTrue(data(tabs.get(0).binding.storyRv).isEmpty());
        assertEquals("甲和乙的故事", ((Moment) data(tabs.get(1).binding.storyRv).get(0)).getContent());
    }

    /** More moments than one page: the rest show when my moments are scrolled to the end. */
    @Test
    public void myMomentsLoadTheNextPageAtTheEnd() throws Exception {
        signIn("13600000083", "丙");
        // Twenty-one moments are added through the server, one more than the first page of 20
        // expected below.
        for (int i = 1; i <= 21; i++) {
            call("rbcloud.user.dynamic.add", UserUtils.getInstance().getToken(), "{\"content\":\"动态" + i + "\",\"type\":1,\"visibleType\":1,\"forwardType\":-1}");
        }
        PersonalMomentActivity mine = Robolectric.buildActivity(PersonalMomentActivity.class).setup().get();
        waitFor("the first page", () -> data(mine.binding.momentRv).size() == 20);
        // Scrolling to position 20, past the last of the 20 loaded rows, brings in the next page.
        // The list is newest first: 动态21 down to 动态2 fill page one, and 动态1 alone lands at index
        // 20.
        mine.binding.momentRv.scrollToPosition(20);
        waitFor("the next page", () -> data(mine.binding.momentRv).size() == 21);
        assertEquals("动态1", ((Moment) data(mine.binding.momentRv).get(20)).getContent());
    }

    /** A stranger's look at a person's 主页 shows the public moments only, with their likes, as the circle does. */
    @Test
    public void personalHomePageShowsWhatTheCallerMaySee() throws Exception {
        resident("13600000093", "甲", 9);
        // 甲's id is read now, before resident switches the signed-in user to 乙.
        int id = UserUtils.getInstance().getUserId();
        publishMoment("甲的公开动态", 0);
        publishMoment("甲的好友动态", R.id.friendVisibleView);
        resident("13600000094", "乙", 9);
        RecyclerView recommended = circle().get(0).binding.recyclerView;
        int row = contents(recommended).indexOf("甲的公开动态");
        // The like is given through 乙's circle, so the profile page must show the same stored
        // count.
        tap(row(recommended, row).findViewById(R.id.likeView));
        waitFor("the like", () -> texts(row(recommended, row).findViewById(R.id.likeNumber)).startsWith("1"));
        PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class,
                new android.content.Intent().putExtra("extra_user_id", id)).setup().get();
        RecyclerView moments = fragments(page, PersonalHomeFragment.class).get(0).binding.momentRv;
        waitForPage("甲's moments", moments);
        assertEquals(Collections.singletonList("甲的公开动态"), contents(moments));
        // 甲 has two moments, yet the count shown to 乙 is 1, matching the single moment 乙 may see.
        assertEquals("1", page.binding.momentCount.getText().toString());
        assertEquals("1", texts(row(moments, 0).findViewById(R.id.likeNumber)).trim());
    }

    @Test
    public void personalHomePageAndFriendRequest() throws Exception {
        // 乙 is set up first so the account exists. 甲 is set up next and publishes, and 甲's own
        // page shows 编辑资料 where another user's page shows 添加好友.
        resident("13600000092", "乙", 9);
        resident("13600000091", "甲", 9);
        publishMoment("甲的公开动态K9", 0);
        PersonalHomePageActivity own = Robolectric.buildActivity(PersonalHomePageActivity.class,
                new android.content.Intent().putExtra("extra_user_id", UserUtils.getInstance().getUserId())).setup().get();
        waitFor("my page", () -> "编辑资料".contentEquals(own.binding.addFriend.getText()));
        assertEquals("我的主页", own.binding.title.getText().toString());
        tap(own.binding.tabView1); // the moments page: the title bar's publish icon opens the moment editor
        tap(own.binding.publishMoment);
        follow(MomentPublishActivity.class);
        resident("13600000092", "乙", 9);
        RecyclerView recommended = circle().get(0).binding.recyclerView;
        int row = contents(recommended).indexOf("甲的公开动态K9");
        // Tapping the author's avatar in 乙's circle opens 甲's page, which offers 添加好友.
        tap(row(recommended, row).findViewById(R.id.avatar));
        PersonalHomePageActivity page = follow(PersonalHomePageActivity.class);
        waitFor("甲's page", () -> "添加好友".contentEquals(page.binding.addFriend.getText()) && "甲".contentEquals(page.binding.nickname.getText()));
        assertEquals("1", page.binding.momentCount.getText().toString());
        tap(page.binding.addFriend);
        waitFor("the request", () -> "好友添加申请发送成功\n等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        resident("13600000091", "甲", 9);
        // 甲's first pending request is read directly from the server call, and its friend's
        // nickname must be 乙's.
        assertEquals("乙", call("rbcloud.user.friend.applyList", UserUtils.getInstance().getToken(), null)
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("friend").get("nickName").getAsString());
    }
}
