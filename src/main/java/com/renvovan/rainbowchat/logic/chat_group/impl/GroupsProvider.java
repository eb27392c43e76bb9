package com.renvovan.rainbowchat.logic.chat_group.impl;

import android.content.Context;
import android.util.Log;

import com.sysaza.app.utils.Convert;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.async.RefreshGroupsAsyncTask;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.ArrayList;

/**
 * 群列表数据提供类的封装。
 * <p>
 * 本类只是将用户的群列表数据简单地封装一下而已。
 *
 */

public class GroupsProvider {
    private static final String TAG = GroupsProvider.class.getSimpleName();

    /** 群功能列表数据 */
    private ArrayListObservable<GroupEntity> groupsListData = new ArrayListObservable<GroupEntity>();

    public GroupsProvider()
    {}

    /**
     * 更新指定群标识的群组Entity实例
     * @param ge  要用来更新原有内容的原Entity对象实例.
     */
    public void updateGroup(GroupEntity ge)
    {
        if(ge != null)
        {
            // Updates the cached entity in place so references held elsewhere see the new values;
            // unknown ids are ignored.
            GroupEntity geCurrent = this.getGroupInfoByGid(ge.getG_id());
            if(geCurrent != null)
            {
                geCurrent.update(ge);
            }
        }
    }

    /**
     * 将新的群GroupEntity对象实例放置到群组列表中。
     * 如果传入的新群实例在群列表中已经存在了，则放到原群实例所在的位置。
     * @param position
     * @param ge 群GroupEntity对象实例
     */
    public void putGroup(int position, GroupEntity ge)
    {
        // An existing id is replaced at its current index, so the list keeps one entry per id.
        // ge must be non-null.
        if(this.isInGroupList(ge.getG_id()))
        {
            // The old entry is removed and the new one takes its place at the same index.
            int index = this.getIndex(ge.getG_id());
            groupsListData.remove(index, false);
            groupsListData.add(index, ge);
        }
        else
        {
            groupsListData.add(position, ge);
        }
    }

    /**
     * 将新的群GroupEntity对象实例放置到群组列表的第1项中。
     *
     * @param ge 群GroupEntity对象实例
     */
    public void putGroup(GroupEntity ge)
    {
        this.putGroup(0, ge);
    }

