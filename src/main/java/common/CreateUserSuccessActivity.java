/*
 * Shows a confirmation screen after a user account is created. It copies the new user's details
 * from the launching intent's extras into a UserInfo and writes them into the layout's text views,
 * with a success message built around the name; the only action closes the screen.
 */
package common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsafen.xippos.R;

public class CreateUserSuccessActivity extends BaseActivity {

    private TextView empIdText;
    private TextView usernameText;
    private TextView nameText;
    private TextView mobileText;
    private TextView emailText;
    private TextView successMsg;
    private TextView reportingText;
    private TextView levelText;
    private PosApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.um_create_user_success);

        app = (PosApplication) getApplication();

        UserInfo user = new UserInfo();

        // The extras are read only when "Name" is present, and each other key must then be present
        // too: get(...) on a missing key gives null, and toString() on it throws
        // NullPointerException. Without "Name" the views keep whatever the layout sets.
        if(getIntent().hasExtra("Name")) {
            user.name = getIntent().getExtras().get("Name").toString();
            user.userName = getIntent().getExtras().get("UserName").toString();
            user.phone = getIntent().getExtras().get("Phone").toString();
            user.userLevel = getIntent().getExtras().get("UserLevel").toString();
            user.reportingTo = getIntent().getExtras().get("ReportingTo").toString();
            user.empId = getIntent().getExtras().get("EmpID").toString();
            user.email = getIntent().getExtras().get("Email").toString();
            user.photo = getIntent().getExtras().get("Photo").toString();

            successMsg = (TextView) findViewById(R.id.bind_cu_tv_success_msg);
            nameText = (TextView) findViewById(R.id.bind_cu_tv_name);
            usernameText = (TextView) findViewById(R.id.bind_cu_tv_username);
            mobileText = (TextView) findViewById(R.id.bind_cu_tv_mobile);
            empIdText = (TextView) findViewById(R.id.bind_cu_tv_emp_id);
            emailText = (TextView) findViewById(R.id.bind_cu_tv_email);
            levelText = (TextView) findViewById(R.id.bind_cu_tv_level);
            reportingText = (TextView) findViewById(R.id.bind_cu_tv_reporting);

            // The message is the first string resource, a space, the name, a space and the second
            // resource, so a name X yields "<part1> X <part2>".
            successMsg.setText(getString(R.string.user_creation_1)+" "+
                    user.name+" "+ getString(R.string.user_creation_2));
            nameText.setText(user.name);
            usernameText.setText(user.userName);
            mobileText.setText(user.phone);
            empIdText.setText(user.empId);
            emailText.setText(user.email);
            levelText.setText(user.userLevel);
            reportingText.setText(user.reportingTo);

        }

    }

    public void doSubmit(View view){

        // Finishing removes this activity, so the screen below it in the back stack is shown
        // again.
        this.finish();
    }
}
