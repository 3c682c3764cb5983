package design.color

import h0.o0_2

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
     * Equality covers all 36 colors, private ones included. A new constructor parameter must be
     * added here, in hashCode and in toString together, or equal sets could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or any other type is never equal. The class is final, so no subclass can make this
        // comparison asymmetric.
        if (other !is ContentColors) return false

        // Fields are checked in constructor order, and the first mismatch returns false without
        // checking the rest.
        if (!o0_2.q(contentPrimary, other.contentPrimary)) return false
        if (!o0_2.q(contentSecondary, other.contentSecondary)) return false
        if (!o0_2.q(contentTertiary, other.contentTertiary)) return false
        if (!o0_2.q(contentDisabled, other.contentDisabled)) return false
        if (!o0_2.q(contentDisabledSubtle, other.contentDisabledSubtle)) return false
        if (!o0_2.q(contentDisabledSubtlest, other.contentDisabledSubtlest)) return false
        if (!o0_2.q(contentOnColorPrimary, other.contentOnColorPrimary)) return false
        if (!o0_2.q(contentOnColorSecondary, other.contentOnColorSecondary)) return false
        if (!o0_2.q(contentOnColorTertiary, other.contentOnColorTertiary)) return false
        if (!o0_2.q(contentAlwaysLight, other.contentAlwaysLight)) return false
        if (!o0_2.q(contentAlwaysDark, other.contentAlwaysDark)) return false
        if (!o0_2.q(contentError, other.contentError)) return false
        if (!o0_2.q(contentErrorBold, other.contentErrorBold)) return false
        if (!o0_2.q(contentErrorSubtle, other.contentErrorSubtle)) return false
        if (!o0_2.q(contentErrorSubtler, other.contentErrorSubtler)) return false
        if (!o0_2.q(contentErrorSubtlest, other.contentErrorSubtlest)) return false
        if (!o0_2.q(contentWarning, other.contentWarning)) return false
        if (!o0_2.q(contentWarningBolder, other.contentWarningBolder)) return false
        if (!o0_2.q(contentWarningBold, other.contentWarningBold)) return false
        if (!o0_2.q(contentWarningSubtle, other.contentWarningSubtle)) return false
        if (!o0_2.q(contentSuccess, other.contentSuccess)) return false
        if (!o0_2.q(contentInformation, other.contentInformation)) return false
        if (!o0_2.q(contentAccent, other.contentAccent)) return false
        if (!o0_2.q(contentAccentBold, other.contentAccentBold)) return false
        if (!o0_2.q(contentAccentBolder, other.contentAccentBolder)) return false
        if (!o0_2.q(contentBrandYellow, other.contentBrandYellow)) return false
        if (!o0_2.q(contentBrandYellowLighter, other.contentBrandYellowLighter)) return false
        if (!o0_2.q(contentBrandOrange, other.contentBrandOrange)) return false
        if (!o0_2.q(contentBrandOrangeBolder, other.contentBrandOrangeBolder)) return false
        if (!o0_2.q(contentBrandOrangeLighter, other.contentBrandOrangeLighter)) return false
        if (!o0_2.q(contentBrandRed, other.contentBrandRed)) return false
        if (!o0_2.q(contentBrandRedLighter, other.contentBrandRedLighter)) return false
        if (!o0_2.q(contentBrandPurple, other.contentBrandPurple)) return false
        if (!o0_2.q(contentBrandPurpleLighter, other.contentBrandPurpleLighter)) return false
        if (!o0_2.q(contentBrandBlue, other.contentBrandBlue)) return false
        if (!o0_2.q(contentBrandBlueLighter, other.contentBrandBlueLighter)) return false

        return true
    }

    /**
     * This must use exactly the fields equals compares, so that equal instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = o0_2.w(contentPrimary)
        // Each step multiplies by 31 and adds the next field, wrapping silently on Int overflow.
        // For two fields hashing to 1 and 2, the result is 31 * 1 + 2 = 33, and swapping them
        // gives 63, so order matters.
        result = 31 * result + o0_2.w(contentSecondary)
        result = 31 * result + o0_2.w(contentTertiary)
        result = 31 * result + o0_2.w(contentDisabled)
        result = 31 * result + o0_2.w(contentDisabledSubtle)
        result = 31 * result + o0_2.w(contentDisabledSubtlest)
        result = 31 * result + o0_2.w(contentOnColorPrimary)
        result = 31 * result + o0_2.w(contentOnColorSecondary)
        result = 31 * result + o0_2.w(contentOnColorTertiary)
        result = 31 * result + o0_2.w(contentAlwaysLight)
        result = 31 * result + o0_2.w(contentAlwaysDark)
        result = 31 * result + o0_2.w(contentError)
        result = 31 * result + o0_2.w(contentErrorBold)
        result = 31 * result + o0_2.w(contentErrorSubtle)
        result = 31 * result + o0_2.w(contentErrorSubtler)
        result = 31 * result + o0_2.w(contentErrorSubtlest)
        result = 31 * result + o0_2.w(contentWarning)
        result = 31 * result + o0_2.w(contentWarningBolder)
        result = 31 * result + o0_2.w(contentWarningBold)
        result = 31 * result + o0_2.w(contentWarningSubtle)
        result = 31 * result + o0_2.w(contentSuccess)
        result = 31 * result + o0_2.w(contentInformation)
        result = 31 * result + o0_2.w(contentAccent)
        result = 31 * result + o0_2.w(contentAccentBold)
        result = 31 * result + o0_2.w(contentAccentBolder)
        result = 31 * result + o0_2.w(contentBrandYellow)
        result = 31 * result + o0_2.w(contentBrandYellowLighter)
        result = 31 * result + o0_2.w(contentBrandOrange)
        result = 31 * result + o0_2.w(contentBrandOrangeBolder)
        result = 31 * result + o0_2.w(contentBrandOrangeLighter)
        result = 31 * result + o0_2.w(contentBrandRed)
        result = 31 * result + o0_2.w(contentBrandRedLighter)
        result = 31 * result + o0_2.w(contentBrandPurple)
        result = 31 * result + o0_2.w(contentBrandPurpleLighter)
        result = 31 * result + o0_2.w(contentBrandBlue)
        result = 31 * result + o0_2.w(contentBrandBlueLighter)
        return result
    }

    /**
     * The prefix is "Content(", not the class name. Private colors are printed as well, in
     * constructor order, which makes any two unequal instances distinguishable in logs.
     */
    override fun toString(): String {
        return "Content(" +
            "contentPrimary=${o0_2.x(contentPrimary)}, " +
            "contentSecondary=${o0_2.x(contentSecondary)}, " +
            "contentTertiary=${o0_2.x(contentTertiary)}, " +
            "contentDisabled=${o0_2.x(contentDisabled)}, " +
            "contentDisabledSubtle=${o0_2.x(contentDisabledSubtle)}, " +
            "contentDisabledSubtlest=${o0_2.x(contentDisabledSubtlest)}, " +
            "contentOnColorPrimary=${o0_2.x(contentOnColorPrimary)}, " +
            "contentOnColorSecondary=${o0_2.x(contentOnColorSecondary)}, " +
            "contentOnColorTertiary=${o0_2.x(contentOnColorTertiary)}, " +
            "contentAlwaysLight=${o0_2.x(contentAlwaysLight)}, " +
            "contentAlwaysDark=${o0_2.x(contentAlwaysDark)}, " +
            "contentError=${o0_2.x(contentError)}, " +
            "contentErrorBold=${o0_2.x(contentErrorBold)}, " +
            "contentErrorSubtle=${o0_2.x(contentErrorSubtle)}, " +
            "contentErrorSubtler=${o0_2.x(contentErrorSubtler)}, " +
            "contentErrorSubtlest=${o0_2.x(contentErrorSubtlest)}, " +
            "contentWarning=${o0_2.x(contentWarning)}, " +
            "contentWarningBolder=${o0_2.x(contentWarningBolder)}, " +
            "contentWarningBold=${o0_2.x(contentWarningBold)}, " +
            "contentWarningSubtle=${o0_2.x(contentWarningSubtle)}, " +
            "contentSuccess=${o0_2.x(contentSuccess)}, " +
            "contentInformation=${o0_2.x(contentInformation)}, " +
            "contentAccent=${o0_2.x(contentAccent)}, " +
            "contentAccentBold=${o0_2.x(contentAccentBold)}, " +
            "contentAccentBolder=${o0_2.x(contentAccentBolder)}, " +
            "contentBrandYellow=${o0_2.x(contentBrandYellow)}, " +
            "contentBrandYellowLighter=${o0_2.x(contentBrandYellowLighter)}, " +
            "contentBrandOrange=${o0_2.x(contentBrandOrange)}, " +
            "contentBrandOrangeBolder=${o0_2.x(contentBrandOrangeBolder)}, " +
            "contentBrandOrangeLighter=${o0_2.x(contentBrandOrangeLighter)}, " +
            "contentBrandRed=${o0_2.x(contentBrandRed)}, " +
            "contentBrandRedLighter=${o0_2.x(contentBrandRedLighter)}, " +
            "contentBrandPurple=${o0_2.x(contentBrandPurple)}, " +
            "contentBrandPurpleLighter=${o0_2.x(contentBrandPurpleLighter)}, " +
            "contentBrandBlue=${o0_2.x(contentBrandBlue)}, " +
            "contentBrandBlueLighter=${o0_2.x(contentBrandBlueLighter)})"
    }
}
