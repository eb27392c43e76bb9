/*
 * Drives the flea market end to end under Robolectric, against the server that AppTest keeps.
 * Static helpers seed the dictionaries, sign residents in, post goods and create paid orders
 * through direct API calls. Each test then opens screens, waits on lists that load asynchronously,
 * and asserts on bindings, toasts and what the server then answers. Every call passes token(), so
 * it acts as whoever resident, richUser or signIn signed in last, and the order of those sign-ins
 * decides who each request speaks for.
 */
package com.sysaza.app;

import static com.sysaza.app.HelpTest.resident;
import static com.sysaza.app.WalletTest.adapter;
import static com.sysaza.app.WalletTest.byText;
import static com.sysaza.app.WalletTest.click;
import static com.sysaza.app.WalletTest.layout;
import static com.sysaza.app.WalletTest.row;
import static com.sysaza.app.WalletTest.started;
import static com.sysaza.app.WalletTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.bean.MyPublishFleaMarketGood;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.page.activity.CommentPublishActivity;
import com.sysaza.app.page.activity.FleaMarketActivity;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.activity.FleaMarketPlaceOrderActivity;
import com.sysaza.app.page.activity.FleaMarketPublishActivity;
import com.sysaza.app.page.activity.MyBuyActivity;
import com.sysaza.app.page.activity.MyBuyDetailActivity;
import com.sysaza.app.page.activity.MyPublishFleaMarketActivity;
import com.sysaza.app.page.activity.MySaleActivity;
import com.sysaza.app.page.activity.MySaleDetailActivity;
import com.sysaza.app.page.activity.MySaleSendActivity;
import com.sysaza.app.page.activity.OperateSuccessActivity;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The flea market and its orders. */
public class FleaMarketTest extends AppTest {

    /** The operator's good categories (the community_type entry 4), quality levels and commission. */
    static void dictionaries() {
        // The category names become the market's tabs after 全部, so two entries give three pages.
        // The quality id 41 is the one postGood sends. The xtz_money remark "5" is what the
        // publish screen shows as "5%佣金".
        server.store("rbcloud.user.common.dict", "{\"code\":\"community_type\",\"id\":4,\"name\":\"小跳蚤\","
                + "\"list\":[{\"id\":401,\"name\":\"数码\"},{\"id\":402,\"name\":\"家具\"}]}");
        server.store("rbcloud.user.common.dict", "{\"code\":\"quality_level\",\"id\":41,\"name\":\"全新\"}");
        server.store("rbcloud.user.common.dict", "{\"code\":\"config\",\"list\":[{\"code\":\"xtz_money\",\"remark\":\"5\"}]}");
    }

    /**
     * Reads the UserUtils singleton on each call, so a token taken earlier keeps acting for its
     * user after someone else signs in.
     */
    static String token() {
        return UserUtils.getInstance().getToken();
    }

