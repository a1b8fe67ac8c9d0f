package com.vallaria.freetubi.flimbox.modules.music.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The play screen's model; the play state itself lives in BackstageMusicService.
 */
public class MusicPlayViewModel extends ViewModel {
}