    /**
     * 用新拉到的群GroupEntity数据设置群列表数据，并通告观察者。
     *
     * @param groupsList 群GroupEntity数据列表
     */
    public void putGroups(ArrayList<GroupEntity> groupsList)
    {
        // 直接更新群列表数据即可
        groupsListData.putDataList(groupsList, false);

        // 以列表中的最后一个元素发出add通知，通告观察者列表已更新
        if(groupsListData.getDataList().size() > 0)
        {
            // The last element only serves as the payload of the add event.
            GroupEntity f = (groupsListData.get(groupsListData.getDataList().size()-1));
            ArrayListObservable.UpdateDataToObserver forAdd = new ArrayListObservable.UpdateDataToObserver<GroupEntity>(ArrayListObservable.UpdateTypeToObserver.add, f);
            groupsListData.notifyObservers(forAdd);
        }
        else
        {
            // An empty list has no element for the payload; observers reload the whole list.
            groupsListData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<GroupEntity>(ArrayListObservable.UpdateTypeToObserver.unknow, null));
        }
    }

    /**
     * 从群列表中移除指定位置的群列表元素对象。
     *
     * @param position 要移除的群对象的在群列表中的位置
     * @return true表示删除操作成功，否则返回false
     * @see #remove(int, boolean)
     */
    public boolean remove(int position)
    {
        return this.remove(position, true);
    }

    /**
     * 从群列表中移除指定位置的群列表元素对象。
     *
     * @param notify true表示从群列表中删除后自动通告界面刷新、false表示不立即通告（一般用于要批量删除的场景）
     * @param position 要移除的群对象的在群列表中的位置
     * @return true表示删除操作成功，否则返回false
     */
    public boolean remove(int position, boolean notify)
    {
        // 1) 索引合法则删除
        if(this.checkIndexValid(position))
        {
            // Success means a non-null element came back; a null stored at that index would also
            // report failure.
            return groupsListData.remove(position, notify) != null;
        }

        // 2) 如果根据传入索引定位不到要删除的目标，则认为是删除失败，返回false
        return false;
    }

    /**
     * 从群列表中移除指定群标识的群列表元素对象。
     *
     * @param g_id 要移除的群对象的标识id（gid）
     * @return true表示删除操作成功，否则返回false
     * @see #remove(String, boolean)
     */
    public boolean remove(String g_id)
    {
        return this.remove(g_id, true);
    }

    /**
     * 从群列表中移除指定群标识的群列表元素对象。
     *
     * @param notify true表示从群列表中删除后自动通告界面刷新、false表示不立即通告（一般用于要批量删除的场景）
     * @param g_id 要移除的群对象的标识id（gid）
     * @return true表示删除操作成功，否则返回false
     */
    public boolean remove(String g_id, boolean notify)
    {
        int index = this.getIndex(g_id);
        // An unknown id gives -1, which checkIndexValid rejects, so remove returns false.
        return this.remove(index, notify);
    }

    /**
     * 检查指定群标识在群组列表中是否存在。
     *
     * @param g_id 要检查的群组号
     * @return true 表示所传入的群已经在群列表中存在了，否则返回false
     */
    public boolean isInGroupList(String g_id)
    {
        if(groupsListData != null)
        {
            for(GroupEntity g : groupsListData.getDataList())
            {
                // Compares with getG_id() on the stored entity, so a stored entity with a null id
                // throws here.
                if(g.getG_id().equals(g_id))
                    return true;
            }
        }
        return false;
    }

    /**
     * 根据群标识获得当前用户的群列表中的对应GroupEntity对象实例的引用。
     * 如果找不到对应的群则返回null。
     *
     * @param g_id 群标识
     * @return 群标识对应的GroupEntity对象实例的引用，如果找不到对应的群则返回null
     */
    public GroupEntity getGroupInfoByGid(String g_id)
    {
        if(groupsListData != null)
        {
            for(GroupEntity g : groupsListData.getDataList())
            {
                if(g.getG_id().equals(g_id))
                    return g;
            }
        }
        return null;
    }

    /**
     * 获取指定的群标识在群列表中的的位置。
     *
     * @param g_id 群标识
     * @return 传入的群标识在群列表中的位置，否则返回-1
     */
    public int getIndex(String g_id)
    {
        if(groupsListData != null)
        {
            for(int i = 0; i < groupsListData.getDataList().size(); i++)
            {
                GroupEntity g = groupsListData.get(i);
                if(g.getG_id().equals(g_id))
                    return i;
            }
        }
        return -1;
    }

    /**
     * 获取指定的GroupEntity在群列表中的的位置。
     *
     * @param g 对象数据
     * @return 传入的群在群列表中的位置，否则返回-1
     */
    public int getIndex(GroupEntity g)
    {
        return getIndex(g.getG_id());
    }

    /**
     * 根据传入的索引值，检查是否合法。
     *
     * @param index 要检查的索引值
     * @return true表示合法，否则返回false
     */
    public boolean checkIndexValid(int index)
    {
        // Equivalent to 0 <= index < size; on an empty list every index is invalid.
        return index >= 0 && index <= groupsListData.getDataList().size()-1;
    }

    /** 返回群列表的大小 */
    public int size(){
        return groupsListData.getDataList().size();
    }

    public boolean refreshGroupsListSync(Context context,String userId){
        DataFromServer d = getGroupsListFromServer(context,userId);
        // Converts the whole server response to JSON for the log even when the call failed.
        Log.e(TAG,Convert.toJson(d));
        boolean isSuccess = (d != null && d.isSuccess());

        if(isSuccess)
        {
            // Assumes the return value is a JSON string when the call succeeds.
            ArrayList<GroupEntity> groups = HttpRestHelper.parseGetGroupsListFromServer((String)d.getReturnValue());
            putGroups(groups);
        }
        return isSuccess;
    }

    public void refreshGroupsListAsync(Context context){
        new RefreshGroupsAsyncTask(context) {
            @Override
            protected void postData(ArrayList<GroupEntity> original_list) {
                // The async result goes through the same putGroups path as the sync refresh,
                // including its single add notification.
                putGroups(original_list);
            }
        }.execute();
    }

    /**
     * 获取群列表的Collection数据对象实例。
     * <p>
     * 如果needForceSyncGetFromServer为true，则先从服务器同步拉取群列表数据，
     * 否则直接返回已保存的数据源。
     *
     * @param context
     * @param self_uid
     * @return 群列表Collection数据对象实例
     */
    public ArrayListObservable<GroupEntity> getGroupsListData(Context context, String self_uid, boolean needForceSyncGetFromServer){
        // 通过网络同步拉取群列表数据
        if(needForceSyncGetFromServer)
        {
            // The sync refresh result is ignored; a failure still returns the current, possibly
            // stale, list.
            refreshGroupsListSync(context, self_uid);
        }

        return groupsListData;
    }

    /** 返回世界频道群ge */
    public static GroupEntity getDefaultWordChatEntity()
    {
        GroupEntity ge = new GroupEntity();
        // GroupEntity.isWorldChat checks on this id decide that world-channel messages are not
        // persisted.
        ge.setG_id("-1");  // 世界频道固定使用的g_id值
        ge.setG_name("世界频道");
        return ge;
    }

    /**
     * 拉取当前用户的群信息数据。
     *
     * @param context 上下文
     * @param sessionId 随请求一并提交的参数
     * @return 服务端返回的DataFromServer对象实例，成功时getReturnValue()为JSON字符串格式的群列表；
     * 当前用户信息不存在时返回默认的失败结果
     */
    public static DataFromServer getGroupsListFromServer(Context context,String sessionId)
    {
        DataFromServer d = null;
        RosterElementEntity curUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
        if(curUser == null)
        {
            // 程序逻辑运行正常的情况下，当前用户的个人信息数据不应该是null
            ToolKits.fetalErrorAlert(context);
            // Callers always get a non-null result; failure is reported as a default failed
            // object, not null.
            d = DataFromServer.createDefaultFailed();
        }
        else
        {
            d = HttpRestHelper.submitGetGroupsListFromServer(curUser.getUser_uid(),sessionId);
        }
        return d;
    }

    /**
     * 返回当前用户是否是指定的群主。
     *
     * @param ownerUid 群主的用户uid
     * @return true表示当前用户的uid与传入的群主uid相同，否则返回false
     */
    public static boolean isGroupOwner(String ownerUid)
    {
        // Throws NullPointerException when there is no local user info; callers must only use it
        // while logged in.
        return MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid().equals(ownerUid);
    }

    /**
     * 获得当前用户在指定群中的昵称（或名片）。
     *
     * @param gid 群标识
     * @return 返回当前用户在指定群中的昵称（或名片），出现异常时返回null
     */
    public static String getMyNickNameInGroupEx(Context context, String gid)
    {
        String ret = null;
        try
        {
            // 先在IMClientManager中查询是否有该群的数据缓存
            GroupEntity ge = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid);
            // 如果能找到，则优先使用群名片
            if(ge != null)
            {
                // The in-group nickname is used when set; otherwise the login nickname is used.
                ret = GroupsProvider.getMyNickNameInGroup(ge.getNickname_ingroup());
            }
            // 找不到时使用当前用户的昵称
            else
            {
                ret = GroupsProvider.getMyNickNameInGroup(null);
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a missing client manager, is logged and yields null.
            Log.w(TAG, e);
        }
        return ret;
    }

    /**
     * 返回用户在数据列表中的群昵称
     *
     * @param group_nickname ：群昵称
     * @return ：如果群昵称不为空就直接返回群昵称；如果群昵称为空会提供你的默认昵称。
     */
    public static String getMyNickNameInGroup(String group_nickname)
    {
        // 优先群昵称
        if(!CommonUtils.isStringEmpty(group_nickname, true))
            return group_nickname;

        // 如果为空，则使用登陆时的用户昵称
        String myNickName = "";
        RosterElementEntity curUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
        if(curUser != null)
        {
            myNickName = curUser.getNickname();
        }
        return myNickName;
    }

    /**
     * 获取群成员信息
     *
     * @param f_nickname 好友昵称
     * @param f_remark 好友备注
     * @return 返回群成员信息：如果备注不为空优先返回备注；备注为空返回好友昵称。
     */
    public static String getMickNameInGroup(String f_nickname, String f_remark)
    {
        // 优先好友备注
        if(!CommonUtils.isStringEmpty(f_remark, true))
            return f_remark;

        // 备注为空则使用好友昵称
        return f_nickname;
    }

}
