package com.vallaria.freetubi.flimbox.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.okhttp3.OkHttpStreamFetcher4;
import com.google.gson.reflect.TypeToken;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.AlbumBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.NewsPlaySource;
import com.vallaria.freetubi.flimbox.bean.TaskInfo;
import com.vallaria.freetubi.flimbox.bean.UserBean;
import com.vallaria.freetubi.flimbox.bean.WelfareBean;
import com.vallaria.freetubi.flimbox.callback.UserInfoListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.event.ChannelStateUpdateEvent;
import com.vallaria.freetubi.flimbox.models.AdInfoModel;
import com.vallaria.freetubi.flimbox.models.AdModel;
import com.vallaria.freetubi.flimbox.models.AlbumInfoModel;
import com.vallaria.freetubi.flimbox.models.CamRemindNewsInfoModel;
import com.vallaria.freetubi.flimbox.models.ClickAdModel;
import com.vallaria.freetubi.flimbox.models.DownloadNewsInfoModel;
import com.vallaria.freetubi.flimbox.models.FavoriteNewsInfoModel;
import com.vallaria.freetubi.flimbox.models.HistoryNewsInfoModel;
import com.vallaria.freetubi.flimbox.models.InstallAdModel;
import com.vallaria.freetubi.flimbox.models.IntegralTaskModel;
import com.vallaria.freetubi.flimbox.models.NewsInfoPlayProgressModel;
import com.vallaria.freetubi.flimbox.models.PurchaseModel;
import com.vallaria.freetubi.flimbox.models.ReserveNewsInfoModel;
import com.vallaria.freetubi.flimbox.models.SkuDetailsModel;
import com.vallaria.freetubi.flimbox.models.SongListInfoModel;
import com.vallaria.freetubi.flimbox.models.UserInfo;
import com.vallaria.freetubi.flimbox.models.VipTaskModel;
import com.vallaria.freetubi.flimbox.models.WelfareModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Holds no fields of its own. Every method works on LitePal tables or on state held by other
 * classes, such as AppConfig, the static image key on OkHttpStreamFetcher4 and the default
 * EventBus.
 */
public class DbUtils {


    /**
     * Returns the first stored UserInfo row, or a fresh unsaved UserInfo when the table is empty
     * or the query throws, so callers never receive null. Because the fallback object is returned
     * rather than saved, saveUserInfo's final u.save() inserts the row the first time and updates
     * it on later calls.
     */
    public static synchronized UserInfo getUserInfo4Db() {
        try {
            // The true argument asks LitePal to load the row's associated models eagerly. The
            // catch below treats any failure in this query the same way as an empty table.
            UserInfo userInfo = LitePal.findFirst(UserInfo.class, true);
            return userInfo == null ? new UserInfo() : userInfo;
        } catch (Throwable e) {
            e.printStackTrace();
            return new UserInfo();
        }
    }


    /**
     * Copies every field of the server-side user onto the single stored UserInfo row and saves it.
     * The read-modify-save runs on a new thread, so this method returns before the row is written.
     * getUserInfo relies on this order: it compares channels against the stored row before calling
     * here, and so sees the previous values.
     */
    public static synchronized void saveUserInfo(UserBean.User user) {
        Timber.e("save user info");
        new Thread(() -> {
            UserInfo u = getUserInfo4Db();
            // The user id is also passed to com.evnovex.Utils before the row is updated. That call
            // runs on the background thread, not on the caller's thread.
            com.evnovex.Utils.INSTANCE.saveBillingUserId(user.id);
            u.setUserId(user.id);
            u.setAvatar(user.avatar);
            u.setDownloads(user.downloads);
            u.setIntegral(user.integral);
            u.setInvitationCode(user.invitationCode);
            u.setLevel(user.level);
            u.setNextLevelTudis(user.nextLevelTudis);
            u.setNickname(user.nickname);
            u.setPhoneNum(user.phoneNum);
            u.setPhoneNumStr(user.phoneNumStr);
            u.setShareDomain(user.shareDomain);
            u.setWelfareLink(user.welfareLink);
            u.setTudis(user.tudis);
            u.setSurplusDownloads(user.surplusDownloads);
            u.setViews(user.views);
            u.setSurplusViews(user.surplusViews);
            u.setPermanentViewDays(user.permanentViewDays);
            u.setPermanentViews(user.permanentViews);
            // The static image key is replaced only when the server sends a non-empty value. An
            // empty imageKey in a later response leaves the previous key in place for
            // OkHttpStreamFetcher4.
            if (!TextUtils.isEmpty(user.imageKey)) {
                OkHttpStreamFetcher4.imgKey = user.imageKey;
            }

            u.setOpenChannel(user.openChannel);
            u.setOrderStatus(user.orderStatus);

            u.setDisplayDays(user.displayDays);
            u.setGracePeriodTips(user.gracePeriodTips);
            u.setDefaultVideo(user.defaultVideo);
            u.setScreencap(user.screencap);
            u.setTimeSpend(user.timeSpend);
            u.setSearchApi(user.searchApi);
            // save() inserts the row when u came from the empty-table fallback in getUserInfo4Db,
            // and updates the existing row otherwise.
            u.save();
        }).start();
    }

    /**
     * Refreshes the user profile from the server without a completion listener. The overload below
     * holds the whole flow.
     */
    public static synchronized void getUserInfo() {
        getUserInfo(null);
    }

