// Stand-in for AMap's AMapException (AMap's search service is not available here): the search's
// error, and the codes that its listeners receive.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A point of the query is no valid coordinate. */
    public static final int CODE_AMAP_INVALID_POINT = 1001;
}
