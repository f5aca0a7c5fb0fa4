/*
 * Callback that receives a possibly null list of SearchLocationResult suggestions.
 */
package com.fennovel.baidu.listener

import com.fennovel.baidu.byo.SearchLocationResult

interface JimiOnGetSuggestionResultListener {
    fun onGetSuggestionResult(resultList: List<SearchLocationResult>?)
}
