package com.eldedor.app.decor.page.helper.rxview;

import android.view.View;

import io.reactivex.Observable;

/**
 * Clicks of a view as a stream. The view's click listener is taken while subscribed and cleared
 * on dispose.
 */
public final class RxView {

    private RxView() {
    }

    public static Observable<Integer> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v.getId()));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
