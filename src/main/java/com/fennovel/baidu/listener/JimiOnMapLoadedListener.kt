/*
 * Callback with no arguments, signalled once the map has loaded.
 */
package com.fennovel.baidu.listener

interface JimiOnMapLoadedListener {
    fun onMapLoaded()
}
