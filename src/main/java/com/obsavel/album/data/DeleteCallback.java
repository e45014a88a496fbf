package com.obsavel.album.data;

/** The end of a delete: onSuccess(number deleted, the files) when every file went, else onFailed. */
public interface DeleteCallback {
    void onSuccess(Object result, Object extra);

    void onFailed();
}
