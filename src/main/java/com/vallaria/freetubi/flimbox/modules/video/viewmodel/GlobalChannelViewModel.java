/*
 * Supplies a country channel list to observers of mFeedListLiveData. getAsianFeedList first posts
 * any non-empty list cached under COUNTRY_CHANNEL_DATA. It then requests the feed list for the tag
 * of the cached COUNTRY_CHANNEL_INFO channel, reports the outcome and elapsed time, and on success
 * takes the child channels of the first feed entry. Those children are posted and written back to
 * the cache as JSON, while the isCache flag keeps the callbacks from posting over a list the cache
 * already supplied.
 */
package com.vallaria.freetubi.flimbox.modules.video.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.FeedListBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.modules.video.repository.VideoRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalChannelViewModel extends ViewModel {

    public MutableLiveData<List<ChannelInfo>> mFeedListLiveData=new MutableLiveData<List<ChannelInfo>>();
    /**
     * Set once cached data has been posted and never reset here, so for the life of this ViewModel
     * later network results only refresh the cache and are not posted.
     */
    private boolean isCache=false;
    public void getAsianFeedList(){
        List<ChannelInfo> countryChannels=(List<ChannelInfo>)MMKVUtils.get("COUNTRY_CHANNEL_DATA",new TypeToken<List<ChannelInfo>>(){}.getType());
        if(countryChannels!=null&&countryChannels.size()>0){
            isCache=true;
            mFeedListLiveData.postValue(countryChannels);
        }
        final ChannelInfo channel=(ChannelInfo)APP.mACache.getAsObject("COUNTRY_CHANNEL_INFO");
        // Falls back to tag 47 when no channel object is cached.
        int tagId=channel!=null?channel.tagId:47;
        final int reportTagId=tagId;
        // Start time for the elapsed milliseconds reported by both callbacks.
        final long start= System.currentTimeMillis();
        VideoRepository.getFeedList(new Callback<ResultInfos<FeedListBean>>() {
            @Override
            public void onResponse(Call<ResultInfos<FeedListBean>> call, Response<ResultInfos<FeedListBean>> response) {
                long end= System.currentTimeMillis();
                // Every HTTP response, whatever its status code, is reported under
                // API_REQUEST_SUCCESS together with the elapsed time.
                DataReportUtils.postReport("API_REQUEST_SUCCESS","1","", reportTagId,end-start,"","v1/feed3/list/{locale}/{tags}","");
                if (response.isSuccessful()&&response.body()!=null) {
                    ResultInfos<FeedListBean> each=response.body();
                    List<FeedListBean> feedListBeans=each.model;
                    // A null or empty model list posts nothing, so without a cache the observer
                    // receives no value from this call.
                    if(feedListBeans!=null&&feedListBeans.size()>0){
                        ChannelInfo feedChannel=feedListBeans.get(0).channel;
                        if (feedChannel!=null&&feedChannel.children!= null && feedChannel.children.size()> 0) {
                            // Copies the children so the posted and saved list is separate from
                            // the response's own list.
                            List<ChannelInfo> tempChannelInfoList=new ArrayList<>(feedChannel.children);
                            if(!isCache) {
                                mFeedListLiveData.postValue(tempChannelInfoList);
                            }
                            // Saved even when isCache is true, so the next call starts by showing
                            // this newer list.
                            MMKVUtils.save("COUNTRY_CHANNEL_DATA", GsonUtils.toJson(tempChannelInfoList));
                        }else {
                            if(!isCache) {
                                mFeedListLiveData.postValue(new ArrayList<>());
                            }
                        }
                    }
                } else {
                    if(!isCache) {
                        mFeedListLiveData.postValue(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfos<FeedListBean>> call, Throwable t) {
                long end= System.currentTimeMillis();
                DataReportUtils.postReport("API_REQUEST_FAIL","1","", reportTagId,end-start,"","v1/feed3/list/{locale}/{tags}","");
                if(!isCache) {
                    mFeedListLiveData.postValue(new ArrayList<>());
                }
            }
        },String.valueOf(tagId),1);
    }
}
