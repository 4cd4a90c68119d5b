package com.brivofen.tuleyou.function.maintable.dialog;

import android.app.Dialog;
import android.content.Context;

import com.brivofen.tuleyou.R;

/** Shows the code for joining the users' chat group. */
public class UserGroupDialog extends Dialog {
    public UserGroupDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_user_group);
    }
}
