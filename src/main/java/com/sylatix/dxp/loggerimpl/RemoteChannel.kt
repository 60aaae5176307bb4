package com.sylatix.dxp.loggerimpl

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import core.Constants
import core.LogBatch
import logging.LogMessage
import o.LogSink
import core.RemoteApiDataCallback

open class RemoteChannel @JvmOverloads constructor(private var remoteAPIDataCallback : RemoteApiDataCallback<String, String>, sink: LogSink? = null) :
    BaseChannel(sink) {

    /**
     * Copies the buffered messages into one LogBatch and posts it from an IO coroutine, so this
     * returns before the request is made and the caller never sees the outcome.
     */
    override fun notifyBufferOverflow(logMessages: List<LogMessage>) {
        val state = LogBatch()
        for (logMessage in logMessages) {
            state.logs.add(logMessage)
        }
        CoroutineScope(Dispatchers.IO).launch {
            val requestBytes = remoteAPIDataCallback.requestData
            // Non-empty requestData from the callback is sent as the body unchanged, and the
            // batched messages are left out of it. Only a null or empty value makes the batch's
            // toString() the payload.
            val requestByteArray = if (requestBytes == null || requestBytes.isEmpty()) {
                state.toString().toByteArray(Constants.charset)
            } else {
                requestBytes
            }
            val url = try { URL(remoteAPIDataCallback.url) } catch (ex: Exception) { return@launch }
            // URL parsing and this cast run outside the try below, so a malformed or non-https url
            // ends the coroutine quietly without sending anything.
            val httpClient = url.openConnection() as? HttpsURLConnection ?: return@launch
            /*Set timeout and method*/
            httpClient.connectTimeout = 30000
            httpClient.readTimeout = 30000
            httpClient.requestMethod = "POST"
            setSSLContext(httpClient)
            httpClient.instanceFollowRedirects = true

            /*You can setUseCaches to true if you want to cache response from the servers for future use*/
            httpClient.doInput = true
            httpClient.doOutput = true
            httpClient.useCaches = false
            /*Set Headers*/
            httpClient.setRequestProperty(
                "Content-Type",
                "application/json"
            )
            /*Iterate and add post header values to the request headers*/for ((key, value) in remoteAPIDataCallback.headers) {
                // Callback headers are applied after the JSON Content-Type, so a "Content-Type"
                // entry in them replaces that default.
                httpClient.setRequestProperty(key, value)
            }
            try {
                /*This is for POST method - NOT USED IN GET Method*/
                val output = DataOutputStream(httpClient.outputStream)
                output.use {
                    output.write(requestByteArray)
                    output.flush()
                }
                // Waits for the server reply, bounded by the 30000 ms (30 s) read timeout.
                val responseCode = httpClient.responseCode
                if (responseCode != HttpsURLConnection.HTTP_OK && httpClient.errorStream != null) {
                    // The error body is read but not reported anywhere
                    readInputStream(httpClient.errorStream)
                }
            } catch (ex: Exception) {
                // The failure message is read but not reported anywhere
                ex.localizedMessage
            } finally {
                httpClient.disconnect()
            }

        }

    }

    override fun publish(logMessage: LogMessage) {
        // Decoration happens before the buffer check, so both paths carry the same decorated
        // message.
        val decoratedMessage = applyMessageDecoration(logMessage)

        // With no buffer channel, each message is posted on its own. Otherwise it is queued and
        // reaches the network through notifyBufferOverflow.
        if (bufferChannel == null) {
            val state = LogBatch()
            state.logs.add(decoratedMessage)
            CoroutineScope(Dispatchers.IO).launch {
                val requestBytes = remoteAPIDataCallback.requestData
                val requestByteArray = if (requestBytes == null || requestBytes.isEmpty()) {
                    state.toString().toByteArray(Constants.charset)
                } else {
                    requestBytes
                }

                val url = try { URL(remoteAPIDataCallback.url) } catch (ex: Exception) { return@launch }
                val httpClient = url.openConnection() as? HttpsURLConnection ?: return@launch
                /*Set timeout and method*/
                httpClient.connectTimeout = 30000
                httpClient.readTimeout = 30000
                httpClient.requestMethod = "POST"
                setSSLContext(httpClient)
                httpClient.instanceFollowRedirects = true

                /*You can setUseCaches to true if you want to cache response from the servers for future use*/
                httpClient.doInput = true
                httpClient.doOutput = true
                httpClient.useCaches = false
                /*Set Headers*/
                httpClient.setRequestProperty(
                    "Content-Type",
                    "application/json"
                )
                /*Iterate and add post header values to the request headers*/for ((key, value) in remoteAPIDataCallback.headers) {
                    httpClient.setRequestProperty(key, value)
                }
                try {
                    /*This is for POST method - NOT USED IN GET Method*/
                    val output = DataOutputStream(httpClient.outputStream)
                    output.use {
                        output.write(requestByteArray)
                        output.flush()
                    }
                    val responseCode = httpClient.responseCode
                    if (responseCode != HttpsURLConnection.HTTP_OK && httpClient.errorStream != null) {
                        // The error body is read but not reported anywhere
                        readInputStream(httpClient.errorStream)
                    }
                } catch (ex: Exception) {
                    // The failure message is read but not reported anywhere
                    ex.localizedMessage
                } finally {
                    httpClient.disconnect()
                }

            }

        } else {
            bufferChannel!!.addLogToBuffer(value = decoratedMessage, publisher = this)
        }


    }

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    protected open fun setSSLContext(httpClient: HttpsURLConnection) {
        // Pins the protocol to TLS 1.2. Null key and trust managers mean the platform defaults are
        // used. The method is open so subclasses can supply a different context.
        val sc: SSLContext = SSLContext.getInstance("TLSv1.2")
        sc.init(null, null, SecureRandom())
        httpClient.sslSocketFactory = sc.socketFactory
    }

    /**
     * forEachLine strips line breaks and closes the reader, so the result is the body joined into
     * one line in the default charset.
     */
    private fun readInputStream(inputStream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val builder = StringBuilder()
        reader.forEachLine { builder.append(it) }
        return builder.toString()
    }
}
