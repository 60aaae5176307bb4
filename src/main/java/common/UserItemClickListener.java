/*
 * Click handler bound to one row position of UserListAdapter; tapping the view opens the edit
 * screen for the user at that position.
 */
package common;

import android.view.View;

public final class UserItemClickListener implements View.OnClickListener {
    private UserListAdapter adapter;
    private int position;

    @Override
    public final void onClick(View view) {
        this.adapter.openEditUser(this.position);
    }

    public UserItemClickListener(UserListAdapter userListAdapter, int i) {
        this.adapter = userListAdapter;
        this.position = i;
    }
}
