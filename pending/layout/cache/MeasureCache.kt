package layout.cache

import O0.b_2
import O0.c_2
import O0.d_2

/**
 * Кэширует результат [factory] для последних переданных плотности и ограничений.
 */
internal class MeasureCache(
    private val factory: (d_2, b_2) -> MeasuredResult
) : MeasureProvider {
    private var density: Float = 0f
    private var cached: MeasuredResult? = null
    private var constraints: Long = c_2.b(0, 0, 0, 0, 15, null)

    override fun measure(density: d_2, constraints: Long): MeasuredResult {
        // Повторный вызов с теми же ограничениями и плотностью отдает закэшированный результат
        val cached = cached
        // A stored result is reused only when both the constraints and the density match, and a
        // null cache always forces the factory to run.
        if (cached != null && b_2.g(this.constraints, constraints) && this.density == density.density) {
            return cached
        }
        this.constraints = constraints
        this.density = density.density
        // The cache key keeps the raw Long, while the factory receives the b_2.b form.
        val measure = factory(density, b_2.b(constraints))
        this.cached = measure
        return measure
    }
}
