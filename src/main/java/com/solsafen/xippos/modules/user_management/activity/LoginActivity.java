/*
 * Runs the point-of-sale login screen, which also serves as the change-password screen. onCreate
 * picks the mode from the "CHANGE_PASS" extra and the stored "muactflag" value, and the submit
 * button then calls either attemptLogin or doChangePassword. Each request method records its
 * action code and a class-wide requestType before sending a Gson-built envelope through userHttp,
 * and wsResponse uses that requestType to choose the parser. A successful login either reopens
 * this screen in change-password mode or makes sure settings are loaded and then fetches user
 * levels. The user-levels reply leads on to the dashboard.
 */
package com.solsafen.xippos.modules.user_management.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.UserMngMasterApiCalls;
import com.solsafen.xippos.modules.user_management.interfaces.UserMngResponseInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import o.ApiConfig;
import core.AppPermission;
import core.BaseActivity;
import core.CustomButton;
import o.DashboardActivity;
import o.FieldValidator;
import com.google.gson.Gson;
import core.PrefsHelper;
import common.RequestEnvelope;
import core.RequestBody;
import core.RequestFactory;
import shared.WsResponse;
import o.SettingsSync;
import o.SettingsSyncTask;
import o.Common;
import core.UserLevel;
import core.UserProfile;
import core.UserSession;
import core.XipPosApplication;

public class LoginActivity extends BaseActivity implements UserMngResponseInterface

{
    EditText etUserName, etPassword,etConfirmPassword;
    TableRow trUserNameLayout, trConfirmPassLayout;
    Common userHttp;
    ApiConfig uri;
    /**
     * Chooses which action the submit button runs: false for login, true for change password.
     */
    boolean isChangePassword = false;
    TextView btnSubmit;
    TextView hintText;
    /**
     * Read from the "muactflag" preference. "1" forces a password change after login, and a
     * successful change stores "2".
     */
    String muActFlag = "";
    String requestURI = "";
    /**
     * Static, so the value is shared by every instance of this class. wsResponse reads it to pick
     * a parser: 1 for login, 2 for change password, 3 for user levels.
     */
    static int requestType = 1;
    XipPosApplication xipPosApplication;
    ImageView ivShowPass1, ivShowPass2;
    /**
     * Tracks whether each password field currently shows plain text, so each eye icon click flips
     * it.
     */
    boolean isPass1Shown = false, isPass2Shown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getWindow().setBackgroundDrawableResource(R.drawable.bg_image_login);
        xipPosApplication = (XipPosApplication) getApplication();
        // Every time the screen is created, it marks the application session inactive and logged
        // out.
        XipPosApplication.setSessionActive(false);
        xipPosApplication.loggedIn = false;
        userHttp = new Common(this,this);
        uri = new ApiConfig();

        PrefsHelper prefsHelper = new PrefsHelper(this);
        muActFlag = prefsHelper.prefs.getString("muactflag","");

        initView();

        // Only an extra whose value equals "true" gives change-password mode, with the username
        // row hidden and the confirm row shown. Any other value, or no extra, gives the login
        // layout, plus a hint when muActFlag is "1".
        if(getIntent().hasExtra("CHANGE_PASS"))
        {
            if(getIntent().getExtras().get("CHANGE_PASS").equals("true"))
            {
                isChangePassword = true;
                trUserNameLayout.setVisibility(View.GONE);
                trConfirmPassLayout.setVisibility(View.VISIBLE);
                etPassword.setHint(R.string.enter_password);
                btnSubmit.setText(R.string.reset);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(R.string.login_new_password);
            }
            else
            {
                trUserNameLayout.setVisibility(View.VISIBLE);
                trConfirmPassLayout.setVisibility(View.GONE);
                if(muActFlag.equals("1"))
                {
                    hintText.setText(R.string.enter_login_details);
                    hintText.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            trUserNameLayout.setVisibility(View.VISIBLE);
            trConfirmPassLayout.setVisibility(View.GONE);
            if(muActFlag.equals("1"))
            {
                hintText.setText(R.string.enter_login_details);
                hintText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {

        etUserName = findViewById(R.id.bind_edit_till_id);
        etPassword = findViewById(R.id.bind_edit_dpin);
        etConfirmPassword = findViewById(R.id.bind_edit_dpin_confirm);
        trUserNameLayout = findViewById(R.id.bind_login_tr_username_layout);
        trConfirmPassLayout = findViewById(R.id.re_enter_pass_layout);
        btnSubmit = findViewById(R.id.bind_login_submit);
        hintText = findViewById(R.id.bind_login_hintText);
        ivShowPass1 = findViewById(R.id.bind_login_btn_show_hide_1);
        ivShowPass2 = findViewById(R.id.bind_login_btn_show_hide_2);
    }

    /**
     * Empties the hint while the field has focus and puts the given hint back when focus leaves.
     */
    private void clearHintOnFocus(final EditText editText, final String hint){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) editText.setHint("");
                else editText.setHint(hint);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts the cursor after any existing text. onResume runs after this and moves focus to the
        // username field.
        etPassword.requestFocus();
        etPassword.setSelection(etPassword.getText().length());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null transformation shows the text in plain form, and a new
        // PasswordTransformationMethod masks it again. The icon switches to match the new state.
        ivShowPass1.setOnClickListener(v -> {
            if(isPass1Shown)
            {
                etPassword.setTransformationMethod(new PasswordTransformationMethod());
                ivShowPass1.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password));
                isPass1Shown = false;
            }
            else
            {
                etPassword.setTransformationMethod(null);
                ivShowPass1.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_password));
                isPass1Shown = true;
            }
            // Moves the cursor back to the end after the field is redrawn with the new
            // transformation.
            etPassword.setSelection(etPassword.getText().length());
        });

