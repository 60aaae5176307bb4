package app

data class AdditionalProfileData(
    val rIdCount: Int,
    val type: List<ProfileDataType>,
) {

    /**
     * This constructor also starts rIdCount at zero, like withType.
     */
    constructor(list: List<ProfileDataType>) : this(0, list)

    companion object {
        // The count argument is not used; the result always starts at zero.
        @JvmStatic
        fun withType(rIdCount: Int, type: List<ProfileDataType>): AdditionalProfileData =
            AdditionalProfileData(0, type)
    }
}
