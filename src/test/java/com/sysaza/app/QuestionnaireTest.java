/*
 * Drives questionnaires and votes end to end through the app's real activities under Robolectric:
 * an author publishes, a neighbour in the same zone answers or votes, and the author reads the
 * results and manages what was published. The static helpers do the mechanical work. They sign a
 * resident in, find and click views by text, lay out list rows so they exist, read adapter data
 * and collect fragments nested at any depth. They also drive the picker dialog and the option
 * screens, and hand results between activities that Robolectric starts separately. The shared
 * state is the UserUtils singleton: each resident or signIn call switches whose token and Userinfo
 * every later screen uses. Steps must run in order: publish as the author first, then switch to
 * the neighbour, then switch back for statistics. The main looper is paused, so helpers idle it
 * themselves after clicks.
 */
package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.activity.MyPublishQuestionnaireVoteActivity;
import com.sysaza.app.page.activity.OperateSuccessActivity;
import com.sysaza.app.page.activity.QuestionnaireCreateActivity;
import com.sysaza.app.page.activity.QuestionnaireDetailActivity;
import com.sysaza.app.page.activity.QuestionnaireOptionCreateActivity;
import com.sysaza.app.page.activity.QuestionnairePersonalAnswerDetailActivity;
import com.sysaza.app.page.activity.QuestionnaireShortAnswerDetailActivity;
import com.sysaza.app.page.activity.QuestionnaireStatisticsActivity;
import com.sysaza.app.page.activity.QuestionnaireVoteActivity;
import com.sysaza.app.page.activity.QuestionnaireVoteCreateActivity;
import com.sysaza.app.page.activity.VoteCreateActivity;
import com.sysaza.app.page.activity.VoteDetailActivity;
import com.sysaza.app.page.activity.VoteOptionCreateActivity;
import com.sysaza.app.page.activity.VoteOptionImageDetailActivity;
import com.sysaza.app.page.activity.VoteStatisticsActivity;
import com.sysaza.app.page.fragment.MyPublishQuestionnaireVoteFragment;
import com.sysaza.app.page.fragment.QuestionnaireFragment;
import com.sysaza.app.page.fragment.QuestionnaireListFragment;
import com.sysaza.app.page.fragment.QuestionnaireStatisticsDataFragment;
import com.sysaza.app.page.fragment.QuestionnaireStatisticsDetailFragment;
import com.sysaza.app.page.fragment.VoteFragment;
import com.sysaza.app.page.fragment.VoteListFragment;
import com.sysaza.app.page.fragment.VoteStatisticsDataFragment;
import com.sysaza.app.page.fragment.VoteStatisticsDetailFragment;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Questionnaires and votes, created, answered and reviewed through the app's screens. */
public class QuestionnaireTest extends AppTest {

    /** A signed-in resident of a community. */
    static Userinfo resident(String phone, String nickName, int zoneId) throws Exception {
        // Signs the phone in first; the zone update and the info fetch both use the token
        // UserUtils holds afterwards.
        signIn(phone, nickName);
        String token = UserUtils.getInstance().getToken();
        // Puts the resident in a community so that author and neighbour of one test see the same
        // lists; zoneId 11 gives {"zoneId":11,"zoneAddress":"1号楼"}, with the int left unquoted.
        call("rbcloud.user.info.update.zone", token, "{\"zoneId\":" + zoneId + ",\"zoneAddress\":\"1号楼\"}");
        // Fetched after the update, so the Userinfo carries the new zoneId that
        // publishQuestionnaire and publishVote later read back.
        Userinfo userinfo = Convert.fromJson(call("rbcloud.user.info", token, null).get("data").toString(), Userinfo.class);
        // Stored in the singleton, which later screens and the publish helpers read the zone from.
        UserUtils.getInstance().setUserinfo(userinfo);
        return userinfo;
    }

