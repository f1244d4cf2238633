package com.eldedor.app.model.inspiration

import io.reactivex.Single

interface InspirationDataSource {
  /** Likes or unlikes a comment for the logged-in user. */
  fun likeComment(commentId: Int, like: Boolean): Single<Boolean>
}
