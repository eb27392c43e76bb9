/*
 * Drives the wallet flows end to end under Robolectric: top-up by WeChat, buying coins with the
 * balance, binding an Alipay account, withdrawals and their records. These run against the local
 * server inherited from AppTest, which also supplies signIn, call, follow, waitFor and waitToast.
 * Tests seed records with server.store, then act as a user would through the static helpers: click
 * taps past the fast-click guard, row lays a list out so its rows exist, byText finds a tab by its
 * label, settle waits out the loading dialog and payByWechat plays WeChat's reply. Screens are
 * built with Robolectric.buildActivity or, when the app opens them, reached through follow, and
 * each result is read back from the screen, a toast or the server.
 */
package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sysaza.app.bean.TransitionRecord;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.bean.WithdrawRecord;
import com.sysaza.app.databinding.TransitionRecordFragmentBinding;
import com.sysaza.app.page.activity.CoinActivity;
import com.sysaza.app.page.activity.CoinRechargeActivity;
import com.sysaza.app.page.activity.CoinTransactionRecordActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.activity.RechargeActivity;
import com.sysaza.app.page.activity.RechargeSuccessActivity;
import com.sysaza.app.page.activity.TransitionRecordActivity;
import com.sysaza.app.page.activity.WalletActivity;
import com.sysaza.app.page.activity.WithdrawAccountBindActivity;
import com.sysaza.app.page.activity.WithdrawActivity;
import com.sysaza.app.page.activity.WithdrawDetailActivity;
import com.sysaza.app.page.activity.WithdrawRecordActivity;
import com.sysaza.app.page.fragment.TransitionRecordFragment;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Wallet, top-up, coins and withdrawal. */
public class WalletTest extends AppTest {

    /** A signed-in user whose balance was topped up (the record the payment provider's notice leaves). */
    static Userinfo richUser(String phone, String nick, float amount) throws Exception {
        // The first sign-in only supplies the user id that the balance record needs. Signing in
        // again after the store is what lets screens built afterwards show the stored amount, as
        // the wallet test checks with 50 + 20 = 70.00.
        Userinfo user = signIn(phone, nick);
        server.store("rbcloud.user.money.balance.list", "{\"userId\":" + user.getId() + ",\"type\":1,\"amount\":" + amount + "}");
        return signIn(phone, nick);
    }

    /** A tap, as a user makes it (the no-fast-click guard only drops taps within 500 ms). */
    static void click(View view) {
        // The guard keeps its record under this tag key, so clearing it makes every tap count even
        // when a test taps faster than 500 ms apart.
        view.setTag(R.id.view_click_tag_key, null);
        // performClick is true only when a click listener ran, so tapping a view with no listener
        // fails the test here instead of silently doing nothing.
        assertTrue(view.performClick());
    }