    /** Clicks the view showing this text (e.g. a navigation bar button), then runs the looper. */
    static void clickText(Activity activity, String text) {
        // Searches the whole window, dialogs excluded, so the text must be on the activity's own
        // views.
        View view = find(activity.getWindow().getDecorView(), text);
        // Fails with the missing text named rather than with a NullPointerException on the click.
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        // Advances the paused looper's clock by 600 ms, running tasks posted by the click, delayed
        // ones due in that window included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Depth-first, parent before children and children by index, so with two shown views of the
     * same text the earlier one in the tree wins; returns null when none matches.
     */
    static View find(View root, String text) {
        // contentEquals compares to any CharSequence, styled text included; isShown skips a view
        // when it or any ancestor is hidden.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks a view, waiting out the app's guard against fast repeated clicks (500 ms, real time). */
    static void tap(View view) throws InterruptedException {
        view.performClick();
        // Runs what the click posted before the pause, so a screen it starts is already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Sleeps in real time because the click guard measures real time; without it a second tap
        // within 500 ms would be dropped, and each tap costs about half a second of test time.
        Thread.sleep(550);
        // Runs anything posted while the thread slept.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text a view tree shows (visible views only), one per line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // A view that is INVISIBLE or GONE drops its whole subtree, so hidden text never matches a
        // contains check.
        if (root.getVisibility() != View.VISIBLE) return "";
        // EditText and Button are TextViews too, so typed text and button labels appear; a row
        // with a title and a count gives "title\ncount\n".
        if (root instanceof TextView) out.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(texts(((ViewGroup) root).getChildAt(i)));
        return out.toString();
    }

    /** The item view of a list row, the list laid out tall enough to hold every row. */
    static View row(RecyclerView list, int position) {
        // Measures exactly 1080 by 8000 px so that the RecyclerView binds every row fitting in
        // that height, not just the few on a default screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // A position that is out of range or does not fit in 8000 px has no holder, and reading
        // itemView then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<?> data(RecyclerView list) {
        // Every list here uses BaseQuickAdapter; getData holds only the data items, without any
        // header or empty view the adapter also shows.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The fragments of a type an activity shows, nested ones included. */
    static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Starts from the activity's top-level fragments and walks down through each fragment's
        // child manager.
        collect(activity.getSupportFragmentManager().getFragments(), type, out);
        return out;
    }

    /**
     * Adds a match before looking into its children, so get(0) gives the first match in manager
     * order, outer before inner.
     */
    private static <T extends Fragment> void collect(List<Fragment> all, Class<T> type, List<T> out) {
        for (Fragment f : all) {
            if (type.isInstance(f)) out.add(type.cast(f));
            // Recurses into every fragment, matching or not, because tab fragments sit inside
            // container fragments.
            collect(f.getChildFragmentManager().getFragments(), type, out);
        }
    }

    /** Adds a question on the second step: picks its type (0 choice, 1 short answer), then fills the option screen. */
    static void addQuestion(QuestionnaireCreateActivity create, int type, String content, boolean must, String... answers) throws Exception {
        QuestionnaireOptionCreateActivity option = openOption(create, type, QuestionnaireOptionCreateActivity.class);
        option.binding.content.setText(content);
        option.binding.isMust.setChecked(must);
        // One tap on add per answer, before filling any of them, since the answer rows exist only
        // after the taps.
        for (String ignored : answers) tap(option.binding.add);
        // Each row's answer field is filled by its position, so answers keep the order given.
        for (int i = 0; i < answers.length; i++) ((EditText) row(option.binding.questionnaireOptionAnswerRv, i).findViewById(R.id.answer)).setText(answers[i]);
        clickText(option, "保存");
        // The option screen closes itself only when its save passes, so this asserts the question
        // was accepted.
        assertTrue(option.isFinishing());
        // Robolectric does not carry a result between the separately driven activities, so the
        // option screen's result intent is handed to the creator, matched to its request by the
        // starting intent.
        shadowOf(create).receiveResult(option.getIntent(), Activity.RESULT_OK, shadowOf(option).getResultIntent());
    }

    /** Taps 添加 on a questionnaire's or vote's second step and picks the type (a question's 0 choice, 1 short answer; a
     *  vote's 0 words, 1 pictures): the option screen that opens. */
    static <T extends Activity> T openOption(Activity create, int type, Class<T> screen) throws Exception {
        // The add button opens a dialog holding a wheel picker of types.
        tap(create.findViewById(R.id.add));
        // Sets the picked index directly, without animation, so the confirm reads it at once.
        ShadowDialog.getLatestDialog().<com.sysaza.app.page.widget.wheelPicker.WheelPicker>findViewById(R.id.dataPicker).setSelectedItemPosition(type, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The screen the confirm started, cast to the class the caller names.
        return follow(screen);
    }

    /** The creator's second step as the first step hands it over (the first rejects past dates): a
     *  required choice question and a short-answer question; answers the success screen. */
    static OperateSuccessActivity publishQuestionnaire(String title, String start, String end) throws Exception {
        // The map stands in for what the first step passes on; the dates are minute precision from
        // minutesFromNow, and ":00" adds the seconds.
        Map<String, Object> params = new HashMap<>();
        params.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        params.put("title", title);
        params.put("startDate", start + ":00");
        params.put("endDate", end + ":00");
        // Starts the second step from a bare activity, which lets tests create ongoing and already
        // ended questionnaires with past start dates.
        QuestionnaireCreateActivity.goIntent(Robolectric.buildActivity(Activity.class).setup().get(), params, null);
        QuestionnaireCreateActivity create = follow(QuestionnaireCreateActivity.class);
        // Question one is a required choice with two options; question two is an optional short
        // answer with none.
        addQuestion(create, 0, "家里有车吗", true, "有车", "无车");
        addQuestion(create, 1, "停车建议", false);
        row((RecyclerView) row(create.binding.questionnaireOptionRv, 1).findViewById(R.id.optionAnswerRv), 0).performClick(); // the author ticks 有车 (the list has a header)
        clickText(create, "保存");
        // Returned so callers can check the success screen's title.
        return follow(OperateSuccessActivity.class);
    }

    /** A neighbour opens the questionnaires (ongoing tab) and the first one listed, once its questions show. */
    static QuestionnaireDetailActivity openFirstOngoing(int questions) throws Exception {
        // A new home each call, so the lists load afresh and show the latest answers.
        QuestionnaireVoteActivity home = Robolectric.buildActivity(QuestionnaireVoteActivity.class).setup().get();
        // The first QuestionnaireListFragment is the ongoing tab and the second the ended one, as
        // browseOngoingAndEndedQuestionnaires checks.
        RecyclerView ongoing = fragments(home, QuestionnaireListFragment.class).get(0).binding.recyclerView;
        waitFor("the ongoing questionnaires", () -> data(ongoing).size() > 0);
        row(ongoing, 0).performClick();
        QuestionnaireDetailActivity detail = follow(QuestionnaireDetailActivity.class);
        // The count must match exactly: 2 for publishQuestionnaire's questions, 6 in the
        // scrolled-results test.
        waitFor("the questions", () -> data(detail.binding.questionnaireOptionRv).size() == questions);
        return detail;
    }

    /** Answers the open questionnaire: the choice's option (or none) and the short answer's words (or none). */
    static void answer(QuestionnaireDetailActivity detail, int option, String words) throws Exception {
        // A negative option skips the choice; the index is the option's row in the first
        // question's nested list, so this fits publishQuestionnaire's layout with the choice first
        // and the short answer second.
        if (option >= 0) row((RecyclerView) row(detail.binding.questionnaireOptionRv, 0).findViewById(R.id.optionAnswerRv), option).performClick();
        if (words != null) ((EditText) row(detail.binding.questionnaireOptionRv, 1).findViewById(R.id.blank)).setText(words);
        // Tapped with the click-guard wait, so a second answer call on the same screen is not
        // dropped.
        tap(detail.binding.confirm);
    }

    /** Adds the vote's text options (or picture ones, each with a picture the album hands back) on its second step. */
    static void addVoteOption(VoteCreateActivity create, boolean pictures, String content, String... answers) throws Exception {
        // Picker index 1 gives picture options and 0 text ones.
        VoteOptionCreateActivity option = openOption(create, pictures ? 1 : 0, VoteOptionCreateActivity.class);
        option.binding.content.setText(content);
        for (String ignored : answers) tap(option.binding.add);
        for (int i = 0; i < answers.length; i++) ((EditText) row(option.binding.voteOptionAnswerRv, i).findViewById(R.id.answer)).setText(answers[i]);
        for (int i = 0; pictures && i < answers.length; i++) {
            // Calls the presenter's upload path for row i with a test picture, in place of the
            // album.
            option.mPresenter.getAliyunOssCertificate(i, FamilyTest.picture());
            QuestionnaireOptionAnswer answer = (QuestionnaireOptionAnswer) data(option.binding.voteOptionAnswerRv).get(i);
            // Each row is waited on before the next upload starts, until its answer item holds an
            // image URL.
            waitFor("the picture uploaded", () -> answer.getImageUrl() != null);
        }
        clickText(option, "保存");
        // Passes the option screen's result back to the creator, as addQuestion does.
        shadowOf(create).receiveResult(option.getIntent(), Activity.RESULT_OK, shadowOf(option).getResultIntent());
    }

    /** The creator's second step of a vote as the first hands it over: options 红 and 蓝 (in words or pictures). */
    static void publishVote(String title, String start, String end, boolean pictures) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Same handover as publishQuestionnaire, so votes can also start in the past.
        params.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        params.put("title", title);
        params.put("startDate", start + ":00");
        params.put("endDate", end + ":00");
        VoteCreateActivity.goIntent(Robolectric.buildActivity(Activity.class).setup().get(), params, null);
        VoteCreateActivity create = follow(VoteCreateActivity.class);
        // The options are 红 then 蓝, so row 1 is 蓝 in the tests below.
        addVoteOption(create, pictures, "选哪个颜色", "红", "蓝");
        clickText(create, "保存");
        follow(OperateSuccessActivity.class);
    }

    /** A neighbour opens the ongoing votes and the first one listed. */
    static VoteDetailActivity openFirstVote() {
        QuestionnaireVoteActivity home = Robolectric.buildActivity(QuestionnaireVoteActivity.class).setup().get();
        // The first VoteListFragment is the ongoing votes tab.
        RecyclerView ongoing = fragments(home, VoteListFragment.class).get(0).binding.recyclerView;
        waitFor("the ongoing votes", () -> data(ongoing).size() > 0);
        row(ongoing, 0).performClick();
        VoteDetailActivity detail = follow(VoteDetailActivity.class);
        // Text votes fill voteOptionRv and picture votes imageVoteOptionRv, so the sum counts the
        // two options whichever list holds them.
        waitFor("the options", () -> data(detail.binding.voteOptionRv).size() + data(detail.binding.imageVoteOptionRv).size() == 2);
        return detail;
    }

    /** The creator's published item (tab 0 questionnaires, 1 votes), its row in the creator's own list. */
    static View myRow(int tab) {
        // Built fresh so the list reflects changes like shelving or deleting.
        MyPublishQuestionnaireVoteActivity mine = Robolectric.buildActivity(MyPublishQuestionnaireVoteActivity.class).setup().get();
        RecyclerView list = fragments(mine, MyPublishQuestionnaireVoteFragment.class).get(tab).binding.recyclerView;
        // Waits for exactly one item: each test signs its author in with a phone of its own and
        // publishes one item of that kind.
        waitFor("my list", () -> data(list).size() == 1);
        return row(list, 0);
    }

    static String minutesFromNow(int minutes) {
        // minutes * 60000L is computed in long, so large offsets don't overflow int; -120 gives
        // the time two hours back, formatted to the minute in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    @Test
    public void browseOngoingAndEndedQuestionnaires() throws Exception {
        resident("13700000011", "问卷作者", 11);
        // This one ended an hour ago, so it belongs on the ended tab; the next runs from an hour
        // ago to an hour ahead.
        publishQuestionnaire("旧的问卷", minutesFromNow(-120), minutesFromNow(-60));
        publishQuestionnaire("进行中的问卷", minutesFromNow(-60), minutesFromNow(60));
        // The neighbour joins the same zone 11, so both questionnaires reach the neighbour's
        // lists.
        resident("13700000012", "邻居", 11);
        QuestionnaireVoteActivity home = Robolectric.buildActivity(QuestionnaireVoteActivity.class).setup().get();
        List<QuestionnaireListFragment> tabs = fragments(home, QuestionnaireListFragment.class);
        RecyclerView votes = fragments(home, VoteListFragment.class).get(0).binding.recyclerView;
        // Waits until both tabs have loaded before comparing them.
        waitFor("both tabs", () -> data(tabs.get(0).binding.recyclerView).size() > 0 && data(tabs.get(1).binding.recyclerView).size() > 0);
        assertEquals("进行中的问卷", ((QuestionnaireVote) data(tabs.get(0).binding.recyclerView).get(0)).getTitle());
        // Exactly one on the ongoing tab, so the ended questionnaire did not leak into it.
        assertEquals(1, data(tabs.get(0).binding.recyclerView).size());
        assertEquals("旧的问卷", ((QuestionnaireVote) data(tabs.get(1).binding.recyclerView).get(0)).getTitle());
        assertEquals(0, data(votes).size()); // questionnaires are no votes
        QuestionnaireDetailActivity detail = openFirstOngoing(2); // the row counts who took part
        // Only the required choice is answered; the short answer is optional.
        answer(detail, 0, null);
        waitFor("the answer kept", () -> "已参与".contentEquals(detail.binding.confirm.getText()));
        // A freshly built home, since the first one's list was loaded before the answer.
        RecyclerView ongoing = fragments(Robolectric.buildActivity(QuestionnaireVoteActivity.class).setup().get(), QuestionnaireListFragment.class).get(0).binding.recyclerView;
        waitFor("the questionnaire", () -> data(ongoing).size() == 1);
        // The participant count on the row reads 1 after the single answer.
        assertEquals("1", texts(row(ongoing, 0).findViewById(R.id.voteCount)).trim());
    }

    @Test
    public void answerQuestionnaireOnce() throws Exception {
        resident("13700000021", "问卷作者", 21);
        publishQuestionnaire("停车问卷", minutesFromNow(-60), minutesFromNow(60));
        resident("13700000022", "邻居", 21);
        QuestionnaireDetailActivity detail = openFirstOngoing(2);
        assertEquals("停车问卷", detail.binding.title.getText().toString());
        // Before answering, the submit button shows 立即提交; after a kept answer it shows 已参与.
        assertEquals("立即提交", detail.binding.confirm.getText().toString());
        assertTrue("no answer ticked", data((RecyclerView) row(detail.binding.questionnaireOptionRv, 0).findViewById(R.id.optionAnswerRv)).stream().noneMatch(a -> ((QuestionnaireOptionAnswer) a).isChecked()));
        // Checks run in order: nothing answered gives the first toast.
        answer(detail, -1, null);
        assertEquals("至少回答一道题", ShadowToast.getTextOfLatestToast());
        // Only the optional short answer, so the required question one is named in the second
        // toast.
        answer(detail, -1, "多建车位");
        assertEquals("第1为必答题，请答题后再提交", ShadowToast.getTextOfLatestToast());
        // Picking option 1 (无车) satisfies the required question and the answer is kept.
        answer(detail, 1, null);
        waitFor("the answer kept", () -> "已参与".contentEquals(detail.binding.confirm.getText()));
        // Reopening shows 已参与 straight away, so the same neighbour cannot answer twice.
        QuestionnaireDetailActivity again = openFirstOngoing(2);
        assertEquals("已参与", again.binding.confirm.getText().toString());
    }

    @Test
    public void createQuestionnaireThroughBothSteps() throws Exception {
        resident("13700000041", "问卷作者", 41);
        QuestionnaireVoteActivity home = Robolectric.buildActivity(QuestionnaireVoteActivity.class).setup().get();
        tap(fragments(home, QuestionnaireFragment.class).get(0).binding.publish);
        QuestionnaireVoteCreateActivity first = follow(QuestionnaireVoteCreateActivity.class);
        // An empty title is rejected first.
        clickText(first, "创建");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        first.binding.title.setText("小区满意度");
        first.binding.startDate.setText(minutesFromNow(-60));
        // Starts in the past and ends a day ahead, to hit the past-start check.
        first.binding.endDate.setText(minutesFromNow(24 * 60));
        clickText(first, "创建");
        assertEquals("开始时间不能选择过去时间", ShadowToast.getTextOfLatestToast());
        // A start two days ahead lies after the one-day end, to hit the order check.
        first.binding.startDate.setText(minutesFromNow(48 * 60));
        clickText(first, "创建");
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // An hour ahead is valid, and the second step opens.
        first.binding.startDate.setText(minutesFromNow(60));
        clickText(first, "创建");
        QuestionnaireCreateActivity create = follow(QuestionnaireCreateActivity.class);
        // Saving with no question is rejected.
        clickText(create, "保存");
        assertEquals("请添加问题", ShadowToast.getTextOfLatestToast());
        addQuestion(create, 0, "您满意吗", true, "满意", "不满意");
        clickText(create, "保存");
        assertEquals("发布问卷成功", follow(OperateSuccessActivity.class).binding.title.getText().toString());
        assertTrue(first.isFinishing()); // the first step closes too
        // shown again on the creator's list, and its questions come back when it is edited
        MyPublishQuestionnaireVoteActivity mine = Robolectric.buildActivity(MyPublishQuestionnaireVoteActivity.class).setup().get();
        RecyclerView list = fragments(mine, MyPublishQuestionnaireVoteFragment.class).get(0).binding.recyclerView;
        waitFor("my questionnaires", () -> data(list).size() == 1);
        // Editing goes back through the first step, whose 创建 reopens the second step with the
        // saved question loaded.
        tap(row(list, 0).findViewById(R.id.edit));
        clickText(follow(QuestionnaireVoteCreateActivity.class), "创建");
        QuestionnaireCreateActivity edit = follow(QuestionnaireCreateActivity.class);
        waitFor("the questions", () -> data(edit.binding.questionnaireOptionRv).size() == 1);
        // The loaded question shows its option text, so the options came back with it.
        assertTrue(texts(edit.binding.questionnaireOptionRv).contains("不满意"));
    }

    @Test
    public void shortAnswerQuestionHasNoMultipleChoice() throws Exception {
        resident("13700000042", "问卷作者", 42);
        // Empty params, since only the option screen is under test.
        QuestionnaireCreateActivity.goIntent(Robolectric.buildActivity(Activity.class).setup().get(), new HashMap<>(), null);
        QuestionnaireOptionCreateActivity option = openOption(follow(QuestionnaireCreateActivity.class), 1, QuestionnaireOptionCreateActivity.class);
        // The short-answer type (index 1) hides the multiple-choice switch but keeps the required
        // one.
        assertTrue("no 多选 switch shows", !option.binding.isMultiple.isShown());
        assertTrue("必答 shows", find(option.getWindow().getDecorView(), "必答") != null && option.binding.isMust.isShown());
    }

    @Test
    public void castVoteAndSeeResults() throws Exception {
        resident("13700000031", "投票作者", 31);
        publishVote("楼道颜色", minutesFromNow(-60), minutesFromNow(60), false);
        resident("13700000032", "邻居", 31);
        VoteDetailActivity detail = openFirstVote();
        assertEquals("给TA投票", detail.binding.confirm.getText().toString());
        // Voting with nothing picked only gives a toast.
        tap(detail.binding.confirm);
        assertEquals("请选择投票项", ShadowToast.getTextOfLatestToast());
        // Row 1 is the option 蓝.
        row(detail.binding.voteOptionRv, 1).performClick();
        tap(detail.binding.confirm);
        waitFor("the vote counted", () -> "已参与投票".contentEquals(detail.binding.confirm.getText()));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The detail's own count rises to 1 without reopening.
        assertEquals("1", detail.binding.voteCount.getText().toString());
        VoteDetailActivity again = openFirstVote();
        // A fresh detail shows one vote on the chosen row and none on the other.
        assertTrue(texts(row(again.binding.voteOptionRv, 1)).contains("票数1"));
        assertTrue(texts(row(again.binding.voteOptionRv, 0)).contains("票数0"));
    }

    @Test
    public void createVoteThroughBothSteps() throws Exception {
        resident("13700000051", "投票作者", 51);
        QuestionnaireVoteActivity home = Robolectric.buildActivity(QuestionnaireVoteActivity.class).setup().get();
        RecyclerView ongoing = fragments(home, VoteListFragment.class).get(0).binding.recyclerView;
        // The list's first page loads before publishing, so the later wait sees a refresh rather
        // than the first load.
        waitForPage("the first page", ongoing);
        tap(fragments(home, VoteFragment.class).get(0).binding.publish);
        QuestionnaireVoteCreateActivity first = follow(QuestionnaireVoteCreateActivity.class);
        // The same first-step screen reads 投票标题 when reached from the vote tab.
        assertEquals("投票标题", first.binding.titleText.getText().toString());
        first.binding.title.setText("最佳楼栋");
        first.binding.startDate.setText(minutesFromNow(60));
        first.binding.endDate.setText(minutesFromNow(24 * 60));
        clickText(first, "创建");
        VoteCreateActivity create = follow(VoteCreateActivity.class);
        // Saving with no option is rejected.
        clickText(create, "保存");
        assertEquals("请添加选项", ShadowToast.getTextOfLatestToast());
        addVoteOption(create, false, "哪栋最美", "一号楼", "二号楼");
        // Both options from the option screen arrive on the creator's second step.
        assertEquals(2, data(create.binding.optionAnswerRv).size());
        clickText(create, "保存");
        assertEquals("发布投票成功", follow(OperateSuccessActivity.class).binding.title.getText().toString());
        // The same list of the still-open home is checked, so it refreshes itself after
        // publishing, without a rebuilt activity.
        waitFor("the list refreshed", () -> data(ongoing).size() == 1);
        assertEquals("最佳楼栋", ((QuestionnaireVote) data(ongoing).get(0)).getTitle());
    }

    @Test
    public void questionnaireResults() throws Exception {
        resident("13700000061", "问卷作者", 61);
        publishQuestionnaire("停车问卷", minutesFromNow(-60), minutesFromNow(60));
        resident("13700000062", "邻居", 61);
        // The neighbour picks option 0 (有车) and also writes a short answer.
        answer(openFirstOngoing(2), 0, "多建车位");
        // signIn alone suffices here; the author's zone was set by the earlier resident call.
        signIn("13700000061", "问卷作者");
        tap(myRow(0).findViewById(R.id.statistics));
        QuestionnaireStatisticsActivity stats = follow(QuestionnaireStatisticsActivity.class);
        RecyclerView people = fragments(stats, QuestionnaireStatisticsDataFragment.class).get(0).binding.questionnaireParticipantRv;
        RecyclerView charts = fragments(stats, QuestionnaireStatisticsDetailFragment.class).get(0).binding.recyclerView;
        // One participant, two charts (one per question) and a total of 1 must all be loaded
        // before reading rows.
        waitFor("the results", () -> data(people).size() == 1 && data(charts).size() == 2 && "1".contentEquals(stats.binding.voteNumber.getText()));
        assertEquals("1", stats.binding.todayVote.getText().toString());
        // The participant row shows nickname, two spaces, then the phone.
        assertTrue(texts(row(people, 0)).contains("邻居  13700000062"));
        assertTrue(texts(row(charts, 0)).contains("有车"));
        // The short-answer chart row counts answers rather than drawing slices.
        assertTrue(texts(row(charts, 1)).contains("共1人回答"));
        // Tapping a participant opens their own answers, both questions' worth.
        row(people, 0).performClick();
        QuestionnairePersonalAnswerDetailActivity person = follow(QuestionnairePersonalAnswerDetailActivity.class);
        waitFor("the person's answers", () -> texts(person.binding.recyclerView).contains("多建车位"));
        assertTrue(texts(person.binding.recyclerView).contains("有车"));
        // The short-answer row's answerView opens the list of written answers with who wrote each.
        tap(row(charts, 1).findViewById(R.id.answerView));
        QuestionnaireShortAnswerDetailActivity words = follow(QuestionnaireShortAnswerDetailActivity.class);
        waitFor("the short answers", () -> texts(words.binding.shotAnswerRv).contains("多建车位"));
        assertTrue(texts(words.binding.shotAnswerRv).contains("邻居"));
    }

    /** The percentages a pie chart draws. */
    static List<String> slices(View chart) {
        List<String> out = new ArrayList<>();
        // Draws the chart on a bitmap of its current size through a Canvas whose drawText(String,
        // float, float, Paint) only records the text; the chart must be laid out, since a zero
        // width or height makes createBitmap throw.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                out.add(text);
            }
        });
        // Holds, in drawing order, only what goes through that drawText overload.
        return out;
    }

