// Stand-in for the map SDK: the common part of every search result, its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        /**
         * This stub has only two codes, unlike the SDK, which also reports others such as
         * NETWORK_ERROR.
         */
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
