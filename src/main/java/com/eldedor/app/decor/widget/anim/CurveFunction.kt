/*
 * Combines curves that share one total duration and evaluates whichever curve's window covers a
 * keyframe.
 */
package com.eldedor.app.decor.widget.anim

import com.arch.eldedor.mirror.logger.Corgi

class CurveFunction(val duration: Long, curveCount: Int) : Corgi {

    private val innerCurves = ArrayList<Curve>(curveCount)

    fun addCurve(curve: Curve) {
        curve.init(duration)

        innerCurves.add(curve)
    }

    fun calculate(keyFrame: Long): Float {
        // Bounds are inclusive, so a shared boundary goes to the curve added first; first throws
        // NoSuchElementException when no window covers the keyframe.
        return innerCurves.first { it.startTime <= keyFrame && it.endTime >= keyFrame }
            .calculate(keyFrame)
    }

}
