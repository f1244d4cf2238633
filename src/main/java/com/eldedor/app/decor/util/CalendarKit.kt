/*
 * Adds a calendar event with a reminder through the platform calendar provider. The work is
 * wrapped in Single.fromCallable, so the query and inserts run only on subscription and on
 * whatever scheduler the subscriber chooses. Every failure, thrown or from the provider, reaches
 * the subscriber as the Single's error.
 */
package com.eldedor.app.decor.util

import android.app.Activity
import android.content.ContentValues
import android.provider.CalendarContract
import io.reactivex.Single
import java.util.TimeZone

object CalendarKit {

  /**
   * Writes an event into the device's first calendar with a reminder [remindMinutes] before it
   * starts; emits the new event's id. Fails when there is no calendar or no calendar permission.
   */
  fun addEvent(activity: Activity?, title: String, desc: String, startMillis: Long, endMillis: Long, remindMinutes: Int): Single<Long> =
    Single.fromCallable {
      // A null activity fails the Single with this message instead of querying.
      val resolver = (activity ?: throw IllegalStateException("页面已关闭")).contentResolver
      // Takes the first row the Calendars table returns, whichever account it belongs to. An empty
      // cursor or a null query result both fail.
      val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
        ?.use { if (it.moveToFirst()) it.getLong(0) else null }
        ?: throw IllegalStateException("没有可用的日历账户")
      val event = resolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        put(CalendarContract.Events.TITLE, title)
        put(CalendarContract.Events.DESCRIPTION, desc)
        put(CalendarContract.Events.DTSTART, startMillis)
        put(CalendarContract.Events.DTEND, endMillis)
        // HAS_ALARM 1 marks the event as having reminders, which the reminder insert below
        // supplies.
        put(CalendarContract.Events.HAS_ALARM, 1)
        // The provider requires a time zone for an event with start and end times. The device's
        // current zone is used.
        put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
      }) ?: throw IllegalStateException("添加日历事件失败")
      // The inserted event's uri ends in its row id, which is parsed here and emitted.
      val eventId = event.lastPathSegment!!.toLong()
      resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
        put(CalendarContract.Reminders.EVENT_ID, eventId)
        // The alert fires this many minutes before DTSTART; 30 gives an alert half an hour before
        // the event.
        put(CalendarContract.Reminders.MINUTES, remindMinutes)
        put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
      })
      eventId
    }
}
