package com.obsavel.videoeditor.adapi;

/** Progress of one AdLoader request; type is the request type the caller passed to load. */
public interface AdLoadListener {
    void OnLoadStart(int type);

    void OnLoadFinish(int type, Object data);

    void OnLoadError(int type, String message);

    void OnLoadCanceled(int type);
}
