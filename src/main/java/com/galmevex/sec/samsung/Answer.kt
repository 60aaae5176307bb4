/*
 * Holds the function, request and service ids parsed from a remote server reply.
 */
package com.galmevex.sec.samsung

data class Answer(val functionId: String, val requestId: String, val serviceId: String)
