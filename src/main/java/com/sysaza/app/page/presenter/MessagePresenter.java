package com.sysaza.app.page.presenter;

import android.util.Log;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.CMessage;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.MessageFragment;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.page.model.MomentModel;
import com.sysaza.app.page.model.NoticeModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.convert.StringConvert;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the message tab. It builds the family-interaction, family-letter and
 * chat-conversation rows and reports them to the fragment. Network calls in the Thread-based
 * methods block, so those methods run on worker threads and post results back through
 * runOnUiThread.
 */
public class MessagePresenter extends BasePresenter {
    private final UserModel userModel;
    private final NoticeModel noticeModel;
    private final FamilyModel familyModel;
    private final MomentModel momentModel;
    private final MessageFragment mView;

    public MessagePresenter(MessageFragment view) {
        mView = view;
        userModel = new UserModel();
        noticeModel = new NoticeModel();
        familyModel = new FamilyModel();
        momentModel = new MomentModel();
    }

    /**
     * Sends every profile field again, with only chatStatus changed, so that the save does not
     * overwrite the other fields with empty values. The call dereferences the cached Userinfo
     * without a check, so a logged-in user is required.
     */
    public void saveUserinfo(int statusCode) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("chatStatus", statusCode);
        final Userinfo userinfo = UserUtils.getInstance().getUserinfo();
        params.put("systemCityId", userinfo.getSystemCityId());
        params.put("region", userinfo.getRegion());
        params.put("nickName", userinfo.getNickName());
        params.put("sex", userinfo.getSex());
        params.put("avatar", userinfo.getAvatar());
        params.put("signature", userinfo.getSignature());

