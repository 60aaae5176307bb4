/*
 * Holds five mutable, nullable strings that describe a code location, with value equality over all
 * five.
 */
package o

class FileDetail private constructor(

	var tag: String?,
	var lineNumber: String?,
	var fileName: String?,
	var functionName: String?,
	var context: String?
) {

	/**
	 * Every field starts as null. The primary constructor is private, so callers fill the fields
	 * by assignment.
	 */
	constructor() : this(null, null, null, null, null)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FileDetail) return false
		return tag == other.tag &&
			lineNumber == other.lineNumber &&
			fileName == other.fileName &&
			functionName == other.functionName &&
			context == other.context
	}

	/**
	 * A null field hashes as 0, so an all-null instance hashes to 0. Keep the fields unchanged
	 * while an instance is a key in a hashed collection.
	 */
	override fun hashCode(): Int {
		var result = tag.hashCode()
		result = 31 * result + lineNumber.hashCode()
		result = 31 * result + fileName.hashCode()
		result = 31 * result + functionName.hashCode()
		result = 31 * result + context.hashCode()
		return result
	}

	override fun toString(): String {
		return "FileDetail(tag=$tag, lineNumber=$lineNumber, fileName=$fileName, functionName=$functionName, context=$context)"
	}
}
