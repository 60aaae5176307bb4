package o

import org.json.JSONObject

/**
 * A JSON object as the messenger requests and replies carry it: built empty and filled with put,
 * or parsed from a request's text; [get] reads a member as text.
 */
class JsonPayload : JSONObject {
    constructor() : super()

    constructor(json: String) : super(json)

    override fun get(name: String): String = super.get(name).toString()
}
