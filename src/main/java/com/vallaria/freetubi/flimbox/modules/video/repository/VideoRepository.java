/*
 * Static pass-through from the video module to DataSource for channels, feed lists, homepage data
 * and ads. Each method returns at once; results arrive later through the Retrofit Callback the
 * caller supplies.
 */
package com.vallaria.freetubi.flimbox.modules.video.repository;

import com.vallaria.freetubi.flimbox.bean.AdsBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.FeedListBean;
import com.vallaria.freetubi.flimbox.bean.HomePageData;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.datasource.DataSource;

import retrofit2.Callback;

public class VideoRepository {

    public static void getChannelData(int parentId, Callback<ResultInfos<ChannelInfo>> channelInfoCallback) {
        DataSource.getChannelData(parentId, channelInfoCallback);
    }

    /**
     * The callback comes first here, then apiKey and id, in the order DataSource.getFeedList3
     * expects.
     */
    public static void getFeedList(Callback<ResultInfos<FeedListBean>> feedListBeanCallback, String apiKey, int id) {
        DataSource.getFeedList3(feedListBeanCallback, apiKey, id);
    }

    public static void getHomepageData(Callback<ResultInfo<HomePageData>> homePageDataCallback) {
        DataSource.getHomepageData3(homePageDataCallback);
    }

    public static void getAdData(String type, Callback<AdsBean> adBeanCallback) {
        DataSource.postGetAds(type, adBeanCallback);
    }
}
