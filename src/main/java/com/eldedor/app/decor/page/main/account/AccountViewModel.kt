package com.eldedor.app.decor.page.main.account

import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.foundation.LogoutEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.page.login.event.LoginPageEnterEvent
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.profile.bean.UserBean
import org.greenrobot.eventbus.Subscribe

/** The account tab: the logged-in user (null: logged out) and the pages its rows open. */
class AccountViewModel : TGViewModel() {
    val user = MutableLiveData<UserBean?>()

    init {
        enableEventBus()
        refreshUser()
    }

    private fun refreshUser() = user.postValue(ModelFactory.getProfileService().loginUserBean)

    @Subscribe
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: LoginPageEnterEvent) = refreshUser()

    @Subscribe
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: LogoutEvent) = refreshUser()

    @Subscribe
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: LoginSuccessEvent) = refreshUser()

    @Subscribe
    fun onLoginStateChange(@Suppress("UNUSED_PARAMETER") event: LoginPageEnterEvent) = refreshUser()

    fun onClickUser() = open("native://Profile", Entry.MY_PROFILE)

    /** Opens [url]; a page that needs the user ([entry] set) opens the login page while logged out. */
    fun open(url: String, entry: Entry?) {
        if (entry != null && !ModelFactory.getProfileService().isUserLogin) logout(entry.sourceId) else navigate(url)
    }
}
