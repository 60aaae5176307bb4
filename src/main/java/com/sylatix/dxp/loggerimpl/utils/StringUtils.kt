package com.sylatix.dxp.loggerimpl.utils

object StringUtils {

    /**
     * This function masks the part of the message
     *
     * @param logText The String which has to be masked
     * @param start the start of string to be masked
     * @param end the end of string to be masked
     * @param maskChar the string with which masking to be done
     * @return return the masked string
     * @throws Exception if the start is greater than end
     */
    fun maskString(logText: String, start: Int, end: Int, maskChar: String) : String {
        if(logText.isEmpty()){
            return ""
        }
        val partialStart = if(start < 0) {
            0
        } else {
            start
        }
        var partialEnd = if(end > logText.length) {
            logText.length
        }else {
            end
        }
        // Compares the caller's raw start and end, not the clamped values.
        if(start > end) {
            throw Exception("End index cannot be greater than start index")
        }

        // Example: "abcdef", start 1, end 4 gives length 3 and "a***ef" with maskChar "*".
        val maskedStringLength = (partialEnd-partialStart)
        if(maskedStringLength == 0) {
            return logText
        }
        val maskedString = StringBuilder(maskedStringLength)
        for(i in 0 until maskedStringLength) {
            // maskChar is appended once per masked position, so "##" doubles the masked span's
            // length.
            maskedString.append(maskChar)
        }
        return StringBuilder().append(logText.substring(0, partialStart)).append(maskedString.toString())
            .append(logText.substring(partialStart+maskedStringLength)).toString()
    }

}
