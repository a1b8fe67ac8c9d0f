/*
 * Turns a noisy-audio broadcast or a media-button press into at most one MusicService action, then
 * starts that service with it. It first reads whether BackstageMusicService is playing. That way
 * the separate play and pause keys send the toggle only when it would change the state.
 */
package com.vallaria.freetubi.flimbox.common.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.vallaria.freetubi.flimbox.common.music.MusicConstants;
import com.vallaria.freetubi.flimbox.common.music.MusicService;
import com.vallaria.freetubi.flimbox.modules.music.server.BackstageMusicService;

/**
 * Headset and media buttons, and a headset pulled out while playing: each becomes the matching
 * action of MusicService (PAUSE toggles play and pause there).
 */
public class HeadsetNotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = null;
        // Read once for each broadcast; every check below uses this value. PLAY while already
        // playing, or PAUSE while already paused, therefore sends nothing.
        boolean playing = BackstageMusicService.getInstance().isPlaying();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            if (playing) action = MusicConstants.ACTION_PAUSE;
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only the key release counts, so one press sends one action instead of one for the
            // down event and one for the up event. An intent with no key event is ignored.
            if (key == null || key.getAction() != KeyEvent.ACTION_UP) return;
            switch (key.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    action = MusicConstants.ACTION_NEXT;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    action = MusicConstants.ACTION_PREVIOUS;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if (!playing) action = MusicConstants.ACTION_PAUSE;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (playing) action = MusicConstants.ACTION_PAUSE;
                    break;
                // Hook and play-pause send the toggle whatever the current state.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    action = MusicConstants.ACTION_PAUSE;
                    break;
            }
        }
        // Unlisted keys, other intent actions and the no-op cases above leave action null, and
        // then no service is started.
        if (action != null) {
            context.startService(new Intent(context, MusicService.class).setAction(action));
        }
    }
}
