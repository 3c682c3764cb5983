package layout.cache

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * Кэширует результат [factory] для последних переданных плотности и ограничений.
 */
internal class MeasureCache(
    private val factory: (Density, Constraints) -> MeasuredResult
) : MeasureProvider {
    private var density: Float = 0f
    private var cached: MeasuredResult? = null
    private var constraints: Constraints = Constraints()

    override fun measure(density: Density, constraints: Long): MeasuredResult {
        // Повторный вызов с теми же ограничениями и плотностью отдает закэшированный результат
        val cached = cached
        // A stored result is reused only when both the constraints and the density match, and a
        // null cache always forces the factory to run.
        if (cached != null && this.constraints == Constraints(constraints) && this.density == density.density) {
            return cached
        }
        this.constraints = Constraints(constraints)
        this.density = density.density
        // The factory receives the constraints boxed as Constraints.
        val measure = factory(density, Constraints(constraints))
        this.cached = measure
        return measure
    }
}
