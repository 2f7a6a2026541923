// Stand-in for AMap's MyLocationStyle (AMap's map SDK is not available here): how often the map
// reports the user's location.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private long interval = 1000;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
