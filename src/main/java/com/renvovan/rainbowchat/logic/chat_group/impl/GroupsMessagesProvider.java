/*
 * Keeps each group conversation's in-memory message cache bounded and backs it with the group chat
 * history table. putMessage checks the conversation's cache size first, cuts the oldest entries
 * when it is over the limit, then hands the message to the inherited logic. The overridden hooks
 * save, load and delete the local user's history rows, keyed by user uid and conversation id. Each
 * database call opens the table, does its work, logs any exception and closes the table in
 * finally.
 */
package com.renvovan.rainbowchat.logic.chat_group.impl;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.epc.common.util.ReflectHelper;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.MessagesProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.sqlite.GroupChatHistoryTable;

import java.util.ArrayList;

/**
 * 群聊界面时实时会话消息（聊天内容）的提供者类的封装。
 * <p>
 * 本类与好友聊天时的消息提供类：MessagesProvider不同的地方在于，GroupsMessagesProvider在
 * 存放消息时，会对内存中缓存的消息数量进行限制，超出上限时裁剪掉最早的消息。
 *
 */

public class GroupsMessagesProvider extends MessagesProvider {
    private static String TAG = GroupsMessagesProvider.class.getSimpleName();

    /** 每页要涉及的总记录数 */
    private static final int LINE_PER_PAGE = 10;
    /** 最大消息总页数：即消息缓存中只保留这么多页的最新消息 */
    private static final int MAX_PAGE   = 5;

    /**
     * Trimming runs before super.putMessage, so the cache can reach 60 entries: 59 passes the
     * check, then one is added. The next put sees 60, cuts to 50 and adds one, giving 51.
     */
    @Override
    public void putMessage(Context context, String dataIndex, Message data) {
        // 检查消息缓存区的消息数量是否超过预定义的最大值
        boolean needTrim = this.isOverflow(context, dataIndex);
        Log.d(TAG, "【群聊】当前消息总数="+this.getMessages(context, dataIndex).getDataList().size()+", 允许的每页行数="+LINE_PER_PAGE+", 最大页数="+MAX_PAGE+", 是否溢出？"+needTrim);

        // 如果超过了预定义的最大值，立即进行裁剪
        if(needTrim)
            this.trimForOverflow(context, dataIndex);

        // 调用父类逻辑对当前消息进行保存等处理的逻辑
        super.putMessage(context, dataIndex, data);
    }

    @Override
    protected void saveToSqlite(Context context, String dataIndex, Message data) {
        // 世界频道的聊天记录，不用在数据库里保存
        if(!GroupEntity.isWorldChat(dataIndex)){
            // Rows are stored under the local user's uid, so nothing is saved when there is no
            // local user.
            RosterElementEntity mine = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();

            // 记录聊天记录到数据库
            if(mine == null) return;
            GroupChatHistoryTable db = null;
            try{
                db = GroupChatHistoryTable.getInstance(context);
                db.open();
                db.insertHistory(mine.getUser_uid(), dataIndex, data);
            }
            catch (Exception e){
                Log.w(TAG, e);
            }
            finally{
                // Errors while closing are ignored; once the table was obtained it is closed on
                // every path.
                if(db != null)
                    try{db.close();}catch (Exception ex){}
            }
        }
    }

