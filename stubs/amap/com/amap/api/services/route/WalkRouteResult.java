// Stand-in for AMap's WalkRouteResult (AMap's search service is not available here). The plain
// route search computes ride routes only, so it never makes one.
package com.amap.api.services.route;

public class WalkRouteResult {
}
