/*
 * Base for screens that inflate their view binding by reflection from the subclass's first type
 * argument. It then runs a fixed startup sequence: read intent extras, build views, style the
 * status bar, create the presenter and load data. The activity registers itself with AppManager
 * for its lifetime, pauses Glide image requests while in the background and drops any EventBus
 * subscription on destroy. It also implements IBaseView, so every screen shows the loading dialog,
 * toasts, the token-expiry dialog and the empty-list placeholder the same way.
 */
package com.sysaza.app.page.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.app.R;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.databinding.EmptyViewBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.iview.IBaseView;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.dialog.LoadingDialog;
import com.sysaza.app.page.dialog.TokenInvalidDialog;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.StatusBarUtils;
import com.sysaza.app.utils.ToastUtils;
import com.sysaza.app.utils.UserUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the generated binding class whose static inflate(LayoutInflater) initBiding calls; P is
 * whatever getPresenter returns.
 */
public abstract class BaseActivity<T extends ViewBinding, P extends BasePresenter> extends AppCompatActivity implements IBaseView {

    /**
     * 视图绑定
     */
    public T binding;

    /** 当前Activity */
    public BaseActivity<? extends ViewBinding, ? extends BasePresenter> mActivity;
    /**
     * Stays null until onCreate calls getPresenter, which happens only after initView and
     * initTitle, so those must not use it; it is never set when getIntentData returns false.
     */
    public P mPresenter;
    /**
     * Kept so subclasses can read the restore state through getSavedInstanceState after onCreate
     * has returned.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // The binding must exist before setContentView reads its root.
        initBiding();
        setContentView(binding.getRoot());
        mActivity = this;
        // Paired with removeActivity in onDestroy, which also runs when the intent check below
        // finishes the screen.
        AppManager.getAppManager().addActivity(this);//添加当前Activity到管理器
        // A false result shows the missing-parameter toast and finishes, so initView, initTitle
        // and loadData never run.
        if(getIntentData(getIntent())) {
            initView();
            initTitle();
            mPresenter = getPresenter();
            loadData();
        } else {
            showToast(R.string.jump_empty_param);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        // The base class never registers; this only undoes a registration made by a subclass, and
        // the check keeps unregister from being called for an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {//判断是否注册了订阅者
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with pauseRequests in onPause, so image loads tied to this activity stop while it
        // is in the background and resume when it returns.
        if(Util.isOnMainThread()) {
            Glide.with(this).resumeRequests();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(Util.isOnMainThread()) {
            Glide.with(this).pauseRequests();
        }
    }

    // 初始化binding
    @SuppressWarnings("unchecked")
    protected void initBiding() {
        // Example: for Login extends BaseActivity<ActivityLoginBinding, LoginPresenter>, the first
        // type argument is ActivityLoginBinding, and its static inflate(LayoutInflater) is invoked
        // with a null receiver. The type is read from the direct superclass, so the concrete
        // arguments must appear where the subclass extends its parent; otherwise binding is left
        // untouched.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            try {
                binding = (T) ((Class<?>) ((ParameterizedType) superClass).getActualTypeArguments()[0])
                        .getMethod("inflate", LayoutInflater.class)
                        .invoke(null, getLayoutInflater());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // On failure the exception is only printed and binding keeps its previous value.
                e.printStackTrace();
            }
        }
    }

    protected void initTitle() {
        // Default styling is dark status-bar icons; subclasses override this to change or extend
        // it.
        StatusBarUtils.setStatusBarDarkIcon(this, true);
    }

    protected Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /**
     * 获取上一界面跳转传递的数据
     */
    protected boolean getIntentData(Intent getIntent) {
        return true;
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    /**
     * The default has no presenter; override to create P.
     */
    protected P getPresenter() {
        return null;
    }

    public void startActivity(Class<?> cls) {
        // A negative request code makes startActivityForResult behave like a plain start, so no
        // result comes back to onActivityResult.
        startActivity(cls, -1);
    }

    public void startActivity(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showDialog() {
        showDialog(null);
    }

    @Override
    public void showDialog(String  text) {
        // Uses mActivity, which onCreate sets only after setContentView.
        LoadingDialog.build(mActivity, text);
    }

    @Override
    public void dismiss() {
        if(mActivity.isDestroyed()) return;
        LoadingDialog.dismiss();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(mActivity, text);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(mActivity, getResources().getString(resId));
    }

    @Override
    public void showToast(BaseDataSimple body) {
        // A null body or an empty message falls back to the network_error string, so the user
        // always sees some text.
        if (body == null || TextUtils.isEmpty(body.getMessage())) {
            showToast(R.string.network_error);
        } else {
            showToast(body.getMessage());
        }
    }

    @Override
    public void onTokenInvalid() {
        // Local login state is cleared before the dialog is shown.
        UserUtils.getInstance().logout();
        TokenInvalidDialog.build(mActivity);
    }

    /**
     * 显示空数据状态布局
     * @param icon 状态图标
     * @param tip 状态提示信息
     * @param desc 状态说明信息
     * @param btnText 按钮文字
     * @param onNoFastClickListener 点击监听
     */
    @Override
    public void showEmptyView(BaseQuickAdapter adapter, @DrawableRes int icon, String tip, String desc, String btnText, OnNoFastClickListener onNoFastClickListener) {
        // Any old placeholder is removed first, so when the adapter already has data the method
        // ends with no empty view at all.
        if(adapter.hasEmptyView()) adapter.removeEmptyView();
        if(adapter.getData().size() != 0) return;
        // This local binding shadows the activity's binding field and belongs to the placeholder
        // only.
        EmptyViewBinding binding = EmptyViewBinding.inflate(getLayoutInflater());

        // An icon of 0 means no icon, and the image view is gone rather than left as an empty
        // slot.
        if(icon != 0) {
            binding.emptyIcon.setVisibility(View.VISIBLE);
            binding.emptyIcon.setImageResource(icon);
        } else {
            binding.emptyIcon.setVisibility(View.GONE);
        }

        // An empty tip leaves whatever title text the empty_view layout defines.
        if(!TextUtils.isEmpty(tip)) {
            binding.tipTitle.setText(tip);
        }

        if(!TextUtils.isEmpty(desc)) {
            binding.tipDesc.setVisibility(View.VISIBLE);
            binding.tipDesc.setText(desc);
        } else {
            binding.tipDesc.setVisibility(View.GONE);
        }

        // Without button text the button is INVISIBLE and still takes up its space. Button text
        // with a null listener shows a button that does nothing on click.
        if(!TextUtils.isEmpty(btnText)) {
            binding.emptyButton.setVisibility(View.VISIBLE);
            binding.emptyButton.setText(btnText);
            if(onNoFastClickListener != null) binding.emptyButton.setOnClickListener(onNoFastClickListener);
        } else {
            binding.emptyButton.setVisibility(View.INVISIBLE);
        }

        adapter.setEmptyView(binding.getRoot());
    }
}
