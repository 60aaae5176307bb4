package o;

import android.app.Activity;

import com.solsafen.xippos.modules.user_management.interfaces.UserMngResponseInterface;

/**
 * The user-management client under the name the screens use: sendRequest(action, request,
 * showProgress, progressText) sends through UserManagementClient.send.
 */
public class Common extends UserManagementClient {

    public Common(Activity activity, UserMngResponseInterface listener) {
        super(activity, listener);
    }

    public final void sendRequest(String action, String request, boolean showProgress, String progressText) {
        send(action, request, showProgress, progressText);
    }
}
