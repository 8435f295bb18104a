package com.seltatix.apps.NomNomStock.Utils;

import android.view.animation.Interpolator;

/**
 * Overshoots the end and settles on it like a spring: a cosine wave whose size dies away
 * exponentially. A smaller amplitude settles sooner; a larger frequency wobbles more often.
 */
public class ElasticInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    /**
     * An amplitude of 0 divides by zero and yields NaN at time 0.
     */
    public ElasticInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    /**
     * For example, amplitude 0.3 and frequency 10 at time 1 give 1 + 0.036 × 0.839 ≈ 1.03,
     * slightly past the end value.
     */
    @Override
    public float getInterpolation(float time) {
        // Starts at 0 for time 0 and tends to 1 as time grows.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
