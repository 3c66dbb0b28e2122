/*
 * Gives the tabs a view lookup, a short toast and activity launch helpers, all tied to the host
 * activity and to the root view that each subclass stores.
 */
package com.sysario.jiaowei.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * Base of the tabs: each onCreateView keeps its inflated root in containView, which findViewById
 * searches.
 */
public class BaseFragment extends Fragment {

    protected View containView;

    /**
     * Throws NullPointerException if called before onCreateView has set containView.
     */
    public View findViewById(int id) {
        return containView.findViewById(id);
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }
}
