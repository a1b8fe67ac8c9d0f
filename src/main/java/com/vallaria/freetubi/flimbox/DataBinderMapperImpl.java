/*
 * Turns inflated layout views into their generated binding classes, and maps tag strings and
 * property ids back to resource ids and names. getDataBinder looks up the layout resource id in
 * INTERNAL_LAYOUT_ID_LOOKUP to get an internal id from 1 to 70. It reads the root view's tag and
 * uses (internalId - 1) / 50 to pick one of two helper switches. The chosen helper compares the
 * tag with "layout/<name>_0" before constructing the binding. getLayoutId and convertBrIdToString
 * read the two nested static tables. All state is static and filled once in static initializers,
 * and the three layout tables must name the same 70 layouts to agree.
 */
package com.vallaria.freetubi.flimbox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.databinding.ActivityMainPageBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.BottomSheetAddToAlbumBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.BottomSheetSongMoreBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.DialogShareBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.DialogShareRemoveAdBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FlimFilterBottomSheetBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAboutBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeMovieDownloadBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeMovieFeaturedBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeMovieFilterBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeMovieHistoryBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeMovieSeriesBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeSeriesDownloadBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeSeriesFeaturedBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeSeriesFilterBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeSeriesHistoryBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeSeriesPagerBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimesMoviePagerBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentCastBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentCastIssuesBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentDeviceMusicBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentDeviceMusicPlayBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentFeedbackBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentFilmDetailBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentFilmFavoriteBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentH5BindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentMainPageBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentMoiveFeaturedBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentMovieHistoryBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentMusicBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentMusicCenterBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentMyBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentPlaylistsBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentRemindMeBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentRemindMeComingSoonBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentRemindMeHdBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentSearchBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentSearchChannelBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentSearchMiddleBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentSettingsBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentShareTutorialBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentSongListBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentSongPlayBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentTvActorBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentVideoListBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.FragmentVideoSearchResultBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemActorPortraitChannelBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemAlbumInfoBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemComingSoonFilmBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemConnectDeviceBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemDeviceSongBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemFilm112BindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemFilmDownloadBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemFilmEmptyBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemFilmHistoryBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemFilmLandscapeBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemFilmPortraitBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemFlowLayoutBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemHorizontalLandscapeBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemHotSearchBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemMineRecentFilmBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemPlaylistInfoBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemRecentMusicBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemSearchFilmSeeMoreBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemSpeedBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemSubtitleTitleBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.ItemSuggestionWordsBindingImpl;
import com.vallaria.freetubi.flimbox.databinding.LayoutAddToPlaylistBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 70 with no gaps. Zero is never used as an id, because
   * SparseIntArray.get returns 0 for a key it does not hold. In getDataBinder, 0 therefore also
   * means "not a layout of this module". The values only need to be unique and positive; their
   * order decides which helper switch must hold each case.
   */
  private static final int LAYOUT_ACTIVITYMAINPAGE = 1;

  private static final int LAYOUT_BOTTOMSHEETADDTOALBUM = 2;

  private static final int LAYOUT_BOTTOMSHEETSONGMORE = 3;

  private static final int LAYOUT_DIALOGSHARE = 4;

  private static final int LAYOUT_DIALOGSHAREREMOVEAD = 5;

  private static final int LAYOUT_FLIMFILTERBOTTOMSHEET = 6;

  /**
   * Ids 7 to 49 continue the same rule: each constant appears exactly once as a value in the
   * static block and once as a case label in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 7;

  private static final int LAYOUT_FRAGMENTANIMEMOVIEDOWNLOAD = 8;

  private static final int LAYOUT_FRAGMENTANIMEMOVIEFEATURED = 9;

  private static final int LAYOUT_FRAGMENTANIMEMOVIEFILTER = 10;

  private static final int LAYOUT_FRAGMENTANIMEMOVIEHISTORY = 11;

  private static final int LAYOUT_FRAGMENTANIMEMOVIESERIES = 12;

  private static final int LAYOUT_FRAGMENTANIMESERIESDOWNLOAD = 13;

  private static final int LAYOUT_FRAGMENTANIMESERIESFEATURED = 14;

  private static final int LAYOUT_FRAGMENTANIMESERIESFILTER = 15;

  private static final int LAYOUT_FRAGMENTANIMESERIESHISTORY = 16;

  private static final int LAYOUT_FRAGMENTANIMESERIESPAGER = 17;

  private static final int LAYOUT_FRAGMENTANIMESMOVIEPAGER = 18;

  private static final int LAYOUT_FRAGMENTCAST = 19;

  private static final int LAYOUT_FRAGMENTCASTISSUES = 20;

  private static final int LAYOUT_FRAGMENTDEVICEMUSIC = 21;

  private static final int LAYOUT_FRAGMENTDEVICEMUSICPLAY = 22;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 23;

  private static final int LAYOUT_FRAGMENTFILMDETAIL = 24;

  private static final int LAYOUT_FRAGMENTFILMFAVORITE = 25;

  /**
   * fragment_h5 gets 26 only because it sits 26th in this list. Nothing else in the class depends
   * on the numeric value, as long as the constant, its put and its case label all use the same
   * name.
   */
  private static final int LAYOUT_FRAGMENTH5 = 26;

  private static final int LAYOUT_FRAGMENTMAINPAGE = 27;

  private static final int LAYOUT_FRAGMENTMOIVEFEATURED = 28;

  private static final int LAYOUT_FRAGMENTMOVIEHISTORY = 29;

  private static final int LAYOUT_FRAGMENTMUSIC = 30;

  private static final int LAYOUT_FRAGMENTMUSICCENTER = 31;

  private static final int LAYOUT_FRAGMENTMY = 32;

  private static final int LAYOUT_FRAGMENTPLAYLISTS = 33;

  private static final int LAYOUT_FRAGMENTREMINDME = 34;

  private static final int LAYOUT_FRAGMENTREMINDMECOMINGSOON = 35;

  private static final int LAYOUT_FRAGMENTREMINDMEHD = 36;

  private static final int LAYOUT_FRAGMENTSEARCH = 37;

  private static final int LAYOUT_FRAGMENTSEARCHCHANNEL = 38;

  private static final int LAYOUT_FRAGMENTSEARCHMIDDLE = 39;

  private static final int LAYOUT_FRAGMENTSETTINGS = 40;

  private static final int LAYOUT_FRAGMENTSHARETUTORIAL = 41;

  private static final int LAYOUT_FRAGMENTSONGLIST = 42;

  private static final int LAYOUT_FRAGMENTSONGPLAY = 43;

  private static final int LAYOUT_FRAGMENTTVACTOR = 44;

  private static final int LAYOUT_FRAGMENTVIDEOLIST = 45;

  private static final int LAYOUT_FRAGMENTVIDEOSEARCHRESULT = 46;

  private static final int LAYOUT_ITEMACTORPORTRAITCHANNEL = 47;

  private static final int LAYOUT_ITEMALBUMINFO = 48;

  private static final int LAYOUT_ITEMCOMINGSOONFILM = 49;

  /**
   * Id 50 is the last one handled by internalGetViewDataBinding0, because (50 - 1) / 50 = 0 in
   * integer division.
   */
  private static final int LAYOUT_ITEMCONNECTDEVICE = 50;

  /**
   * Id 51 is the first one routed to internalGetViewDataBinding1, because (51 - 1) / 50 = 1.
   * Renumbering a layout across this boundary means moving its case block into the other helper as
   * well.
   */
  private static final int LAYOUT_ITEMDEVICESONG = 51;

  private static final int LAYOUT_ITEMFILM112 = 52;

  private static final int LAYOUT_ITEMFILMDOWNLOAD = 53;

  private static final int LAYOUT_ITEMFILMEMPTY = 54;

  private static final int LAYOUT_ITEMFILMHISTORY = 55;

  private static final int LAYOUT_ITEMFILMLANDSCAPE = 56;

  private static final int LAYOUT_ITEMFILMPORTRAIT = 57;

  private static final int LAYOUT_ITEMFLOWLAYOUT = 58;

  private static final int LAYOUT_ITEMHORIZONTALLANDSCAPE = 59;

  private static final int LAYOUT_ITEMHOTSEARCH = 60;

  private static final int LAYOUT_ITEMMINERECENTFILM = 61;

  private static final int LAYOUT_ITEMPLAYLISTINFO = 62;

  private static final int LAYOUT_ITEMRECENTMUSIC = 63;

  private static final int LAYOUT_ITEMSEARCHFILMSEEMORE = 64;

  private static final int LAYOUT_ITEMSPEED = 65;

  private static final int LAYOUT_ITEMSUBTITLETITLE = 66;

  private static final int LAYOUT_ITEMSUGGESTIONWORDS = 67;

  private static final int LAYOUT_LAYOUTADDTOPLAYLIST = 68;

  private static final int LAYOUT_MAXNATIVEADRECYCLERVIEWITEM = 69;

  /**
   * 70 is the highest id. The bucket switch in getDataBinder has cases for 0 and 1 only, which
   * covers ids 1 to 100. A new layout appended as 71 lands in bucket (71 - 1) / 50 = 1 and needs
   * its case in internalGetViewDataBinding1. An id of 101 would give bucket 2, match no case, and
   * return null without any error.
   */
  private static final int LAYOUT_IMAGEFRAME = 70;

  /**
   * Maps R.layout resource ids to the internal ids above. The initial capacity of 70 equals the
   * number of puts below, so the array never has to grow. Adding a layout takes four matching
   * edits: a constant, a put here, a switch case in the helper that covers its id range, and a tag
   * key in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(70);

  static {
    // The static block runs once, when the class is initialized, so the table is full before any
    // getDataBinder call can read it. SparseIntArray keeps its keys sorted and finds them by
    // binary search, so the order of these puts has no effect on lookups. A second put with an
    // equal R.layout key would overwrite the earlier mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_page, LAYOUT_ACTIVITYMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_add_to_album, LAYOUT_BOTTOMSHEETADDTOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_song_more, LAYOUT_BOTTOMSHEETSONGMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_remove_ad, LAYOUT_DIALOGSHAREREMOVEAD);
    // Resource names are used exactly as spelled, here and in the tag literal of the matching case
    // and the InnerLayoutIdLookup key. All three must stay identical for a view of this layout to
    // be bound.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flim_filter_bottom_sheet, LAYOUT_FLIMFILTERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_movie_download, LAYOUT_FRAGMENTANIMEMOVIEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_movie_featured, LAYOUT_FRAGMENTANIMEMOVIEFEATURED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_movie_filter, LAYOUT_FRAGMENTANIMEMOVIEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_movie_history, LAYOUT_FRAGMENTANIMEMOVIEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_movie_series, LAYOUT_FRAGMENTANIMEMOVIESERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_series_download, LAYOUT_FRAGMENTANIMESERIESDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_series_featured, LAYOUT_FRAGMENTANIMESERIESFEATURED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_series_filter, LAYOUT_FRAGMENTANIMESERIESFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_series_history, LAYOUT_FRAGMENTANIMESERIESHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anime_series_pager, LAYOUT_FRAGMENTANIMESERIESPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_animes_movie_pager, LAYOUT_FRAGMENTANIMESMOVIEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cast, LAYOUT_FRAGMENTCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cast_issues, LAYOUT_FRAGMENTCASTISSUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_music, LAYOUT_FRAGMENTDEVICEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_music_play, LAYOUT_FRAGMENTDEVICEMUSICPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_film_detail, LAYOUT_FRAGMENTFILMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_film_favorite, LAYOUT_FRAGMENTFILMFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_h5, LAYOUT_FRAGMENTH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_page, LAYOUT_FRAGMENTMAINPAGE);
    // Same rule as above: the name fragment_moive_featured must be spelled the same way in this
    // put, in its tag check and in its InnerLayoutIdLookup key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moive_featured, LAYOUT_FRAGMENTMOIVEFEATURED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_movie_history, LAYOUT_FRAGMENTMOVIEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_center, LAYOUT_FRAGMENTMUSICCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlists, LAYOUT_FRAGMENTPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remind_me, LAYOUT_FRAGMENTREMINDME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remind_me_coming_soon, LAYOUT_FRAGMENTREMINDMECOMINGSOON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remind_me_hd, LAYOUT_FRAGMENTREMINDMEHD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_channel, LAYOUT_FRAGMENTSEARCHCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_middle, LAYOUT_FRAGMENTSEARCHMIDDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_tutorial, LAYOUT_FRAGMENTSHARETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_song_list, LAYOUT_FRAGMENTSONGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_song_play, LAYOUT_FRAGMENTSONGPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_actor, LAYOUT_FRAGMENTTVACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_search_result, LAYOUT_FRAGMENTVIDEOSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_actor_portrait_channel, LAYOUT_ITEMACTORPORTRAITCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_info, LAYOUT_ITEMALBUMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coming_soon_film, LAYOUT_ITEMCOMINGSOONFILM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_connect_device, LAYOUT_ITEMCONNECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_song, LAYOUT_ITEMDEVICESONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_film_112, LAYOUT_ITEMFILM112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_film_download, LAYOUT_ITEMFILMDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_film_empty, LAYOUT_ITEMFILMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_film_history, LAYOUT_ITEMFILMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_film_landscape, LAYOUT_ITEMFILMLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_film_portrait, LAYOUT_ITEMFILMPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flow_layout, LAYOUT_ITEMFLOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_landscape, LAYOUT_ITEMHORIZONTALLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_search, LAYOUT_ITEMHOTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_recent_film, LAYOUT_ITEMMINERECENTFILM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist_info, LAYOUT_ITEMPLAYLISTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_music, LAYOUT_ITEMRECENTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_film_see_more, LAYOUT_ITEMSEARCHFILMSEEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_speed, LAYOUT_ITEMSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subtitle_title, LAYOUT_ITEMSUBTITLETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_suggestion_words, LAYOUT_ITEMSUGGESTIONWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_to_playlist, LAYOUT_LAYOUTADDTOPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.max_native_ad_recycler_view_item, LAYOUT_MAXNATIVEADRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_frame, LAYOUT_IMAGEFRAME);
  }

  /**
   * Constructs the binding for internal ids 1 to 50, each of which has its own case. A case
   * accepts the view only when its tag equals "layout/<layout name>_0", and otherwise throws
   * IllegalArgumentException with the expected layout and the received tag. The string literal is
   * the receiver of equals, so a tag that is not a String just fails the match. Example: id 32
   * with tag "layout/fragment_my_0" yields a new FragmentMyBindingImpl, while id 32 with tag
   * "layout/fragment_music_0" throws.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case block ends in a return or a throw, so no case falls through into the next one.
    switch(internalId) {
      case  LAYOUT_ACTIVITYMAINPAGE: {
        if ("layout/activity_main_page_0".equals(tag)) {
          // The binding is built over the root view that has already been inflated. The component
          // argument is passed on unchanged from getDataBinder.
          return new ActivityMainPageBindingImpl(component, view);
        }
        // A listed layout with a mismatched tag is an error, not a null result. Without this
        // throw, a binding could be built over a view tree inflated from a different layout.
        throw new IllegalArgumentException("The tag for activity_main_page is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETADDTOALBUM: {
        if ("layout/bottom_sheet_add_to_album_0".equals(tag)) {
          return new BottomSheetAddToAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_add_to_album is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSONGMORE: {
        if ("layout/bottom_sheet_song_more_0".equals(tag)) {
          return new BottomSheetSongMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_song_more is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARE: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new DialogShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHAREREMOVEAD: {
        if ("layout/dialog_share_remove_ad_0".equals(tag)) {
          return new DialogShareRemoveAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_remove_ad is invalid. Received: " + tag);
      }
      // The literal must include the "layout/" prefix and the "_0" suffix around the resource name
      // exactly. If it differs from the view's tag, every view of this layout throws here instead
      // of being bound.
      case  LAYOUT_FLIMFILTERBOTTOMSHEET: {
        if ("layout/flim_filter_bottom_sheet_0".equals(tag)) {
          return new FlimFilterBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flim_filter_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMEMOVIEDOWNLOAD: {
        if ("layout/fragment_anime_movie_download_0".equals(tag)) {
          return new FragmentAnimeMovieDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_movie_download is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMEMOVIEFEATURED: {
        if ("layout/fragment_anime_movie_featured_0".equals(tag)) {
          return new FragmentAnimeMovieFeaturedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_movie_featured is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMEMOVIEFILTER: {
        if ("layout/fragment_anime_movie_filter_0".equals(tag)) {
          return new FragmentAnimeMovieFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_movie_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMEMOVIEHISTORY: {
        if ("layout/fragment_anime_movie_history_0".equals(tag)) {
          return new FragmentAnimeMovieHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_movie_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMEMOVIESERIES: {
        if ("layout/fragment_anime_movie_series_0".equals(tag)) {
          return new FragmentAnimeMovieSeriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_movie_series is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMESERIESDOWNLOAD: {
        if ("layout/fragment_anime_series_download_0".equals(tag)) {
          return new FragmentAnimeSeriesDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_series_download is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMESERIESFEATURED: {
        if ("layout/fragment_anime_series_featured_0".equals(tag)) {
          return new FragmentAnimeSeriesFeaturedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_series_featured is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMESERIESFILTER: {
        if ("layout/fragment_anime_series_filter_0".equals(tag)) {
          return new FragmentAnimeSeriesFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_series_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMESERIESHISTORY: {
        if ("layout/fragment_anime_series_history_0".equals(tag)) {
          return new FragmentAnimeSeriesHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_series_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMESERIESPAGER: {
        if ("layout/fragment_anime_series_pager_0".equals(tag)) {
          return new FragmentAnimeSeriesPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anime_series_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANIMESMOVIEPAGER: {
        if ("layout/fragment_animes_movie_pager_0".equals(tag)) {
          return new FragmentAnimesMoviePagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_animes_movie_pager is invalid. Received: " + tag);
      }
      // Round trip for one layout: getLayoutId("layout/fragment_cast_0") returns
      // R.layout.fragment_cast. getDataBinder maps that resource id to internal id 19, which is
      // bucket (19 - 1) / 50 = 0, and this case builds FragmentCastBindingImpl.
      case  LAYOUT_FRAGMENTCAST: {
        if ("layout/fragment_cast_0".equals(tag)) {
          return new FragmentCastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cast is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASTISSUES: {
        if ("layout/fragment_cast_issues_0".equals(tag)) {
          return new FragmentCastIssuesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cast_issues is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEMUSIC: {
        if ("layout/fragment_device_music_0".equals(tag)) {
          return new FragmentDeviceMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEMUSICPLAY: {
        if ("layout/fragment_device_music_play_0".equals(tag)) {
          return new FragmentDeviceMusicPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_music_play is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDBACK: {
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILMDETAIL: {
        if ("layout/fragment_film_detail_0".equals(tag)) {
          return new FragmentFilmDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_film_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILMFAVORITE: {
        if ("layout/fragment_film_favorite_0".equals(tag)) {
          return new FragmentFilmFavoriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_film_favorite is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTH5: {
        if ("layout/fragment_h5_0".equals(tag)) {
          return new FragmentH5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_h5 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINPAGE: {
        if ("layout/fragment_main_page_0".equals(tag)) {
          return new FragmentMainPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_page is invalid. Received: " + tag);
      }
      // The tag literal repeats the resource name as spelled, "moive", so views inflated from
      // fragment_moive_featured pass this check.
      case  LAYOUT_FRAGMENTMOIVEFEATURED: {
        if ("layout/fragment_moive_featured_0".equals(tag)) {
          return new FragmentMoiveFeaturedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moive_featured is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVIEHISTORY: {
        if ("layout/fragment_movie_history_0".equals(tag)) {
          return new FragmentMovieHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_movie_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMUSIC: {
        if ("layout/fragment_music_0".equals(tag)) {
          return new FragmentMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMUSICCENTER: {
        if ("layout/fragment_music_center_0".equals(tag)) {
          return new FragmentMusicCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMY: {
        if ("layout/fragment_my_0".equals(tag)) {
          return new FragmentMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYLISTS: {
        if ("layout/fragment_playlists_0".equals(tag)) {
          return new FragmentPlaylistsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playlists is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMINDME: {
        if ("layout/fragment_remind_me_0".equals(tag)) {
          return new FragmentRemindMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remind_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMINDMECOMINGSOON: {
        if ("layout/fragment_remind_me_coming_soon_0".equals(tag)) {
          return new FragmentRemindMeComingSoonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remind_me_coming_soon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMINDMEHD: {
        if ("layout/fragment_remind_me_hd_0".equals(tag)) {
          return new FragmentRemindMeHdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remind_me_hd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        // equals compares whole strings, so "layout/fragment_search_channel_0" does not satisfy
        // this case even though it starts with "layout/fragment_search". The internal id has
        // already chosen the case, and this check only confirms the tag.
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHCHANNEL: {
        if ("layout/fragment_search_channel_0".equals(tag)) {
          return new FragmentSearchChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHMIDDLE: {
        if ("layout/fragment_search_middle_0".equals(tag)) {
          return new FragmentSearchMiddleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_middle is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHARETUTORIAL: {
        if ("layout/fragment_share_tutorial_0".equals(tag)) {
          return new FragmentShareTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSONGLIST: {
        if ("layout/fragment_song_list_0".equals(tag)) {
          return new FragmentSongListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_song_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSONGPLAY: {
        if ("layout/fragment_song_play_0".equals(tag)) {
          return new FragmentSongPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_song_play is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTVACTOR: {
        if ("layout/fragment_tv_actor_0".equals(tag)) {
          return new FragmentTvActorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_actor is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOLIST: {
        if ("layout/fragment_video_list_0".equals(tag)) {
          return new FragmentVideoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOSEARCHRESULT: {
        if ("layout/fragment_video_search_result_0".equals(tag)) {
          return new FragmentVideoSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_search_result is invalid. Received: " + tag);
      }
      // Id 47 is handled here because (47 - 1) / 50 = 0. Every id from 1 to 50 reaches this helper
      // regardless of its layout's kind.
      case  LAYOUT_ITEMACTORPORTRAITCHANNEL: {
        if ("layout/item_actor_portrait_channel_0".equals(tag)) {
          return new ItemActorPortraitChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_actor_portrait_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALBUMINFO: {
        if ("layout/item_album_info_0".equals(tag)) {
          return new ItemAlbumInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMINGSOONFILM: {
        if ("layout/item_coming_soon_film_0".equals(tag)) {
          return new ItemComingSoonFilmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coming_soon_film is invalid. Received: " + tag);
      }
      // Id 50 is the last case of this helper, and id 51 onward live in
      // internalGetViewDataBinding1.
      case  LAYOUT_ITEMCONNECTDEVICE: {
        if ("layout/item_connect_device_0".equals(tag)) {
          return new ItemConnectDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_connect_device is invalid. Received: " + tag);
      }
    }
    // This line is reached only when internalId matches no case. getDataBinder sends only ids 1 to
    // 50 here, and each of them has a case, so that caller never gets null from this line.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 100, with the same tag rule as
   * internalGetViewDataBinding0. Only ids 51 to 70 are in use.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Ids 51 to 70 each have one case, and ids 71 to 100, which share this bucket, have none.
    switch(internalId) {
      case  LAYOUT_ITEMDEVICESONG: {
        if ("layout/item_device_song_0".equals(tag)) {
          return new ItemDeviceSongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_song is invalid. Received: " + tag);
      }
      // The digits are part of the resource name item_film_112, and the trailing "_0" follows
      // them. The full tag is therefore "layout/item_film_112_0", with two separate number groups.
      case  LAYOUT_ITEMFILM112: {
        if ("layout/item_film_112_0".equals(tag)) {
          return new ItemFilm112BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_film_112 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILMDOWNLOAD: {
        if ("layout/item_film_download_0".equals(tag)) {
          return new ItemFilmDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_film_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILMEMPTY: {
        if ("layout/item_film_empty_0".equals(tag)) {
          return new ItemFilmEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_film_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILMHISTORY: {
        if ("layout/item_film_history_0".equals(tag)) {
          return new ItemFilmHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_film_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILMLANDSCAPE: {
        if ("layout/item_film_landscape_0".equals(tag)) {
          return new ItemFilmLandscapeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_film_landscape is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILMPORTRAIT: {
        if ("layout/item_film_portrait_0".equals(tag)) {
          return new ItemFilmPortraitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_film_portrait is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLOWLAYOUT: {
        if ("layout/item_flow_layout_0".equals(tag)) {
          return new ItemFlowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_flow_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHORIZONTALLANDSCAPE: {
        if ("layout/item_horizontal_landscape_0".equals(tag)) {
          return new ItemHorizontalLandscapeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_landscape is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOTSEARCH: {
        if ("layout/item_hot_search_0".equals(tag)) {
          return new ItemHotSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hot_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMINERECENTFILM: {
        if ("layout/item_mine_recent_film_0".equals(tag)) {
          return new ItemMineRecentFilmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mine_recent_film is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAYLISTINFO: {
        if ("layout/item_playlist_info_0".equals(tag)) {
          return new ItemPlaylistInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_playlist_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENTMUSIC: {
        if ("layout/item_recent_music_0".equals(tag)) {
          return new ItemRecentMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHFILMSEEMORE: {
        if ("layout/item_search_film_see_more_0".equals(tag)) {
          return new ItemSearchFilmSeeMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_film_see_more is invalid. Received: " + tag);
      }
      // Tag checks here follow the same exact-match rule as in the first helper. For example, id
      // 65 with tag "layout/item_speed_0" builds ItemSpeedBindingImpl.
      case  LAYOUT_ITEMSPEED: {
        if ("layout/item_speed_0".equals(tag)) {
          return new ItemSpeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_speed is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBTITLETITLE: {
        if ("layout/item_subtitle_title_0".equals(tag)) {
          return new ItemSubtitleTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subtitle_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUGGESTIONWORDS: {
        if ("layout/item_suggestion_words_0".equals(tag)) {
          return new ItemSuggestionWordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_suggestion_words is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDTOPLAYLIST: {
        if ("layout/layout_add_to_playlist_0".equals(tag)) {
          return new LayoutAddToPlaylistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_to_playlist is invalid. Received: " + tag);
      }
      case  LAYOUT_MAXNATIVEADRECYCLERVIEWITEM: {
        if ("layout/max_native_ad_recycler_view_item_0".equals(tag)) {
          return new com.vallaria.freetubi.flimbox.databinding.ItemSearchRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for max_native_ad_recycler_view_item is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEFRAME: {
        if ("layout/image_frame_0".equals(tag)) {
          return new com.vallaria.freetubi.flimbox.databinding.FragmentVideoPlayDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_frame is invalid. Received: " + tag);
      }
    }
    // Ids 71 to 100 would reach this line. getDataBinder returns that null straight to its caller
    // without further checks.
    return null;
  }

  /**
   * Returns the binding for a layout with a single root view. It returns null if layoutId is not
   * one of the 70 layouts listed here. It throws if the layout is listed but the view's tag is
   * missing or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent. For example, R.layout.fragment_settings
    // gives 40, while a layout resource that belongs to another module gives 0.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Real internal ids start at 1, so a positive value means the layout is one of this module's
    // entries, and 0 means it is not.
    if (internalId > 0) {
      // The tag is read only after the layout is known to be listed. A view from a foreign layout
      // is therefore never inspected and never causes a throw here.
      Object tag = view.getTag();
      if (tag == null) {
        // A missing tag raises RuntimeException here, while a present but wrong tag raises
        // IllegalArgumentException inside the helpers. Both propagate to the caller unchanged.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the ids into blocks of 50: id 1 gives 0, id 50 gives 49 / 50 = 0,
      // id 51 gives 50 / 50 = 1, and id 70 gives 69 / 50 = 1. Since the highest id is 70, bucket
      // values above 1 cannot occur with the current table.
      switch ((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached for any unlisted layout id, including 0 and negative values, without touching the
    // view. A null result tells the caller that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Overload for layouts whose inflation produced several root views. A null or empty array gives
   * null at once. For a listed layout, only the first view's tag is checked, and a missing tag
   * throws RuntimeException. Every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check has to come before views[0] is read, or an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if (views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first root view's tag is consulted, and the tags of the remaining views in the
      // array are not read here.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Runs the mapping in the reverse direction, from a tag string to an R.layout resource id. For
   * example, "layout/fragment_cast_0" gives R.layout.fragment_cast. A null or unknown tag gives 0,
   * the same "not found" value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class, so the HashMap is
    // built only when a tag lookup is first needed. Java runs a class's static initializer once,
    // even when several threads touch it at the same time.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. Auto-unboxing a null Integer would throw
    // NullPointerException for any unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a property id to its name, for example 0 to "_all" and 17 to "viewModel". Any id outside
   * 0 to 17, including negatives, gives null, because SparseArray.get returns null for an absent
   * key. No default string is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, this first read initializes InnerBrLookup and builds its 18
    // entries once.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns mappers for the library modules this module depends on, so their layouts can be
   * resolved alongside this module's 70. The capacity of 2 matches the two adds below, and each
   * call creates fresh mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper generated for the billing package's own layouts, which are not listed in any table of
    // this class.
    result.add(new com.evnovex.billing.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds property ids 0 to 17 with no gaps. The capacity of 18 equals the number of puts, so the
   * SparseArray never has to grow. After "_all", the names are assigned ids in alphabetical order.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 is data binding's reserved "_all" entry, used to mean that every bindable property
      // changed, not one named property.
      sKeys.put(0, "_all");
      sKeys.put(1, "albumInfo");
      sKeys.put(2, "channelInfo");
      sKeys.put(3, "connectDeviceInfo");
      sKeys.put(4, "familyAccount");
      sKeys.put(5, "hotWord");
      sKeys.put(6, "isShowDelete");
      sKeys.put(7, "newInfo");
      // "newInfo" (7) and "newsInfo" (8) are separate ids, so a lookup must use the exact one.
      sKeys.put(8, "newsInfo");
      sKeys.put(9, "searchNews");
      // "sku" (10) and "skuDetails" (11) are likewise separate properties with separate ids.
      sKeys.put(10, "sku");
      sKeys.put(11, "skuDetails");
      sKeys.put(12, "songInfo");
      sKeys.put(13, "speedInfo");
      sKeys.put(14, "subFragment");
      sKeys.put(15, "suggestWords");
      sKeys.put(16, "trackInfo");
      // 17 is the highest id, so the table holds 18 entries in total with "_all" counted.
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * String-keyed counterpart of INTERNAL_LAYOUT_ID_LOOKUP. Each key is the exact tag literal
   * checked in a helper switch, and each value is the R.layout id that getDataBinder accepts. A
   * tag that passes getLayoutId therefore leads to a listed layout and then to a binding, as long
   * as the three tables stay in step.
   */
  private static class InnerLayoutIdLookup {
    /**
     * new HashMap(70) rounds up to 128 buckets. With the default load factor of 0.75 the resize
     * threshold is 96, so the 70 entries below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(70);

    static {
      // Keys follow the same order as INTERNAL_LAYOUT_ID_LOOKUP, but a HashMap does not keep
      // order, so this order affects only readability.
      sKeys.put("layout/activity_main_page_0", R.layout.activity_main_page);
      sKeys.put("layout/bottom_sheet_add_to_album_0", R.layout.bottom_sheet_add_to_album);
      sKeys.put("layout/bottom_sheet_song_more_0", R.layout.bottom_sheet_song_more);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/dialog_share_remove_ad_0", R.layout.dialog_share_remove_ad);
      sKeys.put("layout/flim_filter_bottom_sheet_0", R.layout.flim_filter_bottom_sheet);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_anime_movie_download_0", R.layout.fragment_anime_movie_download);
      sKeys.put("layout/fragment_anime_movie_featured_0", R.layout.fragment_anime_movie_featured);
      sKeys.put("layout/fragment_anime_movie_filter_0", R.layout.fragment_anime_movie_filter);
      sKeys.put("layout/fragment_anime_movie_history_0", R.layout.fragment_anime_movie_history);
      sKeys.put("layout/fragment_anime_movie_series_0", R.layout.fragment_anime_movie_series);
      sKeys.put("layout/fragment_anime_series_download_0", R.layout.fragment_anime_series_download);
      sKeys.put("layout/fragment_anime_series_featured_0", R.layout.fragment_anime_series_featured);
      sKeys.put("layout/fragment_anime_series_filter_0", R.layout.fragment_anime_series_filter);
      sKeys.put("layout/fragment_anime_series_history_0", R.layout.fragment_anime_series_history);
      sKeys.put("layout/fragment_anime_series_pager_0", R.layout.fragment_anime_series_pager);
      sKeys.put("layout/fragment_animes_movie_pager_0", R.layout.fragment_animes_movie_pager);
      sKeys.put("layout/fragment_cast_0", R.layout.fragment_cast);
      sKeys.put("layout/fragment_cast_issues_0", R.layout.fragment_cast_issues);
      sKeys.put("layout/fragment_device_music_0", R.layout.fragment_device_music);
      sKeys.put("layout/fragment_device_music_play_0", R.layout.fragment_device_music_play);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/fragment_film_detail_0", R.layout.fragment_film_detail);
      sKeys.put("layout/fragment_film_favorite_0", R.layout.fragment_film_favorite);
      sKeys.put("layout/fragment_h5_0", R.layout.fragment_h5);
      sKeys.put("layout/fragment_main_page_0", R.layout.fragment_main_page);
      sKeys.put("layout/fragment_moive_featured_0", R.layout.fragment_moive_featured);
      sKeys.put("layout/fragment_movie_history_0", R.layout.fragment_movie_history);
      sKeys.put("layout/fragment_music_0", R.layout.fragment_music);
      sKeys.put("layout/fragment_music_center_0", R.layout.fragment_music_center);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
      sKeys.put("layout/fragment_playlists_0", R.layout.fragment_playlists);
      sKeys.put("layout/fragment_remind_me_0", R.layout.fragment_remind_me);
      sKeys.put("layout/fragment_remind_me_coming_soon_0", R.layout.fragment_remind_me_coming_soon);
      sKeys.put("layout/fragment_remind_me_hd_0", R.layout.fragment_remind_me_hd);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_search_channel_0", R.layout.fragment_search_channel);
      sKeys.put("layout/fragment_search_middle_0", R.layout.fragment_search_middle);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_share_tutorial_0", R.layout.fragment_share_tutorial);
      sKeys.put("layout/fragment_song_list_0", R.layout.fragment_song_list);
      sKeys.put("layout/fragment_song_play_0", R.layout.fragment_song_play);
      sKeys.put("layout/fragment_tv_actor_0", R.layout.fragment_tv_actor);
      sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      sKeys.put("layout/fragment_video_search_result_0", R.layout.fragment_video_search_result);
      sKeys.put("layout/item_actor_portrait_channel_0", R.layout.item_actor_portrait_channel);
      sKeys.put("layout/item_album_info_0", R.layout.item_album_info);
      sKeys.put("layout/item_coming_soon_film_0", R.layout.item_coming_soon_film);
      sKeys.put("layout/item_connect_device_0", R.layout.item_connect_device);
      // From here on, the layouts have internal ids 51 and above in the other table. This map is
      // unaffected by that split and stores only tag strings and resource ids.
      sKeys.put("layout/item_device_song_0", R.layout.item_device_song);
      sKeys.put("layout/item_film_112_0", R.layout.item_film_112);
      sKeys.put("layout/item_film_download_0", R.layout.item_film_download);
      sKeys.put("layout/item_film_empty_0", R.layout.item_film_empty);
      sKeys.put("layout/item_film_history_0", R.layout.item_film_history);
      sKeys.put("layout/item_film_landscape_0", R.layout.item_film_landscape);
      sKeys.put("layout/item_film_portrait_0", R.layout.item_film_portrait);
      sKeys.put("layout/item_flow_layout_0", R.layout.item_flow_layout);
      sKeys.put("layout/item_horizontal_landscape_0", R.layout.item_horizontal_landscape);
      sKeys.put("layout/item_hot_search_0", R.layout.item_hot_search);
      sKeys.put("layout/item_mine_recent_film_0", R.layout.item_mine_recent_film);
      sKeys.put("layout/item_playlist_info_0", R.layout.item_playlist_info);
      sKeys.put("layout/item_recent_music_0", R.layout.item_recent_music);
      sKeys.put("layout/item_search_film_see_more_0", R.layout.item_search_film_see_more);
      sKeys.put("layout/item_speed_0", R.layout.item_speed);
      sKeys.put("layout/item_subtitle_title_0", R.layout.item_subtitle_title);
      sKeys.put("layout/item_suggestion_words_0", R.layout.item_suggestion_words);
      sKeys.put("layout/layout_add_to_playlist_0", R.layout.layout_add_to_playlist);
      sKeys.put("layout/max_native_ad_recycler_view_item_0", R.layout.max_native_ad_recycler_view_item);
      // Final key. A tag not listed among these 70 strings makes getLayoutId return 0.
      sKeys.put("layout/image_frame_0", R.layout.image_frame);
    }
  }
}
