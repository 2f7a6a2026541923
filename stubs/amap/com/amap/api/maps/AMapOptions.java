// Stand-in for AMap's AMapOptions (AMap's map SDK is not available here). The plain map takes no
// options.
package com.amap.api.maps;

public final class AMapOptions {
}
