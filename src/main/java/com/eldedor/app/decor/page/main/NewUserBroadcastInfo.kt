package com.eldedor.app.decor.page.main

/** A notice for a new user: its text, the analytics event and the page it opens. */
data class NewUserBroadcastInfo(val info: String, val eventName: String, val navigationAddress: String)
