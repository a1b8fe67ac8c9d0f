/*
 * Builds the navigation requests that move the app from the main page to its other screens, each
 * one naming a resource action id and the arguments to pass. The static factories return one of
 * three kinds of object: a plain ActionOnlyNavDirections with no arguments, an instance of a
 * nested class that holds typed arguments, or, for global actions, whatever
 * MobileNavigationDirections returns. Each nested class keeps its arguments in a private HashMap
 * that its private constructor and chainable setters fill. A caller gets an object from a factory,
 * may adjust it with setters, and passes it to the navigation library, which calls getArguments
 * and getActionId. Equality and hashing look at which arguments are present, their values and the
 * action id, so two requests built the same way compare equal.
 */
package com.vallaria.freetubi.flimbox.modules.main.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

import xyz.doikki.videoplayer.exo.SubtitleInfo;

/**
 * Holds only static members; callers use the factory methods and never create an instance.
 */
public class MainPageFragmentDirections {
  /**
   * Private so the class cannot be instantiated; every entry point is static.
   */
  private MainPageFragmentDirections() {
  }

  /**
   * Passes newsInfo to the private constructor, which throws IllegalArgumentException on null.
   * showAd is left unset, so getArguments later supplies the string "true".
   */
  @NonNull
  public static ActionNavMainPageToNavFilmDetail actionNavMainPageToNavFilmDetail(
      @NonNull NewsInfo newsInfo) {
    return new ActionNavMainPageToNavFilmDetail(newsInfo);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavMovieFeaturedChannelList() {
    // ActionOnlyNavDirections carries only the action id and gives an empty Bundle, so the
    // destination receives no arguments along this path.
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_movie_featured_channel_list);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavMovieSearchSuggest() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_movie_search_suggest);
  }

  /**
   * type must be non-null and is checked at runtime in the constructor. searchKey may be null and
   * is still stored, so the destination always gets both keys.
   */
  @NonNull
  public static ActionNavMainPageToNavSearch actionNavMainPageToNavSearch(@NonNull String type,
      @Nullable String searchKey) {
    return new ActionNavMainPageToNavSearch(type, searchKey);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavMusicAudioAlbumList() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_music_audio_album_list);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavMusicAudioChannel() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_music_audio_channel);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavMusicAudioSearchSuggest() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_music_audio_search_suggest);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavComicsList() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_comics_list);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavLockNumeralInput() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_lock_numeral_input);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavMovieCollectionsList() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_movie_collections_list);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavDownloadPager() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_download_pager);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavFavoritePager() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_favorite_pager);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavHistoryPager() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_history_pager);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavVideoList() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_video_list);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavAbout() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_about);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavFeedback() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_feedback);
  }

  /**
   * Takes no parameters, so the request starts with an empty argument map. Call setIsShowChoose
   * afterwards to change the value; otherwise getArguments writes false.
   */
  @NonNull
  public static ActionNavMainPageToNavSettings actionNavMainPageToNavSettings() {
    return new ActionNavMainPageToNavSettings();
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavRemindMe() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_remind_me);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavMusicCenter() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_music_center);
  }

  /**
   * The constructor rejects a null channelInfo. The result targets the song-list action id.
   */
  @NonNull
  public static ActionNavMainPageToNavSongList actionNavMainPageToNavSongList(
      @NonNull ChannelInfo channelInfo) {
    return new ActionNavMainPageToNavSongList(channelInfo);
  }

  /**
   * showBack is stored straight away, so the "showBack" key is present in every instance made
   * here.
   */
  @NonNull
  public static ActionNavMainPageToNavSubscription actionNavMainPageToNavSubscription(
      boolean showBack) {
    return new ActionNavMainPageToNavSubscription(showBack);
  }

  @NonNull
  public static NavDirections actionNavMainPageToNavShareGuide() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_nav_share_guide);
  }

  /**
   * Same argument as actionNavMainPageToNavSongList, but a separate class with its own action id.
   * Instances of the two classes never compare equal, because equals checks getClass.
   */
  @NonNull
  public static ActionNavMainPageToNavSongList2 actionNavMainPageToNavSongList2(
      @NonNull ChannelInfo channelInfo) {
    return new ActionNavMainPageToNavSongList2(channelInfo);
  }

  /**
   * newsInfo is null-checked in the constructor. subtitleInfo may be null and is stored under its
   * key either way.
   */
  @NonNull
  public static ActionNavMainPageToNavMovieConnectCast actionNavMainPageToNavMovieConnectCast(
      @NonNull NewsInfo newsInfo, @Nullable SubtitleInfo subtitleInfo) {
    return new ActionNavMainPageToNavMovieConnectCast(newsInfo, subtitleInfo);
  }

  @NonNull
  public static NavDirections actionNavMainPageSelf() {
    // Targets the main page's own action id, with no arguments.
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_self);
  }

  @NonNull
  public static NavDirections actionNavMainPageToBillingGraph() {
    return new ActionOnlyNavDirections(R.id.action_nav_main_page_to_billing_graph);
  }

  /**
   * Global actions are passed through to MobileNavigationDirections, so callers holding only this
   * class can still reach them and get the same objects that class builds.
   */
  @NonNull
  public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
    return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalNavMovie() {
    return MobileNavigationDirections.actionGlobalNavMovie();
  }

  @NonNull
  public static NavDirections actionGlobalNavShareGuide() {
    return MobileNavigationDirections.actionGlobalNavShareGuide();
  }

  /**
   * The return type is MobileNavigationDirections' own nested class, so any setters on the result
   * are the ones defined there.
   */
  @NonNull
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      @NonNull NewsInfo newsInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }

  /**
   * Search request carrying a required "type" string and an optional "searchKey" string.
   */
  public static class ActionNavMainPageToNavSearch implements NavDirections {
    /**
     * Maps each argument name to its value. A missing key and a key mapped to null are different
     * states, and equals tells them apart.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavMainPageToNavSearch(@NonNull String type, @Nullable String searchKey) {
      // The annotation alone does not stop a null at runtime, so the constructor checks and fails
      // early instead of sending a null type.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      // Stored even when null, so containsKey("searchKey") is true and getArguments writes a null
      // string under that key.
      this.arguments.put("searchKey", searchKey);
    }

    @NonNull
    public ActionNavMainPageToNavSearch setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @NonNull
    public ActionNavMainPageToNavSearch setSearchKey(@Nullable String searchKey) {
      this.arguments.put("searchKey", searchKey);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a new Bundle on every call, so changing the returned Bundle does not touch the
      // stored arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        // The map is raw, so each value is cast back to the type its key was stored with.
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      if (arguments.containsKey("searchKey")) {
        String searchKey = (String) arguments.get("searchKey");
        __result.putString("searchKey", searchKey);
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getType() {
      // Returns the stored string unchanged. The constructor and setter both refuse null, so this
      // is non-null.
      return (String) arguments.get("type");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getSearchKey() {
      return (String) arguments.get("searchKey");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMainPageToNavSearch that = (ActionNavMainPageToNavSearch) object;
      // Checks key presence before comparing values. Both keys are always present here, because
      // the constructor writes both.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (arguments.containsKey("searchKey") != that.arguments.containsKey("searchKey")) {
        return false;
      }
      // A null searchKey on both sides counts as equal, and null against a non-null value does
      // not.
      if (getSearchKey() != null ? !getSearchKey().equals(that.getSearchKey()) : that.getSearchKey() != null) {
        return false;
      }
      // The action id is a per-class constant, so once the classes match this check always passes.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: type "a" (hash 97) and a null searchKey give 31*1+97=128, then 128*31+0=3968,
      // then 3968*31+actionId = 123008+actionId. Large values wrap around silently in int
      // arithmetic.
      int result = 1;
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getSearchKey() != null ? getSearchKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Output has the form ClassName(actionId=N){type=..., searchKey=...}, using the getters, so
      // null values print as "null".
      return "ActionNavMainPageToNavSearch(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", searchKey=" + getSearchKey()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_main_page_to_nav_search;
    }
  }

  /**
   * Settings request whose only argument is the optional boolean "isShowChoose".
   */
  public static class ActionNavMainPageToNavSettings implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Stores nothing, so the map stays empty until setIsShowChoose is called.
     */
    private ActionNavMainPageToNavSettings() {
    }

    @NonNull
    public ActionNavMainPageToNavSettings setIsShowChoose(boolean isShowChoose) {
      // The boolean is autoboxed into the raw map.
      this.arguments.put("isShowChoose", isShowChoose);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // When the key is absent, the else branch writes false, so the destination always finds
      // "isShowChoose" in the Bundle.
      if (arguments.containsKey("isShowChoose")) {
        // Unboxes the stored Boolean. The key is only ever written by the setter, so the value is
        // not null here.
        boolean isShowChoose = (boolean) arguments.get("isShowChoose");
        __result.putBoolean("isShowChoose", isShowChoose);
      } else {
        __result.putBoolean("isShowChoose", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsShowChoose() {
      // Read as a Boolean, so a missing key (null) returns false, the same as the Bundle default.
      Boolean isShowChoose = (Boolean) arguments.get("isShowChoose");
      return isShowChoose != null && isShowChoose.booleanValue();
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMainPageToNavSettings that = (ActionNavMainPageToNavSettings) object;
      // Presence counts: an instance after setIsShowChoose(false) is not equal to one never set.
      // Both still report false and have the same hashCode.
      if (arguments.containsKey("isShowChoose") != that.arguments.containsKey("isShowChoose")) {
        return false;
      }
      if (getIsShowChoose() != that.getIsShowChoose()) {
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
      // Example: isShowChoose true gives 31*1+1=32, then 32*31+actionId = 992+actionId. False
      // gives 31, then 961+actionId.
      result = 31 * result + (getIsShowChoose() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMainPageToNavSettings(actionId=" + getActionId() + "){"
          + "isShowChoose=" + getIsShowChoose()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_main_page_to_nav_settings;
    }
  }

  /**
   * Song-list request carrying one required ChannelInfo under "channelInfo".
   */
  public static class ActionNavMainPageToNavSongList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavMainPageToNavSongList(@NonNull ChannelInfo channelInfo) {
      // Rejects null at construction. The setter does the same check, so the stored value is never
      // null.
      if (channelInfo == null) {
        throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelInfo", channelInfo);
    }

    @NonNull
    public ActionNavMainPageToNavSongList setChannelInfo(@NonNull ChannelInfo channelInfo) {
      if (channelInfo == null) {
        throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelInfo", channelInfo);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("channelInfo")) {
        ChannelInfo channelInfo = (ChannelInfo) arguments.get("channelInfo");
        // Chooses how to store the value by checking ChannelInfo's class at runtime. Parcelable is
        // tried first, and a null value also goes through putParcelable, since Class.cast(null)
        // returns null.
        if (Parcelable.class.isAssignableFrom(ChannelInfo.class) || channelInfo == null) {
          __result.putParcelable("channelInfo", (Parcelable) Parcelable.class.cast(channelInfo));
        } else if (Serializable.class.isAssignableFrom(ChannelInfo.class)) {
          __result.putSerializable("channelInfo", (Serializable) Serializable.class.cast(channelInfo));
        } else {
          // If the class is neither Parcelable nor Serializable, this throws while the Bundle is
          // being built, not when the request is created.
          throw new UnsupportedOperationException(ChannelInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ChannelInfo getChannelInfo() {
      // Returns the same object that was stored; no copy is made here.
      return (ChannelInfo) arguments.get("channelInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMainPageToNavSongList that = (ActionNavMainPageToNavSongList) object;
      if (arguments.containsKey("channelInfo") != that.arguments.containsKey("channelInfo")) {
        return false;
      }
      // Uses ChannelInfo's own equals, so equality follows however that class defines it.
      if (getChannelInfo() != null ? !getChannelInfo().equals(that.getChannelInfo()) : that.getChannelInfo() != null) {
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
      // The constructor and setter both reject null, so the zero branch is not taken and the hash
      // depends on ChannelInfo.hashCode.
      result = 31 * result + (getChannelInfo() != null ? getChannelInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMainPageToNavSongList(actionId=" + getActionId() + "){"
          + "channelInfo=" + getChannelInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_main_page_to_nav_song_list;
    }
  }

  /**
   * Subscription request with one boolean, "showBack", that is always present.
   */
  public static class ActionNavMainPageToNavSubscription implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavMainPageToNavSubscription(boolean showBack) {
      // Stored in the constructor, so every instance has the key from the start.
      this.arguments.put("showBack", showBack);
    }

    @NonNull
    public ActionNavMainPageToNavSubscription setShowBack(boolean showBack) {
      this.arguments.put("showBack", showBack);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present, so this branch always runs and no default is needed.
      if (arguments.containsKey("showBack")) {
        boolean showBack = (boolean) arguments.get("showBack");
        __result.putBoolean("showBack", showBack);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBack() {
      // Unboxes directly. This cannot hit a null, because the constructor always stores the value.
      return (boolean) arguments.get("showBack");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMainPageToNavSubscription that = (ActionNavMainPageToNavSubscription) object;
      // Both sides always contain "showBack", so in practice only the value and the class decide
      // equality.
      if (arguments.containsKey("showBack") != that.arguments.containsKey("showBack")) {
        return false;
      }
      if (getShowBack() != that.getShowBack()) {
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
      // Example: showBack false gives 31*1+0=31, then 31*31+actionId = 961+actionId.
      result = 31 * result + (getShowBack() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMainPageToNavSubscription(actionId=" + getActionId() + "){"
          + "showBack=" + getShowBack()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_main_page_to_nav_subscription;
    }
  }

  /**
   * Same ChannelInfo argument handling as ActionNavMainPageToNavSongList, but reported under the
   * song_list2 action id.
   */
  public static class ActionNavMainPageToNavSongList2 implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavMainPageToNavSongList2(@NonNull ChannelInfo channelInfo) {
      // Same null rule as the other song-list request: construction fails instead of storing null.
      if (channelInfo == null) {
        throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelInfo", channelInfo);
    }

    @NonNull
    public ActionNavMainPageToNavSongList2 setChannelInfo(@NonNull ChannelInfo channelInfo) {
      if (channelInfo == null) {
        throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelInfo", channelInfo);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("channelInfo")) {
        ChannelInfo channelInfo = (ChannelInfo) arguments.get("channelInfo");
        // Same runtime choice as the other song-list request: Parcelable first, null through
        // putParcelable, then Serializable, otherwise an exception.
        if (Parcelable.class.isAssignableFrom(ChannelInfo.class) || channelInfo == null) {
          __result.putParcelable("channelInfo", (Parcelable) Parcelable.class.cast(channelInfo));
        } else if (Serializable.class.isAssignableFrom(ChannelInfo.class)) {
          __result.putSerializable("channelInfo", (Serializable) Serializable.class.cast(channelInfo));
        } else {
          throw new UnsupportedOperationException(ChannelInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ChannelInfo getChannelInfo() {
      return (ChannelInfo) arguments.get("channelInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMainPageToNavSongList2 that = (ActionNavMainPageToNavSongList2) object;
      if (arguments.containsKey("channelInfo") != that.arguments.containsKey("channelInfo")) {
        return false;
      }
      if (getChannelInfo() != null ? !getChannelInfo().equals(that.getChannelInfo()) : that.getChannelInfo() != null) {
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
      result = 31 * result + (getChannelInfo() != null ? getChannelInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMainPageToNavSongList2(actionId=" + getActionId() + "){"
          + "channelInfo=" + getChannelInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      // This action id is the only thing that routes this request differently from
      // ActionNavMainPageToNavSongList.
      return R.id.action_nav_main_page_to_nav_song_list2;
    }
  }

  /**
   * Cast-connection request with a required NewsInfo and an optional SubtitleInfo. Both keys are
   * present from construction.
   */
  public static class ActionNavMainPageToNavMovieConnectCast implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavMainPageToNavMovieConnectCast(@NonNull NewsInfo newsInfo,
        @Nullable SubtitleInfo subtitleInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      // subtitleInfo is stored even when null, so its key is always in the map and in the Bundle.
      this.arguments.put("subtitleInfo", subtitleInfo);
    }

    @NonNull
    public ActionNavMainPageToNavMovieConnectCast setNewsInfo(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      return this;
    }

    @NonNull
    public ActionNavMainPageToNavMovieConnectCast setSubtitleInfo(@Nullable SubtitleInfo subtitleInfo) {
      this.arguments.put("subtitleInfo", subtitleInfo);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("newsInfo")) {
        NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
        // NewsInfo is stored by whichever of Parcelable or Serializable it implements, checked in
        // that order at runtime.
        if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
          __result.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
        } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
          __result.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
        } else {
          throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("subtitleInfo")) {
        SubtitleInfo subtitleInfo = (SubtitleInfo) arguments.get("subtitleInfo");
        // The "|| subtitleInfo == null" test sends a null subtitle through putParcelable,
        // whichever interface SubtitleInfo implements.
        if (Parcelable.class.isAssignableFrom(SubtitleInfo.class) || subtitleInfo == null) {
          __result.putParcelable("subtitleInfo", (Parcelable) Parcelable.class.cast(subtitleInfo));
        } else if (Serializable.class.isAssignableFrom(SubtitleInfo.class)) {
          __result.putSerializable("subtitleInfo", (Serializable) Serializable.class.cast(subtitleInfo));
        } else {
          // Like the other requests, an unsupported argument type fails only when getArguments
          // runs.
          throw new UnsupportedOperationException(SubtitleInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public NewsInfo getNewsInfo() {
      return (NewsInfo) arguments.get("newsInfo");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public SubtitleInfo getSubtitleInfo() {
      // Returns the stored subtitle, which may be null whether it was passed null or later set to
      // null.
      return (SubtitleInfo) arguments.get("subtitleInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMainPageToNavMovieConnectCast that = (ActionNavMainPageToNavMovieConnectCast) object;
      if (arguments.containsKey("newsInfo") != that.arguments.containsKey("newsInfo")) {
        return false;
      }
      if (getNewsInfo() != null ? !getNewsInfo().equals(that.getNewsInfo()) : that.getNewsInfo() != null) {
        return false;
      }
      if (arguments.containsKey("subtitleInfo") != that.arguments.containsKey("subtitleInfo")) {
        return false;
      }
      // Two instances that both hold a null subtitle compare equal on this field.
      if (getSubtitleInfo() != null ? !getSubtitleInfo().equals(that.getSubtitleInfo()) : that.getSubtitleInfo() != null) {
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
      // Example: with newsInfo hash h and a null subtitle, the result is
      // ((31+h)*31+0)*31+actionId, in wrapping int arithmetic.
      result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
      result = 31 * result + (getSubtitleInfo() != null ? getSubtitleInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMainPageToNavMovieConnectCast(actionId=" + getActionId() + "){"
          + "newsInfo=" + getNewsInfo()
          + ", subtitleInfo=" + getSubtitleInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_main_page_to_nav_movie_connect_cast;
    }
  }

  /**
   * Film-detail request with a required NewsInfo and an optional "showAd" string that is sent as
   * "true" when not set.
   */
  public static class ActionNavMainPageToNavFilmDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Only newsInfo is stored here. "showAd" stays absent until setShowAd is called.
     */
    private ActionNavMainPageToNavFilmDetail(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
    }

    @NonNull
    public ActionNavMainPageToNavFilmDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      return this;
    }

    /**
     * showAd is a String, not a boolean. Whatever string is passed is stored as-is under "showAd".
     */
    @NonNull
    public ActionNavMainPageToNavFilmDetail setShowAd(@NonNull String showAd) {
      this.arguments.put("showAd", showAd);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("newsInfo")) {
        NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
        if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
          __result.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
        } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
          __result.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
        } else {
          throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // When showAd was never set, the else branch writes the string "true", so the destination
      // always receives the key.
      if (arguments.containsKey("showAd")) {
        String showAd = (String) arguments.get("showAd");
        __result.putString("showAd", showAd);
      } else {
        __result.putString("showAd", "true");
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public NewsInfo getNewsInfo() {
      return (NewsInfo) arguments.get("newsInfo");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getShowAd() {
      // Reads the map directly. The "true" fallback is applied only inside getArguments.
      return (String) arguments.get("showAd");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMainPageToNavFilmDetail that = (ActionNavMainPageToNavFilmDetail) object;
      if (arguments.containsKey("newsInfo") != that.arguments.containsKey("newsInfo")) {
        return false;
      }
      if (getNewsInfo() != null ? !getNewsInfo().equals(that.getNewsInfo()) : that.getNewsInfo() != null) {
        return false;
      }
      // An instance with "showAd" set is not equal to one without it, even if the set value is
      // "true".
      if (arguments.containsKey("showAd") != that.arguments.containsKey("showAd")) {
        return false;
      }
      if (getShowAd() != null ? !getShowAd().equals(that.getShowAd()) : that.getShowAd() != null) {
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
      result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
      // Example: with newsInfo hash h and showAd never set, the result is
      // ((31+h)*31+0)*31+actionId.
      result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMainPageToNavFilmDetail(actionId=" + getActionId() + "){"
          + "newsInfo=" + getNewsInfo()
          + ", showAd=" + getShowAd()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_main_page_to_nav_film_detail;
    }
  }
}
