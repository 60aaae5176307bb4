/*
 * Carries the full List<CPCardData> type for Gson adapter lookups.
 */
package o

import com.google.gson.reflect.TypeToken
import com.sylatix.compass.data.model.CPCardData

class CardListTypeToken : TypeToken<List<CPCardData>>()
