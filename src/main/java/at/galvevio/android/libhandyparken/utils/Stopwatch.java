/*
 * Measures elapsed time in milliseconds and logs numbered entries, using the label as the log tag.
 */
package at.galvevio.android.libhandyparken.utils;

import android.util.Log;

public class Stopwatch {

    private String label;
    private long startNanos;
    private long lastLapNanos;
    private int lapCount;


    public Stopwatch(String label) {
        this.label = label;
        this.lapCount = 0;
        this.startNanos = System.nanoTime();
    }

    /**
     * Measures time since construction. For example, 2,500,000 ns returns 2.5 and logs "2ms",
     * because the logged value is truncated. A null message logs nothing and leaves lapCount
     * unchanged.
     */
    public double logElapsed(String message) {
        double millis = (System.nanoTime() - startNanos) / 1000000.0;

        if( message != null ) {
            Log.d(label, new StringBuilder().append(++lapCount).append(". ").append(message).append(" --- ").append((long) millis).append("ms").toString());
        }

        return millis;
    }

    /**
     * Measures time since the last logLap or reset(), so reset() should be called before the first
     * lap.
     */
    public double logLap(String message) {
        double millis = (System.nanoTime() - lastLapNanos) / 1000000.0;

        if( message != null ) {
            Log.d(label, new StringBuilder().append(++lapCount).append(". ").append(message).append(" --- ").append((long) millis).append("ms").toString());
        }

        lastLapNanos = System.nanoTime();

        return millis;
    }

    public void reset() {
        this.lastLapNanos = System.nanoTime();
    }

}
