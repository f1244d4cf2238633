/*
 * Immutable event wrapping one BranchBean, for posting through EventBus with postEvent.
 */
package com.eldedor.app.model.decor.event

import com.eldedor.app.model.decor.bean.BranchBean

data class OnBranchChangedEvent(val branch: BranchBean)
