/*
 * Shows a login form inside a title-bar frame built by RootViewManager, checks that name and
 * password are non-empty, and sends them through FavshoplistHetHelp while CommandDefine shows a
 * background dialog. The reply comes back on helpHandler, which dismisses the dialog and then
 * either closes the host activity or toasts the error text. A link in the form stacks a
 * ReginFragment over the activity's content. Callbacks depend on lifecycle order: onCreate sets
 * activity, help and define, onCreateView sets rootManager and rootView, and onActivityCreated
 * wires the clicks onto them.
 */
package com.lanrilix.login;

import android.mysupport.v4.app.FragmentManager;
import android.mysupport.v4.app.FragmentTransaction;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utillsTools.CommandDefine;
import com.fenvatix.tools.utils.AppTools;
import com.lanrilix.main.RootViewManager;

public class LoginFragment extends MyFragment {
    
    public final String TAG = LoginFragment.class.getName();
    
    private MyFragmentActivity activity;
    private View rootView;
    private RootViewManager rootManager;
    private FavshoplistHetHelp help;
    private CommandDefine define;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cached once here and reused by every listener, the validation toasts and the
        // handler.
        activity = this.getActivity();
        help = new FavshoplistHetHelp(activity);
        define = CommandDefine.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootManager = RootViewManager.getRootViewManager(activity, inflater, container);
        // Inflated with attachToRoot false so it gets the content group's layout params without
        // being added twice; setContentView then places it in the frame.
        rootView = inflater.inflate(R.layout.fh20_login_page, rootManager.getContentGroup(), false);
        rootManager.setContentView(rootView);
        // The fragment's view is the manager's whole frame (title bar plus content), not the login
        // layout itself.
        return rootManager.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title-bar wiring needs rootManager from onCreateView: back closes the whole activity,
        // and the right button, labelled with the login string, runs login().
        rootManager.setTitleStr(R.string.fh20_login);
        rootManager.setBackClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rootManager.setRightButton(R.string.fh20_login, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });
        View gotoRegin = rootView.findViewById(R.id.fh20_goto_regin);
        gotoRegin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                MyFragment fragment = ReginFragment.newInstance();
                // With the registration page on the back stack, Back pops it and shows this login
                // page again; using add rather than replace keeps this fragment's views alive
                // underneath.
                ft.addToBackStack("");
                // android.R.id.content is the activity's root content view, so the registration
                // page covers the whole screen.
                ft.add(android.R.id.content, fragment);
                ft.commit();
            }
        });
    }

    /**
     * Hides the keyboard, reads and trims both fields, and stops at the first empty one by shaking
     * it and showing a hint toast. Example: name " bob " with an empty password trims to "bob",
     * passes the first check, and the password field shakes with no request sent.
     */
    private void login() {
        AppTools.hiddenKeyBoard(activity);
        EditText name = (EditText) rootView.findViewById(R.id.fh20_input_name);
        final String nameStr = name.getText().toString().trim();
        EditText password = (EditText) rootView.findViewById(R.id.fh20_input_password);
        final String passwordStr = password.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr)) {
            AppTools.shake(name);
            activity.showToast(R.string.fh20_usernickhint);
            return;
        }
        if (TextUtils.isEmpty(passwordStr)) {
            AppTools.shake(password);
            activity.showToast(R.string.fh20_usernickhint);
            return;
        }
        // The request starts inside the Runnable handed to showBackgroundDialog, so the dialog is
        // tied to the call; helpHandler's stopBackground closes it.
        define.showBackgroundDialog(new Runnable() {

            @Override
            public void run() {
                // The trimmed name is passed as both the second and third arguments, followed by
                // the password.
                help.getNewlogin(helpHandler, nameStr, nameStr, passwordStr);
            }
        });
    }

    /**
     * The result code is read from arg2, not what, and obj must be a ResponseWrapData;
     * handleMessage runs on the looper of the thread that built the fragment.
     */
    private Handler helpHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            define.stopBackground();
            baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
            // iMessage_WhatOk closes the activity; iMessage_WhatErr shows the string carried in
            // responseData; any other code only dismisses the dialog.
            switch (msg.arg2) {
                case baseNetResponseHelp.iMessage_WhatOk:
                    activity.finish();
                    break;
                case baseNetResponseHelp.iMessage_WhatErr:
                    activity.showToast((String) response.responseData);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onReleaseSource() {
    }

}
