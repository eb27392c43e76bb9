/*
 * Abstract base for gift panels hosted in an Activity: subclasses supply the UI hooks (pause and
 * resume, close, view lookup) and receive loaded data through onGiftsMetaLoaded,
 * onGiftInPackageMetaLoaded and onScoreLoaded. loadAllDataAsync starts three independent
 * GiftsProvider async tasks with the parent activity. Each task's observer callback forwards its
 * result to the matching abstract hook, so the hooks can arrive in any order. Listeners from
 * createOnCheckedChangeListener show or hide a panel's root view and then call
 * afterOnCheckedChange, which subclasses can override.
 */
package com.renvovan.rainbowchat.logic.chat_friend.gift;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftInPackageMeta;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftsMeta;

import java.util.Observable;
import java.util.Observer;

public abstract class GiftsToolsUIWraperRoot
{
    /**
     * Set once by the constructor and handed to every async task below as its context.
     */
    private Activity parentActivity = null;


    public GiftsToolsUIWraperRoot(Activity _parentActivity)
    {
        this.parentActivity = _parentActivity;
    }

    /**
     * 持有者视图的onPause时要调用此方法.
     */
    public abstract void onParentPause();

    /**
     * 持有者视图的onResume时要调用此方法.
     */
    public abstract void onParentResume();




    /**
     * checkedChange事件的回调处理方法.
     *
     * @param _rootView 要设置显示和隐藏的根视图（比如礼物的背包界面和礼物购物界面）
     * @return
     */
    protected CompoundButton.OnCheckedChangeListener createOnCheckedChangeListener(final View _rootView)
    {
        // Each call builds a new listener bound to the given root view, so each toggle button can
        // drive its own panel.
        return new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                // GONE rather than INVISIBLE, so the hidden panel also gives up its layout space.
                if(isChecked)
                    _rootView.setVisibility(View.VISIBLE);
                else
                    _rootView.setVisibility(View.GONE);

                // Runs after the visibility change, so an override already sees the view shown or
                // hidden.
                afterOnCheckedChange(_rootView, isChecked);
            }
        };
    }

    /**
     * CheckedChange事件的回调方法处理完成后被回调.
     *
     * @param _rootView 要设置显示和隐藏的根视图（比如礼物的背包界面和礼物购物界面）
     * @param isChecked true表示已选中（显示），否则表示未选中（隐藏）
     */
    protected void afterOnCheckedChange(View _rootView, boolean isChecked)
    {}

    /**
     * 关闭界面.
     */
    protected abstract void closeUI();

    /**
     * 在确保界面成功加载完成后调用本方法，然后此方法内部会自动从服务端拉取或异步加载所有数据。
     *
     * @param _giftsMeta
     * @param _giftInPackageMeta
     */
    public void loadAllDataAsync(GiftsMeta _giftsMeta, GiftInPackageMeta _giftInPackageMeta)
    {
        // The three loads are started back to back and are not chained, so their callbacks may
        // fire in any order. A null argument skips that load, and its hook is then never called.
        loadGiftsMetaDataAsync(_giftsMeta);
        loadGiftInPackageMetaDataAsync(_giftInPackageMeta);
        loadScoreDataAsync();
    }

    /**
     * 根据给定的参数到服务端加载礼物数据并更新界面。
     * <p>
     * * 异步载入并更新界面方式见：<br>
     * {@link #onGiftsMetaLoaded(GiftsMeta)}
     *
     * @param _giftsMeta
     */
    public void loadGiftsMetaDataAsync(GiftsMeta _giftsMeta)
    {
        // With a null meta no task starts and onGiftsMetaLoaded is not called.
        if(_giftsMeta != null)
        {
            GiftsProvider.LoadGiftsMetaAsyncTask task = new GiftsProvider.LoadGiftsMetaAsyncTask(parentActivity);
            task.execute(_giftsMeta, new Observer()
            {

                @Override
                public void update(Observable observable, Object data)
                {
                    // The callback casts the task's result to GiftsMeta before handing it to the
                    // subclass hook.
                    onGiftsMetaLoaded((GiftsMeta)data);
                }
            });
        }
    }

    /**
     * Works like loadGiftsMetaDataAsync for the user's own gifts: a null argument starts nothing,
     * otherwise the loaded result reaches onGiftInPackageMetaLoaded.
     */
    public void loadGiftInPackageMetaDataAsync(GiftInPackageMeta _giftInPackageMeta)
    {
        if(_giftInPackageMeta != null)
        {
            GiftsProvider.LoadGiftInPackageMetaAsyncTask task = new GiftsProvider.LoadGiftInPackageMetaAsyncTask(parentActivity);
            task.execute(_giftInPackageMeta, new Observer()
            {

                @Override
                public void update(Observable observable, Object data)
                {
                    // 更新背包界面
                    onGiftInPackageMetaLoaded((GiftInPackageMeta)data);
                }
            });
        }
    }

    public void loadScoreDataAsync()
    {
        // Unlike the other two tasks, this one takes its observer in the constructor and runs with
        // no arguments, so no meta object is needed.
        GiftsProvider.QueryScoreAsyncTask task = new GiftsProvider.QueryScoreAsyncTask(parentActivity, (Observable observable, Object data) -> {

            // The result is unboxed from an Integer before it is passed to onScoreLoaded.
            int _score = (Integer)data;

            onScoreLoaded(_score);
        });
        task.execute();
    }

    /**
     * 当积分数据加载完成后本方法会被自动回调（{@link #loadScoreDataAsync()}）
     *
     * @param score
     */
    protected abstract void onScoreLoaded(int score);

    /**
     * 当{@link GiftsMeta}加载完成后本方法会被自动回调（{@link #loadGiftsMetaDataAsync(GiftsMeta)}）
     *
     * @param giftsMeta
     */
    protected abstract void onGiftsMetaLoaded(GiftsMeta giftsMeta);

    /**
     * 当{@link GiftInPackageMeta}加载完成后本方法会被自动回调（{@link #loadGiftInPackageMetaDataAsync(GiftInPackageMeta)}）
     *
     * @param giftInPackageMeta
     */
    protected abstract void onGiftInPackageMetaLoaded(GiftInPackageMeta giftInPackageMeta);

    /**
     * 根据给定{@link android.app.Activity#findViewById(int)}值来找到界面上该元素.
     *
     * @param resId
     * @return
     */
    protected abstract View findViewById(int resId);
}