        userModel.saveUserinfo(params, new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> baseData) {
                mView.dismiss();
                // 10200 means success and 10600 means the token is invalid. Any other code shows
                // the server message.
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("保存成功");
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData);
                }
            }
        });
    }

    /**
     * Fetches both counts synchronously on a new thread. If any request or parse throws, the
     * counts fetched so far are kept and the rest stay 0, and the view is still notified.
     */
    public void selectUnreadNoticeCount() {
        new Thread(() -> {
            int noticeCount = 0;
            int circleCount = 0;
            try {
                StringConvert convert = new StringConvert();
                // 获取公告未读消息数量
                String bodyJsonStr = convert.convertResponse(noticeModel.selectMessageCount(1));
                BaseData<Integer> bodyResponse = Convert.fromJson(bodyJsonStr, new TypeToken<BaseData<Integer>>() {
                }.getType());
                // Unboxing a null data field throws, and the catch below handles it.
                noticeCount = bodyResponse.getData();

                // 获取圈子未读消息数量，type 1 与 type 2 两类相加
                final Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("type", 1);
                bodyJsonStr = convert.convertResponse(momentModel.selectMomentUnreadCount(paramMap));
                BaseData<Integer> bodyResponse1 = Convert.fromJson(bodyJsonStr, new TypeToken<BaseData<Integer>>() {
                }.getType());
                circleCount += bodyResponse1.getData();

                // The same map is reused for the second request, so this line replaces type 1 with
                // type 2.
                paramMap.put("type", 2);
                bodyJsonStr = convert.convertResponse(momentModel.selectMomentUnreadCount(paramMap));
                BaseData<Integer> bodyResponse2 = Convert.fromJson(bodyJsonStr, new TypeToken<BaseData<Integer>>() {
                }.getType());
                circleCount += bodyResponse2.getData();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            final int finalNoticeCount = noticeCount;
            final int finalCircleCount = circleCount;
            // requireActivity throws if the fragment has been detached by the time the requests
            // finish.
            mView.requireActivity().runOnUiThread(() -> {
                mView.onGetNoticeUnreadCountAndCircleUnreadCountSuccess(finalNoticeCount, finalCircleCount);
            });
        }).start();
    }

    /**
     * Builds up to two fixed rows (family interaction, then family letter) followed by the
     * conversation rows. On failure, whatever was collected before the error is still delivered,
     * and dismiss runs in every case.
     */
    public void selectMessageList() {
        // 消息列表
        final List<CMessage> messageList = new ArrayList<>();
        // 会话列表
        final List<CMessage> conversationList = new ArrayList<>();
        new Thread(() -> {
            try {
                // 展示家庭消息
                // 家庭互动未读消息数量
                StringConvert convert = new StringConvert();
                String bodyJsonStr = convert.convertResponse(noticeModel.selectMessageCount(2));
                BaseData<Integer> bodyResponse = Convert.fromJson(bodyJsonStr, new TypeToken<BaseData<Integer>>() {
                }.getType());
                int familyInteractCount = bodyResponse.getData();

                // 家庭公告最新一条消息
                final Map<String, String> paramMap = new HashMap<>();
                paramMap.put("pageNo", "1");
                paramMap.put("pageSize", "1");
                paramMap.put("type", "2");
                bodyJsonStr = convert.convertResponse(noticeModel.selectSystemNotice(paramMap));
                BaseData<List<CommunityNotice>> bodyResponse1 = Convert.fromJson(bodyJsonStr, new TypeToken<BaseData<List<CommunityNotice>>>() {
                }.getType());
                CommunityNotice lastInteractMessage = null;
                if (ListUtils.isListNotEmpty(bodyResponse1.getData())) {
                    lastInteractMessage = bodyResponse1.getData().get(0);
                }
                // The interaction row shows if there is an unread count or a latest notice. With
                // only the count, the row has no date or message.
                if (familyInteractCount != 0 || lastInteractMessage != null) {
                    final CMessage mFamilyInteract = new CMessage(1);
                    mFamilyInteract.setInteractCount(familyInteractCount);
                    if (lastInteractMessage != null) {
                        try {
                            // A parse failure leaves the date unset but still adds the row.
                            mFamilyInteract.setDate(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(lastInteractMessage.getCreateDate())).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mFamilyInteract.setLastInteractMessage(lastInteractMessage);
                    }
                    messageList.add(mFamilyInteract);
                }

                // 家书最新一条消息
                final Map<String, String> paramMap1 = new HashMap<>();
                // Without a cached user, homeId is left out of the request rather than failing
                // here.
                if (UserUtils.getInstance().getUserinfo() != null) {
                    paramMap1.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
                }
                paramMap1.put("isSelf", "0");
                paramMap1.put("pageNo", "1");
                paramMap1.put("pageSize", "1");// 每页多少条记录
                bodyJsonStr = convert.convertResponse(familyModel.selectFamilyLetter(paramMap1));
                BaseData<List<FamilyMoment>> bodyResponse2 = Convert.fromJson(bodyJsonStr, new TypeToken<BaseData<List<FamilyMoment>>>() {
                }.getType());
                FamilyMoment mFamilyLetter = null;
                if (ListUtils.isListNotEmpty(bodyResponse2.getData())) {
                    mFamilyLetter = bodyResponse2.getData().get(0);
                }
                // No letter means no letter row is added.
                if (mFamilyLetter != null) {
                    final CMessage mFamilyLetterMessage = new CMessage(2);
                    mFamilyLetterMessage.setFamilyLetter(mFamilyLetter);
                    try {
                        mFamilyLetterMessage.setDate(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(mFamilyLetter.getCreateDate())).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    messageList.add(mFamilyLetterMessage);
                }

                // 获取会话列表
                conversationList.addAll(getConversationList());
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("fsw--", e.toString());
            }
            mView.requireActivity().runOnUiThread(() -> {
                mView.dismiss();
                mView.onGetMessageList(messageList);
                mView.onGetConversationListSuccess(conversationList);
            });
        }).start();
    }

    /**
     * Refreshes only the conversation rows, without touching the message rows or the loading
     * dialog.
     */
    public void selectConversationList() {
        final List<CMessage> conversationList = new ArrayList<>();
        new Thread(() -> {
            try {
                // 获取会话列表
                conversationList.addAll(getConversationList());
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("fsw--", e.toString());
            }
            mView.requireActivity().runOnUiThread(() -> {
                mView.onGetConversationListSuccess(conversationList);
            });
        }).start();
    }

    /**
     * Wraps each IM alarm as a type-3 row. Runs on the calling thread and returns an empty list
     * when there are no alarms.
     */
    public List<CMessage> getConversationList() {
        final List<CMessage> conversationList = new ArrayList<>();
        ArrayListObservable<AlarmDto> listObservable = MyApplication.getInstance().getIMClientManager().getAlarmsProvider().getAlarmsData();
        if (ListUtils.isListNotEmpty(listObservable.getDataList())) {
            // 按 dataId 去重
            List<AlarmDto> alarmDtoList = listObservable.getDataList().stream()
                    .collect(Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(AlarmDto::getDataId))),
                            ArrayList::new
                    ));
            for (int i = 0; i < alarmDtoList.size(); i++) {
                CMessage cMessage = new CMessage(3);
                cMessage.setAlarmDto(alarmDtoList.get(i));
                cMessage.setDate(alarmDtoList.get(i).getDate());
                conversationList.add(cMessage);
            }
        }

        return conversationList;
    }

    /**
     * Shows the dialog; the task's post-execute step dismisses it.
     */
    public void createGroup(List<UserSimpleVo> chooseFriendList) {
        mView.showDialog();
        new SubmitCreateGroupAsyncTask(chooseFriendList).execute();
    }

    private class SubmitCreateGroupAsyncTask extends DataLoadingAsyncTask<String, Integer, DataFromServer> {
        /**
         * Captured when the task is constructed, so the creator's details reflect the login at
         * that moment.
         */
        private final RosterElementEntity localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
        private final List<UserSimpleVo> chooseFriendList;

        public SubmitCreateGroupAsyncTask(List<UserSimpleVo> chooseFriendList) {
            super(mView.mActivity);
            this.chooseFriendList = chooseFriendList;
        }

        @Override
        protected DataFromServer doInBackground(String... params) {
            // The server request includes the local user as a member. The local system message
            // below lists only the invited friends.
            return HttpRestHelper.submitCreateGroupToServer(localUser.getUser_uid(), localUser.getNickname(), constructMembersForCreateGroup(chooseFriendList, true));
        }

        @Override
        protected void onPostExecuteImpl(Object o) {
            mView.dismiss();
            // A null result skips both the toast and the failure dialog, so the user sees no
            // feedback.
            if (o != null) {
                GroupEntity groupEntity = HttpRestHelper.parseCreateGroupFromServer((String) o);
                if (groupEntity != null) {
                    // 更新统一群模型实例
                    MyApplication.getInstance().getIMClientManager().getGroupsProvider().putGroup(groupEntity);
                    // 在本创建群的时候就加一条群的创建成功消息
                    GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser(mView.mActivity, constructMembersForCreateGroup(chooseFriendList, false), groupEntity.getG_id(), groupEntity.getG_name());
                    // 状态提示
                    mView.showToast("创建成功！");
                } else {
                    OperateConfirmDialog.build(mView.mActivity, 0, "建群失败，请稍后再试！", null, null, "知道了", null);
                }
            }
        }

        /**
         * When includeLocalUser is true, the local user is placed first. Friends map rainbowId to
         * user_uid, in the order they were chosen.
         */
        private ArrayList<GroupMemberEntity> constructMembersForCreateGroup(List<UserSimpleVo> chooseFriendList, boolean includeLocalUser){
            ArrayList<GroupMemberEntity> allMembers = new ArrayList<>();
            if(includeLocalUser){
                GroupMemberEntity localMember = new GroupMemberEntity();
                localMember.setNickname(localUser.getNickname());
                localMember.setUser_uid(localUser.getUser_uid());
                localMember.setUserAvatarFileName(localUser.getUserAvatarFileName());

                allMembers.add(localMember);
            }

            for (int i = 0; i < chooseFriendList.size(); i++) {
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setNickname(chooseFriendList.get(i).getNickName());
                groupMemberEntity.setUser_uid(chooseFriendList.get(i).getRainbowId());
                groupMemberEntity.setUserAvatarFileName(chooseFriendList.get(i).getAvatar());
                allMembers.add(groupMemberEntity);
            }
            return allMembers;
        }
    }
}
