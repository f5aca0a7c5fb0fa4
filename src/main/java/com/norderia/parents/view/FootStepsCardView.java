/*
 * Drives track playback. A main-thread Handler reposts playRunnable every PLAY_INTERVAL, and each
 * run advances mIndex and the SeekBar together and notifies the listener, until mIndex reaches the
 * SeekBar maximum. mIndex and isPlaying are the shared state: the play button toggles on
 * isPlaying, touching the SeekBar stops playback, and init resets both. MarkerToMapHelper
 * callbacks disable the play button from onAddingMarker until a completion callback. Playing does
 * nothing until setMax has been given a positive count.
 */
package com.norderia.parents.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennovel.common.widget.BaseRlCustomCompositeView;
import com.norderia.parents.R;
import com.norderia.parents.tools.helper.MarkerToMapHelper;

/**
 * 轨迹回放控制卡片：播放/暂停按钮 + 进度条 + 当前点的时间、定位类型和地址
 * <p>
 * Progress index 0 is the start point and index i (1..max) the i-th middle point. Playing moves
 * one index per {@link #PLAY_INTERVAL} ms and reports onPlay(index, false); dragging reports
 * onPlay(index, true). Pressing play at the end starts again through onReplay.
 */
public class FootStepsCardView extends BaseRlCustomCompositeView implements MarkerToMapHelper.IOnAddMarkerListener {
    /**
     * At 500 ms per step, 20 middle points play in 10 s.
     */
    private static final long PLAY_INTERVAL = 500L;

    private ImageView ivPlay;
    private SeekBar sbProgress;
    private TextView tvDateTime;
    private TextView tvLocationType;
    private TextView tvAddress;

    /**
     * Bound to the main looper so playNext runs on the UI thread, where it updates the SeekBar and
     * listener.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable instance, so removeCallbacks in stopPlay can find and cancel the pending
     * post.
     */
    private final Runnable playRunnable = this::playNext;
    private IOnFootStepsCardViewClickListener onFootStepsCardViewClickListener;
    /**
     * The current progress index. playNext and user drags both keep it equal to the SeekBar
     * progress.
     */
    private int mIndex;
    /**
     * playNext checks this flag, so a run that fires after stopPlay does nothing.
     */
    private boolean isPlaying;

    public FootStepsCardView(Context context) {
        super(context);
    }

    public FootStepsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FootStepsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_footsteps_card;
    }

    @Override
    protected void initView() {
        ivPlay = findViewById(R.id.view_footsteps_play);
        sbProgress = findViewById(R.id.view_footsteps_seek_bar);
        tvDateTime = findViewById(R.id.view_footsteps_date_time);
        tvLocationType = findViewById(R.id.view_footsteps_location_type);
        tvAddress = findViewById(R.id.view_footsteps_address);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // The listeners read the fields at event time, after construction has finished.
        ivPlay.setOnClickListener(v -> {
            if (isPlaying) {
                stopPlay();
            } else {
                startPlay();
            }
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code (playing, init) is reported by the caller itself.
                if (fromUser) {
                    mIndex = progress;
                    if (onFootStepsCardViewClickListener != null) {
                        onFootStepsCardViewClickListener.onPlay(mIndex, true);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar stops playback so the timer cannot move the thumb during a
                // drag.
                stopPlay();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 重置到起点并停止播放
     */
    public void init() {
        // Stopping first ensures no pending step advances the index after it is reset.
        stopPlay();
        mIndex = 0;
        // Progress set from code has fromUser false, so no onPlay is sent for the reset.
        sbProgress.setProgress(0);
        // Re-enabled in case a marker operation left the button disabled.
        ivPlay.setEnabled(true);
    }

    /**
     * 设置轨迹中间点个数
     */
    public void setMax(int max) {
        // The SeekBar range becomes 0..max. With max 0, startPlay returns at once.
        sbProgress.setMax(max);
    }

    public void setFootstepsDateTime(String dateTime) {
        tvDateTime.setText(dateTime);
    }

    /**
     * @param locationType 1:GPS | 2:WIFI | 3:基站，其他不显示
     */
    public void setFootstepsLocationType(int locationType) {
        // Any code other than 1, 2 or 3 clears the label instead of keeping the previous point's
        // type.
        switch (locationType) {
            case 1:
                tvLocationType.setText(R.string.fragment_location_tv_location_type_gps);
                break;
            case 2:
                tvLocationType.setText(R.string.fragment_location_tv_location_type_wifi);
                break;
            case 3:
                tvLocationType.setText(R.string.fragment_location_tv_location_type_lbs);
                break;
            default:
                tvLocationType.setText("");
                break;
        }
    }

    public void setFootstepsAddress(String address) {
        tvAddress.setText(address);
    }

    public void setOnFootStepsCardViewClickListener(IOnFootStepsCardViewClickListener onFootStepsCardViewClickListener) {
        this.onFootStepsCardViewClickListener = onFootStepsCardViewClickListener;
    }

    private void startPlay() {
        if (sbProgress.getMax() <= 0) {
            return;
        }
        // At the end, playing starts over from the start point.
        if (mIndex >= sbProgress.getMax()) {
            // The reset happens before onReplay, so the listener sees index 0 before the first
            // onPlay of the new run.
            mIndex = 0;
            sbProgress.setProgress(0);
            if (onFootStepsCardViewClickListener != null) {
                onFootStepsCardViewClickListener.onReplay();
            }
        }
        isPlaying = true;
        ivPlay.setImageResource(android.R.drawable.ic_media_pause);
        // The first step comes one interval later, so the current point stays shown for
        // PLAY_INTERVAL.
        mHandler.postDelayed(playRunnable, PLAY_INTERVAL);
    }

    private void playNext() {
        if (!isPlaying) {
            return;
        }
        // With max 3, the runs report 1, 2 and 3, and at 3 playback stops. The next press starts
        // over through onReplay.
        mIndex++;
        // Because this is set from code, the SeekBar listener ignores it and only the onPlay(...,
        // false) below reports the step.
        sbProgress.setProgress(mIndex);
        if (onFootStepsCardViewClickListener != null) {
            onFootStepsCardViewClickListener.onPlay(mIndex, false);
        }
        if (mIndex >= sbProgress.getMax()) {
            stopPlay();
        } else {
            mHandler.postDelayed(playRunnable, PLAY_INTERVAL);
        }
    }

    /**
     * 暂停播放
     */
    public void stopPlay() {
        isPlaying = false;
        // Cancels the pending step so the current index stays where it is.
        mHandler.removeCallbacks(playRunnable);
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * Marker work after a drag runs on a background thread; playing is blocked until it is done.
     */
    @Override
    public void onAddingMarker() {
        // Posted because these callbacks may arrive off the UI thread, and view changes must run
        // on it.
        post(() -> ivPlay.setEnabled(false));
    }

    @Override
    public void onAddMarkerCompleted() {
        // Either completion callback re-enables play, whichever marker operation ran.
        post(() -> ivPlay.setEnabled(true));
    }

    @Override
    public void onRemoveMarkerCompleted() {
        post(() -> ivPlay.setEnabled(true));
    }

    public interface IOnFootStepsCardViewClickListener {
        /**
         * 播放到某个点
         *
         * @param index         进度（0 为起点）
         * @param isAdsorbValue true：拖动进度条，false：自动播放
         */
        void onPlay(int index, boolean isAdsorbValue);

        /**
         * 从头重新播放
         */
        void onReplay();
    }
}
