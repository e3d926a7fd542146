// Stands in for the media picker's result callback (com.hapi.mediapicker, not served).
package com.hapi.mediapicker

interface PickCallback {
    fun onSuccess(list: List<String>)
    fun onCancel()
    fun onPermissonNotGet(s: String)
}
