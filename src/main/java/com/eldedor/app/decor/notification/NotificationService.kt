/*
 * A bound service that installs a UmengMessageHandler in onCreate. The handler passes each
 * incoming notification's title and its "url" and "event" extras to every registered listener,
 * then to the default handling. Clients bind, take the service from NotificationBinder and
 * register listeners; unregisterAll empties the list.
 */
package com.eldedor.app.decor.notification

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

/** Hands the push notifications that arrive while it is bound on to its listeners. */
class NotificationService : Service() {
    private val listeners = mutableListOf<NotificationListener>()

    override fun onCreate() {
        super.onCreate()
        PushAgent.getInstance(this).messageHandler = object : UmengMessageHandler() {
            override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
                // Absent extras reach listeners as null; listeners run before super, in
                // registration order.
                listeners.forEach { it.onNotificationReceived(msg.title, msg.extra?.get("url"), msg.extra?.get("event")) }
                super.dealWithNotificationMessage(context, msg)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder = NotificationBinder()

    fun registerNotificationListener(listener: NotificationListener) {
        listeners += listener
    }

    fun unregisterAll() = listeners.clear()

    inner class NotificationBinder : Binder() {
        val service: NotificationService get() = this@NotificationService
    }

    interface NotificationListener {
        fun onNotificationReceived(title: String?, url: String?, event: String?)
    }
}
