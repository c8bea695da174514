/*
 * Shows a three-item tab bar and reports the chosen index, 0 to 2, to a single observer. Clicks
 * and setTabChosenObserver both go through changeTab, which marks the matching select view as
 * selected and then notifies the observer. setViewState looks views up in rootView, so changeTab
 * may only be called after onCreateView has inflated the layout.
 */
package com.lanrilix.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dd.ly.R;
import com.fenvatix.app.baseFragment.MyFragment;

public class TabsFragment extends MyFragment {
    public final String TAG = "com.fenvatix.main.TabsFragment";

    private View rootView;
    private ITabObserver observer;

    public interface ITabObserver {
        void onTabChosen(int position);
    }

    public static TabsFragment newInstance() {
        TabsFragment f = new TabsFragment();
        return f;
    }

    /**
     * Replaces any earlier observer and immediately selects defIndex, so the new observer is told
     * the starting tab right away.
     */
    public void setTabChosenObserver(ITabObserver observer, int defIndex) {
        this.observer = observer;
        changeTab(defIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fh20_tabs_fragment, container,
                false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // Reads the field rather than the parameter; onCreateView assigns the field just before
        // calling this, so both refer to the same view.
        View hall = this.rootView.findViewById(R.id.fh20_tabs_hall_group);
        View catelist = this.rootView
                .findViewById(R.id.fh20_tabs_catelist_group);
        View more = this.rootView.findViewById(R.id.fh20_tabs_more_group);

        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the first two falls through to index 2; for example, a click
                // on the third group yields 2.
                int index=2;
                if(v==hall){
                    index=0;
                }else if(v==catelist){
                    index=1;
                }else{
                    index=2;
                }
                changeTab(index);
            }
        };
        hall.setOnClickListener(click);
        catelist.setOnClickListener(click);
        more.setOnClickListener(click);
    }

    public void changeTab(int tabIndex) {
        setViewState(tabIndex);
        // The observer is notified on every call, even when the tab is already selected; with no
        // observer only the visuals change.
        if (null != observer)
            observer.onTabChosen(tabIndex);
    }

    private void setViewState(int position) {
        View hall = this.rootView.findViewById(R.id.fh20_tabs_hall_select);
        hall.setSelected(false);
        View catelist = this.rootView.findViewById(R.id.fh20_tabs_catelist_select);
        catelist.setSelected(false);
        View more = this.rootView.findViewById(R.id.fh20_tabs_more_select);
        more.setSelected(false);

        // All three are cleared first so at most one stays selected; an index outside 0 to 2
        // leaves none selected.
        switch (position){
            case 0:
                hall.setSelected(true);
                break;
            case 1:
                catelist.setSelected(true);
                break;
            case 2:
                more .setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReleaseSource() {
    }
}
