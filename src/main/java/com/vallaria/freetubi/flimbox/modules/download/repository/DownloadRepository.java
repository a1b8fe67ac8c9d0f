/*
 * Static pass-throughs that read one page of stored download records for a category: each
 * fixed-category method calls DbUtils.findAllDownloadNews with its own type string, and
 * getAllDownload takes the type from the caller.
 */
package com.vallaria.freetubi.flimbox.modules.download.repository;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.List;

public class DownloadRepository {

    public static List<NewsInfo> getAllDownloadMovie(int start, int limit){
        return DbUtils.findAllDownloadNews(start,limit,"FILM");
    }

    public static List<NewsInfo> getAllDownloadTv(int start, int limit){
        return DbUtils.findAllDownloadNews(start,limit,"TV");
    }

    public static List<NewsInfo> getAllDownloadVideo(int start, int limit){
        return DbUtils.findAllDownloadNews(start,limit,"VIDEO");
    }

    public static List<NewsInfo> getAllDownloadMv(int start, int limit){
        return DbUtils.findAllDownloadNews(start,limit,"MV");
    }

    public static List<NewsInfo> getAllDownloadMusic(int start, int limit){
        return DbUtils.findAllDownloadNews(start,limit,"MUSIC");
    }

    /**
     * Here the category string is forwarded exactly as given, along with start and limit, so the
     * caller chooses which records are read.
     */
    public static List<NewsInfo> getAllDownload(int start, int limit,String type) {
        return DbUtils.findAllDownloadNews(start,limit,type);
    }
}
