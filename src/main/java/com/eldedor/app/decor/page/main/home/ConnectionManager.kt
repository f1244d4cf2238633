package com.eldedor.app.decor.page.main.home

/** The main screen's long-lived connections, ended when the main screen goes; none is held yet. */
object ConnectionManager {
    fun terminate() {
    }
}
