package com.eldedor.app.core.foundation

/**
 * The state of a view model's running request.
 */
enum class RequestState {
    Fetching, Success, Failed
}
