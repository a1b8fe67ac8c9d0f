/*
 * Keeps a running total of watch time for a single calendar day, stored in the disk cache under
 * one fixed key. addWatchRecording reads the stored record, adds the given time only when the
 * record's date is today, and writes the record back. It never creates a record, so one must first
 * be stored through setWatchRecording.
 */
package com.vallaria.freetubi.flimbox.utils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CacheDiskStaticUtils;

import java.io.Serializable;
import java.util.Date;

public class WatchRecordingUtils {

    private static  String WATCH_RECORDING = "WATCH_RECORDING";

    public static void setWatchRecording(WatchRecording watchRecording){

         CacheDiskStaticUtils.put(WATCH_RECORDING,watchRecording);

    }

    @Nullable
    public static WatchRecording getWatchRecording(){

        return (WatchRecording) CacheDiskStaticUtils.getSerializable(WATCH_RECORDING);

    }

    public static void addWatchRecording(long time){

        WatchRecording watchRecording = WatchRecordingUtils.getWatchRecording();
        if (watchRecording != null){
            Date now = new Date(System.currentTimeMillis());
            // Compares the local year, month and day fields, so time passed for a record from an
            // earlier day is dropped and the record stays unchanged.
            if (watchRecording.recordingDate.getYear() == now.getYear()
                    && watchRecording.recordingDate.getMonth() == now.getMonth()
                    && watchRecording.recordingDate.getDate() == now.getDate()){
                watchRecording.watchTime += time;
                WatchRecordingUtils.setWatchRecording(watchRecording);

                // Thirty minutes in milliseconds, 1,800,000; the thresholds below are multiples of
                // it.
                long RecordingMin = 30 * 60 *1000;
                // no action is taken for any of these thresholds yet
                if ( watchRecording.watchTime > (RecordingMin * 60 ) ){
                }else if (watchRecording.watchTime > ( RecordingMin * 30 )){
                }else if (watchRecording.watchTime > ( RecordingMin * 15 )){
                }else {
                }
            }



        }
    }

    static class WatchRecording implements Serializable {

        public long watchTime;//播放时间
        public Date recordingDate;//记录时间
    }


}
