/*
 * Screen for editing an existing user, built on a shared profile base class whose fields and
 * helpers it fills and calls. onCreate binds the buttons, reads the target user id and an
 * own-profile flag from the launching intent, and switches to a "my profile" layout when that flag
 * is set. The update, reset and delete handlers each build a JSON request envelope and send it
 * through userHttp. Each handler stores a numeric requestType before sending, so onSuccess can
 * tell which request the server answered.
 */
package com.solsafen.xippos.modules.user_management.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solsafen.xippos.R;

import java.util.ArrayList;
import java.util.Objects;

import common.RequestEnvelope;
import common.UserData;
import core.ResponseData;
import common.LevelItem;
import com.google.gson.Gson;
import common.SessionManager;
import core.RequestFactory;

/**
 * Updates, resets password or deletes the already existing user.
 */
public class EditUserActivity extends UserProfileBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.um_edit_user);

        // Marks the shared base logic as editing an existing user rather than creating a new one.
        isCreate = false;

        btnDeleteUser = findViewById(R.id.bind_eu_delete);
        btnResetPassword = findViewById(R.id.bind_eu_reset);
        btnSubmit = findViewById(R.id.bind_eu_submit);

        tvTitle = findViewById(R.id.bind_eu_title_text);

        // initView runs before getLocalValues because getLocalValues writes to the username field.
        initView();
        getLocalValues();
        defaultSettings();

        // Level lookup and the own-profile adjustments run only when the session already holds
        // both user levels and reporting heads.
        if(!SessionManager.getUserLevels().isEmpty() && !SessionManager.getReportingHeads().isEmpty())
        {
            wsGetUserLevels();
            
            if(isOwnData)
            {
                // For one's own profile, the mobile number is locked, delete is hidden, and reset
                // becomes change password.
                mEtMobile.setEnabled(false); //disable user mobile--
                tvTitle.setText(R.string.my_profile);
                btnDeleteUser.setVisibility(View.GONE);
                btnResetPassword.setText(getString(R.string.change_password));

                //Hide reporting head and user level for own update--
                mTrLevel.setVisibility(View.GONE);
                mTrReporting.setVisibility(View.GONE);
            }
        }
    }

    public void getLocalValues()
    {
        // The username identifies the account being edited, so it stays read-only.
        mEtUserName.setEnabled(false);
        if(getIntent().hasExtra("userId"))
        {
            userId = getIntent().getExtras().get("userId").toString();
            // Any value that equals "true" ignoring case marks the profile as the signed-in user's
            // own. If the extra is absent, isOwnData keeps its earlier value.
            if(getIntent().getExtras().get("ownData").toString().equalsIgnoreCase("true"))
            {
                isOwnData = true;
            }
        }
        mEtUserName.setText(userId);
    }

    public void doReset(View v)
    {
        // Own users go to the change-password screen and this screen closes. Other users need a
        // confirmed server reset instead.
        if(isOwnData)
        {
            Intent intent = new Intent(EditUserActivity.this, ChangePasswordActivity.class);
            intent.putExtra("CHANGE_PASS", "true");
            startActivity(intent);
            finish();
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.reset_pwd_confirmation) + userId + "' ?");
            // The reset request is sent only from the positive button. Cancel only dismisses the
            // dialog.
            builder.setPositiveButton(getString(R.string.reset), (dialog, which) -> wsResetPassword());
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setCancelable(false);
            builder.show();
        }
    }

    public void doDelete(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_account_confirmation) + userId + "' ?");
        builder.setPositiveButton(R.string.delete, (dialog, which) -> wsDeleteUser());
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setCancelable(false);
        builder.show();
    }

    public void doUpdate(View v)
    {
        if (areAllInputsValid())
        {
            wsRequestUpdateUser();
        }
    }

    private void wsResetPassword()
    {
        // Throws NullPointerException before any request is built if uri is null.
        Objects.requireNonNull(uri);

        requestURI = "FAUP";
        requestType = 6;

        // Only the user id is needed, so the request body comes from the factory instead of the
        // form fields.
        UserData userData = RequestFactory.createRequest(this);
        userData.requestCode = requestURI;
        userData.userId = userId;

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.header = RequestFactory.createHeader(this);
        requestEnvelope.requestData = userData;

        String message = new Gson().toJson(requestEnvelope, RequestEnvelope.class);

        userHttp.send(requestURI, message, true, getString(R.string.resetting_password));
    }

    private void wsDeleteUser()
    {
        Objects.requireNonNull(uri);

        requestURI = "MERUU";
        // Delete uses the same request code as update and differs by actionCode "03" instead of
        // "01". requestType 7 selects the deactivation message in onSuccess.
        requestType = 7;

        UserData userData = getUserDataFromUI();
        userData.requestCode = requestURI;
        userData.actionCode = "03";

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.header = RequestFactory.createHeader(this);
        requestEnvelope.requestData = userData;

        String message = new Gson().toJson(requestEnvelope, RequestEnvelope.class);

        userHttp.send(requestURI, message, true, getString(R.string.deleting_user));
    }

    private void wsRequestUpdateUser()
    {
        Objects.requireNonNull(uri);

        requestURI = "MERUU";
        requestType = 5;

        UserData userData = getUserDataFromUI();
        userData.requestCode = requestURI;
        userData.actionCode = "01";

        //update user--//
        if (isOwnData)
        {
            // For own-profile updates the level and reporting head come from saved values, because
            // those form rows are hidden.
            if (xipPosApplication.userLevels == null)
            {
                xipPosApplication.userLevels = new ArrayList<>();
            }

            ArrayList<LevelItem> levels = xipPosApplication.userLevels;
            String levelName = userLevel;
            String id = "";

            // Looks up the level id by matching level names. If several names match, the last one
            // wins. If none match, id stays empty.
            for (int j = 0; j < levels.size(); j++)
            {
                if (levels.get(j).name.equals(levelName))
                {
                    id = levels.get(j).id;
                }
            }

            userData.userLevelId = id;              //Use saved levelId
            userData.reportingTo = userReportingTo; //Use saved reportingTo
        }

        // Stops the update when the username equals the selected reporting head. requestType is
        // already 5 at this point, but nothing is sent.
        if (userData.userName.equals(String.valueOf(mSpReporting.getSelectedItem())))
        {
            Toast.makeText(xipPosApplication, "Username and reporting head can not be same", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.header = RequestFactory.createHeader(this);
        requestEnvelope.requestData = userData;

        String message = new Gson().toJson(requestEnvelope, RequestEnvelope.class);

        userHttp.send(requestURI, message, true, getString(R.string.updating_user_info));
    }

    @Override
    public void onSuccess(ResponseData serverResponse)
    {
        // Expects a message of the form "code|text". A message without "|" is ignored with no
        // toast.
        if (serverResponse.message.contains("|"))
        {
            String responseCode = serverResponse.message.split("\\|")[0];
            String responseText = serverResponse.message.split("\\|")[1];

            // For example, "0000|OK" after an update (requestType 5) shows the profile-updated
            // toast and closes the screen. Any other code shows the server text and leaves the
            // screen open.
            if (responseCode.equals("0000"))
            {
                if (requestType == 5)
                {
                    Toast.makeText(this, R.string.profile_updated, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                else if (requestType == 6)
                {
                    Toast.makeText(this, R.string.password_reset_success, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                else if (requestType == 7)
                {
                    Toast.makeText(this, R.string.deactivated_user, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }

            // A success code with an unrecognised requestType also falls through to show the
            // server text.
            Toast.makeText(this, responseText, Toast.LENGTH_SHORT).show();
        }
    }
}
