/*
 * Holds a fixed palette of content colors as packed 64-bit values and gives the palette value
 * semantics by hand. Each of the 36 constructor parameters is a Long that the members turn back
 * into a Compose Color by reading its bits as a ULong, so nothing is converted or rounded along
 * the way. The equals, hashCode and toString methods go through the same fields in the same
 * constructor order, private ones included, so two palettes count as equal only when all 36 slots
 * match. A new field has to be added to the constructor and to all three members together, or
 * equality and hashing will stop agreeing.
 */
package design.color

import androidx.compose.ui.graphics.Color

/**
 * Задает цвета контента.
 *
 * @property contentPrimary                     Основной цвет контента.
 * @property contentSecondary                   Вторичный цвет контента.
 * @property contentTertiary                    Третичный цвет контента.
 * @property contentDisabled                    Цвет заблокированных элементов.
 * @property contentDisabledSubtle              Цвет заблокированных элементов с пониженной контрастностью.
 * @property contentDisabledSubtlest            Цвет заблокированных элементов с минимальной контрастностью.
 * @property contentOnColorPrimary              Основной цвет контента поверх цветного фона.
 * @property contentOnColorSecondary            Вторичный цвет контента поверх цветного фона.
 * @property contentOnColorTertiary             Третичный цвет контента поверх цветного фона.
 * @property contentAlwaysLight                 Светлый цвет, неизменный при переключении темы.
 * @property contentAlwaysDark                  Темный цвет, неизменный при переключении темы.
 * @property contentError                       Цвет ошибки.
 * @property contentErrorBold                   Цвет ошибки с увеличенной контрастностью.
 * @property contentErrorSubtle                 Цвет ошибки с пониженной контрастностью.
 * @property contentErrorSubtler                Цвет ошибки с еще более пониженной контрастностью.
 * @property contentErrorSubtlest               Цвет ошибки с минимальной контрастностью.
 * @property contentWarning                     Цвет предупреждения.
 * @property contentWarningBolder               Цвет предупреждения с повышенной контрастностью.
 * @property contentWarningBold                 Цвет предупреждения с увеличенной контрастностью.
 * @property contentWarningSubtle               Цвет предупреждения с пониженной контрастностью.
 * @property contentSuccess                     Цвет успеха.
 * @property contentInformation                 Цвет информации.
 * @property contentAccent                      Акцентный цвет.
 * @property contentAccentBold                  Акцентный цвет с увеличенной контрастностью.
 * @property contentAccentBolder                Акцентный цвет с повышенной контрастностью.
 * @property contentBrandYellow                 Фирменный желтый.
 * @property contentBrandYellowLighter          Фирменный желтый повышенной яркости.
 * @property contentBrandOrange                 Фирменный оранжевый.
 * @property contentBrandOrangeBolder           Фирменный оранжевый повышенной насыщенности.
 * @property contentBrandOrangeLighter          Фирменный оранжевый повышенной яркости.
 * @property contentBrandRed                    Фирменный красный.
 * @property contentBrandRedLighter             Фирменный красный повышенной яркости.
 * @property contentBrandPurple                 Фирменный фиолетовый.
 * @property contentBrandPurpleLighter          Фирменный фиолетовый повышенной яркости.
 * @property contentBrandBlue                   Фирменный синий.
 * @property contentBrandBlueLighter            Фирменный синий повышенной яркости.
 */
