/*
 * Builds the navigation directions that leave the device music screen. The one local action
 * carries an int "pos" argument to the play screen, and the four global actions pass straight
 * through to MobileNavigationDirections. The nested action class keeps its argument in a HashMap
 * and copies it into a fresh Bundle each time getArguments is called. It reports a fixed action id
 * from R.id, and its equality and hashing combine the position with that id.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.HashMap;

public class DeviceMusicFragmentDirections {
  /**
   * Private, so the class is only used through its static factories.
   */
  private DeviceMusicFragmentDirections() {
  }

  @NonNull
  public static ActionNavDeviceMusicToNavDeviceMusicPlay actionNavDeviceMusicToNavDeviceMusicPlay(
      int pos) {
    return new ActionNavDeviceMusicToNavDeviceMusicPlay(pos);
  }

  @NonNull
  public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
    return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalNavMovie() {
    return MobileNavigationDirections.actionGlobalNavMovie();
  }

  @NonNull
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      @NonNull NewsInfo newsInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }

  @NonNull
  public static NavDirections actionGlobalNavShareGuide() {
    return MobileNavigationDirections.actionGlobalNavShareGuide();
  }

  public static class ActionNavDeviceMusicToNavDeviceMusicPlay implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor always stores "pos", so the unboxing casts
     * in getArguments and getPos never meet a missing entry.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavDeviceMusicToNavDeviceMusicPlay(int pos) {
      this.arguments.put("pos", pos);
    }

    @NonNull
    public ActionNavDeviceMusicToNavDeviceMusicPlay setPos(int pos) {
      this.arguments.put("pos", pos);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("pos")) {
        int pos = (int) arguments.get("pos");
        __result.putInt("pos", pos);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_device_music_to_nav_device_music_play;
    }

    @SuppressWarnings("unchecked")
    public int getPos() {
      return (int) arguments.get("pos");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavDeviceMusicToNavDeviceMusicPlay that = (ActionNavDeviceMusicToNavDeviceMusicPlay) object;
      if (arguments.containsKey("pos") != that.arguments.containsKey("pos")) {
        return false;
      }
      // Compares the unboxed positions, then the action id, which is the same constant for every
      // instance of this class.
      if (getPos() != that.getPos()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, pos 3 gives 31 * 1 + 3 = 34, then 31 * 34 = 1054 plus the action id.
      result = 31 * result + getPos();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavDeviceMusicToNavDeviceMusicPlay(actionId=" + getActionId() + "){"
          + "pos=" + getPos()
          + "}";
    }
  }
}
