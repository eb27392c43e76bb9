/*
 * Robolectric tests for friends, friend requests, user cards, reports, group creation, group
 * search and group info screens. Each test creates its own accounts by phone number, signs one of
 * them in, builds the screens with Robolectric and clicks through them. It then checks both the
 * views and the server's state, read through the app API with call or from the IM server with
 * ChatTest.rest. Asynchronous results are polled with waitFor conditions, and the only sleeps step
 * past a 500 ms repeated-click filter. The static helpers here are package-visible so other tests
 * can reuse them.
 */
package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.renvovan.rainbowchat.logic.chat_group.GroupChattingActivity;
import com.renvovan.rainbowchat.logic.sns_group.GroupInfoActivity;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.activity.AddFriendActivity;
import com.sysaza.app.page.activity.ChatGroupActivity;
import com.sysaza.app.page.activity.ChatGroupInfoActivity;
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.page.activity.ContactsGroupSearchActivity;
import com.sysaza.app.page.activity.FriendApplyActivity;
import com.sysaza.app.page.activity.FriendSearchActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** M: friends, friend requests, user cards, reports and group chats. */
public class AddressBookTest extends AppTest {

    /** the popup (XPopup stand-in) last laid over the screen */
    static View popup(Activity activity) {
        // Takes the decor view's last child as the topmost overlay, which holds as long as popups
        // are added as children of the decor view.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    static void layout(View v) {
        // An exact 1080x1920 measure and layout make a RecyclerView bind its rows in a headless
        // test, so views inside rows or headers, such as the request badge, can be found by id.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static void confirm(int input, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // An input of 0 means the dialog has no text field to fill, as in the delete confirmation.
        if (input != 0) ((EditText) d.findViewById(input)).setText(text);
        d.findViewById(R.id.confirm).performClick();
    }

