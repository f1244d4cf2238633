/*
 * Likes or unlikes a comment through ArticleDetailApi, sending the Boolean as an Int via intValue
 * and unwrapping the reply.
 */
package com.eldedor.app.model.inspiration

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.intValue
import com.eldedor.app.model.base.ext.toHttpSingle

class InspirationService : InspirationDataSource {
  override fun likeComment(commentId: Int, like: Boolean) =
    BaseLogic.createApi(ArticleDetailApi::class.java).likeComment(commentId, like.intValue).toHttpSingle()
}