    /** Lays the list out and answers its row. */
    static View row(RecyclerView list, int position) {
        // An unlaid RecyclerView has no view holders, so without this pass
        // findViewHolderForAdapterPosition gives null and the next line throws; a position outside
        // the rows laid out on 1920 pixels fails the same way.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickItem(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** Lays the screen out (lists and pagers bind their rows then). */
    /** The record list of a tab of the wallet records (0 充值, 1 消费, ...). */
    static RecyclerView records(TransitionRecordActivity screen, int tab) {
        // Takes the pager's page at the tab's index through FleaMarketTest.page and reads the list
        // from its binding; the casts fail if that page is not a TransitionRecordFragment with
        // this binding.
        return ((TransitionRecordFragmentBinding) ((TransitionRecordFragment) FleaMarketTest.page(screen, tab)).binding).transitionRecordRv;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idles the main looper so that work posted during layout, such as binding rows, has run
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is this. */
    static View byText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any text containing the wanted one, ignoring case, and with
        // this flag it finds only TextViews, so the cast holds and the check below keeps exact
        // matches. From the first exact match it climbs to the nearest ancestor with a click
        // listener, such as a tab's label to its tab, or to the root if none has one.
        for (View v : found) {
            if (!((TextView) v).getText().toString().equals(text)) continue;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Waits until the app starts this screen (without starting it here). */
    static Intent started(Class<? extends Activity> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array, because the lambda may capture only effectively final locals yet
        // must hand the intent back out.
        Intent[] next = new Intent[1];
        waitFor("start of " + screen.getSimpleName(), () -> {
            // Each poll drains the whole queue of started activities, so intents for other screens
            // are consumed and lost; if this screen was started more than once, the last start is
            // kept.
            for (Intent i; (i = app.getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        // The cast throws ClassCastException for a list whose adapter is not a BaseQuickAdapter.
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Waits for the server's answer: the loading dialog closes. */
    static void settle() {
        // This is also true when no dialog has ever been shown, so if the request has not yet
        // opened its dialog, the wait ends at once.
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Plays WeChat: hands WXPayEntryActivity its pay response. */
    static void payByWechat(int errCode) throws Exception {
        // errCode uses WeChat's codes as the top-up test does: 0 for paid, -2 for cancelled by the
        // user.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://pay", wechat = "com.tencent.mm";
        // The extras copy what WeChat sends the entry activity: the response, the token key, the
        // message content, SDK version 1 and WeChat's package. They also carry a checksum that the
        // SDK's own method, called by reflection, computes from that same content, version and
        // package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.b")
                        .getMethod("a", String.class, int.class, String.class).invoke(null, content, 1, wechat));
        // setup creates, starts and resumes the screen, and by then it must have handled the
        // response and finished itself.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
    }

    /** Binds the withdrawal account with the SMS code sent to the signed-in user's phone, as the bind screen does. */
    static void bindAli(String phone, String name, String account) throws Exception {
        // Goes straight to the server, not through the bind screen. The token identifies the
        // signed-in user, type 1 asks for a code to the phone, and server.smsCode reads that code
        // back for the bind request, so the phone must be the signed-in user's.
        String token = UserUtils.getInstance().getToken();
        call("rbcloud.user.login.msg", token, "{\"phone\":\"" + phone + "\",\"type\":1}");
        call("rbcloud.user.money.cashOut.bind.ali", token, "{\"aliName\":\"" + name + "\",\"aliAccount\":\"" + account
                + "\",\"code\":\"" + server.smsCode(phone) + "\"}");
    }

    /**
     * richUser stores 50 now, and a second top-up of 20 dated in an earlier year brings the
     * balance to 70.00; the totals count both. The records tab covers only the current month, so
     * it lists the 50 alone.
     */
    @Test
    public void walletShowsBalanceTotalsAndRecords() throws Exception {
        Userinfo me = richUser("13800000101", "钱包", 50);
        server.store("rbcloud.user.money.balance.list", "{\"userId\":" + me.getId() + ",\"type\":1,\"amount\":20,\"createDate\":\"2020-01-05 10:00:00\"}");
        signIn("13800000101", "钱包");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("70.00", wallet.binding.balance.getText().toString());
        waitFor("the totals", () -> wallet.binding.rechargeTotal.getText().toString().equals("70"));
        click(wallet.binding.transitionRecord);
        TransitionRecordActivity records = follow(TransitionRecordActivity.class);
        RecyclerView list = records(records, 0);
        waitFor("the top-up records", () -> !adapter(list).getData().isEmpty());
        assertEquals(1, adapter(list).getData().size()); // of this month (the range shown) only
        assertEquals(50, ((TransitionRecord) adapter(list).getData().get(0)).getAmount(), 0.001);
    }

    @Test
    public void topUpByWechatSucceedsOnlyWhenWechatSaysPaid() throws Exception {
        signIn("13800000102", "充值");
        // A single top-up meal of 100 for a pay amount of 100, so row 0 is the only row and
        // selecting it makes the total read 100.00.
        server.store("rbcloud.user.order.menu", "{\"type\":1,\"amount\":100,\"bonus\":0,\"payAmount\":100}");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor("the meals", () -> adapter(recharge.binding.rechargeMealRv).getData().size() > 0);
        // Without a meal, and then without a payment method, recharge only toasts a prompt,
        // synchronously, so the latest toast can be read at once.
        click(recharge.binding.recharge);
        assertEquals("请选择充值套餐", ShadowToast.getTextOfLatestToast());
        clickItem(recharge.binding.rechargeMealRv, 0);
        assertEquals("100.00", recharge.binding.total.getText().toString());
        click(recharge.binding.recharge);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(recharge.binding.wechatPay);
        click(recharge.binding.recharge);
        settle(); // the WeChat order; WeChat itself is not installed
        payByWechat(-2); // the user cancels in WeChat
        waitToast("支付失败");
        payByWechat(0);
        waitToast("充值成功");
        assertTrue(follow(RechargeSuccessActivity.class) != null);
    }

    @Test
    public void buyCoinsWithBalanceAndSeeThem() throws Exception {
        richUser("13800000104", "阡币", 10);
        // A coin meal of 100 coins plus a bonus of 10 for a pay amount of 8; from a balance of 10
        // this leaves 2 on the server and 110 points, as asserted below.
        server.store("rbcloud.user.order.menu", "{\"type\":2,\"amount\":100,\"bonus\":10,\"payAmount\":8}");
        CoinActivity coins = Robolectric.buildActivity(CoinActivity.class).setup().get();
        click(coins.binding.recharge);
        CoinRechargeActivity buy = follow(CoinRechargeActivity.class);
        waitFor("the coin meals", () -> adapter(buy.binding.rechargeMealRv).getData().size() > 0);
        clickItem(buy.binding.rechargeMealRv, 0);
        click(buy.binding.balancePay);
        click(buy.binding.recharge);
        waitToast("充值成功");
        assertTrue(follow(RechargeSuccessActivity.class) != null);
        JsonObject me = call("rbcloud.user.info", UserUtils.getInstance().getToken(), null).getAsJsonObject("data");
        assertEquals(110, me.get("points").getAsInt());
        assertEquals(2, me.get("balance").getAsFloat(), 0.001);
        // the coins screen shows them, and the income record
        CoinActivity again = Robolectric.buildActivity(CoinActivity.class).setup().get();
        // 110 is the 100 bought plus the 10 bonus.
        waitFor("the coin totals", () -> again.binding.incomeTotal.getText().toString().equals("110"));
        click(again.binding.incomeRecord);
        CoinTransactionRecordActivity records = follow(CoinTransactionRecordActivity.class);
        waitFor("the coin record", () -> adapter(records.binding.recyclerView).getData().size() == 1);
        assertEquals("充值阡币", ((TextView) row(records.binding.recyclerView, 0).findViewById(R.id.typeName)).getText().toString());
        click(again.binding.consumeRecord);
        CoinTransactionRecordActivity spent = follow(CoinTransactionRecordActivity.class);
        waitFor("the spending records", () -> adapter(spent.binding.recyclerView).hasEmptyView()); // a purchase is no spending
        // a second purchase: the server's balance (2) no longer covers it, though this device still shows 10
        CoinRechargeActivity more = Robolectric.buildActivity(CoinRechargeActivity.class).setup().get();
        waitFor("the coin meals", () -> adapter(more.binding.rechargeMealRv).getData().size() > 0);
        clickItem(more.binding.rechargeMealRv, 0);
        click(more.binding.balancePay);
        click(more.binding.recharge);
        waitToast("余额不足");
        // the wallet's 消费 tab lists the purchase paid from the balance
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet.binding.transitionRecord);
        TransitionRecordActivity history = follow(TransitionRecordActivity.class);
        // byText finds the 消费 tab by its label and taps the clickable view around it; waitForLoads
        // then lets that page's request finish before its list is read.
        click(byText(history, "消费"));
        waitForLoads();
        RecyclerView list = records(history, 1);
        waitFor("the coin purchase in the spending records", () -> adapter(list).getData().size() == 1);
        assertEquals("购买阡币", ((TextView) row(list, 0).findViewById(R.id.typeName)).getText().toString());
        // The row shows the pay amount of 8, not the 110 coins bought.
        assertEquals("¥8", ((TextView) row(list, 0).findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void bindAlipayAccountForWithdrawals() throws Exception {
        Userinfo me = signIn("13800000105", "绑定");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // 去绑定 shows once the screen knows no account is bound; waiting for it also lets the first
        // load finish before any tap.
        waitFor("the account state", () -> withdraw.binding.bindAccount.getText().toString().equals("去绑定"));
        click(withdraw.binding.bindAccount);
        WithdrawAccountBindActivity bind = follow(WithdrawAccountBindActivity.class);
        // Empty fields are checked before any request, so the toast is already there.
        click(bind.binding.confirm);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        bind.binding.name.setText("张三");
        bind.binding.account.setText("zhangsan@example.com");
        click(bind.binding.getCode);
        // The get-code button turns disabled once the code is sent, which marks that the server
        // now holds a code for this phone.
        waitFor("the code", () -> !bind.binding.getCode.isEnabled());
        String code = server.smsCode(me.getPhone());
        // Picks a code sure to differ from the real one: 0001 when the real code is 0000,
        // otherwise 0000.
        bind.binding.verifyCode.setText(code.equals("0000") ? "0001" : "0000");
        click(bind.binding.confirm);
        waitToast("验证码错误");
        bind.binding.verifyCode.setText(code);
        click(bind.binding.confirm);
        waitToast("绑定成功");
        assertTrue(bind.isFinishing());
        // The withdraw screen, still open under the bind screen, shows the account after it
        // reloads, and its button turns from 去绑定 to 修改.
        waitFor("the bound account", () -> withdraw.binding.aliAccount.getText().toString().equals("zhangsan@example.com"));
        assertEquals("张三", withdraw.binding.realName.getText().toString());
        assertEquals("修改", withdraw.binding.bindAccount.getText().toString());
    }

    @Test
    public void withdrawChecksAmountAndAccountThenApplies() throws Exception {
        richUser("13800000106", "提现", 50);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        waitFor("the account state", () -> withdraw.binding.bindAccount.getText().toString().equals("去绑定"));
        // Checked in this order against a balance of 50: empty, below the minimum of 1, above the
        // single maximum of 10000, above the 50 on hand, and only then the missing account. So 20
        // passes every amount check and gets the account prompt, and each case toasts at once.
        String[][] cases = {{"", "请输入提现金额"}, {"0.5", "单笔提现最低1元"}, {"10001", "单笔提现最高10000元"},
            {"60", "超出可提现金额"}, {"20", "请绑定提现账号"}};
        for (String[] c : cases) {
            withdraw.binding.number.setText(c[0]);
            click(withdraw.binding.applyWithdraw);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        bindAli("13800000106", "李四", "13800000106");
        // A fresh screen, because the account was bound through the server behind the open one.
        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        waitFor("the bound account", () -> again.binding.realName.getText().toString().equals("李四"));
        click(again.binding.allWithdraw);
        // 全部提现 writes the whole balance, without decimals for 50.
        assertEquals("50", again.binding.number.getText().toString());
        again.binding.number.setText("20");
        click(again.binding.applyWithdraw);
        waitToast("申请成功\n等待平台审核");
        // A successful application clears the field, and the server's balance drops to 50 − 20 =
        // 30.
        assertEquals("", again.binding.number.getText().toString());
        JsonObject me = call("rbcloud.user.info", UserUtils.getInstance().getToken(), null).getAsJsonObject("data");
        assertEquals(30, me.get("balance").getAsFloat(), 0.001);
    }

    /** An amount of a bare decimal point (the amount field takes it) is asked for again, not applied. */
    @Test
    public void withdrawOfABareDecimalPointAsksForTheAmount() throws Exception {
        richUser("13800000109", "小数点", 50);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        waitFor("the account state", () -> withdraw.binding.bindAccount.getText().toString().equals("去绑定"));
        withdraw.binding.number.setText(".");
        click(withdraw.binding.applyWithdraw);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    /** After an uneven withdrawal (128.40 − 100.05) 全部提现 fills the rest, 28.35, and it is applied for. */
    @Test
    public void withdrawAllAfterAnUnevenWithdrawal() throws Exception {
        // 128.4 is a float, so the remaining 28.35 need not be exact in binary. The test checks
        // the text shown and that applying for it is not refused as more than the balance.
        richUser("13800000108", "余款", 128.4f);
        bindAli("13800000108", "赵六", "13800000108");
        Robolectric.buildActivity(MainActivity.class).setup(); // its 我的 page reloads the profile after an application
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet.binding.withdraw);
        WithdrawActivity withdraw = follow(WithdrawActivity.class);
        waitFor("the bound account", () -> withdraw.binding.realName.getText().toString().equals("赵六"));
        withdraw.binding.number.setText("100.05");
        click(withdraw.binding.applyWithdraw);
        waitToast("申请成功\n等待平台审核");
        // The wallet stays open under the withdraw screen and shows the new balance once the
        // profile reloads after the application.
        waitFor("the balance left", () -> wallet.binding.balance.getText().toString().equals("28.35"));
        click(withdraw.binding.allWithdraw);
        assertEquals("28.35", withdraw.binding.number.getText().toString());
        click(withdraw.binding.applyWithdraw);
        // This is checked at once: a refusal toasts synchronously, while a success toasts later,
        // so the latest toast may still be the first application's. The wait below proves that the
        // second application went through.
        assertNotEquals("超出可提现金额", ShadowToast.getTextOfLatestToast());
        waitFor("the balance emptied", () -> wallet.binding.balance.getText().toString().equals("0.00"));
    }

    @Test
    public void withdrawalRecordsAndDetail() throws Exception {
        richUser("13800000107", "记录", 50);
        bindAli("13800000107", "王五", "wangwu@example.com");
        // Applies for 12.5 straight through the server, so the record exists before the withdraw
        // screen opens.
        call("rbcloud.user.money.cashOut.apply", UserUtils.getInstance().getToken(), "{\"money\":\"12.5\"}");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        click(withdraw.binding.withdrawRecord);
        WithdrawRecordActivity records = follow(WithdrawRecordActivity.class);
        waitFor("the record", () -> adapter(records.binding.recyclerView).getData().size() == 1);
        assertEquals(12.5f, ((WithdrawRecord) adapter(records.binding.recyclerView).getData().get(0)).getMoney(), 0.001);
        clickItem(records.binding.recyclerView, 0);
        WithdrawDetailActivity detail = follow(WithdrawDetailActivity.class);
        // The detail shows the amount with the currency sign and two decimals, the state still
        // under review, and the name and account joined by one space.
        assertEquals("¥12.50", detail.binding.amount.getText().toString());
        assertEquals("审核中", detail.binding.status.getText().toString());
        assertEquals("王五 wangwu@example.com", detail.binding.account.getText().toString());
    }
}
