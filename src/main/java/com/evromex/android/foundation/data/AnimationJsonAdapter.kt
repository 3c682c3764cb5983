package com.evromex.android.foundation.data

import com.evromex.android.foundation.data.served.LottieAnimationDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads one whole JSON value, object or array, as text without mapping it to fields.
 */
class AnimationJsonAdapter : JsonAdapter<LottieAnimationDto>() {

  // Keeps the animation as the raw text of its JSON value.
  override fun fromJson(reader: JsonReader) = LottieAnimationDto(reader.nextSource().readUtf8())

  // Writing is not supported; nothing is written.
  override fun toJson(writer: JsonWriter, value: LottieAnimationDto?) {}
}
