package com.eldedor.app.decor.page.base;

/**
 * What a screen's presenter offers to its BaseFragment: started on every onStart, told when the
 * view goes away and when the screen is destroyed.
 */
public interface BasePresenterInterface {

    void start();

    void destroyView();

    void destroy();
}
