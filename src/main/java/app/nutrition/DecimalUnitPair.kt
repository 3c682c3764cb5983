package app.nutrition

/** A nutrition amount and its unit, such as 180 to "kcal". */
typealias DecimalUnitPair = Pair<Float, String>
