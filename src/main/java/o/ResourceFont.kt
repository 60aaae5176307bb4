/*
 * A font identified by resource id, weight, style, variation settings and loading strategy, with
 * value-based equality and hashing over those five fields.
 */
package o

class ResourceFont(
    val resId: Int,
    private val weight: FontWeight,
    private val style: Int,
    val variationSettings: FontVariation.Settings,
    private val loadingStrategy: Int
) : ResourceFontSpec {
    override fun weight(): FontWeight {
        return weight
    }

    override fun style(): Int {
        return style
    }

    override fun loadingStrategy(): Int {
        return loadingStrategy
    }

    /**
     * Style and loading strategy are plain ints, but they are compared through helper functions
     * rather than with !=.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false

        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (!FontStyleHelper.equalStyles(style, other.style)) return false
        if (variationSettings != other.variationSettings) return false
        if (!LoadingStrategyHelper.equalLoadingStrategies(loadingStrategy, other.loadingStrategy)) return false

        return true
    }

    /**
     * Folds the same five fields that equals checks, each step multiplying by 31. For example,
     * resId 7 gives 217 plus the weight hash after the second step. Style and strategy go through
     * the helper hashes so that fonts equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + FontStyleHelper.hashStyle(style)
        result = 31 * result + LoadingStrategyHelper.hashLoadingStrategy(loadingStrategy)
        result = 31 * result + variationSettings.hashCode()
        return result
    }

    override fun toString(): String {
        // variationSettings is not included in the text, so two fonts that differ only in those
        // settings print the same.
        return "ResourceFont(resId=$resId, weight=$weight, style=${FontStyleHelper.styleName(style)}, loadingStrategy=${LoadingStrategyHelper.loadingStrategyName(loadingStrategy)})"
    }
}
