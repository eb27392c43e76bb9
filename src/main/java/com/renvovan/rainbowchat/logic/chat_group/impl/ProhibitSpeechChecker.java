/*
 * Client-side send-rate throttle for chat input. updateForSend is called before each send and
 * counts sends within a window that starts at the first send and lasts TIME_INTERVAL. On the third
 * send within that window it sets the prohibited flag, tells the observer and starts a one-second
 * countdown handler. When the countdown ends, the window, the count and the flag are reset and the
 * observer is told the ban is lifted; isProhibit reports the flag in between.
 */
package com.renvovan.rainbowchat.logic.chat_group.impl;

import android.os.Handler;

import java.util.Observer;

/**
 * 禁言自动检测类，主要检测在一定时间内，用户是否连续发言过多。
 *
 *
 */

public class ProhibitSpeechChecker {
    /** 禁言的规则定义：在{@link #TIME_INTERVAL}时间内连续发消息总条数达到了 {@link #MAX_SEND_COUNT} 条，则禁言 {@link #AUTO_PROHIBIT_COUNTER_COUNT} 秒 */
    public static final int MAX_SEND_COUNT = 3;
    /** 禁言的规则定义：在 {@link #TIME_INTERVAL} 时间内连续发消息总条数达到了 {@link #MAX_SEND_COUNT} 条，则禁言 {@link #AUTO_PROHIBIT_COUNTER_COUNT} 秒，单位：毫秒 */
    public static final int TIME_INTERVAL = 6* 1000;
    /** 禁言的规则定义：在{@link #TIME_INTERVAL} 时间内连续发消息总条数达到了 {@link #MAX_SEND_COUNT} 条，则禁言 {@link #AUTO_PROHIBIT_COUNTER_COUNT} 秒，单位：秒 */
    public static final int AUTO_PROHIBIT_COUNTER_COUNT = 30;
    /** 禁言倒计时自动解禁时的计数器执行间隔，单位：毫秒*/
    public static final int AUTO_PROHIBIT_DELAY_TIME_WITH_MILLISECOND = 1000;
    /**
     * Zero marks that no counting window has started yet.
     */
    private static final int DEFAULT_INIT_TIMESTAMP = 0;

    /** 通知类型：代表立即进入禁言状态 */
    public static final int OBSERVER_NOTIFY_TYPE_PROHIBITNOW = 0;
    /** 通知类型：代表立即解除禁言状态 */
    public static final int OBSERVER_NOTIFY_TYPE_UNPROHIBITNOW = 1;
    /** 通知类型：代表禁言的倒计时剩余多少秒-通过该参数可给用户显示倒计时 */
    public static final int OBSERVER_NOTIFY_TYPE_PROHOBITREMAIN = 2;

    /**
     * Printed in every log line so instances can be told apart.
     */
    private String logTAG;
    /** 上次发消息的时间戳，用于做禁言检查用 */
    private long lastSendTime = DEFAULT_INIT_TIMESTAMP;
    /** 连续发消息计数器 */
    private int accumulateCount = 0;
    /** true表示当前处于禁言状态，否则为false（在倒计时结束时会自动复位） */
    private boolean prohibit = false;

    /** 由调用者提供一个观察者类来通知禁言时间倒计数等消息给界面 */
    private Observer prohibitObserver = null;


    public ProhibitSpeechChecker(String logTAG){
        this.logTAG = logTAG;
    }

    public Observer getProhibitObserver() {
        return prohibitObserver;
    }

    /** 设置界面在禁言状态时用来接收"剩余时间多少秒"之类通知的观察者 */
    public void setProhibitObserver(Observer prohibitObserver) {
        this.prohibitObserver = prohibitObserver;
    }

