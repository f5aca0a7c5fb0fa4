/*
 * Callback that receives an integer code; NaviManager sends 1, 2, 1003 and 8000.
 */
package com.fennovel.baidu.listener

interface JimiOnNaviErrorListener {
    fun onNavi(type: Int)
}
