/*
 * Wraps one download task aimed at a directory and adds status, progress and cancel helpers around
 * it. Progress callbacks are limited to at most one every 16 ms. A file that has already finished
 * downloading is passed through instead of being fetched again.
 */
package com.fennovel.network;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.io.File;

public class MyTask {

    private DownloadTask task;

    public MyTask(String url, File parentFile) {
        // Without a name, the file is named after the current time in milliseconds.
        this(url, parentFile, System.currentTimeMillis() + "");
    }

    public MyTask(String url, File parentFile, String filename){
        task = new DownloadTask.Builder(url, parentFile)
                .setFilename(filename)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(true)
                .build();
    }

    public boolean isDownCompleted(){
        StatusUtil.Status status = StatusUtil.getStatus(task);
        return status.equals(StatusUtil.Status.COMPLETED);
    }

    public void cancelDown(){
        task.cancel();
    }

    public float getProcess(){
        BreakpointInfo currentInfo = StatusUtil.getCurrentInfo(task);
        if(currentInfo == null){
            return 0f;
        }
        if(currentInfo.getTotalLength() == 0){
            return 0f;
        }
        // The float cast avoids integer division: 3 of 12 bytes yields 0.25. A missing or zero
        // length returns 0 above.
        return currentInfo.getTotalOffset() / (float)currentInfo.getTotalLength();
    }

    public DownloadTask getTask(){
        return task;
    }

    public void enqueue(MyDownLoadListener myDownLoadListener){
        task.enqueue(myDownLoadListener);
    }
}
