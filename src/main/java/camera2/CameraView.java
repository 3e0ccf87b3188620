/*
 * Acts as a filter-graph node in front of a camera preview. Nearly every Control and Notifier call
 * is passed on to the delegate when one is set, and getters fall back to 0, false or null without
 * it. The node also keeps three lists of linked filters. replaceParent rewires the upstream
 * parent, onChildEvent routes events up or down, and resize, resume and destroy fan out to the
 * listeners before or after the delegate.
 */
package camera2;

import app.callback.ResultListener2;
import app.device.DefaultHttpRequester;
import push.sdk.PushCallbackAdapter;
import app.ui.ProtoOutput;
import app.webview2.MwcEngine;

import handler.Callback2;

import control.Control;

import notice.Notifier;

import geometry.Size2;

import filter.GlFilter;

import render.gl.Child;
import app.frame.FrameListener;
import pipeline.Target2;

import java.util.ArrayList;
import java.util.List;

public final class CameraView extends GlFilter implements Control, Notifier, FrameListener {

    /**
     * childViews and parentViews both receive the current parent in replaceParent; listeners is
     * the deduplicated list that gets resize, resume and destroy calls while this monitor is held.
     */
    public ArrayList childViews = new ArrayList(), parentViews = new ArrayList(), listeners = new ArrayList();
    /**
     * scaledSize stays null until setScale first changes the scale, and applySize skips resizing
     * while it is null.
     */
    public Size2 sourceSize, scaledSize;
    public float scale;
    /**
     * Optional; each forwarding method checks it for null, then casts it to Control or Notifier,
     * so a delegate set here must implement whichever interface a call uses.
     */
    public Target2 delegate;
    public GlFilter parent;

    @Override
    public final void onMetadata(DefaultHttpRequester metadata){
        if(delegate != null)
            ((Notifier)delegate).onMetadata(metadata);
    }

    @Override
    public final void onZoomChanged(int zoomLevel){
        if(delegate != null)
            ((Control)delegate).onZoomChanged(zoomLevel);
    }

