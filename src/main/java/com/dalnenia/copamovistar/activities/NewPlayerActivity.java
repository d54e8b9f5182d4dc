/*
 * Plays one video full screen. initApp hides the action bar, makes a VideoView with media controls
 * the whole content, starts the address from the intent and finishes the screen when playback
 * completes.
 */
package com.dalnenia.copamovistar.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose address comes in the "URI" extra, full screen with the usual controls,
 * and closes when it ends or cannot play.
 */
public class NewPlayerActivity extends BaseActivity {

    @Override
    public void initApp() {
        // The action bar is null when the theme has none, hence the check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        VideoView videoView = new VideoView(this);
        // Built in code with no layout file, so the video fills the screen.
        setContentView(videoView);
        // Attached before playback, so the play, pause and seek controls show when the user
        // touches the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing returns the user to the screen that started the player.
                finish();
            }
        });
        // Without an address the player's error message shows, and its OK closes the screen.
        String uri = getIntent().getStringExtra("URI");
        // Uri.parse does not accept null, so a missing extra becomes an empty address.
        videoView.setVideoURI(Uri.parse(uri != null ? uri : ""));
        // Can be called before the video is prepared; VideoView starts playing once preparation
        // ends.
        videoView.start();
    }

    @Override
    public void refresh() {
    }
}
