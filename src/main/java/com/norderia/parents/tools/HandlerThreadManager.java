package com.norderia.parents.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.norderia.parents.tools.helper.MarkerToMapHelper;

/**
 * Runs marker add/remove work for track replay on one background thread, so dragging the
 * progress bar does not block the main thread; messages are handled in order.
 */
public class HandlerThreadManager {
    private static final int MSG_DRAG_ADD_OR_REMOVE = 1;
    private static volatile HandlerThreadManager instance;
    private final Handler mHandler;

    private HandlerThreadManager() {
        // Started once and kept running for the life of the process, so all replay drags share one
        // queue.
        HandlerThread handlerThread = new HandlerThread("HandlerThreadManager");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the background thread, not the main thread.
                if (msg.what == MSG_DRAG_ADD_OR_REMOVE) {
                    ((MarkerToMapHelper) msg.obj).onDragAddOrRemove();
                }
            }
        };
    }

    public static HandlerThreadManager getInstance() {
        if (instance == null) {
            synchronized (HandlerThreadManager.class) {
                if (instance == null) {
                    instance = new HandlerThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在后台线程按拖动后的位置增删轨迹点
     */
    public void sendMessage(MarkerToMapHelper helper) {
        // Only the latest drag position matters, so a drag still waiting in the queue is dropped.
        mHandler.removeMessages(MSG_DRAG_ADD_OR_REMOVE, helper);
        // The removal above matches by helper, so pending drags of other helpers stay queued.
        mHandler.obtainMessage(MSG_DRAG_ADD_OR_REMOVE, helper).sendToTarget();
    }
}
