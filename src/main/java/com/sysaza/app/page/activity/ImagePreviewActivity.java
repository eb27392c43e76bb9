/*
 * Full-screen pager that shows a list of image addresses, starting at a given index and optionally
 * in edit mode, where the current image can be deleted. The title shows the position as
 * current/total and is refreshed on page change and after each delete. Tapping an image shows or
 * hides the toolbar with an animation. On closing, RESULT_OK with the remaining photos is set only
 * when the list size differs from the size at launch.
 */
package com.sysaza.app.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.databinding.ImagePreviewActivityBinding;
import com.sysaza.app.page.adapter.ImagePreviewAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity<ImagePreviewActivityBinding, BasePresenter> implements View.OnClickListener {
    public static final String EXTRA_PHOTO_LIST = "extra_photo_list";
    public static final String EXTRA_PHOTO_INDEX = "extra_photo_index";
    public static final String EXTRA_SURPLUS_PHOTO = "extra_surplus_photo_index";
    public static final String EXTRA_EDIT = "extra_edit";
    private List<String> mPhotoList;
    /**
     * Size at launch; closePage compares it with the current size to decide whether to return a
     * result. It stays 0 when no list extra was passed.
     */
    private int mPhotoListSize;
    private ImagePreviewAdapter imagePreviewAdapter;
    private boolean isEdit = true;
    private int mIndex;
    /**
     * Filled only in closePage and sent back as EXTRA_SURPLUS_PHOTO.
     */
    private final List<String> mSurplusPhotoList = new ArrayList<>();


    public static void goIntent(Activity activity, String imageurl) {
        // Read-only preview of one image; a negative request code starts the activity without
        // delivering a result.
        goIntent(activity, Collections.singletonList(imageurl), 0, false, -1);
    }

    public static void goIntent(Activity activity, List<String> imgList) {
        goIntent(activity, imgList, 0, false, -1);
    }

    public static void goIntent(Activity activity, List<String> imgList, int position) {
        goIntent(activity, imgList, position, false, -1);
    }

    public static void goIntent(Activity activity, List<String> imgList, int position, boolean isEdit, int requestCode) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_PHOTO_LIST, (Serializable) imgList);
        intent.putExtra(EXTRA_PHOTO_INDEX, position);
        intent.putExtra(EXTRA_EDIT, isEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        mPhotoList = (List<String>) intent.getSerializableExtra(EXTRA_PHOTO_LIST);
        if (mPhotoList != null) {
            mPhotoListSize = mPhotoList.size();
        }
        mIndex = intent.getIntExtra(EXTRA_PHOTO_INDEX, 0);
        // Edit mode is on when the extra is missing.
        isEdit = intent.getBooleanExtra(EXTRA_EDIT, true);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        if (isEdit) {
            binding.deleteImage.setVisibility(View.VISIBLE);
        } else {
            binding.deleteImage.setVisibility(View.GONE);
        }
        imagePreviewAdapter = new ImagePreviewAdapter(mPhotoList);
        imagePreviewAdapter.setOnItemClickListener((position, v) -> {
            if (binding.toolbarContent.getVisibility() == View.VISIBLE) {
                binding.toolbarContent.setVisibility(View.GONE);
                binding.toolbarContent.setAnimation(AnimationUtils.loadAnimation(ImagePreviewActivity.this, R.anim.image_preview_toolbar_eject_anim));
            } else {
                binding.toolbarContent.setVisibility(View.VISIBLE);
                binding.toolbarContent.setAnimation(AnimationUtils.loadAnimation(ImagePreviewActivity.this, R.anim.image_preview_toolbar_inject_anim));
            }
        });
        binding.viewPager.setAdapter(imagePreviewAdapter);
        // Jumps to the start index without animation before the first title update, so the title
        // shows that page.
        binding.viewPager.setCurrentItem(mIndex, false);
        changeTitle();
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                changeTitle();
            }
        });
        binding.backIcon.setOnClickListener(this);
        binding.deleteImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            closePage();
        } else if (id == R.id.delete_image) {
            //删除当前展示的图片
            mPhotoList.remove(binding.viewPager.getCurrentItem());
            imagePreviewAdapter.notifyItemRemoved(binding.viewPager.getCurrentItem());
            changeTitle();
            // Deleting the last image closes the page; the size has changed, so an empty list is
            // returned.
            if (mPhotoList.size() == 0) {
                closePage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back goes through closePage so deletions are returned; otherwise the
        // default back handling runs.
        if (isEdit) {
            closePage();
        } else {
            super.onBackPressed();
        }
    }

    private void changeTitle() {
        // For example, the second of 5 images has current item 1 and shows "2/5".
        binding.title.setText((binding.viewPager.getCurrentItem() + 1) + "/" + mPhotoList.size());
    }

    private void closePage() {
        //如果图片列表没发生变化直接关闭页面
        if (mPhotoList.size() != mPhotoListSize) {
            //如果发生变化
            mSurplusPhotoList.addAll(mPhotoList);
            // Only a changed size produces a result; a caller sees no RESULT_OK when nothing was
            // deleted.
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SURPLUS_PHOTO, (Serializable) mSurplusPhotoList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
