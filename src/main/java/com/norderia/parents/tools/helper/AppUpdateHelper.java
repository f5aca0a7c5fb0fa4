/*
 * Downloads an update APK with OkDownload into the app's external Downloads folder and opens the
 * system installer on it. Call initTask with the URL, then startTask; progress, success and
 * failure go to the IOnUpdatingListener given to the constructor. The task's tag marks a download
 * in flight: startTask cancels when a tag is set, otherwise it enqueues, and taskEnd clears the
 * tag. cancel drops both task and listener, so startTask only logs until initTask runs again.
 */
package com.norderia.parents.tools.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennovel.network.MyDownLoadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.norderia.parents.R;
import com.norderia.parents.interfaces.IOnUpdatingListener;
import com.norderia.parents.tools.utils.FileUtil;
import com.norderia.parents.tools.utils.ToastUtil;

import java.io.File;

public class AppUpdateHelper {
    private static final String TAG = "AppUpdateHelper";
    private Context mContext;
    private IOnUpdatingListener onUpdatingListener;
    private DownloadTask task;

    public AppUpdateHelper(Context context, IOnUpdatingListener onUpdatingListener) {
        mContext = context;
        this.onUpdatingListener = onUpdatingListener;
    }

    /**
     * Each download writes to the same path. Progress callbacks are spaced at least 16 ms apart.
     * setPassIfAlreadyCompleted(false) fetches a finished file again instead of reporting it
     * complete at once.
     */
    public void initTask(String url) {
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "norderia.apk");
        task = new DownloadTask.Builder(url, file)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    public void startTask() {
        if (task == null) {
            Log.e(TAG, "startTask: DownloadTask no initialize.call initTask() before startTask().");
            return;
        }
        // A non-null tag means an earlier call enqueued the task and taskEnd has not run yet, so a
        // second call works as a stop toggle.
        boolean running = task.getTag() != null;
        if (running) {
            task.cancel();
        } else {
            task.enqueue(new MyDownLoadListener() {
                // Set in infoReady, which runs before progress callbacks, and used as the divisor
                // for the percentage.
                long totalLength;

                @Override
                public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                    super.infoReady(task, info, fromBreakpoint, model);
                    totalLength = info.getTotalLength();
                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                    // Example: 2,500,000 of 10,000,000 bytes gives 25.0, which is passed on as 25.
                    float percent = (currentOffset / (float) totalLength) * 100;
                    Log.d(TAG, "progress: " + percent);
                    if (onUpdatingListener != null) {
                        onUpdatingListener.onUpdateProgressChange(currentOffset, totalLength, (int) percent);
                    }
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                    if (onUpdatingListener != null) {
                        if (cause == EndCause.COMPLETED) {
                            //download is completed
                            onUpdatingListener.onUpdateDone(task.getFile());
                        } else {
                            Log.d(TAG, "taskEnd: ERROR " + (realCause != null ? realCause.getMessage() : "unknown exception"));
                            onUpdatingListener.onUpdateFailed(realCause != null ? realCause.getMessage() : "unknown exception");
                        }
                    }
                    // Clearing the tag makes the next startTask enqueue again instead of
                    // cancelling.
                    task.setTag(null);
                }
            });
        }
        task.setTag("task_started_mark");
    }

    /**
     * If the file is missing it shows a toast and stops. Otherwise it opens the APK through
     * FileUtil's URI with the package-archive MIME type, using a new task because the context need
     * not be an Activity.
     */
    public void startInstall(File file) {
        if (!file.exists()) {
            ToastUtil.showShort(mContext.getResources().getString(R.string.helper_not_found_install_package));
            ToastUtil.showShort(mContext.getResources().getString(R.string.helper_not_found_install_package));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileUtil.getUriFromFile(mContext, file);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the installer reaches the file only through a content URI, which needs an
        // explicit permission grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Once this runs, no later download callbacks reach a listener.
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (onUpdatingListener != null) {
            onUpdatingListener = null;
        }
    }

    private boolean isTaskRunning() {
        StatusUtil.Status status = StatusUtil.getStatus(task);
        return status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING ? true : false;
    }
}
