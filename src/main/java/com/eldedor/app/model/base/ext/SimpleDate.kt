package com.eldedor.app.model.base.ext

/** A calendar date and time; [month] is 1-based. */
data class SimpleDate(val year: Int, val month: Int, val day: Int, val hour: Int, val minute: Int)