    static String toast(String what) {
        // Waits until any toast exists, then returns the newest one's text.
        waitFor(what, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    static String name(RecyclerView rv, int row) {
        return ((TextView) ChatTest.row(rv, row, R.id.nickname)).getText().toString();
    }

    @Test
    public void friendListSetsARemarkTheServerKeepsAndDeletesAFriend() throws Exception {
        ChatTest.friends("13500001001", "阿明", "13500001002", "小红");
        ChatTest.imLogin(1);
        View page = MessageTest.tab(R.id.addressBook, "addressBook");
        RecyclerView rv = page.findViewById(R.id.addressBookRv);
        // Exactly one row is expected: the other account of the friend pair.
        waitFor("the friend", () -> MessageTest.data(rv).size() == 1);
        assertEquals("小红", name(rv, 0));
        ChatTest.row(rv, 0, R.id.operate).performClick();
        popup((Activity) page.getContext()).findViewById(R.id.setRemark).performClick();
        // The remark dialog's field is filled and confirmed, and the row then shows the remark
        // instead of the nickname.
        confirm(R.id.remark, "红姐");
        waitFor("the remark", () -> name(rv, 0).equals("红姐"));

        // Opening the tab again rebuilds the list from a new load, so the remark seen there is the
        // one kept, not just the edited row.
        RecyclerView again = MessageTest.tab(R.id.addressBook, "addressBook").findViewById(R.id.addressBookRv);
        waitFor("the list again", () -> MessageTest.data(again).size() == 1);
        assertEquals("红姐", name(again, 0));
        ChatTest.row(again, 0, R.id.operate).performClick();
        popup((Activity) again.getContext()).findViewById(R.id.delete).performClick();
        // The delete confirmation has no text field.
        confirm(0, null);
        assertEquals("删除成功", toast("the delete"));
        waitFor("the empty list", () -> MessageTest.data(again).isEmpty());
    }

    @Test
    public void searchByPhoneSendsAFriendRequestAndAFriendGetsAChat() throws Exception {
        // The first account signs in only so its token can be kept, and signing in the second
        // makes that one the app's session.
        signIn("13500001102", "小红");
        String tokenB = UserUtils.getInstance().getToken();
        signIn("13500001101", "阿明");
        ChatTest.imLogin(0);
        Robolectric.buildActivity(AddFriendActivity.class).setup().get().findViewById(R.id.searchFriend).performClick();
        FriendSearchActivity search = follow(FriendSearchActivity.class);
        EditText keyword = search.findViewById(R.id.keyword);
        View found = search.findViewById(R.id.itemView), none = search.findViewById(R.id.emptyView);
        keyword.setText("13500001102");
        // Search runs on the keyboard's search action, not on text change.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView operate = search.findViewById(R.id.operate);
        // The result row must be shown with the add label while the empty view is hidden.
        waitFor("the user", () -> operate.getText().toString().equals("添加好友") && found.isShown() && !none.isShown());
        operate.performClick();
        assertEquals("好友添加申请发送成功\n等待对方同意", toast("the request"));
        // The other account reads its pending requests and passes the first one by id through the
        // API, as if it had accepted on its own device.
        JsonObject apply = call("rbcloud.user.friend.applyList", tokenB, "{}").getAsJsonArray("data").get(0).getAsJsonObject();
        call("rbcloud.user.friend.apply.pass", tokenB, "{\"id\":" + apply.get("id").getAsString() + "}");
        // An unknown number must show only the empty view, which also clears the earlier result
        // before the friend is searched again.
        keyword.setText("13500009999");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no such user", () -> none.isShown() && !found.isShown());
        keyword.setText("13500001102");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the request was passed, the same row's button turns into the message button.
        waitFor("a friend now", () -> operate.getText().toString().equals("发消息") && found.isShown());
        Thread.sleep(600); // OnNoFastClickListener drops a second click on a view within 500 ms
        operate.performClick();
        assertEquals(FriendChattingActivity.class.getName(), MessageTest.nextScreen());
    }

    @Test
    public void friendRequestsAreAgreedOrRefusedAndTheBadgeAndListFollow() throws Exception {
        // Both requesters sign in first and keep their tokens, and the last signIn leaves the
        // receiver as the app's session.
        String[] tokens = new String[2];
        for (int i = 0; i < 2; i++) {
            signIn("1350000120" + (i + 2), i == 0 ? "小红" : "小刚");
            tokens[i] = UserUtils.getInstance().getToken();
        }
        Userinfo a = signIn("13500001201", "阿明");
        // Each requester applies to the receiver by user id.
        for (String t : tokens) call("rbcloud.user.friend.apply", t, "{\"userId\":" + a.getId() + "}");
        View page = MessageTest.tab(R.id.addressBook, "addressBook");
        RecyclerView book = page.findViewById(R.id.addressBookRv);
        // The badge sits in the list's header, which exists only after layout.
        layout(book);
        TextView badge = book.findViewById(R.id.applyNumber);
        waitFor("the badge", () -> badge.getText().toString().equals("2"));
        book.findViewById(R.id.friendApply).performClick();
        RecyclerView rv = follow(FriendApplyActivity.class).findViewById(R.id.friendApplyRv);
        waitFor("the requests", () -> MessageTest.data(rv).size() == 2);
        // The order of requests is not assumed, so the row showing that name is agreed to and the
        // other one is refused.
        int red = name(rv, 0).equals("小红") ? 0 : 1;
        ChatTest.row(rv, red, R.id.agree).performClick();
        waitFor("agreed", () -> ((TextView) ChatTest.row(rv, red, R.id.status)).getText().toString().equals("已添加"));
        ChatTest.row(rv, 1 - red, R.id.disagree).performClick();
        waitFor("refused", () -> ((TextView) ChatTest.row(rv, 1 - red, R.id.status)).getText().toString().equals("已拒绝"));
        // Only the agreed request adds a friend, and with none pending the badge is hidden
        // (INVISIBLE rather than GONE).
        waitFor("the new friend", () -> MessageTest.data(book).size() == 1 && name(book, 0).equals("小红"));
        waitFor("no badge", () -> badge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void userCardAddsAStrangerBlocksAClosedOneAndMessagesAFriend() throws Exception {
        signIn("13500001303", "谢客");
        // chatStatus 2 is set through the API for the first account, and the test expects adding
        // that user to open a dialog instead of sending a request.
        call("rbcloud.user.info.update", UserUtils.getInstance().getToken(), "{\"chatStatus\":2}");
        // The id is captured now because the next signIn replaces the session.
        int closed = UserUtils.getInstance().getUserId();
        Userinfo stranger = signIn("13500001304", "路人");
        Userinfo[] u = ChatTest.friends("13500001301", "阿明", "13500001302", "小红");
        ChatTest.imLogin(1);
        ChatUserMainActivity card = card(u[1].getId());
        // A friend's card hides the add button and offers a message, and a stranger's card does
        // the reverse.
        assertEquals(View.GONE, card.findViewById(R.id.addFriend).getVisibility());
        card.findViewById(R.id.sendMessage).performClick();
        assertEquals(FriendChattingActivity.class.getName(), MessageTest.nextScreen());
        card = card(stranger.getId());
        assertEquals(View.GONE, card.findViewById(R.id.sendMessage).getVisibility());
        card.findViewById(R.id.addFriend).performClick();
        assertEquals("好友添加申请发送成功\n等待对方同意", toast("the request"));
        card(closed).findViewById(R.id.addFriend).performClick();
        // For the account with that status no request toast is expected, only a dialog whose title
        // states the status.
        assertEquals("对方当前状态为闭门谢客", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    static ChatUserMainActivity card(int userId) {
        // The card reads the user id from the extra_userid extra.
        Intent intent = new Intent(MyApplication.getInstance(), ChatUserMainActivity.class).putExtra("extra_userid", userId);
        ChatUserMainActivity card = Robolectric.buildActivity(ChatUserMainActivity.class, intent).setup().get();
        // A non-empty nickname means the card has loaded the user.
        waitFor("the card", () -> ((TextView) card.findViewById(R.id.nickname)).getText().length() > 0);
        return card;
    }

    @Test
    public void reportingAUserNeedsACategory() throws Exception {
        // Stores a single report category, so the category list has exactly one row.
        server.store("rbcloud.user.common.dict", "{\"code\":\"warn_type\",\"name\":\"广告骚扰\"}");
        Userinfo[] u = ChatTest.friends("13500001401", "阿明", "13500001402", "小红");
        ChatUserMainActivity card = card(u[1].getId());
        card.findViewById(R.id.report).performClick();
        waitFor("the categories", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.classifyRv) != null);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.classifyRv);
        // Confirming with no category chosen only shows a hint.
        confirm(0, null);
        assertEquals("请选择一个分类", toast("the hint"));
        ChatTest.row(rv, 0, 0).performClick();
        Thread.sleep(500); // the confirm button takes no second tap within 500 ms
        confirm(0, null);
        // String.valueOf keeps the check null-safe, and the newest toast stays the hint until the
        // report's toast replaces it.
        waitFor("the report", () -> "举报成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void groupCreatedFromChosenFriendsIsKeptByTheImServer() throws Exception {
        Userinfo[] u = ChatTest.friends("13500001501", "阿明", "13500001502", "小红");
        ChatTest.imLogin(1);
        View page = MessageTest.tab(R.id.addressBook, "addressBook");
        MainActivity main = (MainActivity) page.getContext();
        page.findViewById(R.id.add).performClick();
        popup(main).findViewById(R.id.createGroup).performClick();
        // Group creation starts the friend chooser for a result. The test builds that activity
        // from the same intent and hands its result back with receiveResult, so the main screen's
        // result handling creates the group.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ChooseFriendActivity choose = Robolectric.buildActivity(ChooseFriendActivity.class, request.intent).setup().get();
        RecyclerView rv = choose.findViewById(R.id.friendRv);
        waitFor("the friends", () -> MessageTest.data(rv).size() == 1);
        ChatTest.row(rv, 0, 0).performClick();
        // The done button is found by its label, not by an id.
        byText(choose.getWindow().getDecorView(), "完成").performClick();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("创建成功！", toast("the group"));
        // The IM server must list exactly one group for the friend, and returnValue is itself a
        // JSON string that is parsed again.
        JsonObject groups = ChatTest.rest("submitGetGroupsListFromServer", "{\"user_uid\":\"" + u[1].getRainbowId() + "\"}");
        assertEquals(1, com.google.gson.JsonParser.parseString(groups.get("returnValue").getAsString()).getAsJsonArray().size());
    }

    static View byText(View v, String text) {
        // Depth-first search that returns the first match in child order, or null when nothing
        // matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void groupListAndContactSearchOpenTheGroupChat() throws Exception {
        Userinfo[] u = ChatTest.friends("13500001601", "阿明", "13500001602", "小红");
        // Creates a group holding the two accounts before the IM login loads its groups.
        ChatTest.group(u[0], u[1], false);
        ChatTest.imLogin(1);
        RecyclerView rv = Robolectric.buildActivity(ChatGroupActivity.class).setup().get().findViewById(R.id.groupRv);
        waitFor("the group", () -> MessageTest.data(rv).size() == 1);
        ChatTest.row(rv, 0, 0).performClick();
        assertEquals(GroupChattingActivity.class.getName(), MessageTest.nextScreen());
        ContactsGroupSearchActivity search = Robolectric.buildActivity(ContactsGroupSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.keyword)).setText("小红");
        RecyclerView friends = search.findViewById(R.id.friendSearchResultRv), groups = search.findViewById(R.id.groupSearchResultRv);
        // Both result lists must show one row for the keyword before a group row is opened.
        waitFor("the results", () -> MessageTest.data(friends).size() == 1 && MessageTest.data(groups).size() == 1);
        ChatTest.row(groups, 0, 0).performClick();
        assertEquals(GroupChattingActivity.class.getName(), MessageTest.nextScreen());
        ((EditText) search.findViewById(R.id.keyword)).setText("无此人");
        // A keyword matching nothing shows the empty view.
        waitFor("nothing", () -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void groupInfoRenamesTheGroupForItsMembersAndTheOwnerDismissesIt() throws Exception {
        Userinfo[] u = ChatTest.friends("13500001701", "阿明", "13500001702", "小红");
        String gid = ChatTest.group(u[0], u[1], false);
        // A second IM connection signed in as the friend, which try-with-resources closes even
        // when an assertion fails.
        try (ChatTest.Peer peer = new ChatTest.Peer(u[1].getRainbowId())) {
            GroupChattingActivity chat = ChatTest.groupChat(ChatTest.imLogin(1), gid);
            chat.findViewById(R.id.widget_title_viewGroupInfoLayout).performClick();
            ChatGroupInfoActivity info = follow(ChatGroupInfoActivity.class);
            RecyclerView rv = info.findViewById(R.id.recyclerView);
            layout(rv);
            rv.findViewById(R.id.groupNameView).performClick();
            confirm(R.id.nickname, "三号楼");
            // The friend's connection must receive the new name, so the rename reached members,
            // and the IM server must keep it as well.
            assertEquals("三号楼", ChatTest.str(peer.nextData(51), "nnewGroupName"));
            JsonObject g = ChatTest.rest("submitGetGroupInfoToServer", "{\"g_id\":\"" + gid + "\",\"user_uid\":\"" + peer.uid + "\"}");
            assertEquals("三号楼", ChatTest.str(com.google.gson.JsonParser.parseString(g.get("returnValue").getAsString()).getAsJsonObject(), "g_name"));
            rv.findViewById(R.id.operateView).performClick();
            // Dismissing the group goes through a confirmation with no text field.
            confirm(0, null);
            assertEquals("群主“阿明”解散了本群", ChatTest.str(peer.nextData(48), "m"));
            // The info screen finishes itself once the group is dismissed.
            waitFor("the screen closed", info::isFinishing);
        }
    }

    /** the IM group info screen of a group, as the signed-in user sees it once the login has it */
    static GroupInfoActivity groupInfo(String gid) {
        Activity host = ChatTest.imLogin(1);
        // The intent is built from the group as the IM client's provider holds it, so the test
        // waits until the login has loaded that group.
        waitFor("the group list", () -> MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid) != null);
        Intent intent = IntentFactory.createGroupInfoIntent(host, MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid));
        // setClass points the intent at GroupInfoActivity whatever target the factory set.
        return Robolectric.buildActivity(GroupInfoActivity.class, intent.setClass(host, GroupInfoActivity.class)).setup().get();
    }

    /** saves the latest dialog with its text field set to the given text */
    static void save(int input, String text) {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(input)).setText(text);
        // The positive button saves the entered text.
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static JsonObject groupOnServer(String gid, String uid) throws Exception {
        JsonObject g = ChatTest.rest("submitGetGroupInfoToServer", "{\"g_id\":\"" + gid + "\",\"user_uid\":\"" + uid + "\"}");
        // returnValue carries the group as a JSON string, parsed a second time into an object.
        return com.google.gson.JsonParser.parseString(g.get("returnValue").getAsString()).getAsJsonObject();
    }

    @Test
    public void aMemberWithoutAGroupNicknameSetsAFirstOne() throws Exception {
        Userinfo[] u = ChatTest.friends("13500000720", "阿明", "13500000721", "小红");
        // The users are passed in the opposite order to the owner test below, and the nickname
        // check reads the server under the first user's uid.
        String gid = ChatTest.group(u[1], u[0], false);
        GroupInfoActivity info = groupInfo(gid);
        TextView nickname = info.findViewById(R.id.groupchat_groupinfo_nickNameInGroup_text);
        // Waits for the group name so the screen has loaded the group before the nickname button
        // is pressed.
        waitFor("the group", () -> ((TextView) info.findViewById(R.id.groupchat_groupinfo_groupName_text)).getText().length() > 0);
        info.findViewById(R.id.groupchat_groupinfo_nickNameInGroupBtn).performClick();
        save(R.id.groupchat_groupinfo_edit_nickname_in_groupView, "三楼阿明");
        waitFor("the nickname saved", () -> "三楼阿明".equals(nickname.getText().toString()));
        // The saved nickname must also be on the IM server for that member.
        assertEquals("三楼阿明", ChatTest.str(groupOnServer(gid, u[0].getRainbowId()), "nickname_ingroup"));
    }

    @Test
    public void theOwnerOfAGroupWithoutANoticeSetsAFirstOne() throws Exception {
        Userinfo[] u = ChatTest.friends("13500000722", "阿明", "13500000723", "小红");
        String gid = ChatTest.group(u[0], u[1], false);
        GroupInfoActivity info = groupInfo(gid);
        TextView notice = info.findViewById(R.id.groupchat_groupinfo_noticeView);
        // Non-empty notice text shows that the screen has loaded the group.
        waitFor("the group", () -> notice.getText().length() > 0);
        info.findViewById(R.id.groupchat_groupinfo_notice_LL).performClick();
        save(R.id.groupchat_groupinfo_edit_noticeView, "周六上午停水");
        waitFor("the notice saved", () -> "周六上午停水".equals(notice.getText().toString()));
        // The notice must also be stored on the IM server as g_notice.
        assertEquals("周六上午停水", ChatTest.str(groupOnServer(gid, u[0].getRainbowId()), "g_notice"));
    }
}
