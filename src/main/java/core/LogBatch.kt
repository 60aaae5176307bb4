package core

import com.google.gson.Gson
import logging.LogMessage

/**
 * The records that a remote log channel posts in one request; its text form is the JSON body.
 */
class LogBatch {
    val logs: MutableList<LogMessage> = mutableListOf()

    override fun toString(): String = Gson().toJson(this)
}
