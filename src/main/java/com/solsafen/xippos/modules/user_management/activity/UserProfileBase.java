/*
 * Backs the user create, edit and view-profile screens: it binds the form views, wires their
 * listeners on each resume, and drives a chain of server requests whose replies fill the level and
 * reporting-head spinners and the form. A level fetch triggers the all-users fetch, which (when
 * not creating) triggers the user-details fetch; every reply comes back through wsResponse or
 * wsFailure and is routed by the shared requestType. Level list, profile image and logged-in user
 * live on the application object, so these methods and any other screen reading them share that
 * state. Subclasses receive successful create, update, reset and delete replies through onSuccess.
 */
package com.solsafen.xippos.modules.user_management.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.profile_pic.CropImage;
import com.solsafen.xippos.modules.profile_pic.CropImageView;
import com.solsafen.xippos.modules.user_management.UserMngMasterApiCalls;
import com.solsafen.xippos.modules.user_management.interfaces.UserMngResponseInterface;

import java.util.ArrayList;
import java.util.HashMap;

import core.ApiRequest;
import shared.WsResponse;
import o.ApiConfig;
import core.AppConfig;
import core.AppPreferences;
import core.BaseActivity;
import o.Common;
import core.FileUtils;
import common.ImageUtils;
import o.FieldValidator;
import com.google.gson.Gson;
import common.RequestEnvelope;
import core.RequestFactory;
import core.ResponseData;
import core.Session;
import core.UserLevel;
import core.WalletUser;
import core.XipPosApplication;

public class UserProfileBase extends BaseActivity implements UserMngResponseInterface {

    /**
     * Static, so it is shared by every instance; replies are routed by the type of the most
     * recently sent request, not by the request they answer.
     */
    static int requestType = 1;
    /**
     * Written only for the user's own profile after a details reply; setUserProfile declares
     * locals with the same names, so these statics are separate from those locals.
     */
    static String userLevel = "", userReportingTo = "";
    XipPosApplication xipPosApplication;
    public String TAG = "UserProfileBase";

    /**
     * isCreate set to false makes the users-list reply go on to fetch details for userId;
     * isOwnData skips the spinner check and the read-only lock; textWatchersAdded stops onResume
     * from stacking duplicate text watchers.
     */
    boolean isUserNameValid = false,
            isMobileNumberValid = false, isCreate = true, isOwnData = false,
            isProfileLocked = false, textWatchersAdded = false;

    String userId = "";
    WalletUser user;

    Common userHttp;

    ApiConfig uri;
    String requestURI = "";
    ProgressDialog logoutDialog;

    ImageView mDisplayPic, mIvClearNumber, mIvUserNameStatus;
    EditText mEtMobile, mEtName, mEtUserName, mEtEmail, mEtEmpId;
    TableRow mTrLevel, mTrReporting;
    Spinner mSpLevel, mSpReporting;
    Button btnDeleteUser, btnResetPassword, btnSubmit;
    TextView tvTitle;
    /**
     * Values stored in requestType so wsResponse and wsFailure know which reply they are handling.
     */
    final int _Req_UserLevel = 1;
    final int _Req_UsersList = 2;
    final int _Req_UserNameCheck = 3;
    final int _Req_UserDetails = 4;
    final int _Req_UpdateUser = 5;
    final int _Req_ResetUserPassword = 6;
    final int _Req_DeleteUser = 7;
    final int _Req_CreateUser = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xipPosApplication = (XipPosApplication) getApplication();
        userHttp = new Common(this, this);

