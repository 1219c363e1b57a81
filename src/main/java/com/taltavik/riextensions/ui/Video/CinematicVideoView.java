/*
 * Plays a raw video resource full-screen in a nested activity, then closes when the video ends or
 * the skip button is pressed. onCreate reads the intent extras "videoName" and "showButton", sets
 * up the skip button or hides it, and wires a completion listener that finishes the activity. It
 * then turns the name into a raw resource id and an android.resource URI and starts playback.
 * onResume starts playback again whenever the activity comes back to the foreground.
 */
package com.taltavik.riextensions.ui.Video;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.taltavik.riextensions.AppResources;

public class CinematicVideoView
{
    public static class CinematicFullVideoView extends Activity {
        private VideoView videoView;
        String videoName;
        Button skipButton;
        Boolean showSkipButton;
        Typeface typeface;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(AppResources.ResLayouts.cinematic_videoviewactivity);
            try {
                // The launching intent must carry these extras; if reading the extras bundle
                // throws, the activity is asked to finish.
                videoName = this.getIntent().getExtras().getString("videoName");
                showSkipButton = this.getIntent().getExtras().getBoolean("showButton");
            } catch (Exception e) {
                e.printStackTrace();
                this.finish();
            }
            videoView = (VideoView) findViewById(AppResources.ResIds.cinematicFullVideoView);
            skipButton = (Button) findViewById(AppResources.ResIds.skip_btn);
            if (showSkipButton) {
                // The custom font is loaded from assets only when the skip button is shown.
                typeface = Typeface.createFromAsset(getAssets(), "donotdelete/dialog_font.ttf");
                skipButton.setTypeface(typeface);
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CinematicFullVideoView.this.finish();

                    }
                });
            } else {
                // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
                skipButton.setVisibility(View.INVISIBLE);
            }


            // Finishing on completion means the video plays once and the activity closes itself.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    CinematicFullVideoView.this.finish();
                }
            });

            // getIdentifier looks the name up among raw resources and returns 0 when none matches,
            // so the URI would end in "/0".
            int resourceId = getResources().getIdentifier(videoName, "raw", getPackageName());
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
            // Starting the video
            videoView.setMediaController(null);
            // Passing null to setMediaController above means no seek or pause controls are shown
            // over the video.
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.start();

        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // This also runs right after onCreate, which has already called start.
            videoView.start();
        }

    }
}
