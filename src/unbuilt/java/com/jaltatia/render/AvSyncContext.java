/*
 * Keeps audio/video synchronization state for one player and turns each frame's presentation
 * timestamp into a wait time in milliseconds, while also measuring the displayed frame rate.
 * syncMode picks the reference clock: video may follow the audio clock, a peer context's rendered
 * video, or the wall clock, and in modes 4 and 5 audio follows this context's own rendered video
 * instead. Timestamps are kept in each stream's own timescale, 90000 ticks per second by default,
 * and are converted between the two. A periodic updateStats call samples frame counts into
 * fpsHistory and fires the callback's rate, stuck, abnormal and low-rate reports. reset clears
 * sync state and resetStats clears statistics.
 */
package com.jaltatia.render;

import com.jaltatia.render.common.PlayRateRule;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;

public class AvSyncContext {
    private final long playerId;
    /**
     * Mode 1 never delays audio; modes 2, 3 and others return -1 from getAudioDelay; modes 4 and 5
     * pace audio against the rendered-video clock; mode 4 never delays video.
     */
    private int syncMode = 1;
    private int audioTimescale = 90000;
    private int videoTimescale = 90000;
    /**
     * For this and the other timestamp and time fields, -1 means not yet known.
     */
    private long audioPts = -1L;
    private long audioPendingPts = -1L;
    private long renderPts = -1L;
    private long renderTimeMs = -1L;
    private long videoPendingPts = -1L;
    private long lastVideoPts = -1L;
    private long syncStartTime = -1L;
    private long syncBasePts = -1L;
    private float speedRatio = 1.0F;
    private boolean paused = false;
    private long lastPauseCheck = -1L;
    private boolean videoAhead = false;
    private boolean audioEndPending = false;
    private boolean videoEndPending = false;
    private boolean audioEnded = false;
    private boolean videoEnded = false;
    private AvSyncContext peer = null;
    private int evaluateFrameRate = 0;
    private boolean enabled = false;
    private PlayRateRule config = null;
    private int frameCount = 0;
    private int currentFps = 0;
    private long windowStartTime = -1L;
    private long sampleStartTime = -1L;
    private long playRateReportTime = -1L;
    private long lowFpsDuration = 0L;
    private boolean abnormalReported = false;
    /**
     * Holds up to 10 one-second fps samples, oldest at the head and newest at the tail.
     */
    public final ConcurrentLinkedDeque<Integer> fpsHistory = new ConcurrentLinkedDeque<>();
    private AvSyncCallback listener = null;

    public AvSyncContext(long playerId) {
        this.playerId = playerId;
    }

