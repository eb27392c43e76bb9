/*
 * Drives the placeholder panel that the player screen shows in place of the video. The panel holds
 * an icon, a hint text and a download progress bar, all found by id in the owning activity's
 * layout. Every setter returns the wrapper so calls chain, as in setVisible(true,
 * true).setIcon(...).setText(...). Showing the panel also hides the activity's layoutVideoView,
 * but hiding the panel leaves that view alone, so the caller must make the video area visible
 * itself.
 */
package com.selsatec.android.shortvideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysaza.app.R;

class NoVideoWrapper
{
        private ViewGroup layoutOfNoVideo = null;

        private ImageView viewIcon = null;
        private ProgressBar progressForDownload = null;
        private TextView viewHint = null;

        /**
         * The activity's content view must already be set before construction, because initViews
         * looks up views in it at once and setVisible writes to its layoutVideoView field.
         */
        private final ShortVideoPlayerActivity parentActivity;

        public NoVideoWrapper(ShortVideoPlayerActivity parentActivity)
        {
                this.parentActivity = parentActivity;
                initViews();
        }

        private void initViews()
        {
                layoutOfNoVideo = (ViewGroup)parentActivity.findViewById(R.id.common_short_video_player_ac_noVideoLL);
                viewIcon = (ImageView)parentActivity.findViewById(R.id.common_short_video_player_ac_viewHintIco);
                progressForDownload = (ProgressBar)parentActivity.findViewById(R.id.common_short_video_player_ac_progressBar);
                viewHint = (TextView)parentActivity.findViewById(R.id.common_short_video_player_ac_viewHintText);
        }

        public NoVideoWrapper setVisible(boolean visible)
        {
                // Only the showing branch touches the video area; on hide, the caller decides
                // whether the video area comes back.
                if(visible)
                {
                        parentActivity.layoutVideoView.setVisibility(View.GONE);
                        layoutOfNoVideo.setVisibility(View.VISIBLE);
                }
                else
                {
                        layoutOfNoVideo.setVisibility(View.GONE);
                }

                return this;
        }

        /**
         * Sets the panel and the progress bar together; the icon and the text keep whatever values
         * they last had.
         */
        public NoVideoWrapper setVisible(boolean visible, boolean showProgressForDownload)
        {
                setVisible(visible);

                if(showProgressForDownload)
                {
                        progressForDownload.setVisibility(View.VISIBLE);
                }
                else
                {
                        progressForDownload.setVisibility(View.GONE);
                }

                return this;
        }

        public NoVideoWrapper setProgress(int progress)
        {
                progressForDownload.setProgress(progress);
                return this;
        }

        public NoVideoWrapper setText(String hint)
        {
                viewHint.setText(hint);
                return this;
        }

        public NoVideoWrapper setIcon(int iconRes)
        {
                viewIcon.setImageResource(iconRes);
                return this;
        }
}