internal class ContentColors(
    val contentPrimary: Long,
    val contentSecondary: Long,
    val contentTertiary: Long,
    private val contentDisabled: Long,
    val contentDisabledSubtle: Long,
    val contentDisabledSubtlest: Long,
    val contentOnColorPrimary: Long,
    val contentOnColorSecondary: Long,
    val contentOnColorTertiary: Long,
    private val contentAlwaysLight: Long,
    private val contentAlwaysDark: Long,
    val contentError: Long,
    private val contentErrorBold: Long,
    private val contentErrorSubtle: Long,
    private val contentErrorSubtler: Long,
    private val contentErrorSubtlest: Long,
    private val contentWarning: Long,
    private val contentWarningBolder: Long,
    val contentWarningBold: Long,
    private val contentWarningSubtle: Long,
    val contentSuccess: Long,
    val contentInformation: Long,
    val contentAccent: Long,
    private val contentAccentBold: Long,
    val contentAccentBolder: Long,
    private val contentBrandYellow: Long,
    private val contentBrandYellowLighter: Long,
    private val contentBrandOrange: Long,
    private val contentBrandOrangeBolder: Long,
    private val contentBrandOrangeLighter: Long,
    private val contentBrandRed: Long,
    private val contentBrandRedLighter: Long,
    private val contentBrandPurple: Long,
    private val contentBrandPurpleLighter: Long,
    private val contentBrandBlue: Long,
    private val contentBrandBlueLighter: Long
) {
    /**
     * Compares two palettes slot by slot and returns at the first mismatch, so the cost depends on
     * how early the palettes differ, up to 36 comparisons when they are equal. Private slots are
     * compared as well, so palettes that look identical through the public properties can still be
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference skips the whole walk, so a palette is equal to itself without any
        // field being read.
        if (this === other) return true
        // Null and every other type are rejected here, including an unrelated class with the same
        // fields. The smart cast to ContentColors lets the lines below read the fields of other,
        // private ones included, because Kotlin private access is per class and not per instance.
        if (other !is ContentColors) return false

        // toULong keeps the bit pattern unchanged, and Color equality compares that underlying
        // ULong, so each check behaves like a plain comparison of the two Long values. For
        // example, -1L on both sides becomes the same all-ones ULong and passes.
        if (Color(contentPrimary.toULong()) != Color(other.contentPrimary.toULong())) return false
        if (Color(contentSecondary.toULong()) != Color(other.contentSecondary.toULong())) return false
        if (Color(contentTertiary.toULong()) != Color(other.contentTertiary.toULong())) return false
        // contentDisabled is private, yet it still takes part in equality, as do the other private
        // slots further down.
        if (Color(contentDisabled.toULong()) != Color(other.contentDisabled.toULong())) return false
        if (Color(contentDisabledSubtle.toULong()) != Color(other.contentDisabledSubtle.toULong())) return false
        if (Color(contentDisabledSubtlest.toULong()) != Color(other.contentDisabledSubtlest.toULong())) return false
        if (Color(contentOnColorPrimary.toULong()) != Color(other.contentOnColorPrimary.toULong())) return false
        if (Color(contentOnColorSecondary.toULong()) != Color(other.contentOnColorSecondary.toULong())) return false
        if (Color(contentOnColorTertiary.toULong()) != Color(other.contentOnColorTertiary.toULong())) return false
        if (Color(contentAlwaysLight.toULong()) != Color(other.contentAlwaysLight.toULong())) return false
        if (Color(contentAlwaysDark.toULong()) != Color(other.contentAlwaysDark.toULong())) return false
        if (Color(contentError.toULong()) != Color(other.contentError.toULong())) return false
        if (Color(contentErrorBold.toULong()) != Color(other.contentErrorBold.toULong())) return false
        if (Color(contentErrorSubtle.toULong()) != Color(other.contentErrorSubtle.toULong())) return false
        if (Color(contentErrorSubtler.toULong()) != Color(other.contentErrorSubtler.toULong())) return false
        if (Color(contentErrorSubtlest.toULong()) != Color(other.contentErrorSubtlest.toULong())) return false
        if (Color(contentWarning.toULong()) != Color(other.contentWarning.toULong())) return false
        if (Color(contentWarningBolder.toULong()) != Color(other.contentWarningBolder.toULong())) return false
        // contentWarningBold is checked after contentWarningBolder because the checks follow
        // constructor order rather than name order. The hashCode and toString methods use the same
        // sequence.
        if (Color(contentWarningBold.toULong()) != Color(other.contentWarningBold.toULong())) return false
        if (Color(contentWarningSubtle.toULong()) != Color(other.contentWarningSubtle.toULong())) return false
        if (Color(contentSuccess.toULong()) != Color(other.contentSuccess.toULong())) return false
        if (Color(contentInformation.toULong()) != Color(other.contentInformation.toULong())) return false
        if (Color(contentAccent.toULong()) != Color(other.contentAccent.toULong())) return false
        if (Color(contentAccentBold.toULong()) != Color(other.contentAccentBold.toULong())) return false
        if (Color(contentAccentBolder.toULong()) != Color(other.contentAccentBolder.toULong())) return false
        if (Color(contentBrandYellow.toULong()) != Color(other.contentBrandYellow.toULong())) return false
        if (Color(contentBrandYellowLighter.toULong()) != Color(other.contentBrandYellowLighter.toULong())) return false
        if (Color(contentBrandOrange.toULong()) != Color(other.contentBrandOrange.toULong())) return false
        if (Color(contentBrandOrangeBolder.toULong()) != Color(other.contentBrandOrangeBolder.toULong())) return false
        if (Color(contentBrandOrangeLighter.toULong()) != Color(other.contentBrandOrangeLighter.toULong())) return false
        if (Color(contentBrandRed.toULong()) != Color(other.contentBrandRed.toULong())) return false
        if (Color(contentBrandRedLighter.toULong()) != Color(other.contentBrandRedLighter.toULong())) return false
        if (Color(contentBrandPurple.toULong()) != Color(other.contentBrandPurple.toULong())) return false
        if (Color(contentBrandPurpleLighter.toULong()) != Color(other.contentBrandPurpleLighter.toULong())) return false
        if (Color(contentBrandBlue.toULong()) != Color(other.contentBrandBlue.toULong())) return false
        // This is the last of the 36 slots. A field added to the constructor but not here would be
        // ignored by equality, even when two instances hold different values for it.
        if (Color(contentBrandBlueLighter.toULong()) != Color(other.contentBrandBlueLighter.toULong())) return false

        // Reached only when none of the 36 checks above returned early.
        return true
    }

    /**
     * Folds the same 36 slots as equals using the multiply-by-31 scheme, so palettes that equals
     * treats as equal produce the same hash. This keeps hashed collections consistent when
     * palettes are used as keys.
     */
    override fun hashCode(): Int {
        // Seeds the fold with the first slot's hash. A Color hashes as its underlying ULong does,
        // so this is the hash of the raw bits.
        var result = Color(contentPrimary.toULong()).hashCode()
        // Each step multiplies the running value by 31 and adds the next slot's hash, wrapping
        // silently on Int overflow. For example, slot hashes 1 and 2 give 31 * 1 + 2 = 33 after
        // this line, while 2 and 1 give 31 * 2 + 1 = 63, so swapping two slots changes the result.
        result = 31 * result + Color(contentSecondary.toULong()).hashCode()
        result = 31 * result + Color(contentTertiary.toULong()).hashCode()
        result = 31 * result + Color(contentDisabled.toULong()).hashCode()
        result = 31 * result + Color(contentDisabledSubtle.toULong()).hashCode()
        result = 31 * result + Color(contentDisabledSubtlest.toULong()).hashCode()
        result = 31 * result + Color(contentOnColorPrimary.toULong()).hashCode()
        result = 31 * result + Color(contentOnColorSecondary.toULong()).hashCode()
        result = 31 * result + Color(contentOnColorTertiary.toULong()).hashCode()
        result = 31 * result + Color(contentAlwaysLight.toULong()).hashCode()
        result = 31 * result + Color(contentAlwaysDark.toULong()).hashCode()
        result = 31 * result + Color(contentError.toULong()).hashCode()
        result = 31 * result + Color(contentErrorBold.toULong()).hashCode()
        result = 31 * result + Color(contentErrorSubtle.toULong()).hashCode()
        result = 31 * result + Color(contentErrorSubtler.toULong()).hashCode()
        result = 31 * result + Color(contentErrorSubtlest.toULong()).hashCode()
        result = 31 * result + Color(contentWarning.toULong()).hashCode()
        result = 31 * result + Color(contentWarningBolder.toULong()).hashCode()
        result = 31 * result + Color(contentWarningBold.toULong()).hashCode()
        result = 31 * result + Color(contentWarningSubtle.toULong()).hashCode()
        result = 31 * result + Color(contentSuccess.toULong()).hashCode()
        result = 31 * result + Color(contentInformation.toULong()).hashCode()
        result = 31 * result + Color(contentAccent.toULong()).hashCode()
        result = 31 * result + Color(contentAccentBold.toULong()).hashCode()
        result = 31 * result + Color(contentAccentBolder.toULong()).hashCode()
        result = 31 * result + Color(contentBrandYellow.toULong()).hashCode()
        result = 31 * result + Color(contentBrandYellowLighter.toULong()).hashCode()
        result = 31 * result + Color(contentBrandOrange.toULong()).hashCode()
        result = 31 * result + Color(contentBrandOrangeBolder.toULong()).hashCode()
        result = 31 * result + Color(contentBrandOrangeLighter.toULong()).hashCode()
        result = 31 * result + Color(contentBrandRed.toULong()).hashCode()
        result = 31 * result + Color(contentBrandRedLighter.toULong()).hashCode()
        result = 31 * result + Color(contentBrandPurple.toULong()).hashCode()
        result = 31 * result + Color(contentBrandPurpleLighter.toULong()).hashCode()
        result = 31 * result + Color(contentBrandBlue.toULong()).hashCode()
        // This is the final slot. Reordering these lines changes the resulting number but not its
        // agreement with equals, as long as each slot appears exactly once.
        result = 31 * result + Color(contentBrandBlueLighter.toULong()).hashCode()
        // The hash is not cached, so each call recomputes 36 Color hashes. All fields are val and
        // hold immutable Long values, so the result stays stable for a given instance.
        return result
    }

    /**
     * Builds a readable dump of every slot, private ones included, by wrapping each Long back into
     * a Color and letting the Color toString format it. The text therefore shows color components
     * rather than raw packed numbers.
     */
    override fun toString(): String {
        // Slots appear in constructor order, separated by a comma and a space, with the closing
        // parenthesis attached to the last entry. The fields are val, so two calls on the same
        // instance produce the same text.
        return "Content(" +
            "contentPrimary=${Color(contentPrimary.toULong())}, " +
            "contentSecondary=${Color(contentSecondary.toULong())}, " +
            "contentTertiary=${Color(contentTertiary.toULong())}, " +
            "contentDisabled=${Color(contentDisabled.toULong())}, " +
            "contentDisabledSubtle=${Color(contentDisabledSubtle.toULong())}, " +
            "contentDisabledSubtlest=${Color(contentDisabledSubtlest.toULong())}, " +
            "contentOnColorPrimary=${Color(contentOnColorPrimary.toULong())}, " +
            "contentOnColorSecondary=${Color(contentOnColorSecondary.toULong())}, " +
            "contentOnColorTertiary=${Color(contentOnColorTertiary.toULong())}, " +
            "contentAlwaysLight=${Color(contentAlwaysLight.toULong())}, " +
            "contentAlwaysDark=${Color(contentAlwaysDark.toULong())}, " +
            "contentError=${Color(contentError.toULong())}, " +
            "contentErrorBold=${Color(contentErrorBold.toULong())}, " +
            "contentErrorSubtle=${Color(contentErrorSubtle.toULong())}, " +
            "contentErrorSubtler=${Color(contentErrorSubtler.toULong())}, " +
            "contentErrorSubtlest=${Color(contentErrorSubtlest.toULong())}, " +
            "contentWarning=${Color(contentWarning.toULong())}, " +
            "contentWarningBolder=${Color(contentWarningBolder.toULong())}, " +
            "contentWarningBold=${Color(contentWarningBold.toULong())}, " +
            "contentWarningSubtle=${Color(contentWarningSubtle.toULong())}, " +
            "contentSuccess=${Color(contentSuccess.toULong())}, " +
            "contentInformation=${Color(contentInformation.toULong())}, " +
            "contentAccent=${Color(contentAccent.toULong())}, " +
            "contentAccentBold=${Color(contentAccentBold.toULong())}, " +
            "contentAccentBolder=${Color(contentAccentBolder.toULong())}, " +
            "contentBrandYellow=${Color(contentBrandYellow.toULong())}, " +
            "contentBrandYellowLighter=${Color(contentBrandYellowLighter.toULong())}, " +
            "contentBrandOrange=${Color(contentBrandOrange.toULong())}, " +
            "contentBrandOrangeBolder=${Color(contentBrandOrangeBolder.toULong())}, " +
            "contentBrandOrangeLighter=${Color(contentBrandOrangeLighter.toULong())}, " +
            "contentBrandRed=${Color(contentBrandRed.toULong())}, " +
            "contentBrandRedLighter=${Color(contentBrandRedLighter.toULong())}, " +
            "contentBrandPurple=${Color(contentBrandPurple.toULong())}, " +
            "contentBrandPurpleLighter=${Color(contentBrandPurpleLighter.toULong())}, " +
            "contentBrandBlue=${Color(contentBrandBlue.toULong())}, " +
            "contentBrandBlueLighter=${Color(contentBrandBlueLighter.toULong())})"
    }
}