        xipPosApplication.imageUpdated = false;
        uri = new ApiConfig();
    }

    /**
     * With a null list getAvailableLevels yields only the "-Select Level-" placeholder, so the
     * level spinner starts with that single entry until the levels reply arrives.
     */
    public void defaultSettings() {
        if (mEtMobile.getText().toString().length() == 0)
            mIvClearNumber.setVisibility(View.GONE);
        loadSpinner(mSpLevel, getAvailableLevels(null));
    }

    /**
     * Must run before onStart and onResume, which use these views without null checks.
     */
    public void initView() {
        mDisplayPic = findViewById(R.id.bind_cu_dp);
        mEtName = findViewById(R.id.bind_cu_et_name);
        mEtUserName = findViewById(R.id.bind_cu_et_username);
        mEtMobile = findViewById(R.id.bind_cu_et_mobile);
        mEtEmpId = findViewById(R.id.bind_cu_et_emp_id);
        mEtEmail = findViewById(R.id.bind_cu_et_email);
        mSpLevel = findViewById(R.id.bind_cu_sp_level);
        mSpReporting = findViewById(R.id.bind_cu_sp_reporting);
        mTrLevel = findViewById(R.id.bind_cu_tr_level_row);
        mTrReporting = findViewById(R.id.bind_cu_tr_reporting_row);
        mIvClearNumber = findViewById(R.id.bind_cu_iv_clear_number);
        mIvUserNameStatus = findViewById(R.id.bind_cu_iv_username_status);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the default icon first; onResume then draws the stored image over it if one
        // exists.
        resetImageView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Missing user name or token sends the user through the timed sign-out, but the rest of
        // this method still runs meanwhile.
        if (Session.getUserName().isEmpty() || Session.getToken().isEmpty())
            forceLogout();

        mDisplayPic.setOnClickListener(v -> {
            if (!isProfileLocked)
                ImageUtils.startCropActivity(UserProfileBase.this);
        });
        // Returning false leaves the long press unconsumed; the popup opens only when a profile
        // image is stored, and its remove action clears the shared image state.
        mDisplayPic.setOnLongClickListener(v -> {
            if (isProfileLocked)
                return false;
            PopupMenu popup = new PopupMenu(UserProfileBase.this, mDisplayPic);
            popup.inflate(R.menu.profile_image_options);
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.profile_image_update) {
                    ImageUtils.startCropActivity(UserProfileBase.this);
                } else {
                    xipPosApplication.imageUpdated = false;
                    xipPosApplication.profileImagePath = "";
                    resetImageView();
                    Toast.makeText(UserProfileBase.this, "Image removed" + item.getTitle(), Toast.LENGTH_SHORT).show();
                }
                return false;
            });
            // If no profile image is set, no need to show any options
            if (xipPosApplication.profileImagePath != null && !xipPosApplication.profileImagePath.isEmpty())
                popup.show();
            return false;
        });

        // On any edit the status icon is hidden and the name is treated as valid again until the
        // next availability check answers.
        if (!textWatchersAdded) mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvUserNameStatus.setVisibility(View.GONE);
                isUserNameValid = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The server check runs only when the field loses focus holding more than three
        // characters, e.g. "abcd" is checked but "abc" is not.
        mEtUserName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && mEtUserName.getText().toString().length() > 3)
                wsCheckUserNameAvailability();
        });

        // Required mobile length comes from preference "ml"; a missing or non-numeric value falls
        // back to 10, so with "9" stored a number is valid at exactly nine digits.
        String lengthMobileNumberString = new AppPreferences(this).preferences
                .getString("ml", "");

        int lengthMobileNumber;
        try {
            lengthMobileNumber = Integer.parseInt(lengthMobileNumberString);
        } catch (Exception ignored) {
            lengthMobileNumber = Integer.valueOf("10");
        }

        final int finalLengthMobileNumber = lengthMobileNumber;
        if (!textWatchersAdded) mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobileNumber = mEtMobile.getText().toString();
                // Any non-empty text first marks the number invalid; it turns valid only when the
                // length equals the required length exactly, so one digit too many is invalid
                // again.
                if (mobileNumber.length() > 0) {
                    mIvClearNumber.setVisibility(View.VISIBLE);
                    mIvClearNumber.setImageResource(R.drawable.round_clear_button);
                    isMobileNumberValid = false;
                } else {
                    mIvClearNumber.setVisibility(View.GONE);
                }

                // A lone leading "0" is cleared, so numbers cannot start with zero.
                if (mobileNumber.length() == 1 && mobileNumber.equals("0"))
                    mEtMobile.setText("");

                if (mobileNumber.length() == finalLengthMobileNumber) {
                    mIvClearNumber.setImageResource(R.drawable.round_done_button);
                    isMobileNumberValid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        textWatchersAdded = true;

        // Choosing a level rebuilds the reporting-head list, except for the one selection that
        // follows setUserProfile, which consumes isFromServer and keeps the list it loaded.
        mSpLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isFromServer)
                    loadSpinner(mSpReporting, getReportingHeadsForLevel());
                else
                    isFromServer = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The clear icon acts only as a hint: when the number is invalid it refocuses the field
        // and shows a toast.
        mIvClearNumber.setOnClickListener(v -> {
            if (!isMobileNumberValid) {
                mEtMobile.requestFocus();
                Toast.makeText(UserProfileBase.this,
                        "Invalid length", Toast.LENGTH_SHORT).show();
            }
        });

        mIvUserNameStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUserNameValid)
                    mEtUserName.requestFocus();
            }
        });

        // The stored path holds base64 image data (it comes from bitmapToBase64 or
        // decodeImageString), which is decoded and drawn as a circle.
        if (!xipPosApplication.profileImagePath.equals("")) {
            Bitmap bm = new ImageUtils().base64ToBitmap(xipPosApplication.profileImagePath);
            ImageUtils.setCircleImage(bm, mDisplayPic);
        } else
            resetImageView();
    }

    /**
     * The non-cancelable dialog blocks input until logOut's timer dismisses it and moves to the
     * login screen.
     */
    private void forceLogout() {
        ProgressDialog progressBar = logoutDialog = new ProgressDialog(UserProfileBase.this);
        progressBar.setMessage(getString(R.string.session_expired));
        progressBar.setCancelable(false);
        progressBar.show();
        wsLogOut();
    }

    /**
     * Builds a logout request envelope and serializes it, then hands over to logOut for the local
     * sign-out.
     */
    private void wsLogOut() {
        userHttp = new Common(UserProfileBase.this, UserProfileBase.this);
        new ApiConfig();

        ApiRequest request;
        request = RequestFactory.createRequest(UserProfileBase.this);
        request.requestCode = "MERLOGOUT";
        RequestEnvelope re = new RequestEnvelope();
        re.header = RequestFactory.createHeader(UserProfileBase.this);
        re.requestData = request;
        new Gson().toJson(re, RequestEnvelope.class);
        logOut();
    }

    private void logOut() {
        // A 1000 ms timer with a 2000 ms tick interval never ticks, so onFinish runs after about
        // one second.
        new CountDownTimer(1000, 2000) {
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The dialog is dismissed only while the activity is not finishing; the login flag
                // is cleared and finishAffinity closes this task's activities so back does not
                // return here.
                if (!UserProfileBase.this.isFinishing())
                    if (logoutDialog != null)
                        logoutDialog.dismiss();
                xipPosApplication.isLoggedIn = false;
                Intent signInBaseActivityIntent = new Intent(UserProfileBase.this,
                        LoginActivity.class);
                startActivity(signInBaseActivityIntent);
                finishAffinity();
            }

        }.start();
    }

    private void resetImageView() {
        // Default avatar tinted with the profile colour; used whenever no custom image is set.
        mDisplayPic.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_user_dp));
        mDisplayPic.setColorFilter(ContextCompat.getColor(this, R.color.default_profile_pic), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Replaces the spinner's adapter with a copy of the list as an array of plain text rows.
     */
    private void loadSpinner(Spinner spinner, ArrayList<String> list) {
        String[] levelsSpinner = new String[list.size()];
        list.toArray(levelsSpinner);
        //Creating the ArrayAdapter instance having the given items
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, levelsSpinner);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
    }

    /**
     * Checks run in order name, username, mobile, spinners, email and stop at the first failure;
     * the snackbar appears only when the three text fields pass but the spinners do not.
     */
    public boolean areAllInputsValid() {
        new FieldValidator();
        if (isValid(mEtName, "Name", 1) &&
                isValid(mEtUserName, "Username", 1) &&
                isValid(mEtMobile, "Mobile number", 1)) {
            if (areSpinnersSelected())
                return isValid(mEtEmail, "Email", 13);
            Snackbar.make(mSpLevel, "Select level and reporting head", Snackbar.LENGTH_SHORT).show();
        }
        return false;
    }

    private boolean areSpinnersSelected() {
        // && binds tighter than ||, so own-profile edits skip the check; otherwise both spinners
        // must be off their placeholder at position 0.
        return isOwnData || mSpLevel.getSelectedItemPosition() != 0 && mSpReporting.getSelectedItemPosition() != 0;
    }

    /**
     * The type code selects the validation that FieldValidator applies to the field.
     */
    public boolean isValid(EditText editText, String msg, int type) {
        return new FieldValidator().validate(msg, editText, type);
    }

    /**
     * Each ws method stores its request code and type before sending, since the reply is routed by
     * requestType alone.
     */
    public void wsGetUserLevels() {
        uri.getClass();
        requestURI = "GUL";
        requestType = _Req_UserLevel;
        ApiRequest request = RequestFactory.createRequest(this);
        request.requestCode = requestURI;
        RequestEnvelope re = new RequestEnvelope();
        re.header = RequestFactory.createHeader(this);
        re.requestData = request;
        String apiData = new Gson().toJson(re, RequestEnvelope.class);
        userHttp.sendRequest(requestURI, apiData, true, getResources().getString(R.string.fetching_levels));
    }

    private void wsGetAllUserList() {
        uri.getClass();

        requestURI = "GAUL";
        requestType = _Req_UsersList;
        ApiRequest request = RequestFactory.createRequest(this);
        request.requestCode = requestURI;
        RequestEnvelope re = new RequestEnvelope();
        re.header = RequestFactory.createHeader(this);
        re.requestData = request;
        String apiData = new Gson().toJson(re, RequestEnvelope.class);
        userHttp.sendRequest(requestURI, apiData, true, getString(R.string.fetching_users));
    }

    /**
     * Sent with no progress message and false where the other fetches pass true; the reply sets
     * the status icon.
     */
    private void wsCheckUserNameAvailability() {
        uri.getClass();

        requestURI = "UNCHECK";
        requestType = _Req_UserNameCheck;
        ApiRequest request = RequestFactory.createRequest(this);
        request.requestCode = requestURI;
        request.userName = mEtUserName.getText().toString();
        RequestEnvelope re = new RequestEnvelope();
        re.header = RequestFactory.createHeader(this);
        re.requestData = request;
        String apiData = new Gson().toJson(re, RequestEnvelope.class);
        userHttp.sendRequest(requestURI, apiData, false, "");
    }

    /**
     * The id passed in, userId from the users-list step, goes into auxiliaryValue.
     */
    void wsGetUserDetails(String levelId) {
        uri.getClass();

        requestURI = "GAUD";
        requestType = _Req_UserDetails;
        ApiRequest request = RequestFactory.createRequest(this);
        request.requestCode = requestURI;
        request.auxiliaryValue = levelId;
        RequestEnvelope re = new RequestEnvelope();
        re.header = RequestFactory.createHeader(this);
        re.requestData = request;
        String apiData = new Gson().toJson(re, RequestEnvelope.class);
        userHttp.sendRequest(requestURI, apiData, true, getString(R.string.profile_details));
    }

    @Override
    public void wsFailure(String errorMsg) {
        // Clearing keep-screen-on is posted to the UI thread.
        runOnUiThread(() -> getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        switch (requestType) {
            // Losing the level list leaves the form unusable, so the user gets a retry that
            // resends it or a cancel that closes the screen; every other failure is only a toast.
            case _Req_UserLevel:
                AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileBase.this);
                builder.setTitle(getString(R.string.no_internet));
                builder.setMessage(getString(R.string.could_not_fetch_profile));
                builder.setPositiveButton(getString(R.string.retry),
                        (dialog, which) -> wsGetUserLevels());
                builder.setNegativeButton(getString(R.string.cancel),
                        (dialog, which) -> finish());
                builder.show();
                break;
            default:
                Toast.makeText(UserProfileBase.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void wsResponse(WsResponse response) {
        runOnUiThread(() -> getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        String errorCode = "", message = "";
        // Server messages have the form "code|text", e.g. "0000|Done" gives code "0000" and text
        // "Done"; without a "|" both stay empty and a non-username reply falls through to an empty
        // toast.
        String responseCode = response.data.message;
        if (responseCode.contains("|")) {
            errorCode = responseCode.split("\\|", -1)[0];
            message = responseCode.split("\\|", -1)[1];
        }
        // Only code "040001" marks the name as taken; any other reply, even one without a code,
        // marks it available.
        if (requestType == _Req_UserNameCheck) {
            mIvUserNameStatus.setVisibility(View.VISIBLE);
            if (errorCode.equals("040001")) {
                mIvUserNameStatus.setImageResource(R.drawable.round_clear_button);
                Toast.makeText(xipPosApplication,
                        message, Toast.LENGTH_SHORT).show();
                isUserNameValid = false;
            } else {
                mIvUserNameStatus.setImageResource(R.drawable.round_done_button);
                isUserNameValid = true;
            }
            return;
        }

        // "0000" is the only success code; any other shows the server's text.
        if (errorCode.equals("0000")) {
            switch (requestType) {
                case _Req_UserLevel:
                    // The next request in the chain is sent before this reply's levels are stored.
                    wsGetAllUserList();
                    setAvailableLevels(response.data.levels);
                    break;
                case _Req_UsersList:
                    // When editing, the details request is sent before this reply's users are
                    // bucketed by level.
                    if (!isCreate)
                        wsGetUserDetails(userId);
                    setAllUsersList(response.data.users);
                    break;
                case _Req_UserDetails:
                    if (xipPosApplication.levelList == null)
                        xipPosApplication.levelList = new ArrayList<>();
                    setUserProfile(response.data, xipPosApplication.levelList);
                    // Compares the logged-in user's rank with the rank of the target user's
                    // reporting head; ids not found in levelList keep rank "0".
                    if (xipPosApplication.loggedInUser.levelId != null &&
                            response.data.reportingTo != null) {
                        String loggedUserLevel = "0", targetUserLevel = "0";
                        for (int i = 0; i < xipPosApplication.levelList.size(); i++) {
                            if (xipPosApplication.levelList.get(i).id.equals(xipPosApplication.loggedInUser.levelId))
                                loggedUserLevel = xipPosApplication.levelList.get(i).rank;
                            if (xipPosApplication.levelList.get(i).id.equals(response.data.reportingTo))
                                targetUserLevel = xipPosApplication.levelList.get(i).rank;
                        }
                        // Example: logged-in rank 2 and reporting-head rank 3 gives 2 <= 3, so
                        // another user's profile is made read-only; when both ids are missing, 0
                        // <= 0 also locks it.
                        if (Integer.parseInt(loggedUserLevel)
                                <= Integer.parseInt(targetUserLevel) && !isOwnData) {
                            mEtMobile.setEnabled(false);
                            mEtEmail.setEnabled(false);
                            mEtEmpId.setEnabled(false);
                            mEtName.setEnabled(false);
                            mSpReporting.setEnabled(false);
                            mSpLevel.setEnabled(false);
                            isProfileLocked = true;
                            // Replaces the crop-on-tap listener with an empty one, and
                            // isProfileLocked also blocks the long-press menu.
                            mDisplayPic.setOnClickListener(v -> {
                            });

                            // The buttons belong to subclass screens; when btnSubmit is null no
                            // action controls exist to hide.
                            if (btnSubmit != null) {
                                tvTitle.setText("View Profile");

                                btnSubmit.setVisibility(View.GONE);
                                btnDeleteUser.setVisibility(View.GONE);
                                btnResetPassword.setVisibility(View.GONE);
                            }
                        } else {
                            mEtEmail.setEnabled(true);
                            mEtEmpId.setEnabled(true);
                            mEtName.setEnabled(true);

                            // For one's own profile the level and reporting head are kept in the
                            // statics, with "-na-" or null stored as an empty string.
                            if (isOwnData) {
                                userLevel = response.data.level;
                                String userReportingToTemp = response.data.reportingHead;
                                userReportingTo = (userReportingToTemp == null || userReportingToTemp.equals("-na-")) ? "" : userReportingToTemp;
                            }
                        }
                    }
                    break;
                case _Req_UpdateUser:
                case _Req_CreateUser:
                case _Req_ResetUserPassword:
                case _Req_DeleteUser:
                default:
                    onSuccess(response.data);
            }
        } else
            Toast.makeText(UserProfileBase.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty hook that subclasses override to handle a successful create, update, reset, delete or
     * any other request type with code "0000".
     */
    public void onSuccess(ResponseData rBase) {
    }

    /**
     * Stores the list returned for the reply's levels on the application so every other lookup by
     * id, rank or name uses it, then refills the level spinner.
     */
    public void setAvailableLevels(UserLevel[] responseLevels) {
        ArrayList<UserLevel> levelsWithNames = UserMngMasterApiCalls.getUserLevelsInOrder(this, responseLevels, _Level);
        xipPosApplication.levelList = levelsWithNames;
        loadSpinner(mSpLevel, getAvailableLevels(levelsWithNames));
    }

    /**
     * Keys naming the five level buckets that setAllUsersList fills and getLevelKey picks between.
     */
    final String _Level = "Level";
    final String _Level0 = "Level0";
    final String _Level1 = "Level1";
    final String _Level2 = "Level2";
    final String _Level3 = "Level3";
    final String _Level4 = "Level4";
    /**
     * Both lists are only appended to; setAllUsersList adds five buckets per call and never clears
     * earlier ones.
     */
    ArrayList<HashMap<String, String>> allUsersInWallet = new ArrayList<>();
    ArrayList<ArrayList<String>> allLevelAllUsers = new ArrayList<>();

    /**
     * Index 0 is always the "-Select Level-" placeholder, followed by levels whose rank is
     * strictly below the logged-in user's, in reverse list order.
     */
    private ArrayList<String> getAvailableLevels(ArrayList<UserLevel> levelsWithNames) {
        if (levelsWithNames == null)
            levelsWithNames = new ArrayList<>();
        ArrayList<String> finalArrayList = new ArrayList<>();
        finalArrayList.add("-Select Level-");
        int loggedInUserLevel = 0;
        // The logged-in user's rank stays 0 if their level id is not in the list, which leaves
        // only the placeholder for non-negative ranks.
        for (int i = 0; i < levelsWithNames.size(); i++) {
            if (xipPosApplication.loggedInUser.levelId.equals(levelsWithNames.get(i).id)) {
                loggedInUserLevel = Integer.parseInt(levelsWithNames.get(i).rank);
                break;
            }
        }
        // Example: ranks 1,2,3,4 in list order and a logged-in rank of 3 give placeholder, rank 2
        // name, rank 1 name.
        for (int j = levelsWithNames.size() - 1; j >= 0; j--) {
            if (loggedInUserLevel > Integer.parseInt(levelsWithNames.get(j).rank)) {
                finalArrayList.add(levelsWithNames.get(j).name);
            }
        }
        return finalArrayList;
    }

    /**
     * Offers users from every bucket above the chosen level's index, highest bucket first, after a
     * "-select-" placeholder, or "-na-" when the index is 0.
     */
    private ArrayList<String> getReportingHeadsForLevel() {
        ArrayList<String> list = new ArrayList<>();
        String userName = mEtUserName.getText().toString();
        int selectedLevel = getLevelIndexFromSpinnerItem();
        if (allUsersInWallet == null)
            return list;
        if (selectedLevel > 0)
            list.add("-select-");
        else
            list.add("-na-");
        // Example: index 2 with five buckets adds bucket 4 then bucket 3; an empty
        // allLevelAllUsers leaves only the placeholder.
        for (int i = allLevelAllUsers.size() - 1; i > selectedLevel; i--) {
            list.addAll(allLevelAllUsers.get(i));
        }
        // The user being edited cannot report to themselves; only the first matching entry is
        // removed.
        if (list.contains(userName))
            list.remove(userName);
        return list;
    }

    /**
     * Returns the position in levelList of the level whose name matches the spinner text, not the
     * spinner position; the placeholder or an unknown name gives 0.
     */
    private int getLevelIndexFromSpinnerItem() {
        String levelName = mSpLevel.getSelectedItem().toString();
        int levelId = 0;
        if (xipPosApplication.levelList == null)
            xipPosApplication.levelList = new ArrayList<>();
        ArrayList<UserLevel> levelList = xipPosApplication.levelList;
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).name.equals(levelName)) {
                levelId = i;
                break;
            }
        }
        return levelId;
    }

    /**
     * Builds a name, level and username map per user and sorts usernames into five buckets by the
     * position of their level id in levelList.
     */
    public void setAllUsersList(WalletUser[] allUsers) {

        ArrayList<String> level0 = new ArrayList<>();
        ArrayList<String> level1 = new ArrayList<>();
        ArrayList<String> level2 = new ArrayList<>();
        ArrayList<String> level3 = new ArrayList<>();
        ArrayList<String> level4 = new ArrayList<>();

        // A null array returns before any bucket is added, so reporting-head lists then hold only
        // their placeholder.
        if (allUsers == null)
            return;
        for (WalletUser user : allUsers) {
            HashMap<String, String> map = new HashMap<>();
            map.put("FULL_NAME", user.firstName + " " + user.lastName);
            map.put("LEVEL", user.levelName);
            map.put("LEVEL_ID", user.levelId);
            map.put("USERNAME", user.userName);
            allUsersInWallet.add(map);
            // levelId must be numeric or parseInt throws; users whose level sits at position five
            // or later get an empty key and land in no bucket.
            switch (getLevelKey(Integer.parseInt(user.levelId))) {
                case _Level0:
                    level0.add(user.userName);
                    break;
                case _Level1:
                    level1.add(user.userName);
                    break;
                case _Level2:
                    level2.add(user.userName);
                    break;
                case _Level3:
                    level3.add(user.userName);
                    break;
                case _Level4:
                    level4.add(user.userName);
                    break;
            }
        }
        allLevelAllUsers.add(level0);
        allLevelAllUsers.add(level1);
        allLevelAllUsers.add(level2);
        allLevelAllUsers.add(level3);
        allLevelAllUsers.add(level4);
    }

    /**
     * The parameter is compared against parsed level ids, and the result is the bucket key for
     * that id's position in levelList.
     */
    private String getLevelKey(int levelName) {
        String levelKey = "";
        if (xipPosApplication.levelList == null)
            xipPosApplication.levelList = new ArrayList<>();
        ArrayList<UserLevel> levelList = xipPosApplication.levelList;
        int[] levels = new int[levelList.size()];
        for (int i = 0; i < levelList.size(); i++) {
            levels[i] = Integer.parseInt(levelList.get(i).id);
        }
        // An id not found keeps index 0, so such users are placed in the Level0 bucket.
        int index = 0;
        for (int i = 0; i < levels.length; i++) {
            if (levels[i] == levelName) {
                index = i;
                break;
            }
        }
        switch (index) {
            case 0:
                levelKey = _Level0;
                break;
            case 1:
                levelKey = _Level1;
                break;
            case 2:
                levelKey = _Level2;
                break;
            case 3:
                levelKey = _Level3;
                break;
            case 4:
                levelKey = _Level4;
                break;
        }
        return levelKey;
    }

    /**
     * Set by setUserProfile and cleared by the next level-selection callback, so that callback
     * keeps the reporting list loaded here.
     */
    boolean isFromServer = false;

    /**
     * Fills the form from a details reply; the returns leave the level and reporting rows either
     * hidden or preselected.
     */
    private void setUserProfile(ResponseData rCurrentUser, ArrayList<UserLevel> levelList) {
        isFromServer = true;
        user = new WalletUser();
        if (rCurrentUser.lastName != null)
            mEtName.setText(rCurrentUser.firstName + " " + rCurrentUser.lastName);
        else
            mEtName.setText(rCurrentUser.firstName);
        mEtMobile.setText(rCurrentUser.mobile);
        mEtEmpId.setText(rCurrentUser.employeeId);
        mEtEmail.setText(rCurrentUser.email);
        if (rCurrentUser.profileImage != null
                && !rCurrentUser.profileImage.isEmpty()) {

            ImageUtils utils = new ImageUtils();
            // The server image string goes through decodeImageString before being stored as the
            // shared path and drawn.
            xipPosApplication.profileImagePath = utils.decodeImageString(rCurrentUser.profileImage);
            Bitmap bm = utils.base64ToBitmap(xipPosApplication.profileImagePath);
            ImageUtils.setCircleImage(bm, mDisplayPic);
        }
        boolean isReportingHeadAvailable = false;

        // The flag is true when the reply names no reporting head: null, empty or "-na-".
        if (rCurrentUser.reportingHead == null || rCurrentUser.reportingHead.isEmpty() || rCurrentUser.reportingHead.equals("-na-"))
            isReportingHeadAvailable = true;

        String userLevel = rCurrentUser.level;
        String userReportingTo = rCurrentUser.reportingHead;

        // A null or "-na-" head hides both level rows and unlocks the text fields; an empty string
        // skips this and continues to the level match below.
        if (isReportingHeadAvailable && (userReportingTo == null || userReportingTo.equals("-na-"))) {
            mSpReporting.setSelection(0);
            mSpReporting.setEnabled(false);
            mTrLevel.setVisibility(View.GONE);
            mTrReporting.setVisibility(View.GONE);

            mEtMobile.setEnabled(true);
            mEtEmail.setEnabled(true);
            mEtEmpId.setEnabled(true);
            mEtName.setEnabled(true);
            return;
        }
        // Positions in this list match the level spinner only when the spinner was loaded from the
        // same levelList, which setAvailableLevels does.
        ArrayList<String> levelNames = getAvailableLevels(levelList);
        for (int i = 0; i < levelNames.size(); i++) {
            if (levelNames.get(i).equals(userLevel)) {
                mSpLevel.setSelection(i);
                ArrayList<String> usersWithLevels = getReportingHeadsForLevel();
                loadSpinner(mSpReporting, usersWithLevels);
                for (int k = 0; k < usersWithLevels.size(); k++) {
                    // With no reporting head named, the signed-in user from Session is preselected
                    // and the spinner locked; otherwise the named head is preselected if present.
                    if (isReportingHeadAvailable) {
                        if (usersWithLevels.get(k).equals(Session.getUserName())) {
                            mSpReporting.setSelection(k);
                            mSpReporting.setEnabled(false);
                            break;
                        }
                    } else {
                        if (usersWithLevels.get(k).equals(userReportingTo)) {
                            mSpReporting.setSelection(k);
                            break;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds the create or update request from the form; the name is split on single spaces into
     * first name and the rest.
     */
    public ApiRequest getUserDataFromUI() {
        ApiRequest request = RequestFactory.createRequest(UserProfileBase.this);
        String name = mEtName.getText().toString().trim();
        StringBuilder lastName = new StringBuilder();
        if (name.contains(" ")) {
            String[] names = name.split(" ");
            name = names[0];
            // Example: "Ana Maria Lopez" gives first name "Ana" and last name "Maria Lopez"; a
            // single word leaves the last name empty.
            for (int i = 1; i < names.length; i++) {
                lastName.append(names[i]).append(" ");
            }
        }
        request.firstName = name;
        request.lastName = lastName.toString().trim();
        request.userName = mEtUserName.getText().toString().trim();
        request.mobile = mEtMobile.getText().toString();
        request.email = mEtEmail.getText().toString();
        request.employeeId = mEtEmpId.getText().toString();

        if (xipPosApplication.levelList == null)
            xipPosApplication.levelList = new ArrayList<>();
        ArrayList<UserLevel> levelList = xipPosApplication.levelList;

        String levelName = mSpLevel.getSelectedItem().toString();
        String levelId = "";
        // The level id is that of the last levelList entry named like the selected item, and stays
        // empty when the placeholder is selected.
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).name.equals(levelName)) {
                levelId = levelList.get(i).id;
            }
        }
        request.levelId = levelId;
        // The spinner text is sent as is, so a placeholder such as "-select-" or "-na-" can be
        // sent.
        request.reportingTo = String.valueOf(mSpReporting.getSelectedItem());
        request.profileImage = new ImageUtils().decodeImageString(xipPosApplication.profileImagePath);
        return request;
    }

    @Override
    public void onDestroy() {
        // Clears the shared image state so the next profile screen starts with the default
        // picture.
        xipPosApplication.imageUpdated = false;
        xipPosApplication.profileImagePath = "";
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 203 is the crop screen's result code; its result comes in the "CROP_IMAGE_EXTRA_RESULT"
        // extra.
        if (requestCode == 203) {
            ImageUtils uploadProfilePicture = new ImageUtils();
            XipPosApplication application = XipPosApplication.getInstance();
            CropImage.ActivityResult result = null;
            if (data != null)
                result = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            if (resultCode == RESULT_OK) {
                Bitmap selectedImage = null;
                try {
                    selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                    String fileFormat = FileUtils.getExtension(result.getUri().getLastPathSegment());
                    // Only files whose extension is png or jpg, in any case, are stored as base64
                    // on the application instance and flagged as updated; onResume then draws it.
                    if (!fileFormat.equalsIgnoreCase("png") && !fileFormat.equalsIgnoreCase("jpg")) {
                        Toast.makeText(UserProfileBase.this, "Invalid image format", Toast.LENGTH_LONG).show();
                    } else {
                        application.imageUpdated = true;
                        application.profileImagePath = ImageUtils.bitmapToBase64(selectedImage);
                    }
                } catch (Exception e) {
                    // Load failures, including a missing result, are caught and printed only in
                    // debug builds, leaving the previous image in place.
                    if (AppConfig.debug)
                        e.printStackTrace();
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
