/*
 * Coordinates per-program audio and video rendering for a native player, with each program keyed
 * by a long handle. One VideoOutputController, one AudioSyncController and an AvSyncContext per
 * program do the work, and their events go back to native code through the *Native methods. The
 * private methods take raw handles, pointers and int codes and turn them into calls on the two
 * controllers and the contexts. Stopping and flushing are two-phase: setRenderMode and flush mark
 * the handle pending, then renderFinished and flushed, which the output callbacks call again,
 * finish the request only once both outputs report done and then notify native code. Listeners are
 * looked up per handle, with a fallback registered under UNDEFINE_RENDER_HANDLE.
 */
package com.jaltatia.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.render.audio.AudioSyncController;
import com.jaltatia.render.audio.ProgramState;
import com.jaltatia.render.common.AudioFrameInfo;
import com.jaltatia.render.common.BufferState;
import com.jaltatia.render.common.PlayRateRule;
import com.jaltatia.render.common.PlaybackState;
import com.jaltatia.render.common.RenderPlayInfo;
import com.jaltatia.render.common.RenderResult;
import com.jaltatia.render.common.TouchEvent;
import com.jaltatia.render.frame.JNITPAVFrameQueue;
import com.jaltatia.render.frame.TPAVFrame;
import com.jaltatia.render.util.SemaphoreJNI;
import com.jaltatia.render.util.TPByteArrayJNI;
import com.jaltatia.render.video.JNIDewarpParameter;
import com.jaltatia.render.video.RenderViewManager;
import com.jaltatia.render.video.TPDisplayInfoFishEye;
import com.jaltatia.render.video.TPRenderInterface;
import com.jaltatia.render.video.TPTextureGLRenderView;
import com.jaltatia.render.video.VideoOutputController;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class TPRenderManager {
    private static final String logTag = TPRenderManager.class.getSimpleName();

    /**
     * Key of the fallback listener, which getListener uses when no listener is registered for a
     * specific handle.
     */
    public static final long UNDEFINE_RENDER_HANDLE = -1;
    /**
     * Codes returned by getVideoFrameType; VIDEO is the default when no listener is found.
     */
    public static final int VIDEO_FRAME_TYPE_VIDEO = 0;
    public static final int VIDEO_FRAME_TYPE_MAP = 1;
    public static final int VIDEO_FRAME_TYPE_ROUTE = 2;

    /**
     * Prefixes the handle so that logs of several programs can be told apart; prints only while
     * TPRenderLog is enabled.
     */
    public static void LogD(long handle, String s) {
        TPRenderLog.d(logTag, "handle: " + handle + ", " + s);
    }

    /**
     * Called from the video callback and from addProgram to hand over new views and to answer
     * per-handle questions about view creation, context and frame type.
     */
    public interface OnProgramChangeListener {
        void onProgramAdd(TPRenderInterface videoView, long videoFrameQueueHandle, TPRenderManager manager);
        boolean createSubVideoView(long videoFrameQueueHandle);
        Context onGetContext(long videoFrameQueueHandle);
        /*0：视频 1：地图 2：路径规划地图*/
        int getVideoFrameType(long videoFrameQueueHandle);
        boolean isNeedToSetVertexCoordinatesUpdateListener(long videoFrameQueueHandle);
    }

    public TPRenderManager() {
        new Handler(Looper.getMainLooper());
        this.constructNative();
        videoSemaphore = new SemaphoreJNI();
        audioSemaphore = new SemaphoreJNI();
    }

    /**
     * Holder idiom: JVM class initialization creates the shared instance lazily and once, on the
     * first getInstance call.
     */
    private static final class InstanceHolder {
        static final TPRenderManager instance = new TPRenderManager();
    }

    // 获取当前对象
    public static TPRenderManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so registering a null callback throws a
     * NullPointerException.
     */
    private final Map<Long, OnProgramChangeListener> listeners = new ConcurrentHashMap<>();
    /**
     * One AvSyncContext per program handle, passed to both controllers for that handle; entries
     * are created in addProgram or changeProgram and removed by removeProgram or a completed stop.
     */
    private final ConcurrentHashMap<Long, AvSyncContext> programStates = new ConcurrentHashMap<>();
    /**
     * Finish and flush events from the video controller go into the two-phase checks below, while
     * PTS and play-time updates go straight to native code.
     */
    private final RenderViewManager.RenderCallback videoCallback = new RenderViewManager.RenderCallback() {

        @Override
        public boolean isVideoOutStopped(long handle) {
            return videoRender.isVideoOutStopped(handle);
        }

        @Override
        public void renderFinished(long handle) {
            LogD(handle, "video render finish");
            TPRenderManager.this.renderFinished(handle);
        }

        @Override
        public void flushed(long handle) {
            LogD(handle, "video render flushed");
            TPRenderManager.this.flushed(handle);
        }

        @Override
        public void updatePlayPTS(long handle, long playTime) {
            updateVideoPTSNative(handle, playTime);
        }

        @Override
        public void updatePlayTime(long handle, long playTime, long pts) {
            updatePlayTimeNative(handle, playTime, pts);
        }

        @Override
        public boolean IsNeedToSetVertexCoordinatesUpdateListener(long handle) {
            OnProgramChangeListener listener = getListener(handle);
            // Without any listener, including the fallback, the answer is false.
            return listener != null ? listener.isNeedToSetVertexCoordinatesUpdateListener(handle) : false;
        }

        @Override
        public boolean createSubVideoView(long videoFrameQueueHandle) {
            OnProgramChangeListener listener = getListener(videoFrameQueueHandle);
            return listener != null ? listener.createSubVideoView(videoFrameQueueHandle) : false;
        }

        @Override
        public Context onGetContext(long videoFrameQueueHandle) {
            OnProgramChangeListener listener = getListener(videoFrameQueueHandle);
            return listener != null ? listener.onGetContext(videoFrameQueueHandle) : null;
        }

        // Falls back to VIDEO_FRAME_TYPE_VIDEO when no listener is found.
        public int getVideoFrameType(long videoFrameQueueHandle) {
            OnProgramChangeListener listener = getListener(videoFrameQueueHandle);
            return listener != null ? listener.getVideoFrameType(videoFrameQueueHandle) : VIDEO_FRAME_TYPE_VIDEO;
        }
    };
    private final AudioSyncController audioSync = new AudioSyncController();
    /**
     * The audio controller's frames and silence go to native playback, and its finish and flush
     * events feed the same two-phase checks as video.
     */
    private final ProgramState.AudioRenderCallback audioCallback = new ProgramState.AudioRenderCallback() {
        @Override
        public void playNotify(long handle, TPAVFrame frame) {
            // Only the native frame pointer crosses to native code.
            playAudioFrameNative(handle, frame.getNativeAVFramePointer());
        }

        @Override
        public void playSilenceNotify(long handle, AudioFrameInfo info) {
            playSilenceDataNative(handle, info);
        }

        @Override
        public void renderFinished(long handle) {
            LogD(handle, "audio render finish");
            TPRenderManager.this.renderFinished(handle);
        }

        @Override
        public void flushed(long handle) {
            LogD(handle, "audio render flushed");
            TPRenderManager.this.flushed(handle);
        }
    };
    /**
     * Statistics reported by each AvSyncContext are forwarded unchanged to the native report
     * methods.
     */
    private final AvSyncContext.AvSyncCallback statsCallback = new AvSyncContext.AvSyncCallback() {
        @Override
        public void reportPlayStuck(long handle) {
            reportPlayStuckNative(handle);
        }

        @Override
        public void reportLowFPS(long handle, double ratio) {
            reportLowPFSRateNative(handle, ratio);
        }

        @Override
        public void reportAbnormalFPS(long handle) {
            reportAbnormalFPSNative(handle);
        }

        @Override
        public void reportPlayRate(long handle, int rate) {
            reportPlayRateNative(handle, rate);
        }
    };
    private final VideoOutputController videoRender = new VideoOutputController();
    /**
     * A handle is removed only by the flushed or renderFinished call that completes its request,
     * and both are synchronized, so native code is notified once for each pending period even if
     * flush or stop is requested again meanwhile.
     */
    private final Set<Long> pendingFlushes = new CopyOnWriteArraySet<>();
    private final Set<Long> pendingRenders = new CopyOnWriteArraySet<>();
    private final SemaphoreJNI videoSemaphore;
    private final SemaphoreJNI audioSemaphore;

    private native long constructNative();

    // 传递音频播放帧
    public native void playAudioFrameNative(long handle, long framePointer);
    // 传递音频静默包帧
    public native void playSilenceDataNative(long handle, AudioFrameInfo audioFrameInfo);
    // 渲染完毕
    public native void renderFinishNative(long handle);
    // 刷新缓存完毕
    public native void renderFlushedNative(long handle);
    // 截图完成
    public native void snapshotFinishedNative(long handle, boolean snapshot, String filePath, int sessionId);

    // 上报卡顿事件
    public native void reportPlayStuckNative(long handle);
    // 上报帧率偏低事件
    public native void reportLowPFSRateNative(long handle, double ratio);
    // 上报帧率异常事件
    public native void reportAbnormalFPSNative(long handle);
    // 上报播放速率
    public native void reportPlayRateNative(long handle, int rate);
    // 更新视频播放 PTS
    public native void updateVideoPTSNative(long handle, long value);
    // 更新播放时间
    public native void updatePlayTimeNative(long handle, long playTime, long pts);

    /**
     * Registers the fallback listener under UNDEFINE_RENDER_HANDLE, replacing any earlier
     * fallback.
     */
    public void registerProgramChangeListener(OnProgramChangeListener callback) {
        listeners.put(UNDEFINE_RENDER_HANDLE, callback);
    }

    public void registerProgramChangeListener(long handle, OnProgramChangeListener callback) {
        listeners.put(handle, callback);
    }

    /**
     * Removes the entry only if callback is the very instance registered for handle, so an older
     * owner cannot drop a newer registration.
     */
    public void removeProgramChangeListener(long handle, OnProgramChangeListener callback) {
        if (callback == listeners.get(handle)) {
            listeners.remove(handle);
        }
    }

    /**
     * Removes every entry whose value is this exact instance, the fallback included, through the
     * map's iterator.
     */
    public void removeProgramChangeListener(OnProgramChangeListener callback) {
        Iterator<Map.Entry<Long, OnProgramChangeListener>> iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, OnProgramChangeListener> entry = iterator.next();
            if (entry.getValue() == callback) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops every listener, the fallback included, then releases both controllers.
     */
    public void release() {
        listeners.clear();
        audioSync.release();
        videoRender.release();
    }

    /**
     * Second half of a flush, called from flush and from each output's flushed callback. It
     * completes only when the handle is pending and neither output is still flushing: it then
     * clears the pending mark, resets A/V sync and tells native code. synchronized makes the check
     * and removal atomic, so two outputs finishing together notify only once.
     */
    public synchronized void flushed(long handle) {
        if (pendingFlushes.contains(handle)
                && !audioSync.isFlushing(handle)
                && !videoRender.isFlushing(handle)) {
            pendingFlushes.remove(handle);
            resetAVSync(handle);
            renderFlushedNative(handle);
        }
    }

    /**
     * Second half of a stop, called from setRenderMode and from each output's renderFinished
     * callback. It completes only when the handle is pending and both outputs report stopped; the
     * program is then removed from both controllers, its context is reset and dropped, and native
     * code is told.
     */
    public synchronized void renderFinished(long handle) {
        if (pendingRenders.contains(handle)
                && audioSync.isAudioOutStopped(handle)
                && videoRender.isVideoOutStopped(handle)) {
            pendingRenders.remove(handle);
            videoRender.removeProgram(handle);
            audioSync.removeProgram(handle);
            AvSyncContext state = programStates.get(handle);
            if (state != null) {
                state.reset();
                programStates.remove(handle);
            }
            renderFinishNative(handle);
        }
    }

    public TPRenderInterface getVideoView(long handle, boolean mapView) {
        if (mapView) {
            return videoRender.getMapView(handle);
        }
        return videoRender.getVideoView(handle);
    }

    /**
     * Tries the exact handle first, then the fallback, else returns null; for example, with only a
     * fallback registered, every handle gets the fallback.
     */
    private OnProgramChangeListener getListener(long videoFrameQueueHandle) {
        if (this.listeners.containsKey(videoFrameQueueHandle)) {
            return this.listeners.get(videoFrameQueueHandle);
        }
        if (this.listeners.containsKey(TPRenderManager.UNDEFINE_RENDER_HANDLE)) {
            return this.listeners.get(TPRenderManager.UNDEFINE_RENDER_HANDLE);
        }
        return null;
    }

    private void addProgram(long handle, long vFrameQueue, long aFrameQueue) {
        LogD(handle, "addProgram, vframeQueue: " + vFrameQueue + ", aFrameQueue: " + aFrameQueue);
        // The same context goes to the video and audio sides, so both sync against shared state.
        AvSyncContext avSyncContext = new AvSyncContext(handle);
        avSyncContext.setListener(statsCallback);
        // 如果为0 则不需要更新
        if (vFrameQueue != 0) {
            videoRender.addProgram(handle, vFrameQueue, avSyncContext, videoCallback);
            // onProgramAdd fires only for programs with a video queue, and only after the
            // controller has created the view passed to it.
            OnProgramChangeListener listener = this.getListener(handle);
            if (listener != null) {
                listener.onProgramAdd(videoRender.getVideoView(handle), handle, this);
            }
        }
        // 如果为0 则不需要更新
        if (aFrameQueue != 0) {
            audioSync.addProgram(handle, new JNITPAVFrameQueue(aFrameQueue), avSyncContext, audioCallback);
        }
        // Stored even when both queues are 0, so later calls on this handle still find a context.
        programStates.put(handle, avSyncContext);
    }

    /**
     * Audio overflow sets the audio speed ratio to 12/10, that is 1.2x; audio shortage sets the
     * shortage flag; video overflow pauses the program's context. Video shortage changes nothing
     * here, and resetAVSync later restores 1/1 and clears the audio shortage flag.
     */
    private void avBufferAbnormal(long handle, int vBufferStatus, int aBufferStatus) {
        LogD(handle, "avBufferAbnormal v:" + vBufferStatus + " a:" + aBufferStatus);
        AvSyncContext state = programStates.get(handle);
        if (aBufferStatus == BufferState.Overflow.getValue()) {
            audioSync.setSpeedRatio(handle, 12, 10);
        } else if (aBufferStatus == BufferState.Shortage.getValue()) {
            audioSync.setBufferShortage(handle, true);
        }
        if (vBufferStatus == BufferState.Overflow.getValue()) {
            if (state != null) {
                state.setPaused(true);
            }
        }
    }

    private void cancelZoom(long handle) {  //取消放大倍数
        LogD(handle, "cancelZoom");
        videoRender.cancelZoom(handle);
    }

    private void changeDisplayParam(long handle, int styleType, int dataLength, long pointer) {
        LogD(handle, "changeDisplayParam");
        // pointer and dataLength describe a native byte block, which TPByteArrayJNI wraps for the
        // video controller.
        videoRender.changeDisplayParam(handle, styleType, dataLength, new TPByteArrayJNI(pointer, dataLength));
    }

    private void changeProgram(long handle, long vFrameQueue, long aFrameQueue) {
        LogD(handle, "changeProgram");
        // Unlike addProgram, this keeps an existing context for the handle and creates and stores
        // one only if none exists.
        AvSyncContext state = programStates.get(handle);
        if (state == null) {
            state = new AvSyncContext(handle);
            state.setListener(statsCallback);
            programStates.put(handle, state);
        }
        videoRender.changeProgram(handle, vFrameQueue, state, videoCallback);
        audioSync.changeProgram(handle, aFrameQueue, state, audioCallback);
    }

    private TPByteArrayJNI getDisplayParam(long handle) {
        LogD(handle, "getDisplayParam");
        return videoRender.getDisplayParam(handle);
    }

    private int getDisplayMode(long handle) {
        LogD(handle, "getDisplayMode");
        // Converts the controller's mode to its int code.
        return videoRender.getDisplayMode(handle).getValue();
    }

    private void setDisplayInfo(long handle, boolean bLeftAndRighSwap, boolean bUpAndDownSwap,
                                 float startAngleXPanning, float endAngleXPanning, float startAngleYTilting,
                                 float endAngleYTilting) {
        // Only a TPTextureGLRenderView takes fisheye display info; any other view, or none,
        // ignores the call.
        TPDisplayInfoFishEye displayInfo = new TPDisplayInfoFishEye(bLeftAndRighSwap, bUpAndDownSwap,
           startAngleXPanning, endAngleXPanning, startAngleYTilting, endAngleYTilting);
        TPRenderInterface renderInterface = videoRender.getVideoView(handle);
        if (renderInterface instanceof TPTextureGLRenderView) {
            ((TPTextureGLRenderView) renderInterface).setDisplayInfo(displayInfo);
        }
    }

    /**
     * Returns Wait. Completion is reported through renderFlushedNative once flushed() sees both
     * outputs done, here already if they finished at once.
     */
    private int flush(long handle) {
        LogD(handle, "flush");
        videoRender.flush(handle);
        audioSync.flush(handle);
        pendingFlushes.add(handle);
        // Both outputs may already have flushed, before the handle was pending.
        flushed(handle);
        return RenderResult.Wait.getValue();
    }

    private int getAudioBufferDuration(long handle) {
        LogD(handle, "getAudioBufferDuration");
        return audioSync.getAudioStatus(handle).getDuration();
    }

    private long getAudioPlayStartTime(long handle) {
        LogD(handle, "getAudioPlayStartTime");
        return audioSync.getAudioStatus(handle).getPlayStartTime(1);
    }

    /**
     * Without a context, both PTS values are -1 and both timescales are 1; the audio delay is read
     * from the audio controller in either case.
     */
    private RenderPlayInfo getRenderPlayInfo(long handle) {
        LogD(handle, "getRenderPlayInfo");
        AvSyncContext state = programStates.get(handle);
        long playPts = -1;
        long audioPlayPts = -1;
        int playTimeScale = 1;
        int viewTimeScale = 1;
        if (state != null) {
            playPts = state.getRenderPts();
            audioPlayPts = state.getAudioPts();
            playTimeScale = state.getVideoTimescale();
            viewTimeScale = state.getAudioTimescale();
        }
        long audioSampleDelay = audioSync.getAudioStatus(handle).getDuration();
        return new RenderPlayInfo(playPts, audioPlayPts, playTimeScale, viewTimeScale, audioSampleDelay);
    }

    /**
     * Stops video through its render mode but drops audio and the context at once; no pending mark
     * is set here, so renderFinished notifies native code only if a stop was already pending.
     */
    private void removeProgram(long handle) {
        LogD(handle, "removeProgram");
        videoRender.setRenderMode(handle, PlaybackState.Stop);
        audioSync.removeProgram(handle);
        programStates.remove(handle);
    }

    /**
     * Runs when a flush completes: resets the shared context, sets the audio speed back to 1/1 and
     * clears the shortage flag set by avBufferAbnormal.
     */
    private void resetAVSync(long handle) {
        AvSyncContext state = programStates.get(handle);
        if (state != null) {
            state.reset();
        }
        audioSync.setSpeedRatio(handle, 1, 1);
        audioSync.setBufferShortage(handle, false);
    }

    /**
     * Hands pendingPts and the video flag to the program's context; does nothing for a handle
     * without one.
     */
    private void resetAVSync4PendingPTS(long handle, boolean video, long pendingPts) {
        LogD(handle, "resetAVSync4PendingPTS " + handle);
        AvSyncContext playState = programStates.get(handle);
        if (playState != null) {
            playState.setAudioPendingPts(pendingPts, video);
        }
    }

    /**
     * Mode 3 links this program's context to peerProgram's context, while any other mode clears
     * the peer by passing null; a peer without a context also ends up as null.
     */
    private void setAVSyncMode(long handle, int mode, long peerProgram) {
        LogD(handle, "setAVSyncMode: " + mode);
        AvSyncContext state = programStates.get(handle);
        if (state != null) {
            state.setSyncMode(mode);
            AvSyncContext peerState = (mode != 3) ? null : programStates.get(peerProgram);
            state.setPeer(peerState);
        }
    }

    private void setCruise(long handle, boolean open) {
        LogD(handle, "setCruise");
        videoRender.setCruise(handle, open);
    }

    private void setDewarpParamList(long handle, JNIDewarpParameter[] dewarpParamList) {
        LogD(handle, "setDewarpParamList");
        videoRender.setDewarpParamList(handle, dewarpParamList);
    }

    private void setDewarping(long handle, boolean setDewarping) {
        LogD(handle, "setDewarping");
        videoRender.setDewarping(handle, setDewarping);
    }

    private void setFirstPlayPTS(long handle, long firstPts) {
        LogD(handle, "setFirstPlayPTS: " + firstPts);
        videoRender.setFirstPlayPTS(handle, firstPts);
    }

    private void setHazerm(long handle, boolean setHazerm) {
        LogD(handle, "setHazerm");
        videoRender.setHazerm(handle, setHazerm);
    }

    private void setMirroring(long handle, boolean horizontalFlipped, boolean verticalFlipped) {
        LogD(handle, "setMirroring");
        videoRender.setMirroring(handle, horizontalFlipped, verticalFlipped);
    }

    /**
     * Stop and StopUntilFinish return OK at once if both outputs are already stopped, and
     * otherwise return Wait, leaving renderFinished to notify native code later. Any other mode is
     * applied to both outputs and returns OK.
     */
    private int setRenderMode(long handle, int mode) {
        LogD(handle, "setRenderMode " + handle + " " + mode);
        RenderResult result;
        if (mode == PlaybackState.Stop.getValue() || mode == PlaybackState.StopUntilFinish.getValue()) {
            if (videoRender.isVideoOutStopped(handle) && audioSync.isAudioOutStopped(handle)) {
                result = RenderResult.OK;
            } else {
                videoRender.setRenderMode(handle, PlaybackState.Lookup.fromValue(mode));
                audioSync.setRenderMode(handle, PlaybackState.Lookup.fromValue(mode));
                pendingRenders.add(handle);
                // Both outputs may already have stopped, before the handle was pending.
                renderFinished(handle);
                result = RenderResult.Wait;
            }
        } else {
            videoRender.setRenderMode(handle, PlaybackState.Lookup.fromValue(mode));
            audioSync.setRenderMode(handle, PlaybackState.Lookup.fromValue(mode));
            result = RenderResult.OK;
        }
        return result.getValue();
    }

    private void setScaleMode(long handle, int scaleMode, double sizeFactor) {
        LogD(handle, "setScaleMode");
    }

    /**
     * Speed goes to the shared sync context rather than to either controller; handles without a
     * context are ignored.
     */
    private void setSpeed(long handle, float speed) {
        LogD(handle, "setSpeed: " + speed);
        AvSyncContext state = programStates.get(handle);
        if (state != null) {
            state.setSpeedRatio(speed);
        }
    }

    /**
     * Volume and the mute flag go to the audio controller only.
     */
    private void setVolume(long handle, float volume, boolean muted) {
        LogD(handle, "setVolume: " + volume + ", isCoefficient" + muted);
        audioSync.setVolume(handle, volume, muted);
    }

    private void snapshot(long handle, String path, int sessionId) {
        LogD(handle, "snapshot");
        videoRender.snapshot(handle, path, sessionId);
    }

    /**
     * Records end of stream for the side chosen by video on the program's context; handles without
     * a context are ignored.
     */
    private void streamFinish(long handle, boolean video) {
        LogD(handle, "streamFinish " + handle);
        AvSyncContext syncContext = programStates.get(handle);
        if (syncContext != null) {
            syncContext.setEndPending(video);
        }
    }

    /**
     * Packs the raw touch values into a TouchEvent and returns the video controller's int result
     * unchanged.
     */
    private int touchEvent(long handle, int event, int pointerID, int x0, int y0, int x1, int y1, int fingerSpacing, long timeStamp) {
        LogD(handle, "touchEvent");
        TouchEvent touchEvent = new TouchEvent(event, pointerID, x0, y0, x1, y1, fingerSpacing, timeStamp);
        return videoRender.touchEvent(handle, touchEvent);
    }

    private void enablePlayRateStatistics(long handle, boolean enable) {
        LogD(handle, "enablePlayRateStatistics " + enable);
        AvSyncContext syncContext = programStates.get(handle);
        if (syncContext != null) {
            syncContext.setEnabled(enable);
        }
    }

    /**
     * Reports low FPS from the stats gathered so far before clearing them, so that window is
     * reported rather than lost to the reset.
     */
    private void resetPlayRateStatistics(long handle) {
        LogD(handle, "resetPlayRateStatistics");
        AvSyncContext syncContext = programStates.get(handle);
        if (syncContext != null) {
            syncContext.reportLowFps();
            syncContext.resetStats();
        }
    }

    /**
     * Builds a new rule on each call and replaces the context's config; ignored until addProgram
     * or changeProgram has created a context for the handle.
     */
    private void configPlayRateRule(long handle, int firstPlayRateTarget, int playingStartRate, int lowWeight, int midWeight) {
        LogD(handle, "configPlayRateRule");
        AvSyncContext syncContext = programStates.get(handle);
        if (syncContext != null) {
            PlayRateRule playRateRule = new PlayRateRule();
            playRateRule.firstPlayRateTarget = firstPlayRateTarget;
            playRateRule.playingStartRate = playingStartRate;
            playRateRule.lowWeight = lowWeight;
            playRateRule.midWeight = midWeight;
            syncContext.setConfig(playRateRule);
        }
    }
}