    /**
     * Fetches the user profile through DataSource. On a successful response that carries a model,
     * it compares the open channels with the stored ones, stores the new profile, updates the ad
     * switch and then notifies the listener. An unsuccessful response or a failure never reaches
     * the listener, so a listener passed here hears back only on success.
     */
    public static synchronized void getUserInfo(UserInfoListener listener) {
        DataSource.getUserInfo(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                // Only a successful HTTP status with a non-null model is handled. Any other
                // response is dropped silently.
                if (response.isSuccessful() && response.body().model != null) {
                    // The stored row is read before saveUserInfo runs, so it still holds the
                    // channels from the previous refresh, and the check below compares old against
                    // new.
                    UserInfo userInfo = getUserInfo4Db();
                    //通道有改变时才发送通道状态更新事件
                    if (null != userInfo) {
                        List<String> currChannels = userInfo.getOpenChannel();
                        List<String> changeChannels = response.body().model.openChannel;
                        // Decides whether the open-channel set changed. Both lists null means no
                        // change, and exactly one null means a change. Lists of different sizes
                        // are a change; lists of equal size are a change only if some new channel
                        // is missing from the current list. For example, current [a, b] and new
                        // [b, a] send nothing, while current [a, b] and new [a, c] send an event
                        // because c is missing. Counts of repeated entries are not compared, so
                        // current [a, b] and new [a, a] also send nothing.
                        if (changeChannels != null || currChannels != null) {
                            if (changeChannels == null || currChannels == null) {
                                sendChannelStateUpdateEvent();
                            } else {
                                if (changeChannels.size() == currChannels.size()) {
                                    for (String changeChannel : changeChannels) {
                                        if (!currChannels.contains(changeChannel)) {
                                            sendChannelStateUpdateEvent();
                                            // One missing channel is enough, so the loop stops at
                                            // the first miss and posts at most one event per
                                            // response.
                                            break;
                                        }
                                    }
                                } else {
                                    sendChannelStateUpdateEvent();
                                }
                            }
                        }
                    }
                    // Stored only after the comparison. saveUserInfo writes on its own thread, so
                    // the read above has to come first to see the previous channels.
                    saveUserInfo(response.body().model);
                    // AppConfig receives adFreeEndTime on the callback's own thread, independently
                    // of the background save started just before.
                    AppConfig.setAdSwitch(response.body().model.adFreeEndTime);

                    // The listener fires as soon as the save thread has been started. It can
                    // therefore run before the new profile reaches the database, and a listener
                    // that re-reads UserInfo at once may still get the old row.
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                Timber.i("getUserInfo onFailure");
            }
        });
    }

    /**
     * Posts a ChannelStateUpdateEvent to the default EventBus about 2000 ms after the call. Each
     * call posts its own event, and nothing merges calls that arrive within the delay.
     */
    public static void sendChannelStateUpdateEvent() {
        // A new Handler bound to the main looper is created on each call, so the post always
        // happens on the main thread, whichever thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
            EventBus.getDefault().post(new ChannelStateUpdateEvent()), 2000);
    }

    /**
     * Reports whether the stored user's open-channel list contains the given name, matched with
     * String.equals. It reads the database on every call and returns false when the stored list is
     * null.
     */
    public static boolean isOpenChannel(String channel) {
        UserInfo userInfo = getUserInfo4Db();
        if (null == userInfo) {
            return false;
        }

        List<String> channels = userInfo.getOpenChannel();
        if (null == channels) {
            return false;
        } else {
            if (channels.contains(channel)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns true, without writing anything, when the package is already installed on the device.
     * Otherwise it records the package name in ClickAdModel once and returns false; a second click
     * for the same package finds the existing row and adds nothing. The lookup runs on the
     * caller's thread, but the insert uses saveAsync, so the row may not exist yet when the method
     * returns.
     */
    public static boolean addClickAdsRecord(String packageName) {
        if (Utils.isInstalled(APP.getAppContext(), packageName)) {
            return true;
        }
        // A null list and an empty list both count as no record for this package.
        List<ClickAdModel> list = LitePal.where("packageName = ?", packageName).find(ClickAdModel.class);
        if (list == null || list.size() == 0) {
            ClickAdModel clickAdModel = new ClickAdModel();
            clickAdModel.setPackageName(packageName);
            // The completion listener only writes a log line; the success flag it receives is not
            // checked.
            clickAdModel.saveAsync().listen(success -> Logger.e("makati", "save click ad success"));
        }

        return false;
    }

    /**
     * Records a package name in InstallAdModel once per name, using the same
     * look-up-then-saveAsync pattern as addClickAdsRecord. Unlike that method, it makes no
     * installed check and has an empty completion callback. It returns nothing, so callers cannot
     * tell whether a row was added.
     */
    public static void addInstallAdsRecord(String packageName) {
        List<InstallAdModel> list = LitePal.where("packageName = ?", packageName).find(InstallAdModel.class);
        if (list == null || list.size() == 0) {
            InstallAdModel installAdModel = new InstallAdModel();
            installAdModel.setPackageName(packageName);
            installAdModel.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                }
            });
        }
    }


    /**
     * Replaces the whole IntegralTaskModel table with the given tasks, synchronously on the
     * caller's thread. The delete comes first and runs even for a null or empty list, so passing
     * nothing clears the stored tasks.
     */
    public static void saveIntegralTaskInfo(List<TaskInfo> taskInfos) {
        LitePal.deleteAll(IntegralTaskModel.class);
        if (null != taskInfos && taskInfos.size() > 0) {
            // Each task is copied and saved on its own, with no de-duplication. Two tasks that
            // share a taskCode become two rows, and getIntegralTask then returns whichever LitePal
            // lists first.
            for (TaskInfo taskInfo : taskInfos) {
                IntegralTaskModel m = new IntegralTaskModel();
                m.setTitle(taskInfo.title);
                m.setTaskCode(taskInfo.taskCode);
                m.setImgUrl(taskInfo.imgUrl);
                m.setContent(taskInfo.content);
                m.setIntegral(taskInfo.integral);
                m.setFrequency(taskInfo.frequency);
                m.setPrescription(taskInfo.prescription);
                m.setRedirectType(taskInfo.redirectType);
                m.setExecuteTimes(taskInfo.executeTimes);
                m.setCompleteTimes(taskInfo.completeTimes);
                m.save();
            }
        }
    }


    /**
     * Same replace-all flow as saveIntegralTaskInfo, applied to VipTaskModel, with currencyUnit
     * copied as well. A null or empty list also empties the table here.
     */
    public static void saveVipTaskInfo(List<TaskInfo> taskInfos) {
        LitePal.deleteAll(VipTaskModel.class);
        if (null != taskInfos && taskInfos.size() > 0) {
            for (TaskInfo taskInfo : taskInfos) {
                VipTaskModel m = new VipTaskModel();
                m.setTitle(taskInfo.title);
                m.setTaskCode(taskInfo.taskCode);
                m.setImgUrl(taskInfo.imgUrl);
                m.setContent(taskInfo.content);
                m.setIntegral(taskInfo.integral);
                m.setFrequency(taskInfo.frequency);
                m.setPrescription(taskInfo.prescription);
                m.setRedirectType(taskInfo.redirectType);
                m.setExecuteTimes(taskInfo.executeTimes);
                m.setCompleteTimes(taskInfo.completeTimes);
                m.setCurrencyUnit(taskInfo.currencyUnit);
                m.save();
            }
        }
    }

    /**
     * Looks up one VIP task by taskCode and copies it into a new TaskInfo, currencyUnit included.
     * Returns null when no row matches. When several rows share the code, only the first one
     * LitePal returns is used.
     */
    public static TaskInfo getVipTask(String taskCode) {
        // findFirst yields null when nothing matches, and that null is passed straight through as
        // the result.
        VipTaskModel m = LitePal.where("taskCode = ?", taskCode).findFirst(VipTaskModel.class);
        TaskInfo taskInfo = null;
        if (null != m) {
            taskInfo = new TaskInfo();
            taskInfo.title = m.getTitle();
            taskInfo.taskCode = m.getTaskCode();
            taskInfo.imgUrl = m.getImgUrl();
            taskInfo.content = m.getContent();
            taskInfo.integral = m.getIntegral();
            taskInfo.frequency = m.getFrequency();
            taskInfo.prescription = m.getPrescription();
            taskInfo.redirectType = m.getRedirectType();
            taskInfo.executeTimes = m.getExecuteTimes();
            taskInfo.completeTimes = m.getCompleteTimes();
            taskInfo.currencyUnit = m.getCurrencyUnit();
        }
        return taskInfo;
    }

    /**
     * Returns the first IntegralTaskModel row whose taskCode matches, as the stored model itself
     * rather than a TaskInfo, or null when none match. Every matching row is loaded, and index 0
     * is kept.
     */
    public static IntegralTaskModel getIntegralTask(String taskCode) {
        IntegralTaskModel integralTaskModel = null;
        List<IntegralTaskModel> list = LitePal.where("taskCode = ?", taskCode).find(IntegralTaskModel.class);
        if (list != null && list.size() > 0) {
            integralTaskModel = list.get(0);
        }
        return integralTaskModel;
    }


    /**
     * Replaces the stored ad placements on a background thread. A null or empty list leaves the
     * old data in place, unlike the task savers, which always clear first. For each placement it
     * creates an AdInfoModel, attaches one AdModel per ad whose package is not installed, and
     * saves the placement. A placement whose ads are all installed is still saved, with an empty
     * list.
     */
    public static synchronized void saveAdList(List<AdModelBean> ads) {
        new Thread(() -> {
            if (ads != null && ads.size() > 0) {
                LitePal.deleteAll(AdInfoModel.class);//清空旧数据
                List<AdInfoModel> adInfoModels = new ArrayList<>();
                for (AdModelBean ad : ads) {
                    AdInfoModel adInfoModel = new AdInfoModel();
                    adInfoModel.setPlacementId(ad.placementId);
                    adInfoModel.setShowDuration(ad.showDuration);
                    if (ad.adsList != null && ad.adsList.size() > 0) {

                        // The installed check runs only at save time. An app installed later stays
                        // in the stored list until the next call replaces it.
                        for (AdDataBean adData : ad.adsList) {
                            // The package name arrives encrypted. It is decrypted only for the
                            // installed check and stored as received, which is why getAd decrypts
                            // it again on the way out.
                            if (!Utils.isInstalled(APP.getAppContext(), Utils.decryptString(adData.pkgName))) {
                                //保存广告数据
                                AdModel adModel = new AdModel();
                                adModel.setImgUrl(adData.imgUrl);
                                adModel.setPkgName(adData.pkgName);
                                adModel.setType(adData.adType);
                                adModel.setUrl(adData.appUrl);
                                // Each AdModel is saved before it joins the placement's list, so
                                // it already has a row when adInfoModel.save() persists the
                                // association below.
                                adModel.save();

                                //广告和广告位绑定
                                adInfoModel.getAdList().add(adModel);
                            }
                        }
                    }
                    adInfoModels.add(adInfoModel);
                    // The placement is saved only after its ad list is filled, so the links to the
                    // already-saved AdModel rows are written together with it.
                    adInfoModel.save();
                }
            }
        }).start();
    }


    /**
     * Builds an AdModelBean for one placement from the stored rows, and never returns null. For an
     * unknown placement only placementId is set, and adsList and showDuration keep whatever a new
     * AdModelBean starts with. A known placement always gets a non-null adsList, which is empty
     * when every ad was left out at save time. Package names are decrypted here, so callers
     * receive plain names.
     */
    public static synchronized AdModelBean getAd(String placementId) {
        AdModelBean result = new AdModelBean();
        result.placementId = placementId;
        List<AdDataBean> list = new ArrayList<>();

        // Eager loading (the true argument) is what fills getAdList(); without it the associated
        // AdModel rows would not come back with the placement.
        AdInfoModel adInfoModel = LitePal.where("placementId = ?", placementId).findFirst(AdInfoModel.class, true);
        if (adInfoModel != null) {
            List<AdModel> adModels = adInfoModel.getAdList();
            if (adModels != null && adModels.size() > 0) {
                for (AdModel adModel : adModels) {
                    AdDataBean adDataBean = new AdDataBean();
                    adDataBean.imgUrl = adModel.getImgUrl();
                    adDataBean.pkgName = Utils.decryptString(adModel.getPkgName());
                    adDataBean.adType = adModel.getType();
                    adDataBean.appUrl = adModel.getUrl();
                    list.add(adDataBean);
                }
            }
            result.adsList = list;
            result.showDuration = adInfoModel.getShowDuration();
        }
        return result;
    }

    /**
     * Replaces the stored welfare entries on a background thread. As in saveAdList, the deleteAll
     * sits inside the non-empty check, so a null or empty list keeps the old rows.
     */
    public static synchronized void saveWelfareInfo(List<WelfareBean> list) {
        new Thread(() -> {
            if (null != list && list.size() > 0) {
                LitePal.deleteAll(WelfareModel.class);
                List<WelfareModel> datas = new ArrayList<>();
                for (WelfareBean welfareBean : list) {
                    WelfareModel welfareModel = new WelfareModel();
                    welfareModel.setGroupType(welfareBean.groupType);
                    welfareModel.setExecuteType(welfareBean.executeType);
                    welfareModel.setSort(welfareBean.sort);
                    welfareModel.setCreatedTime(welfareBean.createdTime);
                    welfareModel.setTitle(welfareBean.title);
                    welfareModel.setDescription(welfareBean.description);
                    welfareModel.setContent(welfareBean.content);
                    welfareModel.setExecuteContent(welfareBean.executeContent);
                    datas.add(welfareModel);
                }
                // saveAll writes the whole batch in one LitePal call instead of one save per row.
                LitePal.saveAll(datas);
            }
        }).start();
    }

    /**
     * Returns the first WelfareModel row for groupType, or null. It hands back the stored model
     * directly rather than converting it to a WelfareBean.
     */
    public static synchronized WelfareModel getWelfare(String groupType) {
        return LitePal.where("groupType = ?", groupType).findFirst(WelfareModel.class);
    }

    /**
     * Converts every stored welfare row back into a WelfareBean in table order. The sort field is
     * copied but not used for ordering. Returns an empty list, never null, when nothing is stored.
     */
    public static synchronized List<WelfareBean> getAllWelfare() {
        List<WelfareBean> results = new ArrayList<>();
        List<WelfareModel> list = LitePal.findAll(WelfareModel.class);
        if (list != null && list.size() > 0) {
            for (WelfareModel model : list) {
                WelfareBean welfareBean = new WelfareBean();
                welfareBean.groupType = model.getGroupType();
                welfareBean.executeType = model.getExecuteType();
                welfareBean.sort = model.getSort();
                welfareBean.createdTime = model.getCreatedTime();
                welfareBean.title = model.getTitle();
                welfareBean.description = model.getDescription();
                welfareBean.content = model.getContent();
                welfareBean.executeContent = model.getExecuteContent();
                results.add(welfareBean);
            }
        }
        return results;
    }

    /**
     * Adds an item to watch history, or refreshes its existing entry, on a background thread. A
     * null item returns at once. An empty id, or for a series an empty id alongside an epid, makes
     * the thread exit without writing. A new row gets a full copy of the item; an existing row
     * takes only the fields that change between plays, plus a new createdTime that moves it to the
     * front of the history lists.
     */
    public static synchronized void addHistoryNews(NewsInfo newsInfo) {
        if (newsInfo == null) return;
        new Thread(() -> {
            HistoryNewsInfoModel infoModel;

            // The key depends on the type. TV and ANIMESTV items that carry an epid are stored per
            // episode under (newsId, epid); every other item, including a TV item with no epid, is
            // stored under newsId alone. For example, TV id 7 with epid 3 and TV id 7 with epid 4
            // make two rows, while adding movie id 7 twice updates a single row.
            if (("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) && !TextUtils.isEmpty(newsInfo.epid)) {
                if (TextUtils.isEmpty(newsInfo.id) || TextUtils.isEmpty(newsInfo.epid))
                    return;
                infoModel = LitePal.where("newsId = ? and epid = ?", newsInfo.id, newsInfo.epid)
                        .findFirst(HistoryNewsInfoModel.class, true);
            } else {
                if (TextUtils.isEmpty(newsInfo.id)) return;
                // A plain newsId query also matches per-episode rows with that id. A series item
                // saved without an epid therefore refreshes the first matching episode row, if one
                // exists, instead of adding a new row.
                infoModel = LitePal.where("newsId = ?", newsInfo.id).findFirst(HistoryNewsInfoModel.class, true);
            }
            // No row exists under this key yet, so a full copy of the item is inserted.
            if (infoModel == null) {
                infoModel = new HistoryNewsInfoModel();
                infoModel.setNewsId(newsInfo.id);
                infoModel.setTitle(newsInfo.title);
                infoModel.setSummary(newsInfo.summary);
                infoModel.setImageType(newsInfo.imageType);
                infoModel.setThumbnailUrl(newsInfo.thumbnailUrl);
                infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                infoModel.setCloudDownloadUrl(newsInfo.cloudDownloadUrl);
                infoModel.setScore(newsInfo.score);
                infoModel.setLabels(newsInfo.labels);
                infoModel.setTagId(newsInfo.tagId);
                infoModel.setVideoKey(newsInfo.videoKey);
                infoModel.setSkipTitleTime(newsInfo.skipTitleTime);

                infoModel.setShowType(newsInfo.showType);
                infoModel.setTrySeeTime(newsInfo.trySeeTime);
                infoModel.setRunTime(newsInfo.runTime);
                infoModel.setVideoTitleUrl(newsInfo.videoTitleUrl);
                infoModel.setVideoTitleKey(newsInfo.videoTitleKey);
                infoModel.setCloudTitleUrl(newsInfo.cloudTitleUrl);
                infoModel.setPlays(newsInfo.plays);
                infoModel.setUpdatedTime(newsInfo.updatedTime);
                infoModel.setContent(newsInfo.content);
                infoModel.setNewsType(newsInfo.newsType);
                infoModel.setVideoPrefix(newsInfo.videoPrefix);
                // createdTime is the local clock at insert time. Every history list reader below
                // sorts on it.
                infoModel.setCreatedTime(System.currentTimeMillis());
                // setA receives AppConfig.getWhichFace() only when the item is first stored; the
                // update branch leaves it unchanged.
                infoModel.setA(AppConfig.getWhichFace());
                infoModel.setContent(newsInfo.content);
                infoModel.setNewsType(newsInfo.newsType);
                infoModel.setVideoPrefix(newsInfo.videoPrefix);
                infoModel.setYear(newsInfo.year);
                infoModel.setComments(newsInfo.comments);
                infoModel.setPlayIntegral(newsInfo.playIntegral);
                infoModel.setDownloadIntegral(newsInfo.downloadIntegral);
                infoModel.setHasOriginalVideo(newsInfo.hasOriginalVideo);
                infoModel.setSourceUrl(newsInfo.sourceUrl);
                // Nested objects and lists are serialised only when present. An absent value
                // leaves its column empty, and the readers then leave the matching NewsInfo field
                // unset.
                if (newsInfo.originalVideo != null) {
                    infoModel.setOriginalVideo(GsonUtils.toJson(newsInfo.originalVideo));
                }
                infoModel.setGenre(newsInfo.genre);
                infoModel.setCasts(newsInfo.casts);
                infoModel.setCountry(newsInfo.country);
                infoModel.setPublishedTime(newsInfo.publishedTime);
                infoModel.setSourcePlayUrl(newsInfo.sourcePlayUrl);
                infoModel.setEpisodes(newsInfo.episodes);
                infoModel.setSsId(newsInfo.ssId);
                infoModel.setEpid(newsInfo.epid);
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                if (newsInfo.playList != null) {
                    infoModel.setPlayList(GsonUtils.toJson(newsInfo.playList));
                }
                if (newsInfo.downloadList != null) {
                    infoModel.setDownloadList(GsonUtils.toJson(newsInfo.downloadList));
                }
                if (newsInfo.tracks != null) {
                    infoModel.setTracks(GsonUtils.toJson(newsInfo.tracks));
                }
                if (newsInfo.covers != null) {
                    infoModel.setCovers(GsonUtils.toJson(newsInfo.covers));
                }
                infoModel.save();
            } else {
                // An existing entry keeps its original details. Only a non-empty cloudVideoUrl and
                // non-null tracks, season and tvList replace stored values, so a later call that
                // sends nulls never erases them.
                if (!TextUtils.isEmpty(newsInfo.cloudVideoUrl))
                    infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                if (newsInfo.tracks != null) {
                    infoModel.setTracks(GsonUtils.toJson(newsInfo.tracks));
                }
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                // Refreshing createdTime on each revisit is what keeps the most recently played
                // item first under the createdTime desc ordering.
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.save();
            }
        }).start();
    }

    /**
     * Defaults the type filter to VIDEO. Passing an empty type to the three-argument form returns
     * every type instead.
     */
    public static synchronized ArrayList<NewsInfo> findAllHistoryNews(int offset, int limit) {
        return findAllHistoryNews(offset, limit, "VIDEO");
    }

    /**
     * Reads one page of history, newest first. An empty newsType drops the type filter; otherwise
     * only rows with exactly that type match. offset and limit page through the sorted rows:
     * offset 20 with limit 20 returns the 21st to 40th most recent entries. Each row becomes a new
     * NewsInfo. The JSON fields are decoded one at a time, each in its own try, so a malformed
     * value leaves only that field unset and the item is still returned.
     */
    public static synchronized ArrayList<NewsInfo> findAllHistoryNews(int offset, int limit, String newsType) {
        List<HistoryNewsInfoModel> list;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();
        if (TextUtils.isEmpty(newsType)) {
            // No type filter here: all types are paged together.
            list = LitePal.order("createdTime desc")
                    .limit(limit)
                    .offset(offset)
                    .find(HistoryNewsInfoModel.class, true);

        } else {
            list = LitePal.where("newsType = ?", newsType)
                    .order("createdTime desc")
                    .limit(limit)
                    .offset(offset)
                    .find(HistoryNewsInfoModel.class, true);
        }

        // A null or empty result gives an empty list, never null.
        if (list != null && list.size() > 0) {
            for (HistoryNewsInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();

                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.updatedTime = model.getUpdatedTime();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                // Unlike the fields below, originalVideo is parsed without an empty check. Any
                // exception from GsonUtils is dropped silently, and the field keeps its default.
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.publishedTime = model.getPublishedTime();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();
                newsInfoData.epid = model.getEpid();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                // The anonymous TypeToken subclass carries the full generic type to Gson, which is
                // how the result becomes a List of SeasonInfo objects rather than a list of
                // untyped maps.
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getTvList())) {
                    try {
                        newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getPlayList())) {
                    try {
                        newsInfoData.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getDownloadList())) {
                    try {
                        newsInfoData.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getTracks())) {
                    try {
                        newsInfoData.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
                if (!TextUtils.isEmpty(model.getCovers())) {
                    try {
                        newsInfoData.covers = GsonUtils.fromJson(model.getCovers(), NewsInfo.Covers.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }


    /**
     * Reads one page of non-music history, newest first: rows whose newsType is neither MUSIC nor
     * MV. In SQLite a comparison with NULL is never true, so rows with a null newsType are left
     * out both here and by the music query below. The row-to-NewsInfo copy is the same as in
     * findAllHistoryNews.
     */
    public static synchronized ArrayList<NewsInfo> findAllVideoHistoryNews(int offset, int limit) {
        List<HistoryNewsInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();

        list = LitePal.where("newsType != ? and newsType != ?", "MUSIC", "MV")
                .order("createdTime desc")
                .limit(limit)
                .offset(offset)
                .find(HistoryNewsInfoModel.class, true);

        if (list != null && list.size() > 0) {
            for (HistoryNewsInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();

                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.updatedTime = model.getUpdatedTime();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.publishedTime = model.getPublishedTime();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();

                newsInfoData.epid = model.getEpid();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getTvList())) {
                    try {
                        newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getPlayList())) {
                    try {
                        newsInfoData.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getDownloadList())) {
                    try {
                        newsInfoData.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getTracks())) {
                    try {
                        newsInfoData.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getCovers())) {
                    try {
                        newsInfoData.covers = GsonUtils.fromJson(model.getCovers(), NewsInfo.Covers.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }

    /**
     * Reads one page of music history, that is rows whose newsType is MUSIC or MV, newest first.
     * The copy matches findAllHistoryNews, and each JSON field is decoded separately.
     */
    public static synchronized ArrayList<NewsInfo> findAllMusicHistoryNews(int offset, int limit) {
        List<HistoryNewsInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();

        list = LitePal.where("newsType = ? or newsType = ?", "MUSIC", "MV")
                .order("createdTime desc")
                .limit(limit)
                .offset(offset)
                .find(HistoryNewsInfoModel.class, true);

        if (list != null && list.size() > 0) {
            for (HistoryNewsInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();

                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.updatedTime = model.getUpdatedTime();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.publishedTime = model.getPublishedTime();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();

                newsInfoData.epid = model.getEpid();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getTvList())) {
                    try {
                        newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getPlayList())) {
                    try {
                        newsInfoData.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getDownloadList())) {
                    try {
                        newsInfoData.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getTracks())) {
                    try {
                        newsInfoData.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getCovers())) {
                    try {
                        newsInfoData.covers = GsonUtils.fromJson(model.getCovers(), NewsInfo.Covers.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }

    /**
     * Returns every stored history row for one item, newest first, without paging. For TV and
     * ANIMESTV the id is required: with an epid only that episode matches, and without one every
     * episode row of the series is returned. Other types need both newsType and id and match on
     * both. A null item or a missing key returns a new empty list.
     */
    public static synchronized ArrayList<NewsInfo> findHistoryByNews(NewsInfo newsInfo) {
        if (newsInfo == null) return new ArrayList<>();
        List<HistoryNewsInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();

        // The series branch does not filter on newsType, so any history row with the same id (and
        // epid, when given) matches, whatever type it was stored under.
        if ("ANIMESTV".equals(newsInfo.newsType) || "TV".equals(newsInfo.newsType)) {
            if (TextUtils.isEmpty(newsInfo.id)) return new ArrayList<>();
            if (!TextUtils.isEmpty(newsInfo.epid)) {
                list = LitePal.where("newsId = ? and epid = ? ", newsInfo.id, newsInfo.epid)
                        .order("createdTime desc")
                        .find(HistoryNewsInfoModel.class, true);
            } else {
                list = LitePal.where("newsId = ? ", newsInfo.id)
                        .order("createdTime desc")
                        .find(HistoryNewsInfoModel.class, true);
            }

        } else {
            // Non-series types must give both a type and an id; if either is missing, an empty
            // list is returned.
            if (TextUtils.isEmpty(newsInfo.newsType) || TextUtils.isEmpty(newsInfo.id))
                return new ArrayList<>();
            list = LitePal.where("newsType = ? and newsId = ?", newsInfo.newsType, newsInfo.id)
                    .order("createdTime desc")
                    .find(HistoryNewsInfoModel.class, true);
        }


        if (list != null && list.size() > 0) {
            for (HistoryNewsInfoModel model : list) {
                // The parameter is reused as the loop variable. Each row gets a fresh NewsInfo, so
                // the caller's own object is never modified.
                newsInfo = new NewsInfo();
                newsInfo.id = model.getNewsId();
                newsInfo.title = model.getTitle();
                newsInfo.summary = model.getSummary();
                newsInfo.imageType = model.getImageType();
                newsInfo.thumbnailUrl = model.getThumbnailUrl();
                newsInfo.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfo.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfo.score = model.getScore();
                newsInfo.labels = model.getLabels();
                newsInfo.tagId = model.getTagId();
                newsInfo.videoKey = model.getVideoKey();
                newsInfo.skipTitleTime = model.getSkipTitleTime();

                newsInfo.showType = model.getShowType();
                newsInfo.trySeeTime = model.getTrySeeTime();
                newsInfo.runTime = model.getRunTime();
                newsInfo.playIntervalTime = model.getPlayIntervalTime();
                newsInfo.videoTitleUrl = model.getVideoTitleUrl();
                newsInfo.videoTitleKey = model.getVideoTitleKey();
                newsInfo.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfo.plays = model.getPlays();
                newsInfo.updatedTime = model.getUpdatedTime();
                newsInfo.content = model.getContent();
                newsInfo.newsType = model.getNewsType();
                newsInfo.videoPrefix = model.getVideoPrefix();
                newsInfo.plays = model.getPlays();
                newsInfo.content = model.getContent();
                newsInfo.newsType = model.getNewsType();
                newsInfo.videoPrefix = model.getVideoPrefix();
                newsInfo.year = model.getYear();
                newsInfo.comments = model.getComments();
                newsInfo.playIntegral = model.getPlayIntegral();
                newsInfo.downloadIntegral = model.getDownloadIntegral();
                newsInfo.hasOriginalVideo = model.hasOriginalVideo;
                newsInfo.sourceUrl = model.getSourceUrl();
                try {
                    newsInfo.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                newsInfo.genre = model.getGenre();
                newsInfo.casts = model.getCasts();
                newsInfo.country = model.getCountry();
                newsInfo.publishedTime = model.getPublishedTime();
                newsInfo.sourcePlayUrl = model.getSourcePlayUrl();

                newsInfo.epid = model.getEpid();
                newsInfo.episodes = model.getEpisodes();
                newsInfo.ssId = model.getSsId();

                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfo.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getTvList())) {
                    try {
                        newsInfo.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getPlayList())) {
                    try {
                        newsInfo.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getDownloadList())) {
                    try {
                        newsInfo.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }


                if (!TextUtils.isEmpty(model.getTracks())) {
                    try {
                        newsInfo.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getCovers())) {
                    try {
                        newsInfo.covers = GsonUtils.fromJson(model.getCovers(), NewsInfo.Covers.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                newsInfoDatas.add(newsInfo);
            }
        }
        return newsInfoDatas;
    }

    /**
     * Reports whether history holds a row under the same key addHistoryNews uses: (newsId, epid)
     * for TV and ANIMESTV items with an epid, newsId alone otherwise. The id-only query also
     * matches any episode row of a series. An empty id returns false. The lookup is not eager,
     * because only existence matters.
     */
    public static synchronized boolean isInHistoryNews(NewsInfo newsInfo) {
        if (TextUtils.isEmpty(newsInfo.id)) return false;
        HistoryNewsInfoModel model = null;
        if (("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) && !TextUtils.isEmpty(newsInfo.epid)) {
            if (TextUtils.isEmpty(newsInfo.epid)) return false;
            model = LitePal.where("newsId = ? and epid = ?", newsInfo.id, newsInfo.epid).findFirst(HistoryNewsInfoModel.class);
        } else {
            model = LitePal.where("newsId = ?", newsInfo.id).findFirst(HistoryNewsInfoModel.class);
        }
        return model != null;
    }

    /**
     * Deletes history rows by key. For TV and ANIMESTV the id and epid must both match; for other
     * types every row with that id goes. Unlike the lookups, the series branch does not fall back
     * to id alone when epid is empty.
     */
    public static synchronized void removeHistoryNews(NewsInfo newsInfo) {
        if ("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) {
            LitePal.deleteAll(HistoryNewsInfoModel.class, "newsId = ? and epid = ?", newsInfo.id, newsInfo.epid);
        } else {
            LitePal.deleteAll(HistoryNewsInfoModel.class, "newsId = ?", newsInfo.id);
        }
    }

    /**
     * Adds an item to favorites, or refreshes it, on a background thread, using the same keys as
     * history: (newsId, epid) for TV and ANIMESTV with an epid, newsId otherwise. A new favorite
     * row stores fewer fields than a history row. playList, downloadList, tracks, covers,
     * updatedTime and publishedTime are not copied, while playIntervalTime is. An existing row
     * takes only a non-empty cloudVideoUrl, non-null tvList and season, and a new createdTime.
     */
    public static synchronized void addFavoriteNews(NewsInfo newsInfo) {
        if (newsInfo == null) return;
        new Thread(() -> {
            FavoriteNewsInfoModel infoModel;
            // An empty id ends the thread before any query, so nothing is written.
            if (TextUtils.isEmpty(newsInfo.id)) return;
            if (("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) && !TextUtils.isEmpty(newsInfo.epid)) {
                if (TextUtils.isEmpty(newsInfo.epid)) return;
                infoModel = LitePal.where("newsId = ? and epid = ?", newsInfo.id, newsInfo.epid)
                        .findFirst(FavoriteNewsInfoModel.class, true);
            } else {
                infoModel = LitePal.where("newsId = ?", newsInfo.id).findFirst(FavoriteNewsInfoModel.class, true);
            }

            // No favorite exists under this key yet, so a new row is inserted with createdTime set
            // to now.
            if (infoModel == null) {
                infoModel = new FavoriteNewsInfoModel();
                infoModel.setNewsId(newsInfo.id);
                infoModel.setTitle(newsInfo.title);
                infoModel.setSummary(newsInfo.summary);
                infoModel.setImageType(newsInfo.imageType);
                infoModel.setThumbnailUrl(newsInfo.thumbnailUrl);
                infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                infoModel.setCloudDownloadUrl(newsInfo.cloudDownloadUrl);
                infoModel.setScore(newsInfo.score);
                infoModel.setLabels(newsInfo.labels);
                infoModel.setTagId(newsInfo.tagId);
                infoModel.setVideoKey(newsInfo.videoKey);
                infoModel.setSkipTitleTime(newsInfo.skipTitleTime);
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.setA(AppConfig.getWhichFace());

                infoModel.setShowType(newsInfo.showType);
                infoModel.setTrySeeTime(newsInfo.trySeeTime);
                infoModel.setRunTime(newsInfo.runTime);
                infoModel.setVideoTitleUrl(newsInfo.videoTitleUrl);
                infoModel.setVideoTitleKey(newsInfo.videoTitleKey);
                infoModel.setCloudTitleUrl(newsInfo.cloudTitleUrl);
                infoModel.setPlays(newsInfo.plays);

                infoModel.setContent(newsInfo.content);
                infoModel.setNewsType(newsInfo.newsType);
                infoModel.setVideoPrefix(newsInfo.videoPrefix);
                infoModel.setSourcePlayUrl(newsInfo.sourcePlayUrl);
                infoModel.setEpid(newsInfo.epid);
                infoModel.setYear(newsInfo.year);
                infoModel.setComments(newsInfo.comments);
                infoModel.setPlayIntegral(newsInfo.playIntegral);
                infoModel.setDownloadIntegral(newsInfo.downloadIntegral);
                infoModel.setHasOriginalVideo(newsInfo.hasOriginalVideo);
                infoModel.setSourceUrl(newsInfo.sourceUrl);
                if (newsInfo.originalVideo != null) {
                    infoModel.setOriginalVideo(GsonUtils.toJson(newsInfo.originalVideo));
                }
                // tvList and season are stored as JSON, and only when present. findAllFavoriteNews
                // decodes both.
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                infoModel.setGenre(newsInfo.genre);
                infoModel.setCasts(newsInfo.casts);
                infoModel.setCountry(newsInfo.country);
                // playIntervalTime is stored here and read back by findAllFavoriteNews;
                // addHistoryNews does not store it.
                infoModel.setPlayIntervalTime(newsInfo.playIntervalTime);
                infoModel.setEpisodes(newsInfo.episodes);
                infoModel.setSsId(newsInfo.ssId);
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                infoModel.save();
            } else {
                if (!TextUtils.isEmpty(newsInfo.cloudVideoUrl))
                    infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.save();
            }
        }).start();
    }

    /**
     * Defaults the type to VIDEO, so music favorites need the three-argument form.
     */
    public static synchronized ArrayList<NewsInfo> findAllFavoriteNews(int offset, int limit) {
        return findAllFavoriteNews(offset, limit, "VIDEO");
    }

    /**
     * Reads one page of favorites of exactly the given type, newest first. Unlike the history
     * reader, there is no empty-type shortcut, so the type filter always applies. Only the fields
     * that addFavoriteNews stores are copied back; play and download lists, tracks and covers stay
     * unset.
     */
    public static synchronized ArrayList<NewsInfo> findAllFavoriteNews(int offset, int limit, String newsType) {
        List<FavoriteNewsInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();
        list = LitePal.where("newsType = ?", newsType)
                .order("createdTime desc")
                .limit(limit)
                .offset(offset)
                .find(FavoriteNewsInfoModel.class, true);
        if (list != null && list.size() > 0) {
            for (FavoriteNewsInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();

                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.epid = model.getEpid();

                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                // tvList is parsed even when the column is empty. The catch stops any failure from
                // interrupting the rest of the copy and leaves tvList at its default.
                try {
                    newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                    }.getType());
                } catch (Throwable throwable) {

                }
                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();

                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }


    /**
     * Reports whether favorites hold the item under the addFavoriteNews key. Any Throwable,
     * including one raised by a null argument, is caught and reported as false.
     */
    public static synchronized boolean isInFavoriteNews(NewsInfo newsInfo) {
        try {
            if (TextUtils.isEmpty(newsInfo.id)) return false;
            FavoriteNewsInfoModel model = null;
            if (("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) && !TextUtils.isEmpty(newsInfo.epid)) {
                if (TextUtils.isEmpty(newsInfo.epid)) return false;
                model = LitePal.where("newsId = ? and epid = ?", newsInfo.id, newsInfo.epid)
                        .findFirst(FavoriteNewsInfoModel.class);
            } else {
                model = LitePal.where("newsId = ?", newsInfo.id).findFirst(FavoriteNewsInfoModel.class);
            }
            return model != null;
        } catch (Throwable e2) {
            return false;
        }
    }

    /**
     * Deletes every favorite row with this id, so all stored episodes of a series go at once.
     */
    public static synchronized void removeFavoriteNews(String newsId) {
        LitePal.deleteAll(FavoriteNewsInfoModel.class, "newsId = ?", newsId);
    }

    /**
     * For TV and ANIMESTV only the row with the same id and epid is deleted; for other types every
     * row with the id goes.
     */
    public static synchronized void removeFavoriteNews(NewsInfo newsInfo) {
        if ("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) {
            LitePal.deleteAll(FavoriteNewsInfoModel.class, "newsId = ? and epid = ?", newsInfo.id, newsInfo.epid);
        } else {
            LitePal.deleteAll(FavoriteNewsInfoModel.class, "newsId = ?", newsInfo.id);
        }
    }

    /**
     * Records an item in the download list synchronously, on the caller's thread and under the
     * class lock, unlike the history and favorite writers. A null item or an empty id is ignored.
     * A TV or ANIMESTV item without an epid is ignored too, so series downloads are always stored
     * per episode. This method does not set the download flag; updateDownloadStatus4Id or
     * updateDownloadStatus4Url sets it later.
     */
    public static synchronized void addDownloadNews(NewsInfo newsInfo) {
        if (newsInfo == null) return;
        if (TextUtils.isEmpty(newsInfo.id)) return;
        DownloadNewsInfoModel infoModel;
        // Series items must carry an epid, and each episode gets its own download row.
        if ("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) {
            if ( TextUtils.isEmpty(newsInfo.epid)) return;
            infoModel = LitePal.where("newsId = ? and epid = ?", newsInfo.id, newsInfo.epid)
                    .findFirst(DownloadNewsInfoModel.class, true);
        } else {
            infoModel = LitePal.where("newsId = ?", newsInfo.id).findFirst(DownloadNewsInfoModel.class, true);
        }

        // First record of this key: every field needed to play the item later is stored, with JSON
        // for the list fields. Covers are not stored.
        if (infoModel == null) {
            infoModel = new DownloadNewsInfoModel();
            infoModel.setNewsId(newsInfo.id);
            infoModel.setTitle(newsInfo.title);
            infoModel.setSummary(newsInfo.summary);
            infoModel.setImageType(newsInfo.imageType);
            infoModel.setThumbnailUrl(newsInfo.thumbnailUrl);
            infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
            infoModel.setCloudDownloadUrl(newsInfo.cloudDownloadUrl);
            infoModel.setScore(newsInfo.score);
            infoModel.setLabels(newsInfo.labels);
            infoModel.setTagId(newsInfo.tagId);
            infoModel.setVideoKey(newsInfo.videoKey);
            infoModel.setSkipTitleTime(newsInfo.skipTitleTime);
            infoModel.setShowType(newsInfo.showType);
            infoModel.setTrySeeTime(newsInfo.trySeeTime);
            infoModel.setRunTime(newsInfo.runTime);
            infoModel.setVideoTitleUrl(newsInfo.videoTitleUrl);
            infoModel.setVideoTitleKey(newsInfo.videoTitleKey);
            infoModel.setCloudTitleUrl(newsInfo.cloudTitleUrl);
            infoModel.setPlays(newsInfo.plays);
            infoModel.setUpdatedTime(newsInfo.updatedTime);
            infoModel.setContent(newsInfo.content);
            infoModel.setNewsType(newsInfo.newsType);
            infoModel.setVideoPrefix(newsInfo.videoPrefix);
            infoModel.setCreatedTime(System.currentTimeMillis());
            infoModel.setA(AppConfig.getWhichFace());
            infoModel.setContent(newsInfo.content);
            infoModel.setNewsType(newsInfo.newsType);
            infoModel.setVideoPrefix(newsInfo.videoPrefix);
            infoModel.setYear(newsInfo.year);
            infoModel.setComments(newsInfo.comments);
            infoModel.setPlayIntegral(newsInfo.playIntegral);
            infoModel.setDownloadIntegral(newsInfo.downloadIntegral);
            infoModel.setHasOriginalVideo(newsInfo.hasOriginalVideo);
            infoModel.setSourceUrl(newsInfo.sourceUrl);
            if (newsInfo.originalVideo != null) {
                infoModel.setOriginalVideo(GsonUtils.toJson(newsInfo.originalVideo));
            }
            infoModel.setGenre(newsInfo.genre);
            infoModel.setCasts(newsInfo.casts);
            infoModel.setCountry(newsInfo.country);
            infoModel.setPublishedTime(newsInfo.publishedTime);
            infoModel.setSourcePlayUrl(newsInfo.sourcePlayUrl);
            infoModel.setEpid(newsInfo.epid);
            infoModel.setEpisodes(newsInfo.episodes);
            infoModel.setSsId(newsInfo.ssId);
            if (newsInfo.season != null) {
                infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
            }
            if (newsInfo.tvList != null) {
                infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
            }
            if (newsInfo.playList != null) {
                infoModel.setPlayList(GsonUtils.toJson(newsInfo.playList));
            }
            if (newsInfo.downloadList != null) {
                infoModel.setDownloadList(GsonUtils.toJson(newsInfo.downloadList));
            }
            if (newsInfo.tracks != null) {
                infoModel.setTracks(GsonUtils.toJson(newsInfo.tracks));
            }

            infoModel.save();
        } else {
            // An existing download row keeps its stored details. Only a non-empty cloudVideoUrl
            // and non-null tracks, season and tvList replace stored values, and createdTime moves
            // the row to the front.
            if (!TextUtils.isEmpty(newsInfo.cloudVideoUrl))
                infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
            if (newsInfo.tracks != null) {
                infoModel.setTracks(GsonUtils.toJson(newsInfo.tracks));
            }

            if (newsInfo.season != null) {
                infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
            }

            if (newsInfo.tvList != null) {
                infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
            }

            infoModel.setCreatedTime(System.currentTimeMillis());
            infoModel.save();
        }
    }

    /**
     * Returns every download row, newest first, with no type filter and no paging. Covers are not
     * read, because addDownloadNews never stores them.
     */
    public static synchronized ArrayList<NewsInfo> findAllDownloadNews() {
        List<DownloadNewsInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();
        // Eager loading brings any associated models back with each row.
        list = LitePal.order("createdTime desc").find(DownloadNewsInfoModel.class, true);
        if (list != null && list.size() > 0) {
            for (DownloadNewsInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();

                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.updatedTime = model.getUpdatedTime();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();

                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.publishedTime = model.getPublishedTime();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();
                newsInfoData.epid = model.getEpid();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getTvList())) {
                    try {
                        newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getPlayList())) {
                    try {
                        newsInfoData.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getDownloadList())) {
                    try {
                        newsInfoData.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getTracks())) {
                    try {
                        newsInfoData.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }

    /**
     * Reads one page of downloads of exactly the given type, newest first. order is called after
     * limit and offset in the chain, but LitePal builds a single query from all three, so paging
     * still follows the createdTime desc order.
     */
    public static synchronized ArrayList<NewsInfo> findAllDownloadNews(int offset, int limit, String newsType) {
        List<DownloadNewsInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();
        list = LitePal.where("newsType = ?", newsType)
                .limit(limit)
                .offset(offset)
                .order("createdTime desc")
                .find(DownloadNewsInfoModel.class, true);
        if (list != null && list.size() > 0) {
            for (DownloadNewsInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();

                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.updatedTime = model.getUpdatedTime();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.plays = model.getPlays();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();

                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.publishedTime = model.getPublishedTime();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();
                newsInfoData.epid = model.getEpid();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getTvList())) {
                    try {
                        newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getPlayList())) {
                    try {
                        newsInfoData.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getDownloadList())) {
                    try {
                        newsInfoData.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getTracks())) {
                    try {
                        newsInfoData.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }

    /**
     * Deletes every download row with this id, all episodes of a series included.
     */
    public static synchronized void removeDownloadNews(String newsId) {
        LitePal.deleteAll(DownloadNewsInfoModel.class, "newsId = ?", newsId);
    }

    /**
     * Deletes by key: id plus epid for TV and ANIMESTV, id alone for other types.
     */
    public static synchronized void removeDownloadNews(NewsInfo newsInfo) {
        if ("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) {
            LitePal.deleteAll(DownloadNewsInfoModel.class, "newsId = ? and epid = ?", newsInfo.id, newsInfo.epid);
        } else {
            LitePal.deleteAll(DownloadNewsInfoModel.class, "newsId = ?", newsInfo.id);
        }
    }

    /**
     * Empties the whole download table in one delete.
     */
    public static synchronized void cleanDownloadNews() {
        LitePal.deleteAll(DownloadNewsInfoModel.class);
    }

    /**
     * Marks the first download row with this newsId as downloaded, on a background thread. For a
     * series stored per episode, only the first row LitePal returns for the id is marked;
     * updateDownloadStatus4Url instead picks the row by its download URL.
     */
    public static synchronized void updateDownloadStatus4Id(String newId) {
        new Thread(() -> {
            DownloadNewsInfoModel model = LitePal.where("newsId = ?", newId)
                    .findFirst(DownloadNewsInfoModel.class);
            // An unknown id is ignored, and no row is created.
            if (model != null) {
                model.setDownload(true);
                model.save();
            }
        }).start();
    }

    /**
     * Marks as downloaded the download row whose cloudDownloadUrl equals url. An empty url returns
     * before any thread starts. The loop stops at the first match, so when several rows share the
     * URL only one of them changes.
     */
    public static synchronized void updateDownloadStatus4Url(String url) {
        if (TextUtils.isEmpty(url)) return;
        new Thread(() -> {
            // Every row is loaded because the match is made in Java with equals rather than in the
            // query.
            List<DownloadNewsInfoModel> models = LitePal.findAll(DownloadNewsInfoModel.class, true);
            if (models != null && models.size() > 0) {
                for (DownloadNewsInfoModel model : models) {
                    // equals is called on url, which the earlier check guarantees is non-empty, so
                    // rows whose stored URL is null are simply skipped.
                    if (url.equals(model.getCloudDownloadUrl())) {
                        model.setDownload(true);
                        model.save();
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * True only when a row with this newsId exists and its download flag is set. A row added by
     * addDownloadNews but not yet marked gives false. For a series it checks the first row found
     * for the id.
     */
    public static synchronized boolean isDownloaded(String newId) {
        DownloadNewsInfoModel model = LitePal.where("newsId = ?", newId)
                .findFirst(DownloadNewsInfoModel.class);
        if (model == null) {
            return false;
        } else {
            if (model.isDownload()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Reports whether any download row exists for the item, finished or not. Unlike
     * addDownloadNews, a series item with no epid falls back to matching the id alone, which finds
     * any of its episodes.
     */
    public static synchronized boolean isInDownloadNews(NewsInfo newsInfo) {
        if (newsInfo == null) return false;
        DownloadNewsInfoModel model;
        if (("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) && !TextUtils.isEmpty(newsInfo.epid)) {
            model = LitePal.where("newsId = ? and epid = ?", newsInfo.id, newsInfo.epid)
                    .findFirst(DownloadNewsInfoModel.class);
        } else {
            model = LitePal.where("newsId = ?", newsInfo.id).findFirst(DownloadNewsInfoModel.class);
        }

        return model != null;
    }

    /**
     * Rebuilds a NewsInfo, with eager loading, from the first download row that has this id, or
     * returns null when there is none.
     */
    public static synchronized NewsInfo getDownloadNews(String newId) {
        NewsInfo newsInfo = null;
        DownloadNewsInfoModel model = LitePal.where("newsId = ?", newId)
                .findFirst(DownloadNewsInfoModel.class, true);

        if (model == null) {
            return null;
        } else {
            newsInfo = new NewsInfo();
            newsInfo.id = model.getNewsId();
            newsInfo.title = model.getTitle();
            newsInfo.summary = model.getSummary();
            newsInfo.imageType = model.getImageType();
            newsInfo.thumbnailUrl = model.getThumbnailUrl();
            newsInfo.cloudVideoUrl = model.getCloudVideoUrl();
            newsInfo.cloudDownloadUrl = model.getCloudDownloadUrl();
            newsInfo.score = model.getScore();
            newsInfo.labels = model.getLabels();
            newsInfo.tagId = model.getTagId();
            newsInfo.videoKey = model.getVideoKey();
            newsInfo.skipTitleTime = model.getSkipTitleTime();

            newsInfo.showType = model.getShowType();
            newsInfo.trySeeTime = model.getTrySeeTime();
            newsInfo.runTime = model.getRunTime();
            newsInfo.playIntervalTime = model.getPlayIntervalTime();
            newsInfo.videoTitleUrl = model.getVideoTitleUrl();
            newsInfo.videoTitleKey = model.getVideoTitleKey();
            newsInfo.cloudTitleUrl = model.getCloudTitleUrl();
            newsInfo.plays = model.getPlays();
            newsInfo.updatedTime = model.getUpdatedTime();
            newsInfo.content = model.getContent();
            newsInfo.newsType = model.getNewsType();
            newsInfo.videoPrefix = model.getVideoPrefix();
            newsInfo.plays = model.getPlays();
            newsInfo.content = model.getContent();
            newsInfo.newsType = model.getNewsType();
            newsInfo.videoPrefix = model.getVideoPrefix();
            newsInfo.year = model.getYear();
            newsInfo.comments = model.getComments();
            newsInfo.playIntegral = model.getPlayIntegral();
            newsInfo.downloadIntegral = model.getDownloadIntegral();
            newsInfo.hasOriginalVideo = model.hasOriginalVideo;
            newsInfo.sourceUrl = model.getSourceUrl();
            try {
                newsInfo.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
            } catch (Throwable throwable) {

            }
            newsInfo.genre = model.getGenre();
            newsInfo.casts = model.getCasts();
            newsInfo.country = model.getCountry();
            newsInfo.publishedTime = model.getPublishedTime();
            newsInfo.sourcePlayUrl = model.getSourcePlayUrl();
            newsInfo.epid = model.getEpid();
            newsInfo.episodes = model.getEpisodes();
            newsInfo.ssId = model.getSsId();
            if (!TextUtils.isEmpty(model.getSeason())) {
                try {
                    newsInfo.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getTvList())) {
                try {
                    newsInfo.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getPlayList())) {
                try {
                    newsInfo.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getDownloadList())) {
                try {
                    newsInfo.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(model.getTracks())) {
                try {
                    newsInfo.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return newsInfo;
    }

    /**
     * Looks up the download row for the item by the usual key and returns a NewsInfo built from
     * it, or null when no row matches. The argument supplies only the key.
     */
    public static synchronized NewsInfo getDownloadNews(NewsInfo newsInfo) {
        DownloadNewsInfoModel model;
        if (("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) && !TextUtils.isEmpty(newsInfo.epid)) {
            model = LitePal.where("newsId = ? and epid = ?", newsInfo.id, newsInfo.epid)
                    .findFirst(DownloadNewsInfoModel.class, true);
        } else {
            model = LitePal.where("newsId = ?", newsInfo.id).findFirst(DownloadNewsInfoModel.class, true);
        }

        if (model == null) {
            return null;
        } else {
            // The parameter is reassigned to a new object, so the NewsInfo returned is never the
            // one that was passed in, and the caller's object keeps its old values.
            newsInfo = new NewsInfo();
            newsInfo.id = model.getNewsId();
            newsInfo.title = model.getTitle();
            newsInfo.summary = model.getSummary();
            newsInfo.imageType = model.getImageType();
            newsInfo.thumbnailUrl = model.getThumbnailUrl();
            newsInfo.cloudVideoUrl = model.getCloudVideoUrl();
            newsInfo.cloudDownloadUrl = model.getCloudDownloadUrl();
            newsInfo.score = model.getScore();
            newsInfo.labels = model.getLabels();
            newsInfo.tagId = model.getTagId();
            newsInfo.videoKey = model.getVideoKey();
            newsInfo.skipTitleTime = model.getSkipTitleTime();

            newsInfo.showType = model.getShowType();
            newsInfo.trySeeTime = model.getTrySeeTime();
            newsInfo.runTime = model.getRunTime();
            newsInfo.playIntervalTime = model.getPlayIntervalTime();
            newsInfo.videoTitleUrl = model.getVideoTitleUrl();
            newsInfo.videoTitleKey = model.getVideoTitleKey();
            newsInfo.cloudTitleUrl = model.getCloudTitleUrl();
            newsInfo.plays = model.getPlays();
            newsInfo.updatedTime = model.getUpdatedTime();
            newsInfo.content = model.getContent();
            newsInfo.newsType = model.getNewsType();
            newsInfo.videoPrefix = model.getVideoPrefix();
            newsInfo.plays = model.getPlays();
            newsInfo.content = model.getContent();
            newsInfo.newsType = model.getNewsType();
            newsInfo.videoPrefix = model.getVideoPrefix();
            newsInfo.year = model.getYear();
            newsInfo.comments = model.getComments();
            newsInfo.playIntegral = model.getPlayIntegral();
            newsInfo.downloadIntegral = model.getDownloadIntegral();
            newsInfo.hasOriginalVideo = model.hasOriginalVideo;
            newsInfo.sourceUrl = model.getSourceUrl();
            try {
                newsInfo.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
            } catch (Throwable throwable) {

            }
            newsInfo.genre = model.getGenre();
            newsInfo.casts = model.getCasts();
            newsInfo.country = model.getCountry();
            newsInfo.publishedTime = model.getPublishedTime();
            newsInfo.sourcePlayUrl = model.getSourcePlayUrl();
            newsInfo.epid = model.getEpid();
            newsInfo.episodes = model.getEpisodes();
            newsInfo.ssId = model.getSsId();
            if (!TextUtils.isEmpty(model.getSeason())) {
                try {
                    newsInfo.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getTvList())) {
                try {
                    newsInfo.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getPlayList())) {
                try {
                    newsInfo.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getDownloadList())) {
                try {
                    newsInfo.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getTracks())) {
                try {
                    newsInfo.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return newsInfo;
    }

    /**
     * Finds a download row by exact cloudDownloadUrl in SQL and rebuilds it, or returns null when
     * none matches. The method is not synchronized, unlike the other readers, so it does not wait
     * for the class lock.
     */
    public static NewsInfo getDownloadNewBeanWithUrl(String url) {
        DownloadNewsInfoModel model = LitePal.where("cloudDownloadUrl = ?", url)
                .findFirst(DownloadNewsInfoModel.class, true);
        if (model == null) {
            return null;
        } else {
            NewsInfo newsInfo = new NewsInfo();
            newsInfo.id = model.getNewsId();
            newsInfo.title = model.getTitle();
            newsInfo.summary = model.getSummary();
            newsInfo.imageType = model.getImageType();
            newsInfo.thumbnailUrl = model.getThumbnailUrl();
            newsInfo.cloudVideoUrl = model.getCloudVideoUrl();
            newsInfo.cloudDownloadUrl = model.getCloudDownloadUrl();
            newsInfo.score = model.getScore();
            newsInfo.labels = model.getLabels();
            newsInfo.tagId = model.getTagId();
            newsInfo.videoKey = model.getVideoKey();
            newsInfo.skipTitleTime = model.getSkipTitleTime();

            newsInfo.showType = model.getShowType();
            newsInfo.trySeeTime = model.getTrySeeTime();
            newsInfo.runTime = model.getRunTime();
            newsInfo.playIntervalTime = model.getPlayIntervalTime();
            newsInfo.videoTitleUrl = model.getVideoTitleUrl();
            newsInfo.videoTitleKey = model.getVideoTitleKey();
            newsInfo.cloudTitleUrl = model.getCloudTitleUrl();
            newsInfo.plays = model.getPlays();
            newsInfo.updatedTime = model.getUpdatedTime();
            newsInfo.content = model.getContent();
            newsInfo.newsType = model.getNewsType();
            newsInfo.videoPrefix = model.getVideoPrefix();
            newsInfo.plays = model.getPlays();
            newsInfo.content = model.getContent();
            newsInfo.newsType = model.getNewsType();
            newsInfo.videoPrefix = model.getVideoPrefix();

            newsInfo.year = model.getYear();
            newsInfo.comments = model.getComments();
            newsInfo.playIntegral = model.getPlayIntegral();
            newsInfo.downloadIntegral = model.getDownloadIntegral();
            newsInfo.hasOriginalVideo = model.hasOriginalVideo;
            newsInfo.sourceUrl = model.getSourceUrl();
            try {
                newsInfo.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
            } catch (Throwable throwable) {

            }
            newsInfo.genre = model.getGenre();
            newsInfo.casts = model.getCasts();
            newsInfo.country = model.getCountry();
            newsInfo.publishedTime = model.getPublishedTime();
            newsInfo.sourcePlayUrl = model.getSourcePlayUrl();
            newsInfo.epid = model.getEpid();
            newsInfo.episodes = model.getEpisodes();
            newsInfo.ssId = model.getSsId();
            if (!TextUtils.isEmpty(model.getSeason())) {
                try {
                    newsInfo.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getTvList())) {
                try {
                    newsInfo.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getPlayList())) {
                try {
                    newsInfo.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getDownloadList())) {
                try {
                    newsInfo.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(model.getTracks())) {
                try {
                    newsInfo.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return newsInfo;
        }
    }

    /**
     * Sets the consume flag of the purchase with this orderId, on a background thread; an unknown
     * orderId changes nothing. The readers below treat 0 as not consumed and 1 as consumed.
     */
    public static synchronized void updatePurchaseConsume(String orderId, int isConsume) {
        new Thread(() -> {
            PurchaseModel model = LitePal.where("orderId = ?", orderId).findFirst(PurchaseModel.class, true);
            if (model != null) {
                model.setIsConsume(isConsume);
                model.save();
            }
        }).start();
    }

    /**
     * With isNoConsume true, returns only purchases whose isConsume is 0; with false, returns
     * every purchase. Both results are ordered newest first by purchaseTime and loaded eagerly.
     */
    public static synchronized List<PurchaseModel> findAllPurchase(boolean isNoConsume) {
        // The flag value is passed as the string argument "0" in the where clause.
        return isNoConsume ? LitePal.where("isConsume = ?", "0").order("purchaseTime desc").find(PurchaseModel.class, true) :
                LitePal.order("purchaseTime desc").find(PurchaseModel.class, true);
    }

    /**
     * With isNoConsume true, returns purchases whose isConsume is 1. With false, returns a new
     * empty list without querying.
     */
    public static synchronized List<PurchaseModel> findAllConsumePurchase(boolean isNoConsume) {
        return isNoConsume ? LitePal.where("isConsume = ?", "1").order("purchaseTime desc").find(PurchaseModel.class, true) :
                new ArrayList<>();
    }

    /**
     * Returns the first stored SkuDetailsModel for productId, with its associations, or null when
     * there is none.
     */
    public static synchronized SkuDetailsModel findSkuDetails(String productId) {
        return LitePal.where("productId = ?", productId).findFirst(SkuDetailsModel.class, true);
    }

    /**
     * Saves progress under info.epid through the three-argument form. A null info or a negative
     * progress is dropped before any thread starts.
     */
    public static synchronized void saveProgress(NewsInfo info, long progress) {
        if (info == null || progress < 0) return;
        saveProgress(info, info.epid, progress);
    }

    /**
     * Stores the playback position for an item on a background thread. TV and ANIMESTV items with
     * a non-empty epId get one row per (newsId, epId); every other item gets one row per newsId. A
     * progress of 0 is stored, and only negative values are skipped. For example, saving 90000 and
     * then 120000 for the same movie leaves a single row with progress 120000.
     */
    public static synchronized void saveProgress(NewsInfo info, String epId, long progress) {
        if (info == null || progress < 0) return;
        Timber.i("save progress: %s epId: %s  %s", info.id, epId, progress);
        new Thread(() -> {
            NewsInfoPlayProgressModel model;
            // A series item without an episode id shares one row per newsId with every other item
            // type.
            if (("TV".equals(info.newsType) || "ANIMESTV".equals(info.newsType)) && !TextUtils.isEmpty(epId)) {
                model = LitePal.where("newsId = ? and epId = ?", info.id, epId)
                        .findFirst(NewsInfoPlayProgressModel.class);
            } else {
                model = LitePal.where("newsId = ?", info.id).findFirst(NewsInfoPlayProgressModel.class);
            }

            // No progress is stored under this key yet, so a row is created with id, progress,
            // epId, type and time.
            if (model == null) {
                model = new NewsInfoPlayProgressModel();
                model.setNewsId(info.id);
                model.setProgress(progress);
                model.setEpId(epId);
                model.setNewsType(info.newsType);
                model.setCreatedTime(System.currentTimeMillis());
                model.save();
            } else {
                model.setCreatedTime(System.currentTimeMillis());
                model.setProgress(progress);
                model.save();
            }
        }).start();
    }


    /**
     * Reads the stored progress for an item and an explicit episode id, using the same key rule as
     * saveProgress. The result is never null: a null item, a missing row or any exception yields a
     * new model with default progress. Because saveProgress writes on its own thread, a read made
     * right after a save may still return the previous value.
     */
    public static synchronized NewsInfoPlayProgressModel getProgress(NewsInfo info, String epId) {
        try {
            if (info == null) {
                return new NewsInfoPlayProgressModel();
            }

            NewsInfoPlayProgressModel model;

            if (("TV".equals(info.newsType) || "ANIMESTV".equals(info.newsType)) && !TextUtils.isEmpty(epId)) {
                model = LitePal.where("newsId = ? and epId = ?", info.id, epId)
                        .findFirst(NewsInfoPlayProgressModel.class);
            } else {
                model = LitePal.where("newsId = ?", info.id).findFirst(NewsInfoPlayProgressModel.class);
            }

            // A missing row becomes an unsaved empty model rather than null.
            if (null == model) {
                model = new NewsInfoPlayProgressModel();
            }
            Timber.i("get progress: %s, epId: %s %s", info.id, epId, model.getProgress());

            return model;
        } catch (Throwable e) {
            e.printStackTrace();
            return new NewsInfoPlayProgressModel();
        }
    }


    /**
     * Same as the two-argument form, but the episode id comes from info.epid.
     */
    public static synchronized NewsInfoPlayProgressModel getProgress(NewsInfo info) {
        try {
            if (info == null) {
                return new NewsInfoPlayProgressModel();
            }

            NewsInfoPlayProgressModel model;

            if (("TV".equals(info.newsType) || "ANIMESTV".equals(info.newsType)) && !TextUtils.isEmpty(info.epid)) {
                model = LitePal.where("newsId = ? and epId = ?", info.id, info.epid)
                        .findFirst(NewsInfoPlayProgressModel.class);
            } else {
                model = LitePal.where("newsId = ?", info.id).findFirst(NewsInfoPlayProgressModel.class);
            }

            if (null == model) {
                model = new NewsInfoPlayProgressModel();
            }
            Timber.i("get progress: %s, epId: %s %s", info.id, info.epid, model.getProgress());

            return model;
        } catch (Throwable e) {
            e.printStackTrace();
            return new NewsInfoPlayProgressModel();
        }
    }

    /**
     * Adds an item to the reserve list, or refreshes it, on a background thread. Unlike history
     * and favorites, the key is newsId alone for every type, so all episodes of a series share a
     * single row. An insert copies the full item, covers included. An existing row takes only a
     * non-empty cloudVideoUrl, non-null tracks, season and tvList, and a new createdTime.
     */
    public static synchronized void addReserveNews(NewsInfo newsInfo) {
        if (newsInfo == null) return;
        new Thread(() -> {
            // An empty id ends the thread before any query.
            if (TextUtils.isEmpty(newsInfo.id)) return;
            ReserveNewsInfoModel infoModel = LitePal.where("newsId = ?", newsInfo.id).findFirst(ReserveNewsInfoModel.class, true);
            if (infoModel == null) {
                infoModel = new ReserveNewsInfoModel();
                infoModel.setNewsId(newsInfo.id);
                infoModel.setTitle(newsInfo.title);
                infoModel.setSummary(newsInfo.summary);
                infoModel.setImageType(newsInfo.imageType);
                infoModel.setThumbnailUrl(newsInfo.thumbnailUrl);
                infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                infoModel.setCloudDownloadUrl(newsInfo.cloudDownloadUrl);
                infoModel.setScore(newsInfo.score);
                infoModel.setLabels(newsInfo.labels);
                infoModel.setTagId(newsInfo.tagId);
                infoModel.setVideoKey(newsInfo.videoKey);
                infoModel.setSkipTitleTime(newsInfo.skipTitleTime);
                infoModel.setShowType(newsInfo.showType);
                infoModel.setTrySeeTime(newsInfo.trySeeTime);
                infoModel.setRunTime(newsInfo.runTime);
                infoModel.setVideoTitleUrl(newsInfo.videoTitleUrl);
                infoModel.setVideoTitleKey(newsInfo.videoTitleKey);
                infoModel.setCloudTitleUrl(newsInfo.cloudTitleUrl);
                infoModel.setPlays(newsInfo.plays);
                infoModel.setUpdatedTime(newsInfo.updatedTime);
                infoModel.setContent(newsInfo.content);
                infoModel.setNewsType(newsInfo.newsType);
                infoModel.setVideoPrefix(newsInfo.videoPrefix);
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.setA(AppConfig.getWhichFace());
                infoModel.setContent(newsInfo.content);
                infoModel.setNewsType(newsInfo.newsType);
                infoModel.setVideoPrefix(newsInfo.videoPrefix);
                infoModel.setYear(newsInfo.year);
                infoModel.setComments(newsInfo.comments);
                infoModel.setPlayIntegral(newsInfo.playIntegral);
                infoModel.setDownloadIntegral(newsInfo.downloadIntegral);
                infoModel.setHasOriginalVideo(newsInfo.hasOriginalVideo);
                infoModel.setSourceUrl(newsInfo.sourceUrl);
                if (newsInfo.originalVideo != null) {
                    infoModel.setOriginalVideo(GsonUtils.toJson(newsInfo.originalVideo));
                }
                infoModel.setGenre(newsInfo.genre);
                infoModel.setCasts(newsInfo.casts);
                infoModel.setCountry(newsInfo.country);
                infoModel.setPublishedTime(newsInfo.publishedTime);
                infoModel.setSourcePlayUrl(newsInfo.sourcePlayUrl);

                infoModel.setEpisodes(newsInfo.episodes);
                infoModel.setSsId(newsInfo.ssId);
                infoModel.setEpid(newsInfo.epid);
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                if (newsInfo.playList != null) {
                    infoModel.setPlayList(GsonUtils.toJson(newsInfo.playList));
                }
                if (newsInfo.downloadList != null) {
                    infoModel.setDownloadList(GsonUtils.toJson(newsInfo.downloadList));
                }
                if (newsInfo.tracks != null) {
                    infoModel.setTracks(GsonUtils.toJson(newsInfo.tracks));
                }

                if (newsInfo.covers != null) {
                    infoModel.setCovers(GsonUtils.toJson(newsInfo.covers));
                }
                infoModel.save();
            } else {
                if (!TextUtils.isEmpty(newsInfo.cloudVideoUrl))
                    infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                if (newsInfo.tracks != null) {
                    infoModel.setTracks(GsonUtils.toJson(newsInfo.tracks));
                }
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.save();
            }
        }).start();
    }


    /**
     * Returns reserve entries, newest first. A positive limit pages through them from offset. A
     * limit of 0 or below returns every row and ignores offset, so (40, 0) returns the full list.
     */
    public static synchronized ArrayList<NewsInfo> findAllReserveNews(int offset, int limit) {
        List<ReserveNewsInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();
        if (limit > 0) {
            list = LitePal.order("createdTime desc")
                    .limit(limit)
                    .offset(offset)
                    .find(ReserveNewsInfoModel.class, true);
        } else {
            list = LitePal.order("createdTime desc")
                    .find(ReserveNewsInfoModel.class, true);
        }

        if (list != null && list.size() > 0) {
            for (ReserveNewsInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();
                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.updatedTime = model.getUpdatedTime();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.publishedTime = model.getPublishedTime();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();
                newsInfoData.epid = model.getEpid();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();

                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getTvList())) {
                    try {
                        newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getPlayList())) {
                    try {
                        newsInfoData.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(model.getDownloadList())) {
                    try {
                        newsInfoData.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(model.getTracks())) {
                    try {
                        newsInfoData.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
                if (!TextUtils.isEmpty(model.getCovers())) {
                    try {
                        newsInfoData.covers = GsonUtils.fromJson(model.getCovers(), NewsInfo.Covers.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }


    /**
     * True when a reserve row exists for the id. A null item or an empty id gives false without a
     * query.
     */
    public static synchronized boolean isInReserveNews(NewsInfo newsInfo) {
        if (newsInfo == null) return false;
        if (TextUtils.isEmpty(newsInfo.id)) return false;
        ReserveNewsInfoModel userInfoModel = LitePal.where("newsId = ?", newsInfo.id).findFirst(ReserveNewsInfoModel.class);
        return userInfoModel != null;
    }

    /**
     * Deletes every reserve row with this id.
     */
    public static synchronized void removeReserveNews(String newsId) {
        LitePal.deleteAll(ReserveNewsInfoModel.class, "newsId = ?", newsId);
    }


    /**
     * Adds or refreshes a reminder entry, with the same flow, key and fields as addReserveNews,
     * but stored in CamRemindNewsInfoModel.
     */
    public static synchronized void addCamRemindNews(NewsInfo newsInfo) {
        if (newsInfo == null) return;
        new Thread(() -> {
            if (TextUtils.isEmpty(newsInfo.id)) return;
            CamRemindNewsInfoModel infoModel = LitePal.where("newsId = ?", newsInfo.id).findFirst(CamRemindNewsInfoModel.class, true);
            if (infoModel == null) {
                infoModel = new CamRemindNewsInfoModel();
                infoModel.setNewsId(newsInfo.id);
                infoModel.setTitle(newsInfo.title);
                infoModel.setSummary(newsInfo.summary);
                infoModel.setImageType(newsInfo.imageType);
                infoModel.setThumbnailUrl(newsInfo.thumbnailUrl);
                infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                infoModel.setCloudDownloadUrl(newsInfo.cloudDownloadUrl);
                infoModel.setScore(newsInfo.score);
                infoModel.setLabels(newsInfo.labels);
                infoModel.setTagId(newsInfo.tagId);
                infoModel.setVideoKey(newsInfo.videoKey);
                infoModel.setSkipTitleTime(newsInfo.skipTitleTime);
                infoModel.setShowType(newsInfo.showType);
                infoModel.setTrySeeTime(newsInfo.trySeeTime);
                infoModel.setRunTime(newsInfo.runTime);
                infoModel.setVideoTitleUrl(newsInfo.videoTitleUrl);
                infoModel.setVideoTitleKey(newsInfo.videoTitleKey);
                infoModel.setCloudTitleUrl(newsInfo.cloudTitleUrl);
                infoModel.setPlays(newsInfo.plays);
                infoModel.setUpdatedTime(newsInfo.updatedTime);
                infoModel.setContent(newsInfo.content);
                infoModel.setNewsType(newsInfo.newsType);
                infoModel.setVideoPrefix(newsInfo.videoPrefix);
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.setA(AppConfig.getWhichFace());
                infoModel.setContent(newsInfo.content);
                infoModel.setNewsType(newsInfo.newsType);
                infoModel.setVideoPrefix(newsInfo.videoPrefix);
                infoModel.setYear(newsInfo.year);
                infoModel.setComments(newsInfo.comments);
                infoModel.setPlayIntegral(newsInfo.playIntegral);
                infoModel.setDownloadIntegral(newsInfo.downloadIntegral);
                infoModel.setHasOriginalVideo(newsInfo.hasOriginalVideo);
                infoModel.setSourceUrl(newsInfo.sourceUrl);
                if (newsInfo.originalVideo != null) {
                    infoModel.setOriginalVideo(GsonUtils.toJson(newsInfo.originalVideo));
                }
                infoModel.setGenre(newsInfo.genre);
                infoModel.setCasts(newsInfo.casts);
                infoModel.setCountry(newsInfo.country);
                infoModel.setPublishedTime(newsInfo.publishedTime);
                infoModel.setSourcePlayUrl(newsInfo.sourcePlayUrl);
                infoModel.setEpisodes(newsInfo.episodes);
                infoModel.setSsId(newsInfo.ssId);
                infoModel.setEpid(newsInfo.epid);

                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                if (newsInfo.playList != null) {
                    infoModel.setPlayList(GsonUtils.toJson(newsInfo.playList));
                }
                if (newsInfo.downloadList != null) {
                    infoModel.setDownloadList(GsonUtils.toJson(newsInfo.downloadList));
                }
                if (newsInfo.tracks != null) {
                    infoModel.setTracks(GsonUtils.toJson(newsInfo.tracks));
                }

                if (newsInfo.covers != null) {
                    infoModel.setCovers(GsonUtils.toJson(newsInfo.covers));
                }
                infoModel.save();
            } else {
                if (!TextUtils.isEmpty(newsInfo.cloudVideoUrl))
                    infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                if (newsInfo.tracks != null) {
                    infoModel.setTracks(GsonUtils.toJson(newsInfo.tracks));
                }
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.save();
            }
        }).start();
    }


    /**
     * Follows the same paging rule as findAllReserveNews: a positive limit pages, otherwise every
     * reminder row is returned, newest first.
     */
    public static synchronized ArrayList<NewsInfo> findAllCamRemindNews(int offset, int limit) {
        List<CamRemindNewsInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();
        if (limit > 0) {
            list = LitePal.order("createdTime desc")
                    .limit(limit)
                    .offset(offset)
                    .find(CamRemindNewsInfoModel.class, true);
        } else {
            list = LitePal.order("createdTime desc")
                    .find(CamRemindNewsInfoModel.class, true);
        }

        if (list != null && list.size() > 0) {
            for (CamRemindNewsInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();
                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.updatedTime = model.getUpdatedTime();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.publishedTime = model.getPublishedTime();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();
                newsInfoData.epid = model.getEpid();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getTvList())) {
                    try {
                        newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getPlayList())) {
                    try {
                        newsInfoData.playList = GsonUtils.fromJson(model.getPlayList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getDownloadList())) {
                    try {
                        newsInfoData.downloadList = GsonUtils.fromJson(model.getDownloadList(), new TypeToken<List<NewsPlaySource>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getTracks())) {
                    try {
                        newsInfoData.tracks = GsonUtils.fromJson(model.getTracks(), new TypeToken<List<NewsInfo.VideoSubtitle>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(model.getCovers())) {
                    try {
                        newsInfoData.covers = GsonUtils.fromJson(model.getCovers(), NewsInfo.Covers.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }


    /**
     * True when a reminder row exists for the id. A null item or an empty id gives false without a
     * query.
     */
    public static synchronized boolean isInCamRemindNews(NewsInfo newsInfo) {
        if (newsInfo == null) return false;
        if (TextUtils.isEmpty(newsInfo.id)) return false;
        CamRemindNewsInfoModel userInfoModel = LitePal.where("newsId = ?", newsInfo.id).findFirst(CamRemindNewsInfoModel.class);
        return userInfoModel != null;
    }

    /**
     * Deletes every reminder row for this id.
     */
    public static synchronized void removeCamRemindNews(String newsId) {
        LitePal.deleteAll(CamRemindNewsInfoModel.class, "newsId = ?", newsId);
    }


    /**
     * Adds an item to a named song list on a background thread. The key is (newsId, songListName),
     * so one item can sit in several lists. The new row takes the same reduced field set as a
     * favorite, plus the list name and albumType.
     */
    public static synchronized void addSongListNews(NewsInfo newsInfo, String songListName, String albumType) {
        if (newsInfo == null) return;
        new Thread(() -> {
            if (TextUtils.isEmpty(newsInfo.id)) return;
            // The lookup ignores albumType, so an item already in a list of the same name under
            // another albumType is refreshed rather than added again.
            SongListInfoModel infoModel = LitePal.where("newsId = ? and songListName = ?", newsInfo.id, songListName).findFirst(SongListInfoModel.class, true);
            if (infoModel == null) {
                infoModel = new SongListInfoModel();
                infoModel.setNewsId(newsInfo.id);
                infoModel.setTitle(newsInfo.title);
                infoModel.setSummary(newsInfo.summary);
                infoModel.setImageType(newsInfo.imageType);
                infoModel.setThumbnailUrl(newsInfo.thumbnailUrl);
                infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                infoModel.setCloudDownloadUrl(newsInfo.cloudDownloadUrl);
                infoModel.setScore(newsInfo.score);
                infoModel.setLabels(newsInfo.labels);
                infoModel.setTagId(newsInfo.tagId);
                infoModel.setVideoKey(newsInfo.videoKey);
                infoModel.setSkipTitleTime(newsInfo.skipTitleTime);
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.setA(AppConfig.getWhichFace());

                infoModel.setShowType(newsInfo.showType);
                infoModel.setTrySeeTime(newsInfo.trySeeTime);
                infoModel.setRunTime(newsInfo.runTime);
                infoModel.setVideoTitleUrl(newsInfo.videoTitleUrl);
                infoModel.setVideoTitleKey(newsInfo.videoTitleKey);
                infoModel.setCloudTitleUrl(newsInfo.cloudTitleUrl);
                infoModel.setPlays(newsInfo.plays);

                infoModel.setContent(newsInfo.content);
                infoModel.setNewsType(newsInfo.newsType);
                infoModel.setVideoPrefix(newsInfo.videoPrefix);
                infoModel.setSourcePlayUrl(newsInfo.sourcePlayUrl);
                infoModel.setEpid(newsInfo.epid);
                infoModel.setYear(newsInfo.year);
                infoModel.setComments(newsInfo.comments);
                infoModel.setPlayIntegral(newsInfo.playIntegral);
                infoModel.setDownloadIntegral(newsInfo.downloadIntegral);
                infoModel.setHasOriginalVideo(newsInfo.hasOriginalVideo);
                infoModel.setSourceUrl(newsInfo.sourceUrl);
                if (newsInfo.originalVideo != null) {
                    infoModel.setOriginalVideo(GsonUtils.toJson(newsInfo.originalVideo));
                }
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                infoModel.setGenre(newsInfo.genre);
                infoModel.setCasts(newsInfo.casts);
                infoModel.setCountry(newsInfo.country);
                infoModel.setPlayIntervalTime(newsInfo.playIntervalTime);
                infoModel.setEpisodes(newsInfo.episodes);
                infoModel.setSsId(newsInfo.ssId);
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                // List name and albumType are set only on insert. They are the keys that the list
                // readers, the count and the deletes use.
                infoModel.setSongListName(songListName);
                infoModel.setAlbumType(albumType);
                infoModel.save();
            } else {
                // An existing row keeps its albumType. It refreshes only a non-empty
                // cloudVideoUrl, non-null tvList and season, and createdTime.
                if (!TextUtils.isEmpty(newsInfo.cloudVideoUrl))
                    infoModel.setCloudVideoUrl(newsInfo.cloudVideoUrl);
                if (newsInfo.tvList != null) {
                    infoModel.setTvList(GsonUtils.toJson(newsInfo.tvList));
                }
                if (newsInfo.season != null) {
                    infoModel.setSeason(GsonUtils.toJson(newsInfo.season));
                }
                infoModel.setCreatedTime(System.currentTimeMillis());
                infoModel.save();
            }
        }).start();
    }

    /**
     * Reads one page of a song list, matched on list name and albumType together, newest first.
     * tvList is parsed without an empty check, and any error leaves it unset.
     */
    public static synchronized ArrayList<NewsInfo> findAllSongWithListName(int offset, int limit, String songListName, String albumType) {
        List<SongListInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();
        list = LitePal.where("songListName = ? and albumType = ?", songListName, albumType)
                .order("createdTime desc")
                .limit(limit)
                .offset(offset)
                .find(SongListInfoModel.class, true);
        if (list != null && list.size() > 0) {
            for (SongListInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();

                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.epid = model.getEpid();

                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                try {
                    newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                    }.getType());
                } catch (Throwable throwable) {

                }

                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }


    /**
     * Returns every song-list row across all lists, newest first. Unlike the per-list reader, it
     * also fills songListName and isCollect, so an item held in two lists appears twice, once for
     * each list.
     */
    public static synchronized ArrayList<NewsInfo> findAllSong() {
        List<SongListInfoModel> list = null;
        ArrayList<NewsInfo> newsInfoDatas = new ArrayList<>();
        // false turns off eager loading; the copy below reads only the row's own columns.
        list = LitePal.order("createdTime desc")
                .find(SongListInfoModel.class, false);
        if (list != null && list.size() > 0) {
            for (SongListInfoModel model : list) {
                NewsInfo newsInfoData = new NewsInfo();
                newsInfoData.id = model.getNewsId();
                newsInfoData.title = model.getTitle();
                newsInfoData.summary = model.getSummary();
                newsInfoData.imageType = model.getImageType();
                newsInfoData.thumbnailUrl = model.getThumbnailUrl();
                newsInfoData.cloudVideoUrl = model.getCloudVideoUrl();
                newsInfoData.cloudDownloadUrl = model.getCloudDownloadUrl();
                newsInfoData.score = model.getScore();
                newsInfoData.labels = model.getLabels();
                newsInfoData.tagId = model.getTagId();
                newsInfoData.videoKey = model.getVideoKey();
                newsInfoData.skipTitleTime = model.getSkipTitleTime();

                newsInfoData.showType = model.getShowType();
                newsInfoData.trySeeTime = model.getTrySeeTime();
                newsInfoData.runTime = model.getRunTime();
                newsInfoData.videoTitleUrl = model.getVideoTitleUrl();
                newsInfoData.videoTitleKey = model.getVideoTitleKey();
                newsInfoData.cloudTitleUrl = model.getCloudTitleUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.content = model.getContent();
                newsInfoData.newsType = model.getNewsType();
                newsInfoData.videoPrefix = model.getVideoPrefix();
                newsInfoData.sourcePlayUrl = model.getSourcePlayUrl();
                newsInfoData.plays = model.getPlays();
                newsInfoData.epid = model.getEpid();

                newsInfoData.year = model.getYear();
                newsInfoData.comments = model.getComments();
                newsInfoData.playIntegral = model.getPlayIntegral();
                newsInfoData.downloadIntegral = model.getDownloadIntegral();
                newsInfoData.hasOriginalVideo = model.hasOriginalVideo;
                newsInfoData.sourceUrl = model.getSourceUrl();
                try {
                    newsInfoData.originalVideo = GsonUtils.fromJson(model.getOriginalVideo(), NewsInfo.OriginalVideo.class);
                } catch (Throwable throwable) {

                }
                try {
                    newsInfoData.tvList = GsonUtils.fromJson(model.getTvList(), new TypeToken<List<NewsInfo.EpisodesInfo>>() {
                    }.getType());
                } catch (Throwable throwable) {

                }

                newsInfoData.genre = model.getGenre();
                newsInfoData.casts = model.getCasts();
                newsInfoData.country = model.getCountry();
                newsInfoData.playIntervalTime = model.getPlayIntervalTime();
                newsInfoData.episodes = model.getEpisodes();
                newsInfoData.ssId = model.getSsId();
                newsInfoData.songListName = model.getSongListName();
                newsInfoData.isCollect = model.isCollect();
                if (!TextUtils.isEmpty(model.getSeason())) {
                    try {
                        newsInfoData.season = GsonUtils.fromJson(model.getSeason(), new TypeToken<List<NewsInfo.SeasonInfo>>() {
                        }.getType());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                newsInfoDatas.add(newsInfoData);
            }
        }
        return newsInfoDatas;
    }

    /**
     * Counts the songs in one list of one albumType; a list that does not exist counts 0.
     */
    public static synchronized int countAlbumSong(String songListName, String albumType) {
        return LitePal.where("songListName = ? and albumType = ?", songListName, albumType).count(SongListInfoModel.class);
    }

    /**
     * Removes an item from a list by list name, whatever its albumType.
     */
    public static synchronized void removeSong(String newsId, String songListName) {
        LitePal.deleteAll(SongListInfoModel.class, "newsId = ? and songListName = ?", newsId, songListName);
    }

    /**
     * Deletes every song of a list. Unlike deleteSongPlayList, there is no empty-argument guard.
     */
    public static synchronized void removeSongListWithName(String songListName, String albumType) {
        LitePal.deleteAll(SongListInfoModel.class, "songListName = ? and albumType = ?", songListName, albumType);
    }

    /**
     * Moves every song of a list to a new name. An empty argument of any kind makes this a no-op.
     * Only SongListInfoModel rows change here; the AlbumInfoModel row is renamed by
     * renamePlaylist. If a song already sits under the new name, both rows remain afterwards.
     */
    public static synchronized void renameSongPlaylistName(String songListName, String newSongListName, String albumType) {
        if (TextUtils.isEmpty(songListName) || TextUtils.isEmpty(newSongListName) || TextUtils.isEmpty(albumType))
            return;
        // Rows are matched by old name and albumType, then each is renamed and saved on its own,
        // so a failure partway leaves some rows under the new name.
        List<SongListInfoModel> list = LitePal.where("songListName = ? and albumType = ?", songListName, albumType).find(SongListInfoModel.class);
        if (list != null && list.size() > 0) {
            for (SongListInfoModel model : list) {
                model.setSongListName(newSongListName);
                model.save();
            }
        }
    }

    /**
     * Deletes every song of a list once both arguments are non-empty.
     */
    public static synchronized void deleteSongPlayList(String songListName, String albumType) {
        if (TextUtils.isEmpty(songListName) || TextUtils.isEmpty(albumType))
            return;
        LitePal.deleteAll(SongListInfoModel.class, "songListName = ? and albumType = ?", songListName, albumType);
    }

    /**
     * Adds an album synchronously, keyed by albumName alone. A new row takes name, postUrl, type
     * and time. An existing row only gets a fresh createdTime, which moves it to the front of
     * findAllAlbum. For example, adding an album named Rock with another type when Rock already
     * exists only refreshes the old row's time and keeps its original type.
     */
    public static synchronized void addAlbum(AlbumBean albumBean) {

        if (albumBean == null) return;
        if (TextUtils.isEmpty(albumBean.albumName)) return;
        // The lookup ignores albumType, so within this method a name identifies one album across
        // all types.
        AlbumInfoModel infoModel = LitePal.where("albumName = ?", albumBean.albumName).findFirst(AlbumInfoModel.class, false);
        if (infoModel == null) {
            infoModel = new AlbumInfoModel();
            infoModel.setAlbumName(albumBean.albumName);
            infoModel.setPostUrl(albumBean.postUrl);
            infoModel.setAlbumType(albumBean.type);
            infoModel.setCreatedTime(System.currentTimeMillis());
        } else {
            infoModel.setCreatedTime(System.currentTimeMillis());
        }
        infoModel.save();
    }

    /**
     * Renames the album matched by name and type, and refreshes its createdTime. Empty arguments
     * or no match do nothing. The song rows keep the old list name until renameSongPlaylistName is
     * called as well.
     */
    public static synchronized void renamePlaylist(String albumName, String newName, String albumType) {
        if (TextUtils.isEmpty(albumName) || TextUtils.isEmpty(newName) || TextUtils.isEmpty(albumType))
            return;
        AlbumInfoModel infoModel = LitePal.where("albumName = ? and albumType = ?", albumName, albumType).findFirst(AlbumInfoModel.class, false);
        if (infoModel != null) {
            infoModel.setAlbumName(newName);
            infoModel.setCreatedTime(System.currentTimeMillis());
            infoModel.save();
        }
    }

    /**
     * Deletes the album matched by name and type once both are non-empty. Its songs stay in
     * SongListInfoModel until deleteSongPlayList removes them.
     */
    public static synchronized void deletePlayList(String albumName, String albumType) {
        if (TextUtils.isEmpty(albumName) || TextUtils.isEmpty(albumType))
            return;
        LitePal.deleteAll(AlbumInfoModel.class, "albumName = ? and albumType = ?", albumName, albumType);
    }


    /**
     * Same delete as deletePlayList, without the empty-argument guard.
     */
    public static synchronized void removeAlbum(String albumName, String albumType) {
        LitePal.deleteAll(AlbumInfoModel.class, "albumName = ? and albumType = ?", albumName, albumType);
    }

    /**
     * Lists the albums of one type, newest first, copying name, postUrl and type into new
     * AlbumBean objects. Returns an empty list when there are none.
     */
    public static synchronized List<AlbumBean> findAllAlbum(String albumType) {
        List<AlbumBean> newsInfoDatas = new ArrayList<>();
        List<AlbumInfoModel> list = LitePal.where("albumType = ?", albumType).order("createdTime desc").find(AlbumInfoModel.class);
        if (list != null && list.size() > 0) {
            for (AlbumInfoModel infoModel : list) {
                AlbumBean albumBean = new AlbumBean();
                albumBean.albumName = infoModel.getAlbumName();
                albumBean.postUrl = infoModel.getPostUrl();
                albumBean.type = infoModel.getAlbumType();
                newsInfoDatas.add(albumBean);

            }
        }
        return newsInfoDatas;
    }

    /**
     * True when an album with this name and type exists. An empty name returns false before any
     * query.
     */
    public static synchronized boolean isInAlbumList(String albumName, String albumType) {
        if (TextUtils.isEmpty(albumName)) return false;
        AlbumInfoModel model = LitePal.where("albumName = ? and albumType = ?", albumName, albumType).findFirst(AlbumInfoModel.class);
        return model != null;
    }
}
