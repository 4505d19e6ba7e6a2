/*
 * Fragment that shows the device's OS release and the app's version code and version name on an
 * inflated page. onCreateView inflates the layout, binds the three text views through ButterKnife
 * and then fills them, so the binding must come before any setText call or the fields are still
 * null. The two version helpers each query the package manager on their own and both write the
 * shared pi field.
 */
package com.miberio.acme.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberio.acme.R;

public class About extends Fragment {
    PackageInfo pi;

    @BindView(R.id.txt_version_code)    TextView textVersionCode;
    @BindView(R.id.txt_version_name) TextView textVersionName;
    @BindView(R.id.txt_os_name) TextView textOsName;
    String myVersionOs;
    String verCodeVal;
    String verNameVal;
    View aboutView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        aboutView = inflater.inflate(R.layout.about_page,container,false);
        // Turns on ButterKnife's debug logging of its binding lookups.
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, aboutView);
        myVersionOs = Build.VERSION.RELEASE;
        textOsName.setText(myVersionOs);
        // Both helpers call getActivity(), so this works only while the fragment is attached to an
        // activity.
        getVersionCode();
        getVersionName();
        return aboutView;
    }


    private void getVersionName() {
        PackageManager manager = getActivity().getPackageManager();
        try {
             // Flags of 0 request only the basic package info, which already holds versionName and
             // versionCode.
             pi = manager.getPackageInfo(getActivity().getPackageName(), 0);
            verNameVal = pi.versionName;
            textVersionName.setText(verNameVal);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void getVersionCode() {
        PackageManager manager = getActivity().getPackageManager();
        try {
            pi = manager.getPackageInfo(getActivity().getPackageName(), 0);
            verCodeVal = String.valueOf(pi.versionCode);
            textVersionCode.setText(verCodeVal);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
