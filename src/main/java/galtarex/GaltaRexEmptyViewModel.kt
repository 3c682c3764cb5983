package galtarex

/** What the empty created recipes list shows. */
data class GaltaRexEmptyViewModel(val title: String, val message: String, val image: Int)
