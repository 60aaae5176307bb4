/*
 * Screen for creating a new user. It builds on UserProfileBase and uses the form fields, validity
 * flags, request helper and requestType it inherits. onCreate puts the base into create mode and
 * asks for user levels when the session has a token and user id. doSubmit gates the MERCU request
 * on the field checks, and onSuccess opens a summary screen with the entered details and then
 * finishes.
 */
package com.solsafen.xippos.modules.user_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solsafen.xippos.R;

import java.util.ArrayList;

import o.FieldValidator;
import com.google.gson.Gson;
import core.RequestBuilder;
import core.RequestEvent;
import core.Session;
import common.CreateUserSuccessActivity;
import core.UserLevel;
import core.ResponseData;
import core.UserRequest;
import core.XipPosApplication;

public class CreateUserActivity extends UserProfileBase {
    final String _URI_CreateUser = "MERCU";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.um_create_user);
        // Set before the setup calls below, so any of them that read isCreate see create mode.
        isCreate = true;
        initView();
        getLocalValues();
        defaultSettings();
        // Levels are requested only when both the token and the user id are non-empty; otherwise
        // no level request is sent from here.
        if (!Session.getToken().isEmpty() && !Session.getUserId().isEmpty()) {
            wsGetUserLevels();
        }
    }

    private void getLocalValues() {

    }

    /**
     * Checks run in order: all inputs, then the user name through FieldValidator with length 18,
     * then the isUserNameValid and isMobileNumberValid flags. A taken name or a bad mobile number
     * focuses that field and shows a toast. An earlier failure leaves the messaging to the
     * validators.
     */
    public void doSubmit(View view) {
        if (areAllInputsValid()) {
            FieldValidator inputValidations = new FieldValidator();
            if (isValid(mEtUserName, getString(R.string.user_name), 18)) {
                if (isUserNameValid) {
                    if (isMobileNumberValid) {
                        wsRequestCreateUser();
                    } else {
                        mEtMobile.requestFocus();
                        Toast.makeText(this, R.string.invalid_length, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mEtUserName.requestFocus();
                    Toast.makeText(this, R.string.user_name_in_use, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private void wsRequestCreateUser() {
        // requestType 8 and the fixed userType "01" are set before the request goes out.
        requestType = 8;
        UserRequest createUserRequest = getUserDataFromUI();
        createUserRequest.action = _URI_CreateUser;
        createUserRequest.userType = "01";

        RequestEvent createUserRequestEvent = new RequestEvent();
        createUserRequestEvent.header = RequestBuilder.newHeader(this);
        createUserRequestEvent.requestData = createUserRequest;
        String reqString = new Gson().toJson(createUserRequestEvent, RequestEvent.class);
        userHttp.sendRequest(_URI_CreateUser, reqString, true, getString(R.string.creating_user));
    }

    @Override
    public void onSuccess(ResponseData success) {
        // Details are read from the form again, not from the reply, so the summary shows what was
        // entered.
        UserRequest soapResponse = getUserDataFromUI();

        Intent intent = new Intent(this, CreateUserSuccessActivity.class);
        intent.putExtra("Name", soapResponse.firstName + " " +
                soapResponse.lastName);
        intent.putExtra("UserName", soapResponse.userName);
        intent.putExtra("Phone", soapResponse.mobile);
        String levelId = soapResponse.levelId;
        XipPosApplication xipPosApplication = this.xipPosApplication;
        // A null level list is replaced on the shared application object by an empty one; the loop
        // then finds no match and the raw id is passed on.
        if (xipPosApplication.levelList == null)
            xipPosApplication.levelList = new ArrayList<>();
        // Replace the level id with its level name
        for (UserLevel level : xipPosApplication.levelList) {
            // If several levels share the id, the last one wins. For example, levelId "L2" with an
            // entry {"L2", "Supervisor"} gives "Supervisor".
            if (level.levelId.equals(levelId)) {
                levelId = level.levelName;
            }
        }
        intent.putExtra("UserLevel", levelId);
        intent.putExtra("ReportingTo", soapResponse.reportingTo);
        intent.putExtra("EmpID", soapResponse.employeeId);
        intent.putExtra("Email", soapResponse.email);
        intent.putExtra("Photo", soapResponse.profileImage);
        startActivity(intent);
        // Finishing removes the form, so Back from the summary does not return to it.
        finish();
    }
}
