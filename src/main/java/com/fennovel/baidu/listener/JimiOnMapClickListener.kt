/*
 * Callback with no arguments, invoked when the map is clicked.
 */
package com.fennovel.baidu.listener

interface JimiOnMapClickListener {
    fun onMapClick()
}
