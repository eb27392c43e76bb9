/*
 * Shows one submitted Feedback read-only. goIntent packs it into the Intent as a Serializable
 * extra, and getIntentData reads it back. initView then fills the contact fields, type label,
 * content, image grid and reply status from it. There is no presenter work of its own.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Feedback;
import com.sysaza.app.databinding.FeedbackDetailActivityBinding;
import com.sysaza.app.page.adapter.SquareImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

public class FeedbackDetailActivity extends BaseActivity<FeedbackDetailActivityBinding, BasePresenter> {

    /**
     * The one key shared by goIntent and getIntentData.
     */
    private static final String EXTRA_FEEDBACK = "extra_feedback";
    private Feedback feedback;

    public static void goIntent(Context context, Feedback feedback) {
        Intent intent = new Intent(context, FeedbackDetailActivity.class);
        intent.putExtra(EXTRA_FEEDBACK, feedback);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        feedback = (Feedback) intent.getSerializableExtra(EXTRA_FEEDBACK);
        // Reports whether the extra was present; initView reads feedback without a null check.
        return feedback != null;
    }

    @Override
    protected void initView() {
        binding.name.setText(feedback.getContactName());
        binding.phone.setText(feedback.getContactPhone());
        // The type dict is optional; when it is null the label keeps its layout text.
        if (feedback.getFeedbackTypeDict() != null) {
            binding.type.setText(feedback.getFeedbackTypeDict().getItemText());
        }
        binding.content.setText(feedback.getContent());

        // Five thumbnails per row.
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 5));
        SquareImageAdapter imageAdapter = new SquareImageAdapter();
        if (ListUtils.isListNotEmpty(feedback.getImages())) {
            imageAdapter.addData(feedback.getImages());
        }
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The popup gets the full image list, the tapped position and that cell's ImageView.
            MomentImagePopup.show(this, imageAdapter.getData(), position, (ImageView) view.findViewById(R.id.image));
        });
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
        // The grid is hidden entirely when there are no images, rather than showing as an empty
        // area.
        if (imageAdapter.getData().size() > 0) {
            binding.imageRv.setVisibility(View.VISIBLE);
        } else {
            binding.imageRv.setVisibility(View.GONE);
        }
        // A non-empty platform reply marks the item as answered in the primary color and shows the
        // reply; otherwise a waiting status shows in red.
        if (!TextUtils.isEmpty(feedback.getPlatformReply())) {
            binding.status.setText("已回复");
            binding.status.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            binding.replyContent.setText(feedback.getPlatformReply());
        } else {
            binding.status.setText("等待平台回复");
            binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_f03030));
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("投诉详情")
                .showBottomShadow(0)
                .builder();
    }

}
