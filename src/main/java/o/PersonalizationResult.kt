/*
 * Immutable triple of optional face, left-palm and right-palm ids, compared and hashed by value.
 */
package o

class PersonalizationResult(faceId: Long?, leftPalmId: Long?, rightPalmId: Long?) {
    @JvmField
    val faceId: Long?
    @JvmField
    val leftPalmId: Long?
    @JvmField
    val rightPalmId: Long?


    init {
        this.faceId = faceId
        this.leftPalmId = leftPalmId
        this.rightPalmId = rightPalmId
    }


    /**
     * A null id equals only another null id.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PersonalizationResult) return false

        if (faceId != o.faceId) return false
        if (leftPalmId != o.leftPalmId) return false
        return if (rightPalmId != o.rightPalmId) false else true

    }

    override fun hashCode(): Int {
        // Null ids add 0, so faceId 1 with both palm ids null gives 1 × 31 × 31 = 961.
        var result = if (faceId != null) faceId.hashCode() else 0
        result = 31 * result + if (leftPalmId != null) leftPalmId.hashCode() else 0
        result = 31 * result + if (rightPalmId != null) rightPalmId.hashCode() else 0
        return result
    }

    /**
     * The printed label is UserIdentity, not the class name.
     */
    override fun toString(): String {
        return "UserIdentity(faceId=" + faceId + ", leftPalmId=" + leftPalmId + ", rightPalmId=" + rightPalmId + ")"
    }
}
