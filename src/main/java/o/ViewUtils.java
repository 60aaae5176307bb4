/*
 * Runs one HTTP or HTTPS request as an AsyncTask and hands the outcome to the listener held by the
 * WebServiceApi callback. onPreExecute creates a partial wake lock and, when asked, a spinner
 * dialog. doInBackground acquires the lock, checks connectivity, then calls connectWithHttps or
 * connect, which fill responseBody or errorMessage and return whether the call succeeded.
 * onPostExecute releases the lock, dismisses the dialog and, depending on SecurityConfig
 * plainResponses, delivers the body as JSON, as form pairs or as a Base64-decoded payload through
 * wsResponse, wsKeyValueResponse or wsFailure. The wake lock exists only if onPreExecute ran
 * first, which the AsyncTask lifecycle provides.
 */
package o;

import client.WebSocketListener;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;

import app.WebServiceApi;

import com.google.gson.Gson;
import com.solsafen.xippos.R;
import com.solsafen.xippos.XipUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.AbstractMap;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class ViewUtils extends AsyncTask {
    public String contentType;
    private Activity activity;
    private boolean useHttps;
    private boolean showProgress;
    private String progressMessage;

    public String url;
    public String header;
    public int requestMethod = 0;

    public String requestBody;
    private ProgressDialog progressDialog;
    private int connectTimeout;
    private int readTimeout;
    /**
     * Filled by loadCertificates with the CA certificates of the client key store, keyed by alias,
     * and then used as the only trust anchors of the HTTPS context.
     */
    private HashMap<String, Certificate> certificates = new HashMap<String, Certificate>();

    /**
     * errorMessage and responseBody are reset in doInBackground, written on the background thread
     * and read in onPostExecute on the UI thread.
     */
    private String errorMessage = "";

    private String responseBody = "";
    private WebServiceApi callback;
    private WebSocketListener listener;

    /**
     * Passed back with every listener call and used as the key of the pending entry in
     * XmsRequestManager.requests.
     */
    private String requestKey;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // The partial lock keeps the CPU running with the screen off. It is only created here;
        // doInBackground acquires it and onPostExecute releases it, so each execution holds it
        // exactly once.
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "urlConnection");
        if (!showProgress)
            return;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(progressMessage);
        progressDialog.setIndeterminate(false);
        Window window = progressDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The dialog cannot be dismissed by the user; only onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }


    @Override
    protected final Object doInBackground(Object[] objects) {
        this.wakeLock.acquire();

        this.errorMessage = "";
        this.responseBody = "";
        // With no usable network no connection is attempted and the lock stays held until
        // onPostExecute releases it.
        boolean isNetworkAvailable = isNetworkAvailable(this.activity);
        if (!isNetworkAvailable) {
            this.errorMessage = activity.getString(R.string.internet_conn_failed);
            // The result is a boxed Boolean because onPostExecute casts it back to Boolean.
            return false;
        }
        // Both connect methods return true only for HTTP 200 with the body read; every other
        // outcome leaves a text in errorMessage.
        if (this.useHttps)
            return this.connectWithHttps(this.requestMethod);
        return this.connect(this.requestMethod);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        // Released before any callback runs, so a throwing listener cannot leave the lock held.
        this.wakeLock.release();
        if (this.showProgress) {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                try {
                    this.progressDialog.dismiss();
                } catch (Exception ignored) {
                    // dialog may already be detached from its window
                }
            }
        }
        // plainResponses selects between delivering the body as received and unwrapping a Base64
        // payload from a JSON envelope.
        if (SecurityConfig.getInstance().plainResponses) {
            // responses are delivered as received
            WebServiceApi request = this.callback;
            String callbackName = "";
            if (success) {
                if (WebServiceApi.isJson(this.responseBody)) {
                    // When this request key is registered, the raw body is stored in the pending
                    // map under "xms_response_base64" and its "call_back" value, if any, is passed
                    // to the wrapped response; otherwise callbackName stays empty.
                    if (XmsRequestManager.requests != null && XmsRequestManager.requests.containsKey(this.requestKey)) {
                        AbstractMap pending = (HashMap) XmsRequestManager.requests.get(this.requestKey);
                        if (pending.containsKey("call_back")) {
                            callbackName = (String) pending.get("call_back");
                        }
                        pending.put("xms_response_base64", this.responseBody);
                        XmsRequestManager.requests.put(this.requestKey, pending);
                    }
                    // Both branches call wrap with the same arguments; only the responseType
                    // handed to the ResponseReader differs.
                    XmsResponse response = request.responseType != null
                            ? new ResponseReader(request.responseType, this.activity).wrap(request.requestTag, this.responseBody, callbackName)
                            : new ResponseReader(null, this.activity).wrap(request.requestTag, this.responseBody, callbackName);
                    request.listener.wsResponse(response, this.requestKey);
                } else {
                    try {
                        HashMap<Object, Object> values = new HashMap<>();
                        // A non-JSON body is read as form pairs, e.g. "a=1&b=x=y" gives a=1 and
                        // b=x=y, since the limit of 2 keeps later '=' in the value. Values are not
                        // URL-decoded. A pair without '=' lands in the catch, which reports it
                        // through wsFailure.
                        String[] pairs = this.responseBody.split("&");
                        for (String pair : pairs) {
                            String[] keyValue = pair.split("=", 2);
                            values.put(keyValue[0], keyValue[1]);
                        }
                        request.listener.wsKeyValueResponse(values, this.requestKey);
                    } catch (Exception e) {
                        // malformed key-value responses are reported as failures
                        request.listener.wsFailure(e.getMessage(), this.requestKey);
                    }
                }
            } else {
                // The failure text comes from the ViewUtils held in request.task rather than from
                // this instance.
                request.listener.wsFailure(request.task.errorMessage, this.requestKey);
            }
        } else {
            // responses carry a Base64 encoded JSON payload
            WebServiceApi request = this.callback;
            String decodedJson = "";
            try {
                if (success) {
                    if (WebServiceApi.isJson(this.responseBody)) {
                        // The body is parsed as an XmsResponse and its payload field is
                        // Base64-decoded; a missing payload or invalid Base64 throws into the
                        // catch below, which reports it through wsFailure.
                        byte[] decoded = Base64.decode(new Gson()
                                .fromJson(this.responseBody, XmsResponse.class).payload, Base64.DEFAULT);
                        try {
                            decodedJson = new String(decoded, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            if (DebugConfig.enabled)
                                e.printStackTrace();
                        }
                        // Here the callback name is always empty and the ResponseReader is built
                        // with its no-argument constructor.
                        XmsResponse response = new ResponseReader().wrap(request.requestTag, decodedJson, "");
                        request.listener.wsResponse(response, this.requestKey);
                    }
                } else {
                    request.listener.wsFailure(request.task.errorMessage, this.requestKey);
                }
            } catch (Exception e) {
                if (DebugConfig.enabled)
                    e.printStackTrace();
                request.listener.wsFailure(e.getMessage(), this.requestKey);
            }
        }
        super.onPostExecute(success);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // Callers must pass a String array; only its first element reaches the listener.
        String[] progress = (String[]) values;
        String message = progress[0];
        if (this.listener != null) {
            this.listener.wsProgressUpdate(message);
        }
        super.onProgressUpdate(progress);
    }

    /**
     * Reports true only for an active network of type WIFI, MOBILE or 7; no active network, or any
     * other type, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean ret = false;
        if (activeNetworkInfo == null) {
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            ret = true;
        } else if (activeNetworkInfo.getType() == 7) {
            ret = true;
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            ret = true;
        }
        return ret;
    }

    /**
     * Maps an HTTP status to a localized text and prefixes the code. For 404 the result is "Error
     * Code: 404: " followed by the http_404 string; an unlisted code such as 302 gives "Error
     * Code: 302:  [Error]" with two spaces.
     */
    private void setErrorMessage(Activity c, int code) {
        String http204 = c.getString(R.string.http_204);
        String http400 = c.getString(R.string.http_400);
        String http401 = c.getString(R.string.http_401);
        String http404 = c.getString(R.string.http_404);
        String http405 = c.getString(R.string.http_405);
        String http500 = c.getString(R.string.http_500);
        String http503 = c.getString(R.string.http_503);

        switch (code) {
            case 204:
                errorMessage = http204;
                break;
            case 400:
                errorMessage = http400;
                break;
            case 401:
                errorMessage = http401;
                break;
            case 404:
                errorMessage = http404;
                break;
            case 405:
                errorMessage = http405;
                break;
            case 500:
                errorMessage = http500;
                break;
            case 503:
                errorMessage = http503;
                break;
            default:
                errorMessage = " [Error]";
                break;
        }
        errorMessage = "Error Code: " + code + ": " + errorMessage;
    }

    /**
     * Sends the request over HTTPS, using the client key store for mutual TLS when one is
     * configured. Returns true only for status 200, with responseBody holding the body; otherwise
     * errorMessage is set and the connection is always disconnected in the finally block.
     */
    private boolean connectWithHttps(int method) {
        SSLSocketFactory sslSocketFactory = null;
        HttpsURLConnection httpsUrlConnection = null;
        try {
            URL url = new URL(this.url);
            httpsUrlConnection = (HttpsURLConnection) url.openConnection();
            // JSON is the default Content-Type, replaced by contentType when that is non-empty.
            httpsUrlConnection.setRequestProperty("Content-Type", "application/json");

            if (this.contentType != null && this.contentType.length() > 0)
                httpsUrlConnection.setRequestProperty("Content-Type", this.contentType);
            // The header string is split on every colon: "Authorization:Bearer x" sends
            // Authorization with "Bearer x", while with "A:b:c" only "b" becomes the value. A
            // leading space after the colon is kept in the value.
            if (this.header != null && !this.header.isEmpty() && this.header.contains(":")) {
                httpsUrlConnection.setRequestProperty(this.header.split(":")[0], this.header.split(":")[1]);
            }
            httpsUrlConnection.setConnectTimeout(this.connectTimeout);
            httpsUrlConnection.setReadTimeout(this.readTimeout);
            httpsUrlConnection.setDoInput(true);
            // 0 means GET and 1 means POST; any other value leaves HttpURLConnection's default
            // method, which is GET, and enables no output.
            if (method == 0) {
                httpsUrlConnection.setRequestMethod("GET");
            } else if (method == 1) {
                httpsUrlConnection.setDoOutput(true);
                httpsUrlConnection.setRequestMethod("POST");
            }

            try {
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public final boolean verify(String hostname, SSLSession session) {
                        // The default verifier is fetched inside verify, so it is whatever default
                        // is installed when the handshake runs, including the one set just below.
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(hostname, session);
                    }
                };
                httpsUrlConnection.setHostnameVerifier(hostnameVerifier);
                // This changes the process-wide default, so it also affects connections opened
                // elsewhere that do not set their own verifier.
                HttpsURLConnection.setDefaultHostnameVerifier(new TelemetryLoggingOptions$Builder());
                SSLContext sslContext = SSLContext.getInstance("TLS");

                KeyStore keyStore = SecurityConfig.clientKeyStore;
                if (keyStore == null) {
                    // Null key and trust managers make the context use the platform defaults, so
                    // no client certificate is sent.
                    sslContext.init(null, null, new SecureRandom());
                    sslSocketFactory = sslContext.getSocketFactory();
                } else {
                    // Only CA certificates that are currently valid are collected; if none are
                    // found, the socket factory stays null.
                    loadCertificates(keyStore);

                    // client certificate authentication, trusting the CA certificates of the key store
                    if (this.certificates.size() > 0) {
                        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
                        String keyStorePassword = XipUtils.decodeSecret("KEYSTORE_PASSWORD");
                        // The key store must accept this password for its keys, or init throws and
                        // the request ends in the connection-failed path.
                        keyManagerFactory.init(keyStore, keyStorePassword.toCharArray());
                        KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
                        final KeyStore trustBuilder = KeyStore.getInstance(KeyStore.getDefaultType());
                        // A key store must be loaded before entries can be set; loading with null
                        // creates an empty one.
                        trustBuilder.load(null, null);
                        Iterator it = this.certificates.entrySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Map.Entry mapElement = (Map.Entry) it.next();
                            trustBuilder.setCertificateEntry((String) mapElement.getKey(), (Certificate) mapElement.getValue());
                        }
                        final TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        trustFactory.init(trustBuilder);
                        final TrustManager[] trustManagers = trustFactory.getTrustManagers();
                        // The same key store provides both the client key and, through its CA
                        // entries, the server trust, so servers are only trusted if they chain to
                        // one of those CA certificates.
                        sslContext.init(keyManagers, trustManagers, new SecureRandom());
                        sslSocketFactory = sslContext.getSocketFactory();
                    }
                }

                // If no CA entry was found, the factory is still null. setSSLSocketFactory then
                // throws IllegalArgumentException, which the catch below logs and rethrows, so the
                // request ends in the connection-failed path.
                httpsUrlConnection.setSSLSocketFactory(sslSocketFactory);

            } catch (Exception exception) {
                if (DebugConfig.enabled) exception.printStackTrace();
                // Rethrown so the outer catch replaces errorMessage with conn_failed.
                throw exception;
            }

            if (method == 1 && requestBody != null) {
                String[] var35 = new String[]{activity.getString(R.string.sending_request), requestKey};
                String progress = var35[0];
                if (this.listener != null)
                    this.listener.wsProgressUpdate(progress);
                // Calling super.onProgressUpdate bypasses this class's override, so the listener
                // is notified directly from the background thread instead of on the UI thread.
                super.onProgressUpdate(var35);

                BufferedOutputStream bos = new BufferedOutputStream(httpsUrlConnection.getOutputStream());
                // The body is encoded with the platform default charset, whereas connect writes it
                // as UTF-8.
                bos.write(this.requestBody.getBytes());
                bos.flush();
            }

            // Only 200 counts as success; 201 or 204, for example, go through setErrorMessage and
            // return false.
            int responseCode = httpsUrlConnection.getResponseCode();
            if (responseCode == 200) {
                String[] p = new String[]{activity.getString(R.string.reading_response)};
                String progress = p[0];
                if (this.listener != null)
                    this.listener.wsProgressUpdate(progress);
                super.onProgressUpdate(p);

                BufferedReader br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
                StringBuffer sb = new StringBuffer();

                String inputLine;
                // readLine drops line breaks, so a body of "a\nb" is stored as "ab".
                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine);
                }
                this.responseBody = sb.toString();
                br.close();
            } else {
                this.setErrorMessage(this.activity, responseCode);
                return false;
            }
            return true;
        } catch (Exception exception) {
            if (DebugConfig.enabled)
                exception.printStackTrace();
            // Any exception, including an invalid URL or a timeout, ends here with the generic
            // connection-failed text, overwriting any earlier message.
            errorMessage = activity.getString(R.string.conn_failed);
        } finally {
            if (httpsUrlConnection != null)
                httpsUrlConnection.disconnect();
        }
        return false;
    }

    /**
     * Plain HTTP counterpart of connectWithHttps with the same header, method and status rules,
     * but without TLS setup and with fixed English progress texts instead of string resources.
     */
    private boolean connect(int method) {
        HttpURLConnection httpUrlConnection = null;
        try {
            URL url = new URL(this.url);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");

            if (this.contentType != null && this.contentType.length() > 0)
                httpUrlConnection.setRequestProperty("Content-Type", this.contentType);

            if (this.header != null && !this.header.isEmpty() && this.header.contains(":")) {
                httpUrlConnection.setRequestProperty(this.header.split(":")[0], this.header.split(":")[1]);
            }

            httpUrlConnection.setConnectTimeout(this.connectTimeout);
            httpUrlConnection.setReadTimeout(this.readTimeout);
            httpUrlConnection.setDoInput(true);
            if (method == 0) {
                httpUrlConnection.setRequestMethod("GET");
            } else if (method == 1) {
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setRequestMethod("POST");
            }
            if (method == 1 && this.requestBody != null) {
                String progressMessage = "Sending Request to Server...";
                String[] param = new String[]{progressMessage};
                progressMessage = param[0];
                if (this.listener != null) {
                    this.listener.wsProgressUpdate(progressMessage);
                }
                super.onProgressUpdate(param);
                // The writer and stream are closed before getResponseCode, so the full body is
                // sent before the response is read.
                OutputStream outputStream = httpUrlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(this.requestBody);
                writer.flush();
                writer.close();
                outputStream.close();
            }
            int responseCode = httpUrlConnection.getResponseCode();
            if (responseCode == 200) {
                String progressMessage = "Reading Response From Server...";
                String[] param = new String[]{progressMessage};
                progressMessage = param[0];
                if (this.listener != null) {
                    this.listener.wsProgressUpdate(progressMessage);
                }
                super.onProgressUpdate(param);
                BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String inputLine;
                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine);
                }
                this.responseBody = sb.toString();
                br.close();
            } else {
                this.setErrorMessage(this.activity, responseCode);
                return false;
            }
            return true;
        } catch (Exception exception) {
            if (DebugConfig.enabled)
                exception.printStackTrace();
            // Like the HTTPS path, any failure leaves the generic connection-failed message and
            // returns false.
            errorMessage = activity.getString(R.string.conn_failed);
        } finally {
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();
        }
        return false;
    }

    /**
     * Keeps only certificates with basic constraints set (CA certificates) in certificates, keyed
     * by alias. Validity errors are caught per certificate and key store errors around the whole
     * loop, all only logged, and the result is always true.
     */
    private boolean loadCertificates(KeyStore keyStore) {
        try {
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                try {
                    if (alias != null) {
                        Certificate certificate = keyStore.getCertificate(alias);
                        if (certificate != null) {
                            ((X509Certificate) certificate).checkValidity();
                            if (((X509Certificate) certificate).getBasicConstraints() != -1) {
                                certificates.put(alias, certificate);
                            }
                        }
                    }
                } catch (CertificateNotYetValidException cne) {
                    if (DebugConfig.enabled)
                        cne.printStackTrace();
                } catch (CertificateExpiredException cee) {
                    if (DebugConfig.enabled)
                        cee.printStackTrace();
                }
            }
        } catch (KeyStoreException kse) {
            if (DebugConfig.enabled)
                kse.printStackTrace();
        }
        return true;
    }


    /**
     * contentType is not set here; assign the public field before execute to override the JSON
     * Content-Type.
     */
    public ViewUtils(String reqKey, Activity c, WebSocketListener onf, WebServiceApi signalCallback, boolean https, boolean showProgress, String progressMessage, int connectTimeout, int readTimeout, String url, int requestMethod, String reqBody, String headerString) {
        this.activity = c;
        this.listener = onf;
        this.callback = signalCallback;
        this.useHttps = https;
        this.showProgress = showProgress;
        this.progressMessage = progressMessage;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.url = url;
        this.requestMethod = requestMethod;
        this.requestBody = reqBody;
        this.header = headerString;
        this.requestKey = reqKey;
    }

}
