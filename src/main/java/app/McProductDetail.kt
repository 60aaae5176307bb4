/*
 * Mutable holder of three nullable strings with value equality over all three. Because the fields
 * are var, changing one after the object is stored in a hash-based collection changes its hash.
 */
package app

public class McProductDetail() {

    var mcCustomer: String? = null
    var mcProduct: String? = null
    var mcRequestDomicile: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is McProductDetail -> {
                when {
                    this.mcCustomer != other.mcCustomer -> false
                    this.mcProduct != other.mcProduct -> false
                    this.mcRequestDomicile != other.mcRequestDomicile -> false
                    else -> true
                }

            }
            else -> false
        }
    }


    override fun hashCode(): Int {
        val customerHash = this.mcCustomer?.hashCode() ?: 0
        var productHash = this.mcProduct?.hashCode() ?: 0
        // Nulls count as 0: the result is 961 × customer hash + 31 × product hash + domicile hash,
        // so all-null fields give 0.
        return 31 * (31 * customerHash + productHash) + (this.mcRequestDomicile?.hashCode() ?: 0)
    }


    override fun toString(): String {
        return "McProductDetail(" +
                "mcCustomer=" + this.mcCustomer + ", " +
                "mcProduct=" + this.mcProduct + ", " +
                "mcRequestDomicile=" + this.mcRequestDomicile + ")"
    }
}
