/*
 * Country records are loaded once from a bundled JSON asset into a cache kept in the companion
 * object. Lookup goes by code, and the display strings are built from the zh name and the code.
 */
package com.velrator.app.data

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray

@Parcelize
data class Country(val zh: String, val en: String, val code: String, val domain: String) : Parcelable {

  companion object {
    private val countries = mutableListOf<Country>()

    // Loads the country list from assets on first use and keeps it cached.
    fun getList(context: Context): List<Country> {
      // A failed read leaves the cache empty, so the next call tries again; entries added before a
      // failure stay and are returned from then on.
      if (countries.isEmpty()) {
        runCatching {
          context.assets.open("json/countries.json").bufferedReader().use { reader ->
            val jsonArray = JSONArray(reader.readText())
            for (i in 0 until jsonArray.length()) {
              jsonArray.getJSONObject(i).let { jsonObject ->
                countries.add(
                    Country(
                        jsonObject.getString("zh"), jsonObject.getString("en"),
                        jsonObject.getString("code"), jsonObject.getString("domain")
                    )
                )
              }
            }
          }
        }
      }
      return countries
    }

    fun getCountry(context: Context, code: String): Country? {
      // A linear scan that returns the first exact, case-sensitive code match, or null.
      getList(context).forEach {
        if (it.code == code) {
          return it
        }
      }
      return null
    }
  }

  val displayName: String
    get() = zh

  val displayCode: String
    get() = "+$code"

  val description: String
    get() = "$displayCode($displayName)"
}
