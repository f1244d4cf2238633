package com.eldedor.app.decor.page.main.home.helper

/** Posted when the home tab is selected again: its lists scroll back to the top. */
class WideScrollToTopEvent