    /**
     * Rounds the average and compares it with the expected rate scaled by speed and threshold
     * percent: at 25 fps, speed 1 and 50 percent the limit is 12.5, so a sum of 80 over 8 samples
     * (average 10) is abnormal. config must be set.
     */
    private boolean isFpsAbnormal(int sumFps, int framesNum) {
        int averageFps = (int)((float)sumFps / framesNum + 0.5);
        if (averageFps < this.evaluateFrameRate * this.speedRatio * this.config.fpsThresholdPercent / 100.0F) {
            TPRenderLog.i("AVSyncContext", "Play status is abnormal: FPSSum " + sumFps + ", Duration " + framesNum + ", mEvaluateFrameRate " + this.evaluateFrameRate);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Derives the expected rate from the gap to the previous pts, using integer division: 90000 /
     * 3600 gives 25. Gaps of zero, negative or over one second keep the old estimate.
     */
    private void updateFrameRate(long videoPts) {
        if (this.enabled) {
            ++this.frameCount;
        }

        long videoIntervalTime = videoPts - this.lastVideoPts;
        if (videoIntervalTime <= (long)this.videoTimescale && videoIntervalTime > 0L) {
            this.evaluateFrameRate = this.videoTimescale / (int)videoIntervalTime;
        }

        this.lastVideoPts = videoPts;
    }

    private void notifyAbnormalFps() {
        if (this.listener != null) {
            this.listener.reportAbnormalFPS(this.playerId);
        }

    }

    private void notifyPlayStuck() {
        if (this.listener != null) {
            this.listener.reportPlayStuck(this.playerId);
        }

    }

    /**
     * Works only on its arguments. diff is audioPts / speed, minus videoPts when that is positive.
     * Gaps of 10000 or more give 1. Otherwise the integer diff / 200 moves the result by 0.2 per
     * step, clamped to [0.5, 1.5]: diff 450 gives 1 - 0.2 * 2 = 0.6, and diff -650 gives 1.6,
     * clamped to 1.5.
     */
    public float computeSpeed(long audioPts, long videoPts, float speed) {
        if (speed <= 0.0F) {
            return 1.0F;
        } else {
            long diff = (long)((float)audioPts / speed);
            if (videoPts > 0L) {
                diff -= videoPts;
            }

            if (Math.abs(diff) >= 10000L) {
                return 1.0F;
            } else {
                float adjustedSpeed = 1.0F - 0.2F * (float)(diff / 200L);
                if (adjustedSpeed > 1.5F) {
                    return 1.5F;
                } else {
                    return adjustedSpeed < 0.5F ? 0.5F : adjustedSpeed;
                }
            }
        }
    }

    public long getAudioPts() {
        return this.audioPts;
    }

    /**
     * A pts within one audio second after the pending pts resets sync state before the delay is
     * computed. reset leaves audioPendingPts set, so each pts in that window resets again.
     */
    public long getAudioDelay(long pts) {
        if (this.audioPendingPts != -1L && pts >= this.audioPendingPts && pts <= this.audioPendingPts + (long)this.audioTimescale) {
            TPRenderLog.i("AVSyncContext", "Reset avsync recv audio pending pts(cause singal from esbuffer) " + this.audioPendingPts);
            this.reset();
        }

        switch (this.syncMode) {
            case 1:
                return 0L;
            case 4:
            case 5:
                if (this.renderPts >= 0L) {
                    long elapsed = System.currentTimeMillis() - this.renderTimeMs;
                    // The video clock in audio ticks is renderPts rescaled, plus the time since
                    // that render, plus a 10 ms lead. With audio at 48000, video at 90000,
                    // renderPts 90000 and 40 ms elapsed, it is 48000 + 2400 = 50400. A pts of
                    // 52800 then waits 50 ms. Negative results mean the audio is late.
                    long videoClock = this.renderPts * (long)this.audioTimescale / (long)this.videoTimescale + (elapsed + 10L) * (long)this.audioTimescale / 1000L;
                    // Once video has ended, audio is no longer held back.
                    if (!this.videoEnded) {
                        return (pts - videoClock) * 1000L / (long)this.audioTimescale;
                    }
                }
                return 0L;
            case 2:
            case 3:
            default:
                return -1L;
        }
    }

    public void setSpeedRatio(float speed) {
        this.speedRatio = speed;
    }

    public void setAudioTimescale(int timescale) {
        if (timescale <= 0) {
            return;
        }

        this.audioTimescale = timescale;
    }

    /**
     * A frameType of 0 arriving after setEndPending(false) marks audio as ended.
     */
    public void setAudioPts(long pts, int frameType) {
        this.audioPts = pts;
        if (this.audioEndPending && frameType == 0) {
            this.audioEnded = true;
        }

    }

    /**
     * The flag picks which stream's pending pts is stored. The getters compare against it to
     * trigger reset.
     */
    public void setAudioPendingPts(long pts, boolean video) {
        if (video) {
            this.videoPendingPts = pts;
        } else {
            this.audioPendingPts = pts;
        }

    }

    public void setListener(AvSyncCallback listener) {
        this.listener = listener;
    }

    public void setPeer(AvSyncContext peer) {
        this.peer = peer;
    }

    public void setConfig(PlayRateRule config) {
        this.config = config;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getAudioTimescale() {
        return this.audioTimescale;
    }

    /**
     * Returns milliseconds to wait, 0 to show now, or -1 when the frame trails the clock by more
     * than two frame intervals. While paused it returns -1 at most once per 500 ms and 0
     * otherwise.
     */
    public long getVideoDelay(long pts) {
        // Video needs an exact match, unlike audio's one-second window.
        if (this.videoPendingPts != -1L && pts == this.videoPendingPts) {
            TPRenderLog.i("AVSyncContext", "Reset avsync recv video pending pts(cause singal from esbuffer) " + this.videoPendingPts);
            this.reset();
        }

        if (this.paused) {
            this.updateFrameRate(pts);
            if (System.currentTimeMillis() - this.lastPauseCheck > 500L) {
                this.lastPauseCheck = System.currentTimeMillis();
                return -1L;
            } else {
                return 0L;
            }
        }

        switch (this.syncMode) {
            case 1:
            case 3:
                AvSyncContext peer = this.peer;
                if (this.syncMode == 3 && peer != null) {
                    long peerRenderPts = peer.renderPts;
                    if (peerRenderPts >= 0L) {
                        if (this.syncStartTime != -1L) {
                            this.syncStartTime = -1L;
                        }

                        // The peer clock is the peer's last rendered pts in this context's ticks,
                        // plus a 10 ms lead. It is not extrapolated by elapsed time.
                        long peerClock = peerRenderPts * (long)this.videoTimescale / (long)peer.videoTimescale + 10L * (long)this.videoTimescale / 1000L;
                        if (pts <= peerClock) {
                            this.updateFrameRate(pts);
                            // Two frame intervals in ticks: 90000 * 2 / 25 = 7200, which is 80 ms.
                            if (this.evaluateFrameRate > 0 && peerClock - pts > (long)this.videoTimescale * 2L / (long)this.evaluateFrameRate) {
                                return -1L;
                            }

                            return 0L;
                        }

                        return (pts - peerClock) * 1000L / (long)this.videoTimescale;
                    }
                }

                long audioPts = this.audioPts;
                if (audioPts >= 0L) {
                    boolean wasAhead = this.videoAhead;
                    // Clearing the start lets wall-clock pacing re-anchor if it is needed later.
                    // While videoAhead holds, the anchor is kept across frames.
                    if (!wasAhead && this.syncStartTime != -1L) {
                        this.syncStartTime = -1L;
                    }

                    // Ten seconds of video ticks. Dividing it by 1000 gives the 10 ms lead added
                    // to the audio clock.
                    long tenSeconds = (long)this.videoTimescale * 10L;
                    long audioClock = audioPts * (long)this.videoTimescale / (long)this.audioTimescale + tenSeconds / 1000L;
                    if (pts <= audioClock) {
                        this.videoAhead = false;
                        this.updateFrameRate(pts);
                        if (this.evaluateFrameRate > 0 && audioClock - pts > (long)this.videoTimescale * 2L / (long)this.evaluateFrameRate) {
                            return -1L;
                        }

                        return 0L;
                    }

                    // Up to ten seconds ahead of audio the frame waits. Beyond that, or after
                    // audio has ended, control falls through to wall-clock pacing, logging the
                    // jump once per episode.
                    if (pts <= tenSeconds + audioClock) {
                        this.videoAhead = false;
                        if (!this.audioEnded) {
                            return (pts - audioClock) * 1000L / (long)this.videoTimescale;
                        }

                        TPRenderLog.d("AVSyncContext", "Audio render finish, just reset av sync");
                        this.reset();
                    } else if (!wasAhead) {
                        TPRenderLog.d("AVSyncContext", "video pts large too much " + pts / (long)this.videoTimescale + " " + this.audioPts / (long)this.audioTimescale);
                        this.videoAhead = true;
                    }
                }
                break;
            case 4:
                this.updateFrameRate(pts);
                return 0L;
            case 2:
            case 5:
                break;
            default:
                return -1L;
        }

        // No usable reference clock: pace frames against the wall clock
        if (this.lastVideoPts != -1L && Math.abs(pts - this.lastVideoPts) > 10L * (long)this.videoTimescale) {
            // A jump of more than ten seconds either way also clears the anchor, so pacing
            // restarts from this frame.
            TPRenderLog.i("AVSyncContext", "Reset av sync cause 10 second gap between two video frame " + this.lastVideoPts + " : " + pts);
            this.reset();
        }

        // The first frame after a reset anchors media time to the current wall time.
        if (this.syncStartTime == -1L) {
            this.syncStartTime = System.currentTimeMillis();
            this.syncBasePts = pts;
        }

        long realTimePassed = System.currentTimeMillis() - this.syncStartTime;
        // Media milliseconds since the anchor, divided by speed: 180000 ticks at 90000 is 2000 ms,
        // or 1000 ms at speed 2.
        long tsTimePassed = (long)((float)((pts - this.syncBasePts) * 1000L / (long)this.videoTimescale) / this.speedRatio);
        if (realTimePassed >= tsTimePassed) {
            this.updateFrameRate(pts);
            // The lateness limit is two frame intervals: 2000 / 25 = 80 ms.
            if (this.evaluateFrameRate > 0 && realTimePassed - tsTimePassed > (long)(2000 / this.evaluateFrameRate)) {
                return -1L;
            }

            return 0L;
        }

        return tsTimePassed - realTimePassed;
    }

    public void setVideoTimescale(int timescale) {
        if (timescale <= 0) {
            return;
        }

        this.videoTimescale = timescale;
    }

    /**
     * The stored wall time lets getAudioDelay extrapolate the video clock. A peer in mode 3 reads
     * renderPts directly.
     */
    public void setRenderPts(long renderPts, int frameType) {
        this.renderPts = renderPts;
        this.renderTimeMs = System.currentTimeMillis();
        if (this.videoEndPending && frameType == 0) {
            this.videoEnded = true;
        }

    }

    public void setEndPending(boolean video) {
        if (video) {
            this.videoEndPending = true;
        } else {
            this.audioEndPending = true;
        }

    }

    /**
     * Milliseconds left in the current one-second sample. Before the first updateStats call,
     * sampleStartTime is -1, so the elapsed time is huge and the result is 1000.
     */
    public long getSampleDelay() {
        if (this.enabled && this.config != null) {
            long passTime = System.currentTimeMillis() - this.sampleStartTime;
            return passTime >= 1000L ? 1000L : 1000L - passTime;
        } else {
            return -1L;
        }
    }

    /**
     * Any mode change discards the existing anchors.
     */
    public void setSyncMode(int mode) {
        this.syncMode = mode;
        this.reset();
    }

    /**
     * reset also clears paused, so the new value must be assigned after it. The fresh timestamp
     * makes the first paused checks return 0 for 500 ms.
     */
    public void setPaused(boolean paused) {
        if (this.paused != paused) {
            this.reset();
        }

        this.paused = paused;
        this.lastPauseCheck = System.currentTimeMillis();
    }

    public long getRenderPts() {
        return this.renderPts;
    }

    public int getVideoTimescale() {
        return this.videoTimescale;
    }

    /**
     * The ratio is the time spent in low-rate samples over the time since the window started.
     * Nothing is reported before updateStats has started the window.
     */
    public void reportLowFps() {
        if (this.windowStartTime != -1L) {
            if (this.listener != null) {
                this.listener.reportLowFPS(this.playerId, (double)this.lowFpsDuration / (double)(System.currentTimeMillis() - this.windowStartTime));
            }

        }
    }

    /**
     * Clears sync state and fpsHistory only. Pending pts, end flags, timescales and mode survive,
     * statistics are left to resetStats, and abnormalReported is cleared by neither.
     */
    public void reset() {
        this.syncStartTime = -1L;
        this.syncBasePts = -1L;
        this.audioPts = -1L;
        this.renderPts = -1L;
        this.renderTimeMs = -1L;
        this.lastVideoPts = -1L;
        this.paused = false;
        this.lastPauseCheck = -1L;
        this.fpsHistory.clear();
    }

    public void resetStats() {
        this.evaluateFrameRate = 0;
        this.frameCount = 0;
        this.currentFps = 0;
        this.windowStartTime = -1L;
        this.sampleStartTime = -1L;
        this.playRateReportTime = -1L;
        this.lowFpsDuration = 0L;
    }

    /**
     * When enabled, config must be non-null. Each call at least one second after the sample start
     * closes that sample: it rounds the rate, adds low-rate time, records history and checks it,
     * then starts a new sample.
     */
    public void updateStats() {
        if (this.enabled) {
            long now = System.currentTimeMillis();
            if (this.windowStartTime == -1L) {
                this.windowStartTime = now;
            }

            if (this.sampleStartTime == -1L) {
                this.sampleStartTime = now;
            }

            long sampleDuration = now - this.sampleStartTime;
            Iterator<Integer> iterator;
            int fps;
            if (sampleDuration >= 1000L) {
                fps = (int)(this.frameCount * 1000.0F / sampleDuration + 0.5);
                this.currentFps = fps;
                if (fps < this.evaluateFrameRate * this.speedRatio * this.config.fpsThresholdPercent / 100.0F) {
                    this.lowFpsDuration += sampleDuration;
                }

                // Zero samples are skipped until the history holds something, so startup zeros are
                // not counted.
                if (fps != 0 || this.fpsHistory.size() != 0) {
                    if (this.fpsHistory.size() == 10) {
                        this.fpsHistory.poll();
                    }

                    this.fpsHistory.offer(this.currentFps);
                }

                // The newest-first walk sums all samples into fps and captures the newest 8 in
                // recentSum. The stuck report fires only once per context, while the abnormal
                // report repeats each sample while all 10 stay low.
                if (this.fpsHistory.size() >= 8) {
                    fps = 0;
                    int num = 0;
                    int recentSum = 0;
                    iterator = this.fpsHistory.descendingIterator();

                    while(iterator.hasNext()) {
                        int f = iterator.next();
                        fps += f;
                        ++num;
                        if (num == 8) {
                            recentSum = fps;
                        }
                    }

                    if (!this.abnormalReported && this.isFpsAbnormal(recentSum, 8)) {
                        this.notifyPlayStuck();
                        this.abnormalReported = true;
                    }

                    if (this.fpsHistory.size() == 10 && this.isFpsAbnormal(fps, 10)) {
                        this.notifyAbnormalFps();
                    }
                }

                this.frameCount = 0;
                this.sampleStartTime = now;
            }

            if (this.playRateReportTime == -1L) {
                this.playRateReportTime = now;
            }

            PlayRateRule config = this.config;
            // Rate reports are limited to the seconds since windowStartTime between reportStartSec
            // and reportEndSec, where -1 removes that bound. Within that range they are spaced at
            // least reportIntervalMs apart.
            if (config.reportStartSec == -1 || (now - this.windowStartTime) / 1000L >= (long)config.reportStartSec) {
                if (config.reportEndSec == -1 || (now - this.windowStartTime) / 1000L <= (long)config.reportEndSec) {
                    if (now - this.playRateReportTime >= (long)config.reportIntervalMs) {
                        this.playRateReportTime = now;
                        if (this.listener != null) {
                            this.listener.reportPlayRate(this.playerId, this.currentFps);
                        }
                    }
                }
            }

        }
    }

    /**
     * Each report is tagged with the playerId given to the constructor.
     */
    public interface AvSyncCallback {
        void reportPlayRate(long playerId, int fps);

        void reportPlayStuck(long playerId);

        void reportAbnormalFPS(long playerId);

        void reportLowFPS(long playerId, double lowFpsRatio);
    }
}
