/*
 * Shows an add-shop page inside the frame that RootViewManager builds. onCreate keeps the host
 * activity, onCreateView builds the frame and puts this page in its content group, and
 * onActivityCreated wires the back button, title, keyword box and import button, in that order. A
 * search action with a non-empty trimmed keyword opens the shop search. An empty keyword shakes
 * the box and shows a hint toast. The import button opens the import page. onActivityCreated
 * relies on rootManager and rootView being set by onCreateView.
 */
package com.lanrilix.shop;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;
import com.fenvatix.tools.utils.AppTools;
import com.lanrilix.main.RootViewManager;
import com.lanrilix.otherpage.CommFragmentActivity;

public class AddShopFragment extends MyFragment {
    public final String TAG = "com.lanrilix.shop.AddFragment";
    private MyFragmentActivity activity;
    private RootViewManager rootManager;
    private View rootView;

    public static AddShopFragment newInstance() {
        AddShopFragment fragment = new AddShopFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because onCreateView and every click handler below use this activity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootManager = RootViewManager.getRootViewManager(activity,inflater,container);
        // Inflated against the content group with attachToRoot false, so the layout params come
        // from that group and setContentView does the actual adding.
        rootView = inflater.inflate(R.layout.fh20_addshop_page,rootManager.getContentGroup(),false);
        rootManager.setContentView(rootView);
        return rootManager.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootManager.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rootManager.setTitleStr(R.string.fh20_addshop);


        final EditText fh20_layout_inputsearch = (EditText) rootView.findViewById(R.id.fh20_layout_inputsearch);
        fh20_layout_inputsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = fh20_layout_inputsearch.getText().toString().trim();
                    if(TextUtils.isEmpty(key)){
                        AppTools.shake(fh20_layout_inputsearch);
                        activity.showToast(R.string.fh20_search_hint);
                    }else{
                        // Only the keyword is passed on. The two other arguments are null.
                        CommFragmentActivity.showSearchshop(activity,null,null,key);
                    }
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                return false;
            }
        });

        rootView.findViewById(R.id.fh_import_taobao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommFragmentActivity.showImportshop(activity);
            }
        });

    }

    /**
     * Nothing to release here, so the body is empty.
     */
    @Override
    public void onReleaseSource() {

    }
}
