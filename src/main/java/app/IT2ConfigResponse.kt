/*
 * Holds a configuration reply as seventeen mutable fields with defaults of null, 0, 0f or false,
 * and gives it value-based equality, a matching hash and a readable string form. equals and
 * hashCode cover the same fields, so instances that are equal by equals hash alike. Every field is
 * a var, so changing one after the object is used as a hash key makes later lookups miss it.
 */
package app

class IT2ConfigResponse {
    var modality: String? = null
    var vendor: String? = null
    var expectedInputValueType: String? = null
    var dimIn: Int = 0
    var dimOut: Int = 0
    var dimNb: Int = 0
    var components: String? = null
    var normIn: Boolean = false
    var normOut: Boolean = false
    var discretizerMin: Float = 0f
    var discretizerMax: Float = 0f
    var outputValueType: String? = null
    var max4norm: Float = 0f
    var threshold: Float = 0f
    var configId: String? = null
    var version: Int = 0
    var created: String? = null

    override fun equals(other: Any?): Boolean {
        // Returns early when both references are the same object; a null or non-IT2ConfigResponse
        // argument then fails the type check below.
        if (this === other) return true
        else if (other !is IT2ConfigResponse) return false
        if (modality != other.modality) return false
        if (vendor != other.vendor) return false
        if (expectedInputValueType != other.expectedInputValueType) return false
        if (dimIn != other.dimIn) return false
        if (dimOut != other.dimOut) return false
        if (dimNb != other.dimNb) return false
        if (components != other.components) return false
        if (normIn != other.normIn) return false
        if (normOut != other.normOut) return false
        // Float.compare treats NaN as equal to NaN and 0f as unequal to -0f, which matches the
        // bit-based Float hashCode used below.
        if (java.lang.Float.compare(discretizerMin, other.discretizerMin) != 0) return false
        if (java.lang.Float.compare(discretizerMax, other.discretizerMax) != 0) return false
        if (outputValueType != other.outputValueType) return false
        if (java.lang.Float.compare(max4norm, other.max4norm) != 0) return false
        if (java.lang.Float.compare(threshold, other.threshold) != 0) return false
        if (configId != other.configId) return false
        if (version != other.version) return false
        if (created != other.created) return false

        return true
    }

    override fun hashCode(): Int {
        // A null String field hashes as 0, which stays consistent with equals accepting two nulls
        // as equal.
        var result = modality?.hashCode() ?: 0
        // With every field at its default, each term is 0 (0f hashes to 0), so the hash comes out
        // as 0.
        result = 31 * result + (vendor?.hashCode() ?: 0)
        result = 31 * result + (expectedInputValueType?.hashCode() ?: 0)
        result = 31 * result + dimIn
        result = 31 * result + dimOut
        result = 31 * result + dimNb
        result = 31 * result + (components?.hashCode() ?: 0)
        // true adds 1 and false adds 0.
        result = 31 * result + (if (normIn) 1 else 0)
        result = 31 * result + (if (normOut) 1 else 0)
        result = 31 * result + discretizerMin.hashCode()
        result = 31 * result + discretizerMax.hashCode()
        result = 31 * result + (outputValueType?.hashCode() ?: 0)
        result = 31 * result + max4norm.hashCode()
        result = 31 * result + threshold.hashCode()
        result = 31 * result + (configId?.hashCode() ?: 0)
        // An Int's hashCode is the value itself, the same as adding dimIn directly above.
        result = 31 * result + version.hashCode()
        result = 31 * result + (created?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Null String fields print as the text null.
        return "IT2ConfigResponse(modality=$modality, vendor=$vendor, expectedInputValueType=$expectedInputValueType, dimIn=$dimIn, dimOut=$dimOut, dimNb=$dimNb, components=$components, normIn=$normIn, normOut=$normOut, discretizerMin=$discretizerMin, discretizerMax=$discretizerMax, outputValueType=$outputValueType, max4norm=$max4norm, threshold=$threshold, configId=$configId, version=$version, created=$created)"
    }
}
