/*
 * Stateless dialog button listener used through one shared instance; each click passes the dialog
 * and the pressed button index to HomeActivity.dismissDialog.
 */
package com.raldeto.tnt.ui.activities;

import android.content.DialogInterface;

public final class HomeActivityRepositoryListener implements DialogInterface.OnClickListener {
    public static final HomeActivityRepositoryListener INSTANCE = new HomeActivityRepositoryListener();

    private HomeActivityRepositoryListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeActivity.dismissDialog(dialogInterface, i);
    }
}
