package app.deeplink3

/** When the repeated recommender notifications fall: the n-th (from 0) after n + 1 intervals. */
object PeakCurve {
    fun peakFactor(daysToNextPush: Double, index: Int): Double = daysToNextPush * (index + 1)
}
