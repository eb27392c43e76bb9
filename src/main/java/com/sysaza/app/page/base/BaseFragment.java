/*
 * Fragment counterpart of the activity base: it inflates the binding named by the subclass's first
 * type argument in onCreateView. In onViewCreated it then runs the same sequence of argument
 * check, view setup, title setup, presenter creation and data load. Unlike the activity, it
 * neither registers with AppManager nor finishes on rejected arguments, and initTitle does nothing
 * by default. The IBaseView methods go through mActivity, captured in onCreateView, and
 * showEmptyView also skips its work when the fragment is not attached.
 */
package com.sysaza.app.page.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.app.R;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.databinding.EmptyViewBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.iview.IBaseView;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.dialog.LoadingDialog;
import com.sysaza.app.page.dialog.TokenInvalidDialog;
import com.sysaza.app.utils.ToastUtils;
import com.sysaza.app.utils.UserUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends ViewBinding, P extends BasePresenter> extends Fragment implements IBaseView {

    public T binding;
    /**
     * Captured in onCreateView and null before that, so the dialog, toast and startActivity
     * helpers need the view to have been created.
     */
    public Activity mActivity;
    /**
     * Assigned in onViewCreated after initView and initTitle, and never when getIntentData returns
     * false.
     */
    public P mPresenter;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            try {
                // The three-argument inflate is called with attachToParent false because the
                // fragment framework adds the returned root to the container itself. Example: for
                // BaseFragment<FragmentHomeBinding, HomePresenter> this calls
                // FragmentHomeBinding.inflate(getLayoutInflater(), container, false).
                binding = (T) ((Class<?>) ((ParameterizedType) superClass).getActualTypeArguments()[0])
                        .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, getLayoutInflater(), container, false);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Failure is only printed, leaving binding as it was.
                e.printStackTrace();
            }
        }
        mActivity = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A false result leaves the fragment's view shown but skips all setup, including presenter
        // creation.
        if(getIntentData(getArguments())) {
            initView();
            initTitle();
            mPresenter = getPresenter();
            loadData();
        }
    }

    /**
     * 获取上一界面传递的数据
     */
    protected boolean getIntentData(Bundle arguments) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Only undoes a registration a subclass made; the check keeps unregister from being called
        // for an object never registered.
        if (EventBus.getDefault().isRegistered(this)) {//判断是否注册了订阅者
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected void initView() {
    }

    /**
     * Empty by default, whereas the activity version sets the status-bar icons.
     */
    protected void initTitle() {
    }

    protected void loadData() {
    }

    protected P getPresenter() {
        return null;
    }

    public void startActivity(Class<?> cls) {
        // A request code of -1 means no result is expected, as in the activity version.
        startActivity(cls, -1);
    }

    public void startActivity(Class<?> cls, int requestCode) {
        // Uses the host activity captured in onCreateView as the intent's context.
        Intent intent = new Intent(mActivity, cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showDialog() {
        showDialog(null);
    }

    @Override
    public void showDialog(String  text) {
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
        // getResources requires the fragment to be attached to a context.
        ToastUtils.showToast(mActivity, getResources().getString(resId));
    }

    @Override
    public void showToast(BaseDataSimple body) {
        if (body == null || TextUtils.isEmpty(body.getMessage())) {
            showToast(R.string.network_error);
        } else {
            showToast(body.getMessage());
        }
    }

    @Override
    public void onTokenInvalid() {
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
        if(adapter.hasEmptyView()) adapter.removeEmptyView();
        // Besides returning when data is present, the method also stops when the fragment is not
        // added to an activity, before getLayoutInflater is reached.
        if(adapter.getData().size() != 0 || !isAdded()) return;
        EmptyViewBinding binding = EmptyViewBinding.inflate(getLayoutInflater());

        if(icon != 0) {
            binding.emptyIcon.setVisibility(View.VISIBLE);
            binding.emptyIcon.setImageResource(icon);
        } else {
            binding.emptyIcon.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(tip)) {
            binding.tipTitle.setText(tip);
        }

        if(!TextUtils.isEmpty(desc)) {
            binding.tipDesc.setVisibility(View.VISIBLE);
            binding.tipDesc.setText(desc);
        } else {
            binding.tipDesc.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(btnText)) {
            binding.emptyButton.setVisibility(View.VISIBLE);
            binding.emptyButton.setText(btnText);
            if(onNoFastClickListener != null) binding.emptyButton.setOnClickListener(onNoFastClickListener);
        } else {
            // Here the button is GONE and takes no space, unlike the activity version, which uses
            // INVISIBLE.
            binding.emptyButton.setVisibility(View.GONE);
        }

        adapter.setEmptyView(binding.getRoot());
    }
}
