package com.eldedor.app.model.home.bean

/** Whether the account tab shows its red dot, and the keys of the news behind it. */
class AccountRedTip(val show: Boolean = false, val keys: List<String>? = null)
