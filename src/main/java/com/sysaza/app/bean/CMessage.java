/*
 * A single row of the message list, tagged with an item type that the multi-item adapter reads to
 * pick a layout. Depending on that type, the row carries a notice, a family letter, or an
 * interaction count with the latest interaction. Rows are ordered newest first by the nested
 * comparator, which reads only the date field.
 */
package com.sysaza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;

import java.util.Comparator;

public class CMessage implements MultiItemEntity{

    // 沟通互动
    public static final int MESSAGE_TYPE_INTERACT = 1;

    // 家书有约
    public static final int MESSAGE_TYPE_HOME_LETTER = 2;

    // 单聊/群聊
    public static final int MESSAGE_TYPE_CONVERSATION = 3;

    // 通知
    private AlarmDto alarmDto;

    /**
     * Sort key for CMessageComparator; a larger value sorts earlier in the list.
     */
    private long date;

    // 消息列表item的类型
    private int itemType;

    // 家书信息对象
    private FamilyMoment familyLetter;

    // 沟通互动消息数
    private int interactCount;

    // 最近沟通互动最新的一条消息
    private CommunityNotice lastInteractMessage;

    public AlarmDto getAlarmDto() {
        return alarmDto;
    }

    public void setAlarmDto(AlarmDto alarmDto) {
        this.alarmDto = alarmDto;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Only the type is set here; every content field stays null or zero until its setter runs.
     */
    public CMessage(int itemType) {
        this.itemType = itemType;
    }

    public FamilyMoment getFamilyLetter() {
        return familyLetter;
    }

    public void setFamilyLetter(FamilyMoment familyLetter) {
        this.familyLetter = familyLetter;
    }

    public int getInteractCount() {
        return interactCount;
    }

    public void setInteractCount(int interactCount) {
        this.interactCount = interactCount;
    }

    public CommunityNotice getLastInteractMessage() {
        return lastInteractMessage;
    }

    public void setLastInteractMessage(CommunityNotice lastInteractMessage) {
        this.lastInteractMessage = lastInteractMessage;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * Orders by descending date: dates 200 and 100 give -1, so 200 comes first, and equal dates
     * give 0. Comparing with > and < instead of subtracting keeps a large long difference from
     * overflowing the int result.
     */
    public static class CMessageComparator implements Comparator<CMessage> {

        @Override
        public int compare(CMessage msg1, CMessage msg2) {
            if (msg1.getDate() > msg2.getDate()) {
                return -1;
            } else if (msg1.getDate() < msg2.getDate()) {
                return 1;
            }
            return 0;
        }
    }
}
