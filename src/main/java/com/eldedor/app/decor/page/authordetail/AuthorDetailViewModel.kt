/*
 * Holds author page state as LiveData. Fetching author info fills the detail, the follow flag and
 * the works list. tapFollow and tapToDesign send logged-out users to logout with an entry source
 * id before making any request. All subscriptions are added to the shared disposable.
 */
package com.eldedor.app.decor.page.authordetail

import androidx.lifecycle.MutableLiveData

import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.ext.getRequiredValue
import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.design.entity.AuthorDetailModel
import com.eldedor.app.model.design.entity.ProductsModel

class AuthorDetailViewModel(val id: Int): TGViewModel() {

    private val homeDataSource = ModelFactory.getHomeService()

    private val designDataSource = ModelFactory.getDesignDataSource()

    private val profileDataSource = ModelFactory.getProfileService()

    val authorDetail = MutableLiveData<AuthorDetailModel>()

    val workList = MutableLiveData<List<ProductsModel>>()

    val followed = MutableLiveData<Boolean>()

    /**
     * 获取权限通知弹窗
     */
    val notificationDialogSignal = SingleLiveEvent<Unit>()

    fun fetchAuthorViewModel() {
        designDataSource.getAuthorInfo(id = id)
            .subscribe({ data ->
                authorDetail.value = data
                followed.value = data.userIsFollow
                // Skips the update when the list is empty or equal to the current one, so
                // observers are not notified again with the same works.
                if (data.products.isNotEmpty() && workList.value != data.products) {
                    workList.value = data.products
                }
            }, {
                toast(it.message)
            }).addTo(disposable)
    }

    fun tapFollow()  {
        if (!profileDataSource.isUserLogin()) {
            return logout(Entry.AUTHOR_FOLLOW.sourceId)
        }

        // The flag has no initial value, so a fetch must have succeeded before the user can
        // follow.
        val isFollowed = followed.value!!
        designDataSource.followAuthor(id = id, enable = !isFollowed)
            .subscribe({
                // The flag is flipped locally only after the server succeeds. The request sends
                // the negation of the value read before the call.
                followed.value = !followed.value!!
                followed.value?.let {
                    toast(
                        when (it) {
                            true -> "关注成功"
                            false -> "已取消关注"
                        }
                    )
                }
            }, {
                toast(it.message)
            }).addTo(disposable)
    }
    fun tapToDesign() {
        if (!profileDataSource.isUserLogin()) {
            return logout(Entry.AUTHOR_DESIGN.sourceId)
        }
        // The reservation key is the loaded author's id with the prefix "wz", for example id 12
        // gives "wz12", so authorDetail must already be loaded.
        designDataSource.reserveDesign(
            Entry.RESERVE_AUTHOR.sourceId,
            "wz${authorDetail.getRequiredValue().id}",
            BuildConfig.CHANNEL
        )
            .subscribe ({
                toast(it.message)
                // The server message is toasted on success too. The dialog signal fires only when
                // the home service says to ask for permission with argument 4.
                if (homeDataSource.shouldAskNotificationPermission(4)){
                    notificationDialogSignal.value = Unit
                }
            }, {
                toast(it.message)
            }).addTo(disposable)
    }

    fun refreshPage() =  fetchAuthorViewModel()

}