    /** Scrolling down the results of six choice questions (rows of questions scrolled off are used again for others), each pie shows its own question's answer only. */
    @Test
    public void questionnaireResultsScrolledDown() throws Exception {
        resident("13900000900", "问卷作者", 90);
        Map<String, Object> params = new HashMap<>();
        params.put("zoneId", 90);
        params.put("title", "六问");
        params.put("startDate", minutesFromNow(-60) + ":00");
        params.put("endDate", minutesFromNow(60) + ":00");
        QuestionnaireCreateActivity.goIntent(Robolectric.buildActivity(Activity.class).setup().get(), params, null);
        QuestionnaireCreateActivity create = follow(QuestionnaireCreateActivity.class);
        // Six optional choice questions, each with 是 and 否.
        for (String question : new String[]{"第一问", "第二问", "第三问", "第四问", "第五问", "第六问"}) addQuestion(create, 0, question, false, "是", "否");
        clickText(create, "保存");
        follow(OperateSuccessActivity.class);
        resident("13900000901", "邻居", 90);
        QuestionnaireDetailActivity detail = openFirstOngoing(6);
        // Answers alternate 是, 否, 是, …, so each question has one answer from one person and its
        // pie should be a single full slice.
        for (int i = 0; i < 6; i++) row((RecyclerView) row(detail.binding.questionnaireOptionRv, i).findViewById(R.id.optionAnswerRv), i % 2).performClick();
        tap(detail.binding.confirm);
        waitFor("the answer kept", () -> "已参与".contentEquals(detail.binding.confirm.getText()));
        signIn("13900000900", "问卷作者");
        tap(myRow(0).findViewById(R.id.statistics));
        QuestionnaireStatisticsActivity stats = follow(QuestionnaireStatisticsActivity.class);
        RecyclerView charts = fragments(stats, QuestionnaireStatisticsDetailFragment.class).get(0).binding.recyclerView;
        // charts.getChildCount() > 0 ensures rows are laid out before scrolling.
        waitFor("the results", () -> data(charts).size() == 6 && charts.getChildCount() > 0);
        // Twenty steps of 150 px, 3000 px in all, with idling between them, so rows leave the
        // screen and their holders are rebound to later questions.
        for (int i = 0; i < 20; i++) {
            charts.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.ViewHolder last = charts.findViewHolderForAdapterPosition(5);
        assertTrue("the last question shown", last != null);
        // The sixth question (answered 否) must draw exactly one label, 100%, and no slice left
        // from a question its recycled row showed before.
        assertEquals(java.util.Collections.singletonList("100%"), slices(last.itemView.findViewById(R.id.pieChart)));
    }

    @Test
    public void voteResults() throws Exception {
        resident("13700000071", "投票作者", 71);
        publishVote("楼道颜色", minutesFromNow(-60), minutesFromNow(60), true);
        resident("13700000072", "邻居", 71);
        VoteDetailActivity detail = openFirstVote();
        assertEquals("1", detail.binding.clickNumber.getText().toString()); // this reading
        // Row 1 of the picture list is 蓝; clicking it opens that option's own page.
        row(detail.binding.imageVoteOptionRv, 1).performClick();
        VoteOptionImageDetailActivity option = follow(VoteOptionImageDetailActivity.class);
        assertEquals("0票", option.binding.voteNumber.getText().toString());
        assertEquals("浏览量 1", option.binding.clickNumber.getText().toString());
        // Voting from the option's page, not from the detail list.
        tap(option.binding.confirm);
        waitFor("the vote counted", () -> "已参与投票".contentEquals(option.binding.confirm.getText()));
        assertEquals("1票", option.binding.voteNumber.getText().toString());
        signIn("13700000071", "投票作者");
        // Tab 1 of the author's list holds votes.
        tap(myRow(1).findViewById(R.id.statistics));
        VoteStatisticsActivity stats = follow(VoteStatisticsActivity.class);
        RecyclerView people = fragments(stats, VoteStatisticsDataFragment.class).get(0).binding.questionnaireParticipantRv;
        RecyclerView options = fragments(stats, VoteStatisticsDetailFragment.class).get(0).binding.optionRv;
        waitFor("the results", () -> data(people).size() == 1 && data(options).size() == 2 && "1".contentEquals(stats.binding.voteNumber.getText()));
        // The participant row names the option chosen.
        assertTrue(texts(row(people, 0)).contains("蓝"));
        assertTrue(texts(row(options, 1)).contains("100%"));
        // The other option shows 0% next to the chosen one's 100%.
        assertTrue(texts(row(options, 0)).contains("0%"));
    }

    @Test
    public void shelfOffAndDeleteMyQuestionnaire() throws Exception {
        resident("13700000081", "问卷作者", 81);
        publishQuestionnaire("停车问卷", minutesFromNow(-60), minutesFromNow(60));
        View mine = myRow(0);
        assertTrue(texts(mine).contains("展示中"));
        // statusView switches the questionnaire from 展示中 to 下架中.
        tap(mine.findViewById(R.id.statusView));
        // myRow builds a new list each poll, so the wait sees the server's state.
        waitFor("off the shelf", () -> texts(myRow(0)).contains("下架中"));
        resident("13700000082", "邻居", 81);
        QuestionnaireVoteActivity home = Robolectric.buildActivity(QuestionnaireVoteActivity.class).setup().get();
        RecyclerView ongoing = fragments(home, QuestionnaireListFragment.class).get(0).binding.recyclerView;
        // The adapter counts a view besides the data (such as an empty view), so a count above
        // zero with no data marks a finished load that found nothing.
        waitFor("the empty list", () -> ongoing.getAdapter().getItemCount() > 0);
        // Off the shelf, the questionnaire is gone from the neighbour's ongoing list.
        assertEquals(0, data(ongoing).size());
        signIn("13700000081", "问卷作者");
        tap(myRow(0).findViewById(R.id.delete));
        // Deleting asks in a dialog; its confirm carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        MyPublishQuestionnaireVoteActivity again = Robolectric.buildActivity(MyPublishQuestionnaireVoteActivity.class).setup().get();
        RecyclerView list = fragments(again, MyPublishQuestionnaireVoteFragment.class).get(0).binding.recyclerView;
        // Same finished-load check as above, now on the author's own list after the delete.
        waitFor("my empty list", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(0, data(list).size());
    }
}
