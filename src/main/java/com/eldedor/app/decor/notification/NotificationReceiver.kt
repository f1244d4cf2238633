package com.eldedor.app.decor.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.main.MainActivity

/** Tells a new user of the cash gift credited to the account; the notice opens the gift page. */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE keeps receivers from changing the intent.
        val open = Intent(context, MainActivity::class.java).putExtra("jumpUrl", "native://OpenRegisteredGift")
        val notification = NotificationCompat.Builder(context, CHANNEL_PROMOTION)
            .setSmallIcon(R.mipmap.icon_notification)
            .setContentIntent(PendingIntent.getActivity(context, 1, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setContentTitle(context.getString(R.string.new_user_gift_title))
            .setContentText("你有一份现金大礼包入账，点击查看")
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_PROMOTION = "tg_promotion"
        /**
         * A fixed id, so a repeated broadcast replaces the earlier notice instead of adding
         * another.
         */
        const val NOTIFICATION_ID = 2001

        /** The channel of the promotion notices, made once when the app starts. */
        @JvmStatic
        fun createPromotionChannel(context: Context) {
            // Channels exist only from Android O; on older versions NotificationCompat ignores the
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel(CHANNEL_PROMOTION, "活动推荐", NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }
    }
}
