package fsb

/**
 * The four button variants of the design system.
 */
enum class ButtonType {
    PRIMARY, SECONDARY, TERTIARY, TRANSPARENT
}
