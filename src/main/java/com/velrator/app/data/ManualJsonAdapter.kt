/*
 * Reads and writes Manual objects as JSON with Moshi, covering ten optional properties. fromJson
 * maps each name through the options table to a String, Long or Int delegate and skips unknown
 * names. It builds the Manual after the object closes. toJson emits all ten names in a fixed
 * order.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ManualJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Manual>() {
    /**
     * selectName returns a name's index in this list, so the numbered branches in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author", "content",
        "createdAt", "des", "id", "logo", "sort", "subTitle", "title", "updatedAt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "author")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    /**
     * The boxed Int lets sort be null; a fractional or out-of-range number fails to read instead
     * of being truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "sort")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Manual").append(')') }

    /**
     * No property is required: absent keys and JSON nulls both leave a local null, so an empty
     * object {} yields a Manual with all ten fields null.
     */
    override fun fromJson(reader: JsonReader): Manual {
        var author: String? = null
        var content: String? = null
        var createdAt: String? = null
        var des: String? = null
        var id: Long? = null
        var logo: String? = null
        var sort: Int? = null
        var subTitle: String? = null
        var title: String? = null
        var updatedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> author = nullableStringAdapter.fromJson(reader)
                1 -> content = nullableStringAdapter.fromJson(reader)
                2 -> createdAt = nullableStringAdapter.fromJson(reader)
                3 -> des = nullableStringAdapter.fromJson(reader)
                4 -> id = nullableLongAdapter.fromJson(reader)
                5 -> logo = nullableStringAdapter.fromJson(reader)
                6 -> sort = nullableIntAdapter.fromJson(reader)
                7 -> subTitle = nullableStringAdapter.fromJson(reader)
                8 -> title = nullableStringAdapter.fromJson(reader)
                9 -> updatedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, keeping the reader
                    // aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Manual(
            author = author,
            content = content,
            createdAt = createdAt,
            des = des,
            id = id,
            logo = logo,
            sort = sort,
            subTitle = subTitle,
            title = title,
            updatedAt = updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: Manual?) {
        // A null Manual is rejected here; nullSafe() is needed to write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even when its value is null, with the value delegated to the
        // matching typed adapter.
        writer.beginObject()
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("des")
        nullableStringAdapter.toJson(writer, value.des)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value.logo)
        writer.name("sort")
        nullableIntAdapter.toJson(writer, value.sort)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value.subTitle)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("updatedAt")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}
