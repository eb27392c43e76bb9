/*
 * Matches QoS notifications from the IM SDK against the pending "ghost" map of sent but
 * unacknowledged messages, keyed by fingerprint, in either the one-to-one messages provider or the
 * group messages provider. The lost-packet handlers walk the list and, for each matched packet,
 * set send status 2, record the failure through the provider and remove the packet from the
 * caller's list, then notify observers once at the end. The received handlers set status 1 on a
 * match, notify observers and record receipt. They return whether a match was found so the caller
 * can try the other provider. Both group variants do nothing when there is no group provider.
 */
package com.renvovan.rainbowchat.network.im;

import android.util.Log;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.logic.chat_friend.impl.MessagesProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;

import java.util.ArrayList;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 处理消息丢包与消息被对方收讯时的QoS回调业务逻辑。
 */
public class MessageQoSHelper
{
    private static final String TAG = MessageQoSHelper.class.getSimpleName();

    /**
     * Changes the passed list: packets matching a pending one-to-one message are removed, so what
     * is left holds only packets this provider did not own. Packets whose type is not 2 are logged
     * and kept.
     */
    public static void processMessagesLost_forLoverChat(ArrayList<Protocal> lostMessages)
    {
        // Set when any message changed status, so observers are notified once after the loop
        // rather than once per packet.
        boolean needNeedToRefreshUI = false;
        // 遍历所有QoS队列的指纹特征码:
        int i = lostMessages.size()-1;
        // Walks from the last index down so that remove(i) only shifts elements already visited.
        // Example: with three packets, removing index 1 still leaves index 0 to be visited next; a
        // forward loop would skip an element.
        for(; i >= 0;i--)
        {
            Protocal p = lostMessages.get(i);
            // Null entries are skipped and left in the list.
            if(p != null)
            {
                boolean isFoundTask = false;
                if(p.getType() == 2)
                {
                    Log.d(TAG, "【QoS】[正式聊天]====当前待决消息ghost列表中共有"+MyApplication.getInstance().getIMClientManager().getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().size()+"条未决的消息=====");
                    // 从待决消息ghost队列中查找该丢包对应的消息
                    Message tmp3 = MyApplication.getInstance().getIMClientManager().getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(p.getFp());
                    // A miss means the fingerprint is not pending in this provider, for example
                    // because it belongs to a group message.
                    if(tmp3 != null)
                    {
                        isFoundTask = true;
                        tmp3.setSendStatus(2);// 丢包了
                        needNeedToRefreshUI = true;

                        Log.d(TAG, "【QoS】[正式聊天]指纹是"+p.getFp()+"的丢包在待决消息ghost列表里，本次成功匹配到丢包目标哦.");
                    }
                    else
                    {
                        Log.w(TAG, "【QoS】[正式聊天][正式聊天]指纹是"+p.getFp()+"的丢包不在AllFriendsMessagesGhostForNoReceived的消息记录里.");
                    }
                }
                else
                {
                    Log.w(TAG, "【QoS】[正式聊天]目前不能支持协议类型="+p.getType()+"的丢包处理哦~！！");
                }

                // 如果找到了对应的任务包则把它从队列中移除哦
                if(isFoundTask)
                {
                    // Removing here is what lets processMessagesLost_forGroupChat, which the
                    // listener runs on the same list afterwards, see only unmatched packets.
                    lostMessages.remove(i);// 直接按角标值进行删除哦

                    // 按fp将该消息记为发送失败
                    MyApplication.getInstance().getIMClientManager().getMessagesProvider().sendToFriendFaild(p.getFp());
                }
            }
        }

        if(needNeedToRefreshUI)
        {
            MyApplication.getInstance().getIMClientManager().getMessagesProvider().notifyAllObserver();
        }
    }

