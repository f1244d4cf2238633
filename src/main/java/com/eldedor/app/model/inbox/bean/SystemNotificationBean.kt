package com.eldedor.app.model.inbox.bean

/** One system notification: its [message], when it was sent, and the route or URL a tap opens. */
class SystemNotificationBean {
  var id: Long = 0
  var message: Message = Message()
  var createTime: String = ""
  var link: String = ""

  class Message {
    var title: String = ""
    var content: String = ""
  }
}