    /**
     * 发送消息前需要调用本方法进行禁言规则检查。
     * <p>
     * <b>注意：</b>这里的禁言检查规则只在客户端自行控制。
     */
    public void updateForSend(){
        long currentTimestamp = System.currentTimeMillis();

        System.out.println("["+logTAG+"]》》【禁言[检查]程序运行中】标识更新[前]，prohibit="+prohibit+", lastSendTime="+lastSendTime+", currentTimestamp="+currentTimestamp
                +", 时间差："+(currentTimestamp-lastSendTime)+", accumulateCount="+accumulateCount);

        // 设置默认的上次发消时间戳
        if (lastSendTime == DEFAULT_INIT_TIMESTAMP) {
            lastSendTime = System.currentTimeMillis();
            accumulateCount = 1;
        }
        // 超过TIME_INTERVAL，说明本次发的消息不与上次在同一时间段内
        else if (currentTimestamp - lastSendTime > TIME_INTERVAL) {
            // lastSendTime moves only on the first send or after a gap longer than TIME_INTERVAL,
            // so the window is measured from its first message, not from the previous one.
            lastSendTime = System.currentTimeMillis();
            accumulateCount = 1;

            prohibit = false;
        }
        // 否则在同一时间段内，则累加发送条数计数器
        else if(currentTimestamp - lastSendTime <= TIME_INTERVAL) {
            // 如果对前次发送和本次发送的累加次数已经达到了最大发送数量，则通知界面进入了禁言状态
            if (accumulateCount >= MAX_SEND_COUNT - 1) {
                // 立即通知UI层进行界面展示更新
                notifyProhibitNow();

                // 记录本地禁言标识
                this.prohibit = true;

                // 禁言时间"自动计数"效果
                new DelayedHandler() {
                    @Override
                    protected void runOver() {
                        System.out.println("["+logTAG+"]【禁言自动解禁程序运行中】已经解禁了（交给界面处理之！）....");
                        // Resetting lastSendTime to the sentinel makes the next send start a fresh
                        // window with a count of 1.
                        lastSendTime = DEFAULT_INIT_TIMESTAMP;
                        accumulateCount = 0;

                        // 解禁标识
                        prohibit = false;

                        // UI解封
                        notifyUnprohibitNow();
                    }
                };
            }
            // 尚未达到上限，累加计数
            else {
                // Example: a send at 0 s sets the count to 1 and a send at 2 s raises it to 2. A
                // send at 4 s finds 2 >= MAX_SEND_COUNT - 1 and triggers the ban instead of
                // incrementing.
                this.accumulateCount++;
            }
        }

        System.out.println("["+logTAG+"]》》【禁言[检查]程序运行中】标识更新[后]，prohibit="+prohibit+", lastSendTime="+lastSendTime+", accumulateCount="+accumulateCount);

    }

    /**
     * 判断当前是否已经被禁言。
     *
     * @return 如果true表示已经被禁言，否则没有
     * @see #updateForSend()
     */
    public boolean isProhibit(){
        return this.prohibit;
    }

    /***
     * 立即通知UI层用户已经进入了禁言状态
     */
    private void notifyProhibitNow() {
        // 界面展示更新
        System.out.println("["+logTAG+"]【禁言[检查]程序运行中】您已被禁言了，禁言自动启动程序马上启动！");
        if(prohibitObserver != null){
            // The observer gets an int array of notification type and value, where -1 means there
            // is no countdown value.
            prohibitObserver.update(null,new int[]{OBSERVER_NOTIFY_TYPE_PROHIBITNOW,-1});
        }
    }

    /***
     * 立即通知UI层用户已经进入了非禁言状态
     */
    private void notifyUnprohibitNow() {
        // 界面展示更新
        System.out.println("["+logTAG+"]【禁言[检查]程序运行中】禁言已经解除了！");
        if(prohibitObserver != null){
            prohibitObserver.update(null,new int[]{OBSERVER_NOTIFY_TYPE_UNPROHIBITNOW,-1});
        }
    }

    /** 通知UI禁言倒计剩余时间，用于给用户可见的视觉提示 */
    protected void notifyProhobitRemain(int remainTime) {
        System.out.println("["+logTAG+"]【禁言自动解禁程序运行中】当前解禁倒计时："+remainTime);
        if(prohibitObserver != null){
            prohibitObserver.update(null,new int[]{OBSERVER_NOTIFY_TYPE_PROHOBITREMAIN,remainTime});
        }
    }

    private abstract class DelayedHandler extends Handler {
        private int counter = AUTO_PROHIBIT_COUNTER_COUNT;

        /**
         * Handler() binds to the calling thread's Looper, so updateForSend must run on a Looper
         * thread when it starts a ban. Field initializers run after the Handler super constructor
         * and before this body, so runnable is already set when it is first posted.
         */
        public DelayedHandler(){
            postDelayed(runnable,AUTO_PROHIBIT_DELAY_TIME_WITH_MILLISECOND);
        }

        /**
         * 停止倒计时
         */
        public void stop(){
            // Removes any pending tick, so runOver is not reached.
            removeCallbacks(runnable);
        }
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The counter starts at 30. The runs at 1 s through 30 s report 29 down to 0, and
                // the run at 31 s finds 0 and calls runOver, so the ban lasts about 31 seconds.
                if (counter > 0) {
                    --counter;// 倒计时
                    // 通知UI显示剩余多少秒
                    notifyProhobitRemain(counter);
                    postDelayed(runnable, AUTO_PROHIBIT_DELAY_TIME_WITH_MILLISECOND);
                } else {
                    // 计数器变为0，结束禁言
                    runOver();
                }
            }
        };
        protected abstract void runOver();
    }
}
