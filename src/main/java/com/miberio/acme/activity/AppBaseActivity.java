/*
 * Base activity offering a shared permission message: an indefinite snackbar whose action opens
 * this app's page in the system settings. It also has an empty refresh hook.
 */
package com.miberio.acme.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.miberio.acme.R;

public class AppBaseActivity extends AppCompatActivity {


    public void showSnackBarPermissionMessage(int stringId) {
        // Indefinite length keeps the message shown until it is dismissed or its action is used;
        // the root content view anchors it.
        Snackbar snackbar =
                Snackbar.make(findViewById(android.R.id.content), getString(stringId), Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE).setAction(getString(R.string.snack_bar_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name is written out here, so it must match the app's id for
                        // the settings page to open for this app.
                        Uri uri = Uri.parse("package:com.miberio.acme");
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });

        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        // Lets long permission messages wrap over several lines instead of being cut to one.
        textView.setSingleLine(false);
        snackbar.show();
    }

    /**
     * Does nothing here; subclasses can override it.
     */
    protected void onRefresh() {
    }
}
