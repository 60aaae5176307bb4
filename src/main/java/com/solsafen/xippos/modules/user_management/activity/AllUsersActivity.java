/*
 * Shows the users who report to the logged-in user in a list, lets the operator drill into one
 * user's own reports, and filters the list by name. onResume sends the GAUL action with the
 * current user as reportingTo. The reply arrives in wsResponse, which uses the static requestType
 * to tell a full-list reply (1) from a drill-down reply (2). Each reply is turned by
 * getAllUserList into reportingHeads, a list of string maps that the list adapter, the search box
 * and the search filter all read. Back restores the cached full list, instead of leaving, while a
 * drill-down or search view is shown.
 */
package com.solsafen.xippos.modules.user_management.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.interfaces.UserMngResponseInterface;

import java.util.ArrayList;
import java.util.HashMap;

import common.UserListAdapter;
import core.BaseActivity;
import o.Common;
import com.google.gson.Gson;
import core.RequestBuilder;
import core.RequestEvent;
import shared.WsResponse;
import core.UserData;
import core.UserRequest;
import core.ValuesContainer;
import core.XipPosApplication;

public class AllUsersActivity extends BaseActivity implements UserMngResponseInterface {
    /**
     * Last successful full-list reply. It is static so Back can rebuild the top view without a new
     * request. It stays null until the first successful type-1 reply.
     */
    static UserData[] allUserFromResponse;
    XipPosApplication xipPosApplication;
    String requestURI = "";
    Common userHttp;
    AutoCompleteTextView mAcTextView;
    ListView lvAllUsers;
    /**
     * False while a drill-down or search result is on screen; onBackPressed reads it to choose
     * between restoring the top list and leaving.
     */
    boolean isInMainView = true;
    /**
     * 1 marks a pending full-list request and 2 a pending reporting-employees request. Each ws
     * method sets it before sending so wsResponse can route the reply. Both requests use the same
     * action, so this flag is the only thing that tells their replies apart.
     */
    static int requestType = 1;
    /**
     * The row the operator tapped; it becomes the first row of the drill-down view.
     */
    HashMap<String, String> selectedUser;
    /**
     * Rebuilt by every getAllUserList call, so it holds the rows of whichever reply came last.
     */
    ArrayList<HashMap<String, String>> reportingHeads;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_users);
        xipPosApplication = ((XipPosApplication) getApplication());
        userHttp = new Common(this, this);
        new ValuesContainer();
        // One action code serves both the full list and the drill-down; only reportingTo differs
        // between them.
        requestURI = "GAUL";
        lvAllUsers = findViewById(R.id.bind_au_lv_user_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the full list again on every resume, so coming back to this screen reloads the
        // logged-in user's reports.
        wsGetAllUserList();
    }

    private void wsGetAllUserList() {
        requestType = 1;
        UserRequest getAllUserList = RequestBuilder.newRequest(this);
        getAllUserList.action = requestURI;
        getAllUserList.reportingTo = xipPosApplication.userProfile.userName;
        RequestEvent getAllUserListRequestEvent = new RequestEvent();
        getAllUserListRequestEvent.header = RequestBuilder.newHeader(this);
        getAllUserListRequestEvent.requestData = getAllUserList;
        String reqString = new Gson().toJson(getAllUserListRequestEvent, RequestEvent.class);
        userHttp.sendRequest(requestURI, reqString, true,
                getString(R.string.fetching_users));
    }

    @Override
    public void wsResponse(WsResponse response) {
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        String message = response.result.message;
        String errCode = "";
        String errMsg = "";
        // Messages take the form code|text, so "0000|OK" gives errCode "0000" and errMsg "OK".
        // Without a pipe, errCode stays empty and the reply is handled as an error.
        if (message.contains("|")) {
            errCode = message.split("\\|")[0];
            errMsg = message.split("\\|")[1];
        }
        if (errCode.equals("0000")) {
            if (requestType == 1) {
                allUserFromResponse = response.result.data;
                setAllUsersList(allUserFromResponse);
            } else {
                // Drill-down view: the selected user is row 0, followed by the users who report to
                // them.
                ArrayList<HashMap<String, String>> userList = new ArrayList<>();
                userList.add(selectedUser);
                getAllUserList(response.result.data);
                for (int i = 0; i < reportingHeads.size(); i++) {
                    userList.add(reportingHeads.get(i));
                }
                populateListView(userList, true);
            }
        } else {
            // On error, the list and search suggestions are reset from an empty array before the
            // toast shows.
            setAllUsersList(new UserData[0]);
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns each UserData into a map with FULL_NAME, LEVEL, LEVEL_ID, USERNAME and USERCOUNT keys,
     * replacing reportingHeads. A null lastName gives just the first name, so firstName "Ann"
     * becomes "Ann" rather than "Ann null".
     */
    private void getAllUserList(UserData[] allUser) {
        reportingHeads = new ArrayList<>();
        for (UserData user : allUser) {
            HashMap<String, String> userTemp = new HashMap<>();
            if (user.lastName != null) {
                userTemp.put("FULL_NAME", user.firstName + " " + user.lastName);
            } else {
                userTemp.put("FULL_NAME", user.firstName);
            }
            userTemp.put("LEVEL", user.level);
            userTemp.put("LEVEL_ID", user.levelId);
            userTemp.put("USERNAME", user.username);
            userTemp.put("USERCOUNT", user.userCount);
            reportingHeads.add(userTemp);
        }
    }

    @Override
    public void wsFailure(String response) {
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the top view from a UserData array: it fills reportingHeads, shows those rows, and
     * refills the search box's suggestions from the same rows. Picking a suggestion or tapping the
     * search icon filters the list by the box's current text.
     */
    public void setAllUsersList(UserData userList[]) {
        getAllUserList(userList);
        populateListView(reportingHeads, false);
        isInMainView = true;
        ArrayList<String> cuisinesArray = new ArrayList<>();
        String NAME = getString(R.string.full_name);
        for (HashMap<String, String> map : reportingHeads) {
            cuisinesArray.add(map.get(NAME));
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, cuisinesArray);
        mAcTextView = findViewById(R.id.bind_au_actv_search);
        mAcTextView.setThreshold(0);
        mAcTextView.setAdapter(adapter);
        mAcTextView.setOnItemClickListener((parent, view, position, id) -> sortSearchResult(mAcTextView.getText().toString()));
        ImageView mActvSearchIcon = findViewById(R.id.bind_au_actv_search_icon);
        mActvSearchIcon.setOnClickListener(v -> sortSearchResult(mAcTextView.getText().toString()));
    }

    /**
     * Replaces the adapter each time it runs. A row click leaves the main view, remembers the row
     * and requests that user's reports, so drilling can continue from any level.
     */
    private void populateListView(ArrayList<HashMap<String, String>> mAllUsers, boolean isLevel) {
        UserListAdapter arrayAdapter = new UserListAdapter(this, mAllUsers, selectedUser -> {
            isInMainView = false;
            this.selectedUser = selectedUser;
            wsGetReportingEmployees(selectedUser.get(getString(R.string.username)));
        }, isLevel);
        lvAllUsers.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the same action as the full list, but with the chosen username as reportingTo.
     */
    private void wsGetReportingEmployees(String selectedUser) {
        requestType = 2;
        UserRequest getReportingEmployees = RequestBuilder.newRequest(this);
        getReportingEmployees.action = requestURI;
        getReportingEmployees.reportingTo = selectedUser;
        RequestEvent getReportingEmployeesReq = new RequestEvent();
        getReportingEmployeesReq.header = RequestBuilder.newHeader(this);
        getReportingEmployeesReq.requestData = getReportingEmployees;
        String reqString = new Gson().toJson(getReportingEmployeesReq, RequestEvent.class);
        userHttp.sendRequest(requestURI, reqString, true,
                getString(R.string.fetching_users_reporting_to) + " " + selectedUser + "...");
    }

    /**
     * Keeps the rows whose value under the full_name resource key contains the keyword as a
     * substring, ignoring case. For example, "an" keeps "Ann Lee" and "Ryan", and an empty keyword
     * keeps every row. Because reportingHeads holds the last reply, a search after a drill-down
     * filters the drill-down rows.
     */
    private void sortSearchResult(String keyword) {
        isInMainView = false;
        ArrayList<HashMap<String, String>> searchList = new ArrayList<>();
        for (int i = 0; i < reportingHeads.size(); i++) {
            String sCompare = reportingHeads.get(i).get(getString(R.string.full_name)).toLowerCase();
            if (sCompare.contains(keyword.toLowerCase())) {
                searchList.add(reportingHeads.get(i));
            }
        }
        populateListView(searchList, false);
    }


    /**
     * Callback shape for a row selection; it hands over the chosen user's map.
     */
    public interface UserSelectListener {
        void onUserSelected(HashMap<String, String> userDetails);
    }

    @Override
    public void onBackPressed() {
        // With no cached reply there is nothing to restore, so Back leaves as usual. Otherwise the
        // top list is rebuilt and the search text is cleared.
        if (!isInMainView && allUserFromResponse != null) {
            setAllUsersList(allUserFromResponse);
            if (mAcTextView != null) {
                mAcTextView.setText("");
            }
        } else
            super.onBackPressed();
    }

}
