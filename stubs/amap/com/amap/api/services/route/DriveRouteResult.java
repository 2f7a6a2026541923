// Stand-in for AMap's DriveRouteResult (AMap's search service is not available here). The plain
// route search computes ride routes only, so it never makes one.
package com.amap.api.services.route;

public class DriveRouteResult {
}