        ivShowPass2.setOnClickListener(v -> {
            if(isPass2Shown)
            {
                etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                ivShowPass2.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password));
                isPass2Shown = false;
            }
            else
            {
                etConfirmPassword.setTransformationMethod(null);
                ivShowPass2.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_password));
                isPass2Shown = true;
            }
            etConfirmPassword.setSelection(etConfirmPassword.getText().length());
        });
        // Re-arms the submit listener on every resume, so the button works again after a disabled
        // request is interrupted.
        enableSubmitBtn(true);

        etUserName.requestFocus();

    }

    private void enableSubmitBtn(boolean flag) {

        // This local shadows the btnSubmit field and looks up a different view id, the
        // CustomButton that actually triggers the requests.
        final CustomButton btnSubmit = findViewById(R.id.bind_btn_login);

        if (flag) {

            /*enabling the button*/
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isChangePassword) {
                        attemptLogin(etUserName.getText().toString(), etPassword.getText().toString());
                    }
                    else {
                        doChangePassword();
                    }
                }
            });
        } else {
            // The disabled state swaps in a no-op listener rather than disabling the view, so taps
            // made while a request is in flight do nothing.
            btnSubmit.setOnClickListener(v -> {
                /*OnClickListener without any action*/
            });
        }
    }

    /**
     * Checks run in order: the password field must pass the validator, must differ from the
     * password stored in UserSession at login, and must equal the confirm field. A failed later
     * check shows a toast and sends nothing. For example, old "abc", new "xyz" and confirm "xyz"
     * sends the request, while new "abc" gives the same-password toast.
     */
    private void doChangePassword() {
        FieldValidator validator = new FieldValidator();
        if(isValid(etPassword,"Password",1)) {
            if (!etPassword.getText().toString().equals(UserSession.getPassword())){
                if(etConfirmPassword.getText().toString().equals(etPassword.getText().toString())){
                    wsChangePassword();
                }
                else {
                    Toast.makeText(this, R.string.password_mismatch, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(this, R.string.password_same, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the action code "MLWP" and requestType 1 before sending, so wsResponse parses the reply
     * as a login. The button is disabled until wsResponse or wsFailure re-enables it.
     */
    private void wsLoginRequest() {
        Objects.requireNonNull(uri);
        requestURI = "MLWP";
        requestType = 1;

        enableSubmitBtn(false);

        RequestBody requestBody = RequestFactory.createBody(this);
        requestBody.action = requestURI;
        // Only the username is put into the body here. The password was stored in UserSession by
        // attemptLogin.
        requestBody.userName = etUserName.getText().toString();
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.header = RequestFactory.createHeader(this);
        requestEnvelope.requestData = requestBody;
        String request = new Gson().toJson(requestEnvelope,RequestEnvelope.class);

        userHttp.sendRequest(requestURI,request,true,getString(R.string.authenticating));

        closeKeyboard();

    }

    /**
     * The window token comes from the focused view. When no view has focus, the keyboard is left
     * as it is.
     */
    private void closeKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Sends action "CPPU" with the session username, the current password and the new one, and
     * sets requestType 2 so the reply reaches parseChangePasswordResponse.
     */
    private void wsChangePassword() {
        Objects.requireNonNull(uri);
        requestURI = "CPPU";
        requestType = 2;

        enableSubmitBtn(false);

        RequestBody requestBody = RequestFactory.createBody(this);
        requestBody.action = requestURI;
        requestBody.sessionUserName = UserSession.getUserName();
        requestBody.sessionPassword = UserSession.getPassword();
        requestBody.newPassword= etPassword.getText().toString();
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.header = RequestFactory.createHeader(this);
        requestEnvelope.requestData = requestBody;
        String request = new Gson().toJson(requestEnvelope,RequestEnvelope.class);

        userHttp.sendRequest(requestURI,request,true,getString(R.string.changing_password));

        closeKeyboard();
    }


    /**
     * The credentials are stored in UserSession before the request, so they are already set
     * whatever the server answers. doChangePassword and wsChangePassword later read the password
     * from there.
     */
    private void attemptLogin(String uname, String pwd) {

        if (areAllInputsValid())
        {
            UserSession.setUserName(uname);
            UserSession.setPassword(pwd);
            wsLoginRequest();
        }
    }

    /**
     * Checks the username first and returns at the first field that fails, so the password is only
     * checked when the username passes.
     */
    public boolean areAllInputsValid() {

        FieldValidator validator = new FieldValidator();

        //Verify username
        if(!isValid(etUserName,"Username",1)) return false;
        //Verify password
        return isValid(etPassword,"Password",1);
    }
    /**
     * Passes the field, its description and the length argument to FieldValidator.validate and
     * returns its verdict.
     */
    private boolean isValid(EditText etField, String fieldDescription, int maxLen) {
        FieldValidator validator = new FieldValidator();
        return validator.validate(fieldDescription,etField,maxLen);
    }

    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // A second press while the flag is still set runs the default back handling and then
        // finishAffinity, closing every activity below this one in the task.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();

        // Clears the flag after 2000 ms, so the two presses must come within two seconds.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce=false, 2000);
    }

    /**
     * Only code "0000" counts as success. For example, "0000|OK" splits into code "0000" and
     * message "OK". A status with no pipe leaves the code empty, so it takes the failure branch
     * with an empty toast. The split uses an escaped pipe because split takes a regex. The button
     * is re-enabled after every response.
     */
    @Override
    public void wsResponse(WsResponse response) {
        String statusMessage = response.data.statusMessage;

        String errorCode = "";
        String errorMessage;

        // Status message has the form "code|message"
        if(statusMessage.contains("|")) {
            errorCode = statusMessage.split("\\|")[0];
            errorMessage = statusMessage.split("\\|")[1];
        }
        else {
            errorMessage = "";
        }
        if(errorCode.equals("0000")) {
            if(requestType==1)
                parseLoginResponse(response);
            else if(requestType==2)
                parseChangePasswordResponse();
            else if(requestType==3)
                parseUserLevelsResponse(response.data.levels);
        }
        else
        {
            Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
        }

        enableSubmitBtn(true);
    }

    /**
     * Levels are ordered by UserMngMasterApiCalls with the "_Level" suffix and stored on the
     * application. The first ordered level is the super-user level. For example, with the order
     * [Admin, Cashier], a user whose level is "Admin" gets isSuperUser true.
     */
    private void parseUserLevelsResponse(UserLevel[] levels) {


        ArrayList<UserLevel> levelsInOrder = UserMngMasterApiCalls.getUserLevelsInOrder(this,levels, "_Level");

        xipPosApplication.userLevels = levelsInOrder;
        xipPosApplication.setLoggedInUser(xipPosApplication.userProfile, levelsInOrder);

        if (xipPosApplication.userProfile.userLevel.equals(levelsInOrder.get(0).levelName)){
            xipPosApplication.isSuperUser = true;
        }
        else {
            xipPosApplication.isSuperUser = false;
        }

        proceedToApp();

    }

    /**
     * Storing "2" stops later launches from forcing a password change. The dialog cannot be
     * cancelled, so the user must press OK, which reopens this screen in login mode with CLEAR_TOP
     * and closes the rest of the task.
     */
    private void parseChangePasswordResponse() {

        PrefsHelper prefsHelper = new PrefsHelper(this);
        prefsHelper.prefs.edit().putString("muactflag","2").apply();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.password_success);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
            intent.putExtra("CHANGE_PASS","false");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            isChangePassword = false;
            startActivity(intent);
            finishAffinity();
        });
        builder.setCancelable(false);
        builder.show();


    }

    private void parseLoginResponse(WsResponse response) {
        // A reply with no data is ignored, so no profile is built and the screen stays as it is.
        if(response.data==null)
            return;
        UserProfile userProfile = new UserProfile();
        // First and last name are joined with one space, for example "Ann" and "Lee" become "Ann
        // Lee".
        userProfile.displayName = response.data.firstName +" "+response.data.lastName;
        userProfile.token = response.data.token;
        userProfile.userName = response.data.userName;
        userProfile.userLevel = response.data.userLevel;
        if(response.data.groups!=null)
            userProfile.permissions = response.data.groups[0].permissions;
        // The contact and store fields are set to empty strings rather than left null.
        userProfile.phone = "";
        userProfile.email = "";
        userProfile.branch = "";
        userProfile.storeCode = "";
        userProfile.sessionId = response.meta.sessionId;
        xipPosApplication.userProfile = userProfile;

        // When a password change is required, the profile stays on the application and this screen
        // reopens itself in change-password mode.
        if(muActFlag.equals("1"))
        {
            Intent intent = new Intent(LoginActivity.this,LoginActivity.class);
            intent.putExtra("CHANGE_PASS","true");
            startActivity(intent);
            finish();
        }
        else {
            // Permitted XLAs are mapped and user levels are requested only once the settings
            // report as loaded; until then a settings sync task is started, and the login goes on
            // when it has loaded them.
            if (xipPosApplication.isSettingsLoaded(this)) {
                userProfile.permittedXlas = getUserPermittedXlas(userProfile.permissions);
                wsGetUserLevels();
            } else {
                SettingsSync settingsSync = new SettingsSync();
                // The anonymous subclass ignores the loaded argument and checks isSettingsLoaded
                // again. If the settings are still missing, it shows a connection-failed toast and
                // the login stops there.
                SettingsSyncTask settingsSyncTask = new SettingsSyncTask(settingsSync, LoginActivity.this) {
                    @Override
                    protected void onPostExecute(Boolean loaded) {
                        if (xipPosApplication.isSettingsLoaded(LoginActivity.this)) {
                            userProfile.permittedXlas = getUserPermittedXlas(userProfile.permissions);
                            wsGetUserLevels();
                        } else {
                            Toast.makeText(LoginActivity.this, R.string.conn_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                settingsSyncTask.execute();
            }
        }
    }

    /**
     * Returns an empty map for null permissions. Otherwise it keeps only entries whose enabled
     * flag equals "Y" and shortens names, for example "Sales.XipPOSApp.xla" to "Sales.xla". Each
     * name is both key and value, so repeated names collapse into one entry.
     */
    private HashMap<String,String> getUserPermittedXlas(AppPermission[] permissions) {

        HashMap<String ,String> permittedXlas = new HashMap<>();
        if (permissions == null) return permittedXlas;

        for(AppPermission appPermission : permissions) {
            if (appPermission.enabled.equals("Y")) {
                String xlaName = appPermission.xlaName;
                if(xlaName.contains(".XipPOSApp.xla"))
                {
                    xlaName = xlaName.replace(".XipPOSApp.xla",".xla");
                }
                permittedXlas.put(xlaName, xlaName);
            }
        }

        return permittedXlas;
    }

    /**
     * Sets action "GUL" and requestType 3. Unlike the other requests, it does not disable the
     * submit button before sending.
     */
    public void wsGetUserLevels() {

        Objects.requireNonNull(uri);
        requestURI = "GUL";
        requestType = 3;

        RequestBody requestBody = RequestFactory.createBody(this);
        requestBody.action = requestURI;
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.header = RequestFactory.createHeader(this);
        requestEnvelope.requestData = requestBody;
        String request = new Gson().toJson(requestEnvelope,RequestEnvelope.class);

        userHttp.sendRequest(requestURI,request,true,getResources().getString(R.string.fetching_levels));

    }

    /**
     * Opens the dashboard with the "xla" extra set to "MerchantHomeScreens" and finishes this
     * screen.
     */
    private void proceedToApp() {
        Intent intent = new Intent(LoginActivity.this,DashboardActivity.class);
        intent.putExtra("xla","MerchantHomeScreens");
        startActivity(intent);
        finish();
    }

    /**
     * Re-enables the submit button and shows the failure message in a toast.
     */
    @Override
    public void wsFailure(String message) {
        enableSubmitBtn(true);
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }
}
