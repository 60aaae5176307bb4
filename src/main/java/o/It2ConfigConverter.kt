package o

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import app.IT2ConfigResponse
import com.google.gson.Gson

/** Stores an IT2 configuration in the data_configurations_info table as JSON. */
@ProvidedTypeConverter
class It2ConfigConverter {
    private val gson = Gson()

    @TypeConverter
    fun toJson(config: IT2ConfigResponse?): String? = config?.let { gson.toJson(it) }

    @TypeConverter
    fun fromJson(json: String?): IT2ConfigResponse? = json?.let { gson.fromJson(it, IT2ConfigResponse::class.java) }
}