    /**
     * Same pass as the one-to-one variant, but against the group messages provider, fetched once
     * up front. Returns without touching the list when that provider is null.
     */
    public static void processMessagesLost_forGroupChat(ArrayList<Protocal> lostMessages)
    {
        MessagesProvider provider = MyApplication.getInstance().getIMClientManager().getGroupsMessagesProvider();
        // 群聊消息提供者不存在时就不用继续处理了
        if(provider == null)
            return;

        boolean needNeedToRefreshUI = false;
        // 遍历所有QoS队列的指纹特征码:
        int i = lostMessages.size()-1;
        for(; i >= 0;i--)
        {
            Protocal p = lostMessages.get(i);
            if(p != null)
            {
                boolean isFoundTask = false;
                if(p.getType() == 2)
                {
                    Log.d(TAG, "【QoS】[BBS/群聊]====当前待决消息ghost列表中共有"+provider.getAllFriendsMessagesGhostForNoReceived().size()+"条未决的消息=====");
                    // 从待决消息ghost队列中查找该丢包对应的消息
                    Message tmp3 = provider.getAllFriendsMessagesGhostForNoReceived().get(p.getFp());
                    if(tmp3 != null)
                    {
                        isFoundTask = true;
                        tmp3.setSendStatus(2);// 丢包了
                        needNeedToRefreshUI = true;

                        Log.d(TAG, "【QoS】[BBS/群聊]指纹是"+p.getFp()+"的丢包在待决消息ghost列表里，本次成功匹配到丢包目标哦.");
                    }
                    else
                    {
                        Log.w(TAG, "【QoS】[BBS/群聊]指纹是"+p.getFp()+"的丢包不在AllFriendsMessagesGhostForNoReceived的消息记录里.");
                    }
                }
                else
                {
                    Log.w(TAG, "【QoS】[BBS/群聊]目前不能支持协议类型="+p.getType()+"的丢包处理哦~！！");
                }

                // 如果找到了对应的任务包则把它从队列中移除哦
                if(isFoundTask)
                {
                    lostMessages.remove(i);// 直接按角标值进行删除哦

                    // 按fp将该消息记为发送失败
                    provider.sendToFriendFaild(p.getFp());
                }
            }
        }

        if(needNeedToRefreshUI)
        {
            provider.notifyAllObserver();
        }
    }

    /**
     * On a hit, sets status 1, notifies observers and then records receipt via
     * friendReceivedMessage. On a miss it changes nothing and returns false.
     */
    public static boolean processMessagesBeReceived_forLoverChat(String theFingerPrint)
    {
        // 从待决消息ghost队列中查找之前发出去的消息
        Message tmp = MyApplication.getInstance().getIMClientManager().getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(theFingerPrint);
        boolean isFoundTask = false;
        if(tmp != null)
        {
            isFoundTask = true;
            tmp.setSendStatus(1);// 已被对方收讯了
            MyApplication.getInstance().getIMClientManager().getMessagesProvider().notifyAllObserver();

            Log.d(TAG, "【QoS】[正式聊天]指纹是"+theFingerPrint+"的应答包在待决聊天消息ghost列表里，本次成功匹配到应答包目标哦.");
        }
        else
        {
            Log.w(TAG, "【QoS】[正式聊天]指纹是"+theFingerPrint+"的应答包不在待决聊天消息ghost列表里.");
        }
        // 如果对方成功收讯了，则按fp记录之
        if(isFoundTask)
        {
            MyApplication.getInstance().getIMClientManager().getMessagesProvider().friendReceivedMessage(theFingerPrint);
        }
        return isFoundTask;
    }

    /**
     * Returns false both when the group provider is null and when the fingerprint is not pending
     * there.
     */
    public static boolean processMessagesBeReceived_forGroupChat(String theFingerPrint)
    {
        MessagesProvider provider = MyApplication.getInstance().getIMClientManager().getGroupsMessagesProvider();
        // 群聊消息提供者不存在时就不用继续处理了
        if(provider == null)
            return false;

        // 从待决消息ghost队列中查找之前发出去的消息
        Message tmp = provider.getAllFriendsMessagesGhostForNoReceived().get(theFingerPrint);
        boolean isFoundTask = false;
        if(tmp != null)
        {
            isFoundTask = true;
            tmp.setSendStatus(1);// 已被对方收讯了
            provider.notifyAllObserver();

            Log.d(TAG, "【QoS】[BBS/群聊]指纹是"+theFingerPrint+"的应答包在待决聊天消息ghost列表里，本次成功匹配到应答包目标哦.");
        }
        else
        {
            Log.w(TAG, "【QoS】[BBS/群聊]指纹是"+theFingerPrint+"的应答包不在待决聊天消息ghost列表里.");
        }
        // 如果对方成功收讯了，则按fp记录之
        if(isFoundTask)
        {
            provider.friendReceivedMessage(theFingerPrint);
        }
        return isFoundTask;
    }
}
