package com.eldedor.app.decor.page.main.home

import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent
import org.greenrobot.eventbus.Subscribe

/** The home tab's state shared by its lists. */
class HomeViewModel : TGViewModel() {
    /** A login happened: the lists load again for the user. */
    val refreshSignal = SingleLiveEvent<Unit>()

    init {
        enableEventBus()
    }

    @Subscribe
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        refreshSignal.call()
    }
}
