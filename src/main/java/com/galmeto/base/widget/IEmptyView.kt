/*
 * Declares the one call a list's placeholder view takes to switch its state.
 */
package com.galmeto.base.widget

/** A list's stand-in view: type 1 no network, 2 error or nothing to show, 3 the list has items (hidden). */
interface IEmptyView {
    fun setErrorType(type: Int)
}
