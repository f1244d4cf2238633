package com.eldedor.app.decor.page.articledetail.event

/** Posted after the server took a like (or unlike) of the article. */
class ArticleLikeEvent(val articleId: Int, val isLike: Boolean)