    /**
     * Synchronized and idempotent: a listener already present is not added again, so replaceParent
     * can call this twice for the same parent.
     */
    public final synchronized void addListener(GlFilter listener){
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * An equal scale returns early, so calling this with the initial 0 leaves scaledSize null. A
     * positive scale rounds each side, so a 640x480 source at 0.5 gives 320x240; zero or a
     * negative scale copies the source size. sourceSize must already be set.
     */
    public final void setScale(float scale){
        if(this.scale == scale)
            return;

        this.scale = scale;
        if(scale > 0.0f)
            scaledSize = new Size2(Math.round(sourceSize.width * scale), Math.round(sourceSize.height * scale));
        else
            scaledSize = new Size2(sourceSize.width, sourceSize.height);
    }

    /**
     * Holds lock throughout. The old parent is dropped from the lists and from listeners, and this
     * node is removed from its targets; the new parent is then added to both lists and to
     * listeners, and this node is added to its targets. parent must be non-null on entry because
     * removeTarget is called on it unconditionally. Unlike listeners, childViews has no duplicate
     * check.
     */
    public final void replaceParent(GlFilter newParent){
        synchronized(lock){
            GlFilter oldParent = parent;

            synchronized(this) {
                childViews.remove(oldParent);
                listeners.remove(oldParent);
            }

            oldParent.removeTarget(this);
            // Re-reading parent gives the same node, because parent is only reassigned further
            // down.
            oldParent = parent;

            synchronized(this) {
                parentViews.remove(oldParent);
                listeners.remove(oldParent);
            }

            parent = newParent;

            synchronized(this) {
                childViews.add(newParent);
                addListener(newParent);
            }

            newParent.addTarget(this);

            synchronized(this) {
                parentViews.add(newParent);
                addListener(newParent);
            }
        }
    }

    @Override
    public final void onFocus(Options options){
        if(delegate != null)
            ((Control)delegate).onFocus(options);
    }

    @Override
    public final void onFaces(List faces){
        if(delegate != null)
            ((Control)delegate).onFaces(faces);
    }

    @Override
    public final boolean isRunning(){
        return delegate != null && ((Control)delegate).isRunning();
    }

    @Override
    public final void setMute(boolean mute){
        if(delegate != null)
            ((Control)delegate).setMute(mute);
    }

    @Override
    public final void onEvent(MwcEngine event){
        if(delegate != null)
            ((Control)delegate).onEvent(event);
    }

    @Override
    public final Child asCallback(){
        return this;
    }

    /** The camera preview's frame source is this node. */
    @Override
    public final Child getTarget(){
        return this;
    }

    @Override
    public final long getPosition(){
        return delegate != null ? ((Control)delegate).getPosition() : 0L;
    }

    @Override
    public final void onStateChanged(int state){
        if(delegate != null)
            ((Control)delegate).onStateChanged(state);
    }

    @Override
    public final void setPaused(boolean pause){
        if(delegate != null)
            ((Control)delegate).setPaused(pause);
    }

    @Override
    public final boolean handleRequest(ProtoOutput request){
        return delegate != null && ((Control)delegate).handleRequest(request);
    }

    @Override
    public final void setVisible(boolean visible){
        if(delegate != null)
            ((Control)delegate).setVisible(visible);
    }

    @Override
    public final void onProgress(int progress){
        if(delegate != null)
            ((Control)delegate).onProgress(progress);
    }

    /**
     * Listeners are resized only when both scaled sides are nonzero; the delegate, when set, then
     * applies its size too.
     */
    @Override
    public final void applySize(){
        Size2 scale = scaledSize;
        if(scale != null && scale.width != 0 && scale.height != 0)
            onResize(scale.width, scale.height);

        if(delegate != null)
            delegate.applySize();
    }

    @Override
    public final void onSize(PushCallbackAdapter size){
        if(delegate != null)
            ((Control)delegate).onSize(size);
    }

    /**
     * Resumes this node first, then each listener under this monitor, and then the delegate.
     */
    @Override
    public final void onResumeAll(){
        super.onResumeAll();
        synchronized(this){
            for(Child child : (ArrayList<Child>)listeners)
                child.onResumeAll();
        }

        if(delegate != null)
            delegate.onResumeAll();
    }

    /**
     * Any Exception or Error thrown by the delegate is caught and ignored, so callers get no sign
     * of a failed pause.
     */
    @Override
    public final void pausePreview(){
        try{
            if(delegate != null)
                ((Control)delegate).pausePreview();
        }catch(Exception | Error e){}
    }

    @Override
    public final void onResize(int width, int height){
        synchronized(this){
            for(Child child : (ArrayList<Child>)listeners)
                child.onResize(width, height);
        }
    }

    @Override
    public final void releaseCamera(){
        if(delegate != null)
            ((Control)delegate).releaseCamera();
    }

    /**
     * Same as pausePreview: anything the delegate throws is caught and ignored.
     */
    @Override
    public final void resumePreview(){
        try{
            if(delegate != null)
                ((Control)delegate).resumePreview();
        }catch(Exception | Error e){}
    }

    @Override
    public final void setExposureCompensation(int exposureCompensation){
        if(delegate != null)
            ((Control)delegate).setExposureCompensation(exposureCompensation);
    }

    /**
     * Besides forwarding, removes this node from the parent's target list.
     */
    @Override
    public final void stopPreview(){
        if(delegate != null)
            ((Control)delegate).stopPreview();

        if(parent != null)
            parent.removeTarget(this);
    }

    @Override
    public final void setLevel(int level){
        if(delegate != null)
            ((Control)delegate).setLevel(level);
    }

    @Override
    public final void onStatus(int status){
        if(delegate != null)
            ((Control)delegate).onStatus(status);
    }

    @Override
    public final int getState(){
        return delegate != null ? ((Control)delegate).getState() : 0;
    }

    @Override
    public final int getMode(){
        return delegate != null ? ((Control)delegate).getMode() : 0;
    }

    @Override
    public final Options getInfo(){
        return delegate != null ? ((Control)delegate).getInfo() : null;
    }

    @Override
    public final void setCallback(Callback2 callback){
        if(delegate != null)
            ((Control)delegate).setCallback(callback);
    }

    @Override
    public final long getDuration(){
        return delegate != null? ((Control)delegate).getDuration() : 0L;
    }

    /**
     * Destroys the delegate before this node and its listeners. The inner synchronized block
     * re-enters a monitor the thread already holds, which Java monitors allow.
     */
    @Override
    public final void destroy(){
        synchronized(this){
            if(delegate != null)
                delegate.destroy();

            synchronized(this){
                super.destroy();
                for(Child child : (ArrayList<Child>)listeners)
                    child.destroy();
            }
        }
    }

    @Override
    public final void applyRequest(ProtoOutput request){
        if(delegate != null)
            ((Control)delegate).applyRequest(request);
    }

    @Override
    public final int getIndex(){
        return delegate != null ? ((Control)delegate).getIndex() : 0;
    }

    @Override
    public final int getMaxZoomLevel(){
        return delegate != null ? ((Control)delegate).getMaxZoomLevel() : 0;
    }

    @Override
    public final void setEnabled(boolean enable){
        if(delegate != null)
            ((Control)delegate).setEnabled(enable);
    }

    /**
     * A sender found in parentViews is treated as upstream: this node takes its texture and frame
     * size, then re-announces the event to each of its own targets with itself as the sender. Any
     * other sender's event goes down unchanged to the childViews entries that are ResultListener2,
     * after the sender's timestamp is copied.
     */
    @Override
    public final void onChildEvent(int what, Child sender, boolean isParent){
        if(parentViews.contains(sender)){
            this.setTexture(sender.texture);
            this.setFrameSize(sender.frameSize);

            synchronized(lock){
                for(Object object : this.getTargets()){
                    // The timestamp is copied inside the loop, so it only updates when there is at
                    // least one target.
                    timestamp = sender.timestamp;
                    ((ResultListener2)object).onResult(what, this, isParent);
                }
            }
        }else{
            timestamp = sender.timestamp;
            synchronized(lock){
                for (Object obj : childViews) {
                    if((obj instanceof ResultListener2))
                        ((ResultListener2)obj).onResult(what, sender, isParent);
                }
            }
        }
    }
}
