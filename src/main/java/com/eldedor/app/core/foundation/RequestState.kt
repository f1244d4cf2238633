package com.eldedor.app.core.foundation

/** Where a view model's request stands. */
sealed class RequestState {
  object Fetching : RequestState()
  object Success : RequestState()
}
