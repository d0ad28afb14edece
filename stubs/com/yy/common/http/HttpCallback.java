// Stand-in for the HTTP client's observer: onResponse gets each reply, onError the failure.
package com.yy.common.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpCallback implements Observer<Object> {
    public abstract void onResponse(Object response);

    @Override
    public abstract void onError(Throwable error);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        onResponse(o);
    }

    @Override
    public void onComplete() {
    }
}
