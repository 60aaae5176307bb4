/*
 * Backs a list of users in which each row is a map of strings whose keys are read from string
 * resources. getView builds a row showing full name and level. It binds the row and its edit icon
 * to openEditUser and the level icon to the selection callback. openEditUser starts
 * EditUserActivity with the row's username and a flag saying whether that user is the current
 * user. The listeners keep positions, not maps, and look rows up in values only when clicked.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.activity.AllUsersActivity;
import com.solsafen.xippos.modules.user_management.activity.EditUserActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Shared with the listener classes. getView needs the full_name, level and usercount keys in
     * every map, and openEditUser needs username.
     */
    ArrayList<HashMap<String, String>> values;
    /**
     * May be null, in which case tapping the level icon does nothing.
     */
    AllUsersActivity.UserSelectListener callback;
    private boolean highlightFirst;
    private AppConfiguration configuration;

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    public UserListAdapter(Activity activity, ArrayList<HashMap<String, String>> arrayList, AllUsersActivity.UserSelectListener callback, boolean highlightFirst) {
        this.activity = activity;
        this.values = arrayList;
        this.callback = callback;
        this.highlightFirst = highlightFirst;
        this.configuration = AppConfiguration.getInstance();
    }

    /**
     * Sends the row's username as userId, and ownData as the string "true" or "false". The
     * username value must not be null, since equals is called on it.
     */
    final void openEditUser(int i) {
        Intent intent = new Intent(this.activity, EditUserActivity.class);
        intent.putExtra("userId", this.values.get(i).get(this.activity.getString(R.string.username)));
        intent.putExtra("ownData", "false");
        // The selected entry is the logged-in user's own profile
        if (this.values.get(i).get(this.activity.getString(R.string.username)).equals(CurrentUser.getUserName())) {
            intent.putExtra("ownData", "true");
        }
        this.activity.startActivity(intent);
    }

    @Override
    public final int getCount() {
        return this.values.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row and returns it, so every row gets its own listeners bound
        // to position i.
        View itemView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.all_user_list_item, null);
        RelativeLayout relativeLayout = itemView.findViewById(R.id.bind_au_rl_layout);
        TextView textView = itemView.findViewById(R.id.bind_au_item_user_name);
        ImageView imageView = itemView.findViewById(R.id.bind_au_item_level);
        ImageView imageView2 = itemView.findViewById(R.id.bind_au_item_edit);
        // The label is the full name followed by the level in parentheses: full name A and level 2
        // show "A (2)", and a missing key prints as null.
        textView.setText(this.values.get(i).get(this.activity.getString(R.string.full_name)) + " (" + this.values.get(i).get(this.activity.getString(R.string.level)) + ")");
        relativeLayout.setOnClickListener(new UserItemClickListener(this, i));
        imageView2.setOnClickListener(new EditButtonClickListener(this, i));
        // usercount must parse as an int, or parseInt throws. Any count above zero makes the level
        // icon visible, since 0 is View.VISIBLE.
        if (Integer.parseInt(this.values.get(i).get(this.activity.getString(R.string.usercount))) > 0) {
            imageView.setVisibility(0);
        }
        imageView.setOnClickListener(new LevelButtonClickListener(this, i));
        // Only row 0 with highlightFirst set takes the dark style, with both icons made invisible
        // (4 is View.INVISIBLE, which keeps their space); every other row gets a white background.
        // Example: with highlightFirst true, i 0 takes the else branch and i 1 stays white.
        if (!this.highlightFirst || i != 0) {
            itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            imageView2.setVisibility(4);
            imageView.setVisibility(4);
            itemView.setBackgroundColor(Color.parseColor("#555555"));
            textView.setTextColor(Color.parseColor("#cccccc"));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return itemView;
    }

    /** The edit icon of a user row opens the edit screen for that user. */
    static final class EditButtonClickListener implements View.OnClickListener {
        private final UserListAdapter adapter;
        private final int position;

        EditButtonClickListener(UserListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            this.adapter.openEditUser(this.position);
        }
    }

    /**
     * The level icon of a user row (shown when users report to them) lists the users reporting to
     * that user: the row goes to the list screen's selection listener.
     */
    static final class LevelButtonClickListener implements View.OnClickListener {
        private final UserListAdapter adapter;
        private final int position;

        LevelButtonClickListener(UserListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (this.adapter.callback != null) {
                this.adapter.callback.onUserSelected(this.adapter.values.get(this.position));
            }
        }
    }
}
