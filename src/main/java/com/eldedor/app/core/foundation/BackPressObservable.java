package com.eldedor.app.core.foundation;

/**
 * A host that lets others handle its back press (TGActivity).
 */
public interface BackPressObservable {

    void observe(BackPressObserver observer);
}
