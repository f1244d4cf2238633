/*
 * Piecewise animation curves, each mapping a keyframe to a float value within its own time window.
 * The constructor takes that window as fractions of a total duration and the start and end values
 * as numbers. init converts the fractions to absolute times and must run before calculate or
 * duration. The subclasses hold the value constant, bounce it in a triangle wave, move it
 * linearly, or ease it along a half sine.
 */
package com.eldedor.app.decor.widget.anim

import kotlin.math.PI
import kotlin.math.sin

abstract class Curve private constructor(private val time: Pair<Float, Float>, value: Pair<Number, Number>) {

    internal var startTime: Long = 0

    internal var endTime: Long = 0

    internal val duration: Long get() = endTime - startTime

    internal val startValue: Float = value.first.toFloat()

    internal val endValue: Float = value.second.toFloat()

    abstract fun calculate(keyFrame: Long): Float

    /**
     * Example: init(1000) with time 0.25 to 0.5 gives startTime 250 and endTime 500.
     */
    fun init(duration: Long) {
        val dur = duration.toFloat()
        startTime = (dur * time.first).toLong()
        endTime = (dur * time.second).toLong()
    }

    class Constant(time: Pair<Float, Float>, value: Number) :
        Curve(time, value to value) {
        override fun calculate(keyFrame: Long): Float {
            return startValue
        }
    }

    class TriangularWave(
        private val waveDuration: Long,
        time: Pair<Float, Float>,
        value: Pair<Number, Number>
    ) : Curve(time, value) {
        /**
         * Slope per time unit, so one wave period covers the full value range.
         */
        private val h: Float get() = (endValue - startValue) / waveDuration

        override fun calculate(keyFrame: Long): Float {
            val frame = keyFrame - startTime
            val period = frame / waveDuration
            val interval = frame % waveDuration

            // Even periods rise from startValue and odd ones fall from endValue. With waveDuration
            // 100 and values 0 to 1, a frame 150 after startTime is in period 1 with interval 50,
            // giving 1 - 0.01 * 50 = 0.5.
            return if (period % 2 == 0L) {
                startValue + h * interval
            } else {
                endValue - h * interval
            }
        }
    }

    class LinearLine(time: Pair<Float, Float>, value: Pair<Number, Number>) :
        Curve(time, value) {
        /**
         * The slope is computed lazily with -1f as the not-yet-computed marker, because duration
         * is only known after init.
         */
        private var h: Float = -1f
            get() {
                if (field == -1f) {
                    field = (endValue - startValue) / duration
                }
                return field
            }

        override fun calculate(keyFrame: Long): Float {
            return startValue + h * (keyFrame - startTime)
        }
    }

    class SlowInSlowOutCurve(time: Pair<Float, Float>, value: Pair<Number, Number>) :
        Curve(time, value) {
        private fun trigonometric(x: Long): Float {
            // Gives 0 at x = 0, 0.5 at half the duration and 1 at the full duration, so the motion
            // starts and ends slowly.
            return (sin(Math.PI * x / duration - PI / 2).toFloat() + 1) / 2
        }

        override fun calculate(keyFrame: Long): Float {
            return startValue + trigonometric(keyFrame - startTime) * (endValue - startValue)
        }
    }
}
