package kr.velriza.lib.app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;

/**
 * Plays the alert sounds on the music stream, whose volume the settings screen sets. One sound
 * plays at a time: a new one stops the one before.
 */
public class SoundPlayer {

    private static final String TAG = SoundPlayer.class.getSimpleName();

    /** The alarm of each sound type, the index of the sound setting; other types play the first. */
    private static final int[] ALARMS = {R.raw.lib_alarm_0, R.raw.lib_alarm_1, R.raw.lib_alarm_2};

    private static SoundPlayer sInstance;

    /** True from playAlarmContinuously until stopAlarm. */
    public boolean isPlayingCountinue = false;

    private MediaPlayer mPlayer;

    public static synchronized SoundPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new SoundPlayer();
        }
        return sInstance;
    }

    /** Plays the alarm of soundType once. */
    public void playAlarm(Context ctx, int soundType) {
        int resId = soundType >= 0 && soundType < ALARMS.length ? ALARMS[soundType] : ALARMS[0];
        play(ctx, resId, false);
    }

    /** Plays the chat message sound once. */
    public void playMsgAlarm(Context ctx) {
        play(ctx, R.raw.lib_msg, false);
    }

    /** Plays the first alarm over and over until stopAlarm. */
    public void playAlarmContinuously(Context ctx) {
        play(ctx, ALARMS[0], true);
        isPlayingCountinue = true;
    }

    public synchronized void stopAlarm() {
        isPlayingCountinue = false;
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // not started: releasing is enough
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    private synchronized void play(Context ctx, int resId, boolean loop) {
        stopAlarm();
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor afd = ctx.getResources().openRawResourceFd(resId)) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(loop);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (SoundPlayer.this) {
                        if (mp == mPlayer) {
                            mPlayer = null;
                        }
                        mp.release();
                    }
                }
            });
            player.prepare();
            player.start();
            mPlayer = player;
        } catch (Exception e) {
            ULog.w(TAG, "sound: " + e);
            player.release();
        }
    }
}
