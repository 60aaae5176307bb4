/*
 * Carries a fused score for a private GUID with its per-modality matches.
 */
package o

data class IidMatchResult(
    val privateGuid: String,
    var fusedScore: Float,
    val modalityMatches: List<ModalityMatch>
) {
    /**
     * The printed class name is spelled "IIDMatchResult".
     */
    override fun toString(): String =
        "IIDMatchResult(privateGuid=$privateGuid, fusedScore=$fusedScore, modalityMatches=$modalityMatches)"
}
