package com.eldedor.app.model.design.entity

/** An author (designer) page: who, whether the user follows, and the kinds of works. */
class AuthorDetailModel(
    val id: Int,
    val name: String?,
    val avatar: String?,
    val intro: String?,
    val fansCount: Int,
    val userIsFollow: Boolean,
    val products: List<ProductsModel>
)

/** One kind of the author's works (a tab): [type] 0 images, 1 articles, with its [count]. */
data class ProductsModel(val type: Int, val name: String, val count: Int)
