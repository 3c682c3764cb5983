package com.garrorio.uicomponents.android

/** Whether every bit of flag is set in this value. */
fun Int.hasFlag(flag: Int): Boolean = this and flag == flag
