package o

import com.sylatix.compass.data.model.CPCardData

class CardListTypeToken : TypeToken<List<CPCardData>>()
