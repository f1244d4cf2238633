package com.eldedor.app.decor.page.main.redeem.binder

import android.content.Context
import com.eldedor.app.model.ju.bean.SuperBrandDayModel

/** What the super brand day card does with its products. */
interface SuperBrandDayDelegate {
    fun onClickBuy(product: SuperBrandDayModel.Product)

    fun onClickProduct(product: SuperBrandDayModel.Product)

    fun onClickRemind(context: Context, product: SuperBrandDayModel.Product)
}
