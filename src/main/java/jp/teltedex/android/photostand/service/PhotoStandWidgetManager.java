/*
 * Keeps one PhotoStandWidgetBase per widget id in a map, so every call for the same widget reaches
 * the same instance, with its timer and pending click state. updateWidget and onClickWidget create
 * an instance on first use, which sends that widget's initial broadcast. requestWidget only
 * reaches instances that already exist. quit stops timers and forgets instances, while
 * deleteWidget also erases their stored preferences and rows.
 */
package jp.teltedex.android.photostand.service;

import android.content.Context;
import android.os.Bundle;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import jp.teltedex.android.photostand2.PhotoStandWidgetInfo;

public class PhotoStandWidgetManager {
    private Context context;
    /**
     * Keyed by PhotoStandWidgetInfo.getId().
     */
    private HashMap<Integer, PhotoStandWidgetBase> mWidget = new HashMap<Integer, PhotoStandWidgetBase>();

    public PhotoStandWidgetManager(Context context) {
        this.context = context;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mWidget.clear();
    }

    public void quit() {
        Collection<PhotoStandWidgetBase> col = mWidget.values();
        Iterator<PhotoStandWidgetBase> i = col.iterator();

        while (i.hasNext()) {
            PhotoStandWidgetBase obj = i.next();
            // Only timers are stopped; preferences and stored rows remain, so a new instance can
            // resume from them.
            obj.onStop();
        }
        mWidget.clear();
    }

    public void quit(PhotoStandWidgetInfo info) {
        // Removing before stopping means an id with no instance does nothing.
        PhotoStandWidgetBase obj = mWidget.remove(info.getId());
        if (obj != null) {
            obj.onStop();
        }
    }

    public void updateWidget(PhotoStandWidgetInfo info) {
        // The instance is only created when missing, so a widget that already has one gets no new
        // broadcast here.
        createObject(info);
    }

    public void onClickWidget(PhotoStandWidgetInfo info) {
        PhotoStandWidgetBase obj = createObject(info);
        // The click id is the widget id, so two clicks count as a double click only when they hit
        // the same widget inside the window.
        obj.checkClickEvent(info.getId());
    }

    public void deleteWidget() {
        Collection<PhotoStandWidgetBase> col = mWidget.values();
        Iterator<PhotoStandWidgetBase> i = col.iterator();

        while (i.hasNext()) {
            PhotoStandWidgetBase obj = i.next();
            // Each onDelete erases that widget's preferences and provider row before the map is
            // cleared.
            obj.onDelete();
        }
        mWidget.clear();
    }

    public void deleteWidget(PhotoStandWidgetInfo info) {
        PhotoStandWidgetBase obj = mWidget.remove(info.getId());
        if (obj != null) {
            obj.onDelete();
        }
    }

    public boolean isEmpty() {
        return mWidget.isEmpty();
    }

    public Bundle requestWidget(PhotoStandWidgetInfo info, String request, Bundle arg) {
        Bundle b = null;

        // No instance is created here; a request for an unknown widget returns null.
        PhotoStandWidgetBase obj = mWidget.get(info.getId());

        if (obj != null) {
            b = obj.requestFunction(request, arg);
        }

        return b;
    }

    private PhotoStandWidgetBase createObject(
            PhotoStandWidgetInfo info
            ) {
        PhotoStandWidgetBase obj = mWidget.get(info.getId());

        // The instance is built and its initial broadcast sent before it is put in the map.
        if (obj == null) {
            obj = new PhotoStandWidgetBase(context, info);
            mWidget.put(info.getId(), obj);
        }
        return obj;
    }
}