    /** A good on the shelf, posted as the app posts it; answers its id. */
    static int postGood(int zoneId, int category, String title, int price) throws Exception {
        // communityType "4" matches the community_type entry id seeded by dictionaries. The price
        // goes as a string in sellPrice, with a fixed image URL and quality 41.
        call("rbcloud.zone.market.save4", token(), "{\"communityType\":\"4\",\"zoneId\":" + zoneId + ",\"tableType\":" + category
                + ",\"title\":\"" + title + "\",\"sellPrice\":\"" + price + "\",\"buyPrice\":0,\"content\":\"\",\"resUrl\":\"http://img/1.jpg\",\"qualityLevel\":41}");
        // Element 0 of the zone's list is taken as the new good. This holds only while the list
        // puts the newest first, which the tests below also rely on.
        return goods("zoneId=" + zoneId).get(0).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * The query is appended raw after "&", so callers pass unescaped key=value pairs joined with
     * "&".
     */
    static JsonArray goods(String query) throws Exception {
        return call("rbcloud.zone.market.list&" + query, token(), null).getAsJsonArray("data");
    }

    /** Seller 138000003n1 (zone 300 + n) posts a good; buyer 138000003n2, with a balance, pays for it. Answers the order id;
     *  the seller is signed in. */
    static int sold(int n) throws Exception {
        // For n = 3 the accounts end in 31 and 32 and the zone is 303. Distinct n keeps the tests'
        // accounts and zones apart.
        String seller = "138000003" + n + "1", buyer = "138000003" + n + "2";
        resident(seller, "卖家" + n, 300 + n);
        int good = postGood(300 + n, 401, "旧相机" + n, 30);
        // richUser leaves the buyer signed in, so the order below is paid from the buyer's balance
        // with the buyer's token.
        WalletTest.richUser(buyer, "买家" + n, 100);
        // The remark "周末取" is what handOverAndDeleteMySale later reads on the seller's detail
        // screen.
        call("rbcloud.user.order.balance", token(), "{\"tableId\":" + good + ",\"type\":3,\"remark\":\"周末取\"}");
        // The buyer's newest purchase is first, so element 0 is the order just paid.
        int order = orders("buy").get(0).getAsJsonObject().get("id").getAsInt();
        // Signing the seller back in lets callers act as the seller straight away, for example to
        // send the order.
        signIn(seller, "卖家" + n);
        return order;
    }

    /**
     * side is spliced into the method name, "buy" or "sell" as used here.
     */
    static JsonArray orders(String side) throws Exception {
        return call("rbcloud.zone.order." + side + ".list", token(), null).getAsJsonArray("data");
    }

    /**
     * Laying the screen out first lets ViewPager2 create its pages. FragmentStateAdapter tags them
     * "f" plus the item id, which by default is the position. A page not yet created gives null.
     */
    static Fragment page(FragmentActivity screen, int index) {
        layout(screen);
        return screen.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    /** Opens the flea market once its categories have loaded. */
    static FleaMarketActivity openMarket() {
        // setup() runs the activity through create, start and resume.
        FleaMarketActivity market = Robolectric.buildActivity(FleaMarketActivity.class).setup().get();
        // The pager's adapter is set only once the categories arrive, so nothing may touch the
        // pages before this.
        waitFor("the categories", () -> market.binding.viewPager.getAdapter() != null);
        return market;
    }

    static RecyclerView list(Fragment page) {
        // Assumes every page of these screens binds SwipeRefreshRecyclerViewPageBinding. Any other
        // binding throws ClassCastException here.
        return ((SwipeRefreshRecyclerViewPageBinding) ((BaseFragment<?, ?>) page).binding).recyclerView;
    }

    @Test
    public void browseSearchOpenAGoodAndChatWithTheSeller() throws Exception {
        dictionaries();
        resident("13800000301", "卖家", 301);
        // The seller's token is kept so the seller can delete the phone later while the buyer
        // stays signed in.
        String seller = token();
        int phone = postGood(301, 401, "旧手机", 300);
        postGood(301, 402, "书桌", 50);
        // This good is in zone 399, outside the buyer's zone 301, so 全部 below shows only two of
        // the three goods.
        postGood(399, 401, "别区的相机", 100);
        resident("13800000302", "买家", 301);
        FleaMarketActivity market = openMarket();
        assertEquals(3, market.binding.viewPager.getAdapter().getItemCount()); // 全部, 数码, 家具
        Fragment all = page(market, 0);
        // Two goods, not three, because the other zone's good is excluded.
        waitFor("the zone's goods", () -> adapter(list(all)).getData().size() == 2);
        click(market.binding.sort);
        click(CommunityManageTest.popup(market).findViewById(R.id.sortType3)); // the dearest first (the newest is the desk)
        waitFor("the dearest first", () -> ((FleaMarketGood) adapter(list(all)).getData().get(0)).getTitle().equals("旧手机"));
        // Page 2 is 家具, the third tab after 全部 and 数码.
        market.binding.viewPager.setCurrentItem(2);
        Fragment furniture = page(market, 2);
        waitFor("the category's goods", () -> adapter(list(furniture)).getData().size() == 1);
        market.binding.keyword.setText("手机");
        market.binding.keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One search filters every page: 全部 shrinks to the phone, and 家具 has no match for "手机".
        waitFor("the search", () -> adapter(list(all)).getData().size() == 1 && adapter(list(furniture)).getData().isEmpty());
        click(row(list(all), 0).findViewById(R.id.itemView));
        FleaMarketDetailActivity detail = follow(FleaMarketDetailActivity.class);
        // The price is shown with two decimals, so 300 reads "300.00".
        waitFor("the good", () -> detail.binding.price.getText().toString().equals("300.00"));
        assertEquals("卖家", detail.binding.nickname.getText().toString());
        click(detail.binding.sendMessage);
        assertTrue(started(TempChattingActivity.class) != null);
        // the seller takes it away meanwhile: opening it again says so and closes
        call("rbcloud.zone.community.delete", seller, "{\"id\":" + phone + "}");
        // The list is not refreshed, so row 0 still shows the deleted phone and opens it.
        click(row(list(all), 0).findViewById(R.id.itemView));
        FleaMarketDetailActivity gone = follow(FleaMarketDetailActivity.class);
        waitToast("已过期或被删除");
        assertTrue(gone.isFinishing());
    }

    @Test
    public void publishAGoodWithAPhoto() throws Exception {
        dictionaries();
        resident("13800000303", "发布者", 303);
        FleaMarketActivity market = openMarket();
        click(market.binding.publish); // from "全部": no category chosen yet
        assertEquals("", follow(FleaMarketPublishActivity.class).binding.classify.getText().toString());
        // Page 1 is 数码, which the publish screen then fills in as the category.
        market.binding.viewPager.setCurrentItem(1);
        click(market.binding.publish);
        FleaMarketPublishActivity publish = follow(FleaMarketPublishActivity.class);
        waitFor("the commission", () -> publish.binding.reminder.getText().toString().contains("5%佣金"));
        assertEquals("数码", publish.binding.classify.getText().toString());
        // Each row holds a title, a price and the toast expected. The checks run title first, then
        // photo, then price, and a price of "0" counts as not filled.
        String[][] missing = {{"", "", "请输入宝贝标题"}, {"九成新耳机", "", "请至少选择一张商品图片"}, {"九成新耳机", "0", "请填写出手价格"}};
        for (String[] m : missing) {
            publish.binding.title.setText(m[0]);
            publish.binding.price.setText(m[1]);
            // The photo is added only before the third case, so the second case still fails on the
            // photo and the third reaches the price check.
            if (m[2].equals("请填写出手价格")) { // the user picks a photo in the album
                File photo = File.createTempFile("photo", ".jpg");
                Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
                // Hands the temp file's path straight to the screen's album callback.
                publish.onGetImagePathSuccess(Collections.singletonList(photo.getPath()));
            }
            click(byText(publish, "发布"));
            assertEquals(m[2], ShadowToast.getTextOfLatestToast());
        }
        // The title and photo left by the last loop pass stay in place, so only the price changes
        // here.
        publish.binding.price.setText("88");
        click(byText(publish, "发布"));
        assertTrue(follow(OperateSuccessActivity.class) != null);
        // status=1 restricts the answer to goods on the shelf.
        JsonObject good = goods("zoneId=303&status=1").get(0).getAsJsonObject();
        assertEquals("九成新耳机", good.get("title").getAsString());
        assertEquals(401, good.get("tableType").getAsInt());
        String photo = good.getAsJsonArray("resUrl").get(0).getAsString();
        // Either an uploaded URL containing "goodImage" or one ending in ".jpg" is accepted. The
        // URL is the failure message.
        assertTrue(photo, photo.contains("goodImage") || photo.endsWith(".jpg"));
        // edited from my goods: the page opens with the good's category, a new price is kept on the same good
        MyPublishFleaMarketActivity mine = Robolectric.buildActivity(MyPublishFleaMarketActivity.class).setup().get();
        waitFor("my good", () -> adapter(mine.binding.recyclerView).getData().size() == 1);
        click(row(mine.binding.recyclerView, 0).findViewById(R.id.edit));
        FleaMarketPublishActivity edit = follow(FleaMarketPublishActivity.class);
        waitFor("the good", () -> "九成新耳机".equals(edit.binding.title.getText().toString()));
        assertEquals("数码", edit.binding.classify.getText().toString());
        edit.binding.price.setText("66");
        click(byText(edit, "发布"));
        assertTrue(follow(OperateSuccessActivity.class) != null);
        JsonArray kept = goods("userId=" + UserUtils.getInstance().getUserId());
        // One good, not two, shows that editing updated the good rather than posting a new one.
        assertEquals(1, kept.size());
        // Gson's getAsFloat reads the price whether the server keeps it as a number or a numeric
        // string.
        assertEquals(66, kept.get(0).getAsJsonObject().get("sellPrice").getAsFloat(), 0.001);
        assertEquals(401, kept.get(0).getAsJsonObject().get("tableType").getAsInt());
    }

    @Test
    public void thePicturesOfPublishedGoodsShowInTheList() throws Exception {
        dictionaries();
        resident("13800000309", "发布者", 307);
        FleaMarketActivity market = openMarket();
        market.binding.viewPager.setCurrentItem(1);
        for (String title : new String[]{"台灯", "椅子"}) {
            click(market.binding.publish);
            FleaMarketPublishActivity publish = follow(FleaMarketPublishActivity.class);
            // The category comes in asynchronously on each new publish screen, so the title and
            // price wait for it.
            waitFor("the category", () -> "数码".contentEquals(publish.binding.classify.getText()));
            publish.binding.title.setText(title);
            publish.binding.price.setText("20");
            publish.onGetImagePathSuccess(Collections.singletonList(FamilyTest.picture())); // what the album hands back
            click(byText(publish, "发布"));
            assertTrue(follow(OperateSuccessActivity.class) != null);
        }
        // A fresh market screen loads the list after both goods exist.
        FleaMarketActivity list = openMarket();
        Fragment all = page(list, 0);
        waitFor("the goods", () -> adapter(list(all)).getData().size() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView picture = row(list(all), i).findViewById(R.id.image);
            // Pictures load asynchronously and are checked only once a bitmap is set.
            waitFor("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);
            int width = picture.getDrawable().getIntrinsicWidth(), height = picture.getDrawable().getIntrinsicHeight();
            // The size goes in the message, so a failure shows what was actually drawn.
            assertTrue(width + "x" + height + " px", width > 1 && height > 1);
        }
    }

    @Test
    public void buyAGood() throws Exception {
        resident("13800000304", "卖家", 305);
        int good = postGood(305, 401, "电饭煲", 30);
        resident("13800000305", "买家", 305);
        // Calling richUser on the same account gives it a balance of 100 and leaves it signed in.
        WalletTest.richUser("13800000305", "买家", 100);
        FleaMarketActivity market = openMarket();
        Fragment all = page(market, 0);
        waitFor("the good", () -> adapter(list(all)).getData().size() == 1);
        click(row(list(all), 0).findViewById(R.id.itemView));
        FleaMarketDetailActivity detail = follow(FleaMarketDetailActivity.class);
        waitFor("the good", () -> detail.binding.price.getText().toString().equals("30.00"));
        click(detail.binding.buy);
        FleaMarketPlaceOrderActivity order = follow(FleaMarketPlaceOrderActivity.class);
        click(order.binding.buy);
        // Buying with no payment method chosen is refused before any request.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(order.binding.aliPay); // Alipay is not installed here and its service answers unpaid
        click(order.binding.buy);
        waitToast("支付失败");
        // The failed payment leaves no order in the buyer's purchases.
        assertEquals(0, orders("buy").size());
        click(order.binding.balancePay);
        order.binding.remark.setText("晚上取");
        click(order.binding.buy);
        waitToast("支付成功");
        assertTrue(follow(OperateSuccessActivity.class) != null);
        // The order is read back into the app's own bean through Convert, so the assertions check
        // the fields the app sees.
        FleaMarketOrder paid = com.sysaza.app.utils.Convert.fromJson(orders("buy").get(0).toString(), FleaMarketOrder.class);
        assertEquals("电饭煲", paid.getTitle());
        assertEquals("晚上取", paid.getRemark());
        assertEquals(0, paid.getStatus());
        assertEquals(com.sysaza.app.enums.PayType.BALANCE.getCode(), paid.getPayType());
        // 100 minus the price of 30 leaves 70.
        assertEquals(70, call("rbcloud.user.info", token(), null).getAsJsonObject("data").get("balance").getAsFloat(), 0.001);
        // The good is no longer in the on-shelf list.
        assertEquals(0, goods("zoneId=305&status=1").size()); // sold: off the market
        // a buyer whose screen still shows it can no longer buy it
        WalletTest.richUser("13800000306", "晚到", 100);
        // The late buyer is now signed in, and calls the balance API directly for the sold good.
        JsonObject late = call("rbcloud.user.order.balance", token(), "{\"tableId\":" + good + ",\"type\":3}");
        assertEquals("商品已售出", late.get("message").getAsString());
        // The refused attempt leaves the late buyer with no purchase.
        assertEquals(0, orders("buy").size());
    }

    /** The order screen of a good, opened from the market's row (the detail's 购买), as the user opens it */
    static ActivityController<FleaMarketPlaceOrderActivity> placeOrder(Fragment all, int row) {
        click(row(list(all), row).findViewById(R.id.itemView));
        FleaMarketDetailActivity detail = follow(FleaMarketDetailActivity.class);
        waitFor("the good", () -> detail.binding.price.getText().length() > 0);
        click(detail.binding.buy);
        // A new controller is built from the started intent, instead of using follow, so callers
        // can drive its lifecycle as the system would.
        return Robolectric.buildActivity(FleaMarketPlaceOrderActivity.class, started(FleaMarketPlaceOrderActivity.class)).setup();
    }

    @Test
    public void anOrderLeftUnpaidTakesNoLaterPayment() throws Exception {
        resident("13800000307", "卖家", 306);
        postGood(306, 401, "电水壶", 20);
        postGood(306, 401, "电风扇", 40);
        resident("13800000308", "买家", 306);
        FleaMarketActivity market = openMarket();
        Fragment all = page(market, 0);
        waitFor("the goods", () -> adapter(list(all)).getData().size() == 2);
        ActivityController<FleaMarketPlaceOrderActivity> left = placeOrder(all, 0);
        // Going back from an unpaid order asks for confirmation first.
        left.get().onBackPressed();
        CommunityManageTest.confirm("确定要放弃支付订单吗？"); // 去意已决
        assertTrue(left.get().isFinishing());
        left.pause().stop().destroy(); // Android ends the screen the user left
        // The second good, row 1, is ordered on a new screen while the first order stays unpaid.
        FleaMarketPlaceOrderActivity order = placeOrder(all, 1).get();
        click(order.binding.wechatPay);
        click(order.binding.buy);
        WalletTest.settle(); // the WeChat order; WeChat itself is not installed
        WalletTest.payByWechat(0);
        waitToast("支付成功");
        int successPages = 0;
        // getNextStartedActivity drains the queue of started intents. This counts every success
        // page opened since the earlier screens.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (next.getComponent().getClassName().equals(OperateSuccessActivity.class.getName())) successPages++;
        // Exactly one success page shows that the abandoned order screen did not react to this
        // payment.
        assertEquals(1, successPages);
        assertTrue(order.isFinishing());
    }

    @Test
    public void refundConfirmAndDeleteMyPurchases() throws Exception {
        // Both calls use the same seller, buyer and zone 301. richUser tops the buyer up twice, so
        // two purchases of 30 leave 200 minus 60.
        sold(1);
        int received = sold(1);
        // sold left the seller signed in, so the seller sends the second order.
        call("rbcloud.zone.order.send", token(), "{\"id\":" + received + ",\"tradeDate\":\"2026-12-14 10:00:00\",\"tradeRemark\":\"已面交\"}");
        signIn("13800000312", "买家1");
        MyBuyActivity mine = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        Fragment all = page(mine, 0);
        waitFor("my two purchases", () -> adapter(list(all)).getData().size() == 2);
        // the newest first: the one the seller handed over
        click(row(list(all), 0).findViewById(R.id.itemView));
        MyBuyDetailActivity detail = follow(MyBuyDetailActivity.class);
        waitFor("the order", () -> detail.binding.status.getText().toString().equals("待收货"));
        assertEquals("余额支付", detail.binding.payType.getText().toString());
        click(detail.binding.receive);
        // Receiving asks for confirmation in a dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitToast("收货成功");
        waitFor("the new status", () -> detail.binding.status.getText().toString().equals("待评价"));
        // Row 1 is the older order, which was never sent.
        click(row(list(all), 1).findViewById(R.id.itemView));
        MyBuyDetailActivity other = follow(MyBuyDetailActivity.class);
        waitFor("the order", () -> other.binding.status.getText().toString().equals("待发货"));
        click(other.binding.refund);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitToast("退款成功");
        waitFor("the new status", () -> other.binding.status.getText().toString().equals("已退款"));
        // 200 - 60 + 30: the refund returns the price of one good, giving 170.
        assertEquals(200 - 60 + 30, call("rbcloud.user.info", token(), null).getAsJsonObject("data").get("balance").getAsFloat(), 0.001);
        click(other.binding.delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitToast("删除成功");
        // Deleting the refunded order leaves the received one.
        assertEquals(1, orders("buy").size());
        signIn("13800000311", "卖家1");
        assertEquals(2, orders("sell").size()); // deleted from the buyer's purchases only
    }

    @Test
    public void rateAPurchase() throws Exception {
        // The seller is signed in after sold(2) and sends the order.
        int order = sold(2);
        call("rbcloud.zone.order.send", token(), "{\"id\":" + order + ",\"tradeDate\":\"2026-12-14 10:00:00\",\"tradeRemark\":\"已面交\"}");
        signIn("13800000322", "买家2");
        // As buyer, the order is confirmed through the API so the row offers a comment.
        call("rbcloud.zone.order.confirm", token(), "{\"id\":" + order + "}");
        MyBuyActivity mine = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        Fragment all = page(mine, 0);
        waitFor("my purchase", () -> adapter(list(all)).getData().size() == 1);
        click(row(list(all), 0).findViewById(R.id.comment));
        CommentPublishActivity rate = follow(CommentPublishActivity.class);
        click(byText(rate, "发布"));
        // Publishing an empty comment is refused.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        rate.binding.content.setText("很新，卖家很好");
        click(byText(rate, "发布"));
        waitToast("评价成功");
        assertTrue(rate.isFinishing());
        // Rating changes the order's status to 3.
        assertEquals(3, orders("buy").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void handOverAndDeleteMySale() throws Exception {
        // sold(3) leaves the seller signed in, which is what MySaleActivity lists for.
        int order = sold(3);
        MySaleActivity sales = Robolectric.buildActivity(MySaleActivity.class).setup().get();
        Fragment all = page(sales, 0);
        waitFor("my sale", () -> adapter(list(all)).getData().size() == 1);
        assertEquals("买家3", ((FleaMarketOrder) adapter(list(all)).getData().get(0)).getUser().getNickName());
        click(row(list(all), 0).findViewById(R.id.itemView));
        MySaleDetailActivity detail = follow(MySaleDetailActivity.class);
        waitFor("the order", () -> detail.binding.status.getText().toString().equals("待发货"));
        assertEquals("周末取", detail.binding.remark.getText().toString());
        click(detail.binding.send);
        MySaleSendActivity send = follow(MySaleSendActivity.class);
        click(byText(send, "发货"));
        // A handover date is required first.
        assertEquals("请选择面交日期", ShadowToast.getTextOfLatestToast());
        click(send.binding.dateView);
        // Confirming the date dialog without a change picks its default date.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        click(byText(send, "发货"));
        // With a date set, either a remark or a proof picture is required.
        assertEquals("发货备注和凭证图片二选一上传", ShadowToast.getTextOfLatestToast());
        send.binding.content.setText("小区门口面交");
        click(byText(send, "发货"));
        waitToast("发货成功");
        // The detail screen left open behind the send screen shows the new status and remark.
        waitFor("the new status", () -> detail.binding.status.getText().toString().equals("待收货"));
        assertEquals("小区门口面交", detail.binding.sendRemark.getText().toString());
        // the buyer receives and rates it: the seller may delete the finished order, from the sales only
        signIn("13800000332", "买家3");
        // Receiving and rating are done through the API as the buyer, then the seller signs back
        // in.
        call("rbcloud.zone.order.confirm", token(), "{\"id\":" + order + "}");
        call("rbcloud.zone.order.evaluate", token(), "{\"id\":" + order + ",\"type\":3,\"comment\":\"好\"}");
        signIn("13800000331", "卖家3");
        // The sales list from before still has the order as row 0.
        click(row(list(all), 0).findViewById(R.id.itemView));
        MySaleDetailActivity done = follow(MySaleDetailActivity.class);
        waitFor("the finished order", () -> done.binding.status.getText().toString().equals("已完成"));
        assertEquals("余额支付", done.binding.payType.getText().toString());
        click(done.binding.delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitToast("删除成功");
        // Deleting as seller removes the order only from the sales. The buyer still sees it below.
        assertEquals(0, orders("sell").size());
        signIn("13800000332", "买家3");
        assertEquals(1, orders("buy").size());
    }

    @Test
    public void shelveRepostDeleteAndSeeTheSaleOfMyGoods() throws Exception {
        dictionaries();
        // sold(4) leaves the seller signed in with the sold camera in zone 304. The lamp is posted
        // after it, so it comes first.
        sold(4);
        postGood(304, 402, "台灯", 20);
        MyPublishFleaMarketActivity mine = Robolectric.buildActivity(MyPublishFleaMarketActivity.class).setup().get();
        waitFor("my goods", () -> adapter(mine.binding.recyclerView).getData().size() == 2);
        MyPublishFleaMarketGood lamp = (MyPublishFleaMarketGood) adapter(mine.binding.recyclerView).getData().get(0);
        // Status 1 means the lamp is on the shelf, the same filter the goods query uses.
        assertEquals(1, lamp.getStatus());
        click(row(mine.binding.recyclerView, 0).findViewById(R.id.statusView));
        // The row's bean is watched directly, so the status change must be written onto that
        // object.
        waitFor("off the shelf", () -> lamp.getStatus() == 0);
        // Off the shelf, the lamp drops out of the seller's on-shelf goods in zone 304.
        assertEquals(0, goods("zoneId=304&status=1&userId=" + UserUtils.getInstance().getUserId()).size());
        // Row 1 is the sold camera, whose preview opens the sale.
        click(row(mine.binding.recyclerView, 1).findViewById(R.id.previewOrder));
        MySaleDetailActivity sale = follow(MySaleDetailActivity.class);
        waitFor("the sale", () -> sale.binding.status.getText().toString().equals("待发货"));
        click(row(mine.binding.recyclerView, 0).findViewById(R.id.sendAgain)); // reposted as a new good, with its category and quality
        FleaMarketPublishActivity repost = follow(FleaMarketPublishActivity.class);
        waitFor("the good", () -> "台灯".equals(repost.binding.title.getText().toString()));
        assertEquals("家具", repost.binding.classify.getText().toString());
        click(byText(repost, "发布"));
        assertTrue(follow(OperateSuccessActivity.class) != null);
        JsonObject again = goods("zoneId=304&status=1").get(0).getAsJsonObject();
        assertEquals("台灯", again.get("title").getAsString());
        assertEquals(402, again.get("tableType").getAsInt());
        // The repost carries the lamp's quality 41 from postGood.
        assertEquals(41, again.get("qualityLevel").getAsInt());
        // Three goods now: the camera, the shelved lamp and the repost.
        waitFor("the repost listed", () -> adapter(mine.binding.recyclerView).getData().size() == 3);
        // Row 0 is the newest good, the repost, which is deleted after confirming.
        click(row(mine.binding.recyclerView, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitToast("删除成功");
        // Two goods remain: the camera and the shelved lamp.
        assertEquals(2, goods("userId=" + UserUtils.getInstance().getUserId()).size());
    }
}
