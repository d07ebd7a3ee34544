// Stand-in for RouteLine of the Baidu map SDK: one planned route made of steps.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T> {
    private final List<T> allStep = new ArrayList<>();
    private int distance;
    private int duration;

    public List<T> getAllStep() {
        return allStep;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
