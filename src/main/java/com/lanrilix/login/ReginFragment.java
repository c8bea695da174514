/*
 * Shows a registration form in a RootViewManager frame, requires non-empty name, password and
 * phone, and sends them through FavshoplistHetHelp behind a CommandDefine background dialog.
 * helpHandler receives the reply, dismisses the dialog, closes the host activity on success and
 * toasts the error text on failure. The login page stacks it on top of itself. Fields are set in
 * onCreate, onCreateView and onActivityCreated in that order, and each step relies on what the
 * previous one stored.
 */
package com.lanrilix.login;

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

public class ReginFragment extends MyFragment {
    
    public final String TAG = ReginFragment.class.getName();
    
    private MyFragmentActivity activity;
    private View rootView;
    private RootViewManager rootManager;
    private FavshoplistHetHelp help;
    private CommandDefine define;

    public static ReginFragment newInstance() {
        ReginFragment fragment = new ReginFragment();
        return fragment;
    }

    public ReginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached host used by the validation toasts, the request helper and the handler.
        activity = this.getActivity();
        help = new FavshoplistHetHelp(activity);
        define = CommandDefine.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootManager = RootViewManager.getRootViewManager(activity, inflater, container);
        // Inflated without attaching, then placed by the manager; the manager's frame is what the
        // fragment returns.
        rootView = inflater.inflate(R.layout.fh20_regin_page, rootManager.getContentGroup(), false);
        rootManager.setContentView(rootView);
        return rootManager.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootManager.setTitleStr(R.string.fh20_regin);
        rootManager.setBackClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back calls finish() from MyFragment, whereas the success path in the handler
                // calls activity.finish().
                finish();
            }
        });
        rootManager.setRightButton(R.string.fh20_regin, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                regin();
            }
        });
    }

    /**
     * Checks run in the order name, password, phone; the first field that is empty after trimming
     * is shaken and reported with the same hint string, so with name and phone both blank only the
     * name field shakes.
     */
    private void regin() {
        AppTools.hiddenKeyBoard(activity);
        EditText name = (EditText) rootView.findViewById(R.id.fh20_input_name);
        final String nameStr = name.getText().toString().trim();
        EditText password = (EditText) rootView.findViewById(R.id.fh20_input_password);
        final String passwordStr = password.getText().toString().trim();
        EditText phone = (EditText) rootView.findViewById(R.id.fh20_input_phone);
        final String phoneStr = phone.getText().toString().trim();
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
        if (TextUtils.isEmpty(phoneStr)) {
            AppTools.shake(phone);
            activity.showToast(R.string.fh20_usernickhint);
            return;
        }
        define.showBackgroundDialog(new Runnable() {

            @Override
            public void run() {
                // Name is passed twice, then password and phone, all trimmed; the call runs inside
                // the dialog's Runnable.
                help.getNewreg(helpHandler, nameStr, nameStr, passwordStr, phoneStr);
            }
        });
    }

    private Handler helpHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The dialog is closed before the reply is decoded, so every result code clears it.
            define.stopBackground();
            baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
            // iMessage_WhatOk finishes the host activity as a whole; iMessage_WhatErr shows the string
            // carried in responseData; other codes only dismiss the dialog.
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
