/*
 * Observer of DownloadTask values that keeps the subscription handle and the latest task in
 * protected fields that subclasses can read.
 */
package com.galnolix.plugin.core.download;

import com.suny.io.reactivex.rxjava3.core.Observer;
import com.suny.io.reactivex.rxjava3.disposables.Disposable;

public class DownLoadObserver implements Observer<DownloadTask> {
    protected Disposable d;
    protected DownloadTask downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(DownloadTask value) {
        downloadInfo = value;
    }

    /**
     * Errors are only printed; the subscription handle and the last task stay as they were.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
