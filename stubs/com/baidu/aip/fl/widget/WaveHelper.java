// Stand-in for WaveHelper of the Baidu face SDK's sample widgets: starts and stops a
// WaveView's animation (it has none here).
package com.baidu.aip.fl.widget;

public class WaveHelper {
    private final WaveView waveView;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        waveView.setVisibility(WaveView.VISIBLE);
    }

    public void cancel() {
    }
}
