/*
 * Moshi date adapter that reads an empty string as null and hands all other reading and writing to
 * Moshi's Rfc3339DateJsonAdapter.
 */
package com.evromex.android.foundation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

class EmptyStringRfc3339DateJsonAdapter : JsonAdapter<Date?>() {

  private val defaultDateJsonAdapter = Rfc3339DateJsonAdapter()

  override fun fromJson(reader: JsonReader): Date? {
    // An empty date string is read as null instead of failing to parse.
    val peeked = reader.peekJson()
    if (peeked.peek() == JsonReader.Token.STRING && peeked.nextString().isEmpty()) {
      reader.skipValue()
      return null;
    }
    return defaultDateJsonAdapter.fromJson(reader);
  }

  override fun toJson(writer: JsonWriter, value: Date?) {
    defaultDateJsonAdapter.toJson(writer, value);
  }
}
