/*
 * Implements InboxInterface by calling InboxApi through BaseLogic.createApi on each call and
 * unwrapping the reply, with emptyList() as the default.
 */
package com.eldedor.app.model.inbox

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingleWithDefaultValue

class InboxService : InboxInterface {
  override fun getSystemNotifications(page: Int, size: Int) = BaseLogic.createApi(InboxApi::class.java)
    .getSystemNotifications(page, size).toHttpSingleWithDefaultValue(emptyList())
}