    @Override
    protected void loadChatMessageHistory(Context context, ArrayListObservable<Message> chattingDatas, String dataIndex) {
        if(chattingDatas != null)
        {
            RosterElementEntity ee = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
            if(ee == null) return;

            GroupChatHistoryTable db = null;
            try{
                db = GroupChatHistoryTable.getInstance(context);
                // Old rows are pruned before reading, so findHistory returns only what
                // deleteOldHistory keeps.
                db.open();
                // 移除指定数量之前的聊天记录
                db.deleteOldHistory(ee.getUser_uid(), dataIndex);
                ArrayList<Message> hisMsgs = db.findHistory(ee.getUser_uid(), dataIndex);
                if(hisMsgs != null && hisMsgs.size() > 0)
                {
                    // The first pass sets each message's top-time from its neighbour at i+1, which
                    // is the message placed directly before it by the insertion below; the last
                    // one gets null. For hisMsgs [A,B,C], C is compared with nothing, B with C and
                    // A with B.
                    for(int i = hisMsgs.size()-1; i >= 0; i--)
                    {
                        Message hisMsg = hisMsgs.get(i);
                        setMessageShowTopTime(hisMsg, i == hisMsgs.size() - 1 ? null : hisMsgs.get(i + 1));
                    }

                    // Inserting each message at index 0 reverses the order, so [A,B,C] ends up as
                    // C, B, A ahead of any messages already in the list.
                    for(Message data : hisMsgs)
                    {
                        chattingDatas.add(0, data, false);
                    }
                }
            }
            catch (Exception e){
                Log.w(TAG, e);
            }
            finally{
                if(db != null)
                    try{db.close();}catch (Exception ex){}
            }
        }
    }

    @Override
    protected void deleteChatMessageHistory(Context context, String dataIndex) {

        RosterElementEntity mine = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();

        // A null conversation id or a missing local user makes this a no-op.
        if(mine == null || dataIndex == null) return;

        // 删除数据库里的聊天记录
        GroupChatHistoryTable db = null;
        try{
            db = GroupChatHistoryTable.getInstance(context);
            db.open();
            db.deleteHistory(mine.getUser_uid(), dataIndex);
        }
        catch (Exception e){
            Log.w(TAG, e);
        }
        finally{
            if(db != null)
                try{db.close();}catch (Exception ex){}
        }
    }

    /**
     * 返回所传入的指定会话当前缓存的消息页数是否已经超过 {@link #MAX_PAGE}
     * @param dataIndex 指定的会话信息，即指定的群聊天信息对应的唯一id
     * @return true 表示已经超过{@link #MAX_PAGE}，否则返回false
     */
    private boolean isOverflow(Context context,String dataIndex){
        // Integer division: 59 messages give 5 pages and no overflow, while 60 give 6 pages and
        // overflow, so the check trips at 60 or more.
        return getMessages(context,dataIndex).getDataList().size()/LINE_PER_PAGE > MAX_PAGE;
    }

    /**
     * 当要添加的消息总数超出预定义的{@link #MAX_PAGE}和{@link #LINE_PER_PAGE}时，
     * 当前方法将自动裁剪（移除多余数量的消息），此裁剪机制会保留消息总数为 {@link #MAX_PAGE}*{@link #LINE_PER_PAGE}
     * @param dataIndex 指定的会话信息，即指定的群聊天信息对应的唯一id
     */
    private void trimForOverflow (Context context, String dataIndex){
        ArrayListObservable<Message> hisContents = getMessages(context,dataIndex);
        Log.d(TAG, "【群聊】trim前的消息总数="+this.getMessages(context, dataIndex).getDataList().size()+"[1]");
        // 算出最大允许消息总数
        int totalMsgCount = MAX_PAGE * LINE_PER_PAGE;
        // 算出要移除的元素总数
        int removedCount = hisContents.getDataList().size() - totalMsgCount;
        // 从头部移除最早的多余消息
        if(removedCount > 0){
            // ArrayList.removeRange is protected, so it is called through reflection on the
            // backing list. It drops indices 0 to removedCount-1, the oldest entries; with 60
            // cached, 60 minus 50 removes 10.
            ReflectHelper.invokeMethod(ArrayList.class, hisContents.getDataList(),
                    "removeRange", new Class[]{int.class,int.class}, new Object[]{0, removedCount}, true);
        }
        Log.d(TAG, "【群聊】trim后的消息总数="+this.getMessages(context, dataIndex).getDataList().size()+"[2]");
    }

}
