/*
 * Plays one recording chosen by its index. It lists the recordings folder on external storage and
 * takes the file at the position the list screen passed in. It shows that file's name and starts
 * playback at once. One button toggles between pause and resume, and onDestroy releases the
 * player.
 */
package com.ixtaro.callrecorder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Plays the recording at the list position given in the "audioFile" extra.
 */
public class MusicPlayerActivity extends Activity {

    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        // Same folder and order as the recordings list.
        File audioDir = new File(Environment.getExternalStorageDirectory().toString()
                + "/ABC_Call_Recorder/.CallRecorder");
        // A missing extra gives 0, so the first file in the listing plays.
        File audioFile = audioDir.listFiles()[getIntent().getIntExtra("audioFile", 0)];
        ((TextView) findViewById(R.id.fileNameTV)).setText(audioFile.getName());

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            // prepare() blocks until the file is ready, so start() can follow directly on the same
            // thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final Button pauseBtn = (Button) findViewById(R.id.pauseBtn);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying() picks the branch. The label then names what the next tap will do:
                // after a pause it reads resume.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pauseBtn.setText(R.string.resume);
                } else {
                    mediaPlayer.start();
                    pauseBtn.setText(R.string.pause);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

}
