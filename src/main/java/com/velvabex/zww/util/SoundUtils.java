/*
 * Plays short effects from res/raw through one SoundPool and a single background track through
 * MediaPlayer, from a local file or a raw resource. Effects play only while the
 * "switch_music_effection" setting is on and background music only while "switch_bg_music" is on
 * (both default to on, as SettingActivity shows them).
 */
package com.velvabex.zww.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.velvabex.zww.MyApplication;

public class SoundUtils {
    private static SoundUtils sInstance;
    private final SoundPool mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    /** Raw resource id -> SoundPool sample id; a sample plays once its load completes. */
    private final SparseIntArray mSamples = new SparseIntArray();
    private MediaPlayer mPlayer;

    private SoundUtils() {
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    soundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            }
        });
    }

    public static synchronized SoundUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SoundUtils();
        }
        return sInstance;
    }

    public void playSound(int rawRes) {
        if (!SharePrefsManager.getInstance().getBoolean("switch_music_effection", true)) {
            return;
        }
        int sample = mSamples.get(rawRes);
        if (sample == 0) {
            mSamples.put(rawRes, mSoundPool.load(MyApplication.getContext(), rawRes, 1));
        } else {
            mSoundPool.play(sample, 1, 1, 1, 0, 1);
        }
    }

    public void playBGM(String filePath) {
        if (!bgmOn()) {
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(filePath);
            player.prepare();
            start(player);
        } catch (Exception e) {
            LogUtil.d("SoundUtils", "bgm failed: " + e);
        }
    }

    public void playBGM(Context context, int rawRes) {
        if (bgmOn()) {
            start(MediaPlayer.create(context, rawRes));
        }
    }

    public void releaseBGM() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private boolean bgmOn() {
        return SharePrefsManager.getInstance().getBoolean("switch_bg_music", true);
    }

    private void start(MediaPlayer player) {
        releaseBGM();
        if (player != null) {
            player.setLooping(true);
            player.start();
            mPlayer = player;
        }
    }
}
