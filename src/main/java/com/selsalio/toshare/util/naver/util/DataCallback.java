package com.selsalio.toshare.util.naver.util;

/**
 * Receives what DataManager loaded, on the main thread.
 */
public interface DataCallback {
    void onDataLoaded(Object data);
}
