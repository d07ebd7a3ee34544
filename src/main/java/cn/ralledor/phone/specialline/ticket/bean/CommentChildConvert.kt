/*
 * Room type converter that stores a list of strings as one JSON text column and turns that text
 * back into a list, both with Gson.
 */
package cn.ralledor.phone.specialline.ticket.bean

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CommentChildConvert {

    @TypeConverter
    fun objectToString(list: MutableList<String>): String {
        var gson: String = Gson().toJson(list)
        return gson
    }

    @TypeConverter
    fun stringToObject(value: String): MutableList<String> {
        // The TypeToken keeps the generic List<String> type, so Gson fills the list with strings
        // and not raw objects.
        val listType = object :
            TypeToken<List<String>>() {}.type
        var data = Gson().fromJson<Any>(value, listType)
        return data as MutableList<String>
    }


}
