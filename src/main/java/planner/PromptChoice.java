/*
 * Names three choices, NONE, TODAY and NOT_TODAY, and keeps their entries list private.
 */
package planner;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromptChoice {
    NONE,
    TODAY,
    NOT_TODAY;

    private static final EnumEntries<PromptChoice> ENTRIES = EnumEntriesKt.enumEntries(values());
}
