/*
 * Mutes or restores the player's sound when the switch flips, setting both channels to 0 or 1.
 */
package com.bririvan.sdk.g;

import android.widget.CompoundButton;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;

/**
 * The mute switch of the player: checked is silent.
 */
public class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final RewardVideoPlayActivity activity;

    public SoundSwitchListener(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A flip made while no player is set is not applied to any player.
        if (activity.mediaPlayer != null) {
            float volume = isChecked ? 0f : 1f;
            activity.mediaPlayer.setVolume(volume, volume);
        }
    }
}
