/*
 * Base for link containers, holding LinkDto entries in a mutable string-keyed map.
 */
package com.garrorio.datacomponents.android.network.home

import androidx.annotation.Keep
import java.util.HashMap

@Keep
abstract class ScsDto {

  open val linkMap = HashMap<String, LinkDto>()
}
