/*
 * Wraps one MediaPlayer per playback around an asset: playAudio opens the asset's descriptor,
 * gives the player the asset's offset and length, prepares synchronously, then loops; stop halts
 * and releases the player made by the last playAudio.
 */
package com.prilelin;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one file from the app's assets, looping, until stop() is called. Each playAudio() starts a
 * new MediaPlayer, so play, stop, play again works.
 */
public class AudioPlayer {
    String fileName;
    Context mContext;
    MediaPlayer mPlayer;

    public AudioPlayer(String fileName, Context context) {
        this.fileName = fileName;
        mContext = context;
    }

    public void playAudio() {
        mPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = mContext.getAssets().openFd(fileName);
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mPlayer.prepare();
            mPlayer.setLooping(true);
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Only valid after playAudio, since mPlayer is set there.
        mPlayer.stop();
        mPlayer.release();
    }
}
