package com.eldedor.app.model.home;

public interface HomeInterface {

    /** Whether the decor tab has been opened on this device. */
    boolean isDecorPageEntered();

    void markDecorPageEntered();
}
