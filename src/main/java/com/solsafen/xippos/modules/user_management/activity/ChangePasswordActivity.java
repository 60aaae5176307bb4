/*
 * Lets the logged-in user change their password. doSubmit checks the three fields locally, then
 * wsChangePassword sends a CPPU request with the session's user id and token plus the old and new
 * passwords. wsResponse or wsFailure handles the reply. The submit button is disabled while a
 * request is in flight and re-enabled by whichever callback runs. On success, a dialog that cannot
 * be dismissed sends the user to the login screen and closes this activity stack.
 */
package com.solsafen.xippos.modules.user_management.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.interfaces.UserMngResponseInterface;

import java.util.Objects;

import core.BaseCompatActivity;
import o.Common;
import o.FieldValidator;
import com.google.gson.Gson;
import core.RequestBuilder;
import core.RequestEvent;
import shared.WsResponse;
import core.Session;
import core.UserRequest;
import core.ValuesContainer;

public class ChangePasswordActivity extends BaseCompatActivity implements
        UserMngResponseInterface {

    EditText mEtOldPassword;
    EditText mEtNewPassword;
    EditText mEtConfirmPassword;
    Button mBtnSubmit;
    Common userHttp;
    String requestURI = "";
    /**
     * Created in onStart; wsChangePassword requires it to be non-null, which ties submitting to
     * onStart having run.
     */
    ValuesContainer uri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    private void initView() {
        mEtOldPassword = findViewById(R.id.bind_cp_et_current_pass);
        mEtNewPassword = findViewById(R.id.bind_cp_et_new_pass);
        mEtConfirmPassword = findViewById(R.id.bind_cp_et_confirm_new_pass);
        mBtnSubmit = findViewById(R.id.bind_cp_btn_submit);
    }

    @Override
    public void onStart() {
        super.onStart();
        uri = new ValuesContainer();
        // The request helper is rebuilt on each start and given this activity for both constructor
        // arguments.
        userHttp = new Common(this, this);
    }

    /**
     * Checks run in order and stop at the first failure. First the old and new fields go through
     * FieldValidator with a length of 1, then the new password must equal the confirm field, then
     * it must differ from the old one. The confirm field is only compared, never validated on its
     * own. With old "a1", new "b2" and confirm "b2" the request is sent; with confirm "b3" the
     * mismatch toast shows instead.
     */
    public void doSubmit(View view) {
        FieldValidator inputValidations = new FieldValidator();
        if (isValid(mEtOldPassword, "Old Password", 1)
                && isValid(mEtNewPassword, "New Password", 1)) {
            if (mEtNewPassword.getText().toString().equals(mEtConfirmPassword.getText().toString())) {
                if (!mEtNewPassword.getText().toString().equals(mEtOldPassword.getText().toString())) {
                    wsChangePassword();
                } else {
                    Toast.makeText(this, getString(R.string.change_password_old_new_same), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.change_password_new_confirm_different), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void wsChangePassword() {
        // Throws NullPointerException if onStart has not created uri.
        Objects.requireNonNull(uri);
        requestURI = "CPPU";
        // Disabled before sending to block repeat submits; wsResponse and wsFailure both turn it
        // back on.
        enableSubmitBtn(false);
        UserRequest changePassword = RequestBuilder.newRequest(this);
        changePassword.userId = Session.getUserId();
        changePassword.action = requestURI;
        changePassword.token = Session.getToken();
        changePassword.oldPassword = mEtOldPassword.getText().toString();
        changePassword.newPassword = mEtNewPassword.getText().toString();

        RequestEvent changePasswordRequestEvent = new RequestEvent();
        changePasswordRequestEvent.header = RequestBuilder.newHeader(this);
        changePasswordRequestEvent.requestData = changePassword;
        String reqString = new Gson().toJson(changePasswordRequestEvent, RequestEvent.class);

        // Make a service call
        userHttp.sendRequest(requestURI, reqString, true, getString(R.string.changing_password));
        // Hides the keyboard only when some view has focus; with nothing focused it does nothing.
        closeKeyboard();
    }

    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void enableSubmitBtn(boolean enable) {
        mBtnSubmit.setEnabled(enable);
    }

    private boolean isValid(EditText et, String fieldName, int length) {
        FieldValidator inputValidations = new FieldValidator();
        return inputValidations.validate(fieldName, et, length);
    }

    @Override
    public void wsResponse(WsResponse response) {
        String message = response.result.message;
        String errCode = "";
        String errMsg = "";
        // Same code|text format as elsewhere: without a pipe, errCode stays empty and the error
        // branch shows an empty toast.
        if (message.contains("|")) {
            errCode = message.split("\\|")[0];
            errMsg = message.split("\\|")[1];
        }
        if (errCode.equals("0000")) {
            onChangePasswordSuccess();
        } else
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        // Re-enabled on both outcomes, including success, where the dialog then covers the screen.
        enableSubmitBtn(true);
    }

    @Override
    public void wsFailure(String response) {
        enableSubmitBtn(true);
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
    }

    private void onChangePasswordSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.password_success);
        // Opens login with CHANGE_PASS set to "false" and FLAG_ACTIVITY_CLEAR_TOP, then
        // finishAffinity closes this task's activities so Back cannot return here.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            Intent login = new Intent(ChangePasswordActivity.this, LoginActivity.class);
            login.putExtra("CHANGE_PASS", "false");
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(login);
            finishAffinity();
        });
        // Not cancelable, so OK and its login redirect are the only way out.
        builder.setCancelable(false);
        builder.show();
    }
}
