/*
 * Nests each screen's layout under an optional TopBar. A subclass picks the mode by calling
 * onCreate(Bundle, boolean) before setContentView. setContentView reads the stored flag and
 * inflates the layout either alone or beneath a new TopBar. setTitle then keeps the window title
 * and the bar in step.
 */
package com.sysario.jiaowei.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sysario.jiaowei.utils.TopBar;

/**
 * Base of the app's screens. onCreate(Bundle) puts the TopBar title bar above the content, which
 * setTitle fills; onCreate(Bundle, false) leaves it out for screens with their own header.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Defaults to false, so a setContentView call made before onCreate leaves the bar out.
     */
    private boolean showTopBar;
    private TopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, true);
    }

    protected void onCreate(Bundle savedInstanceState, boolean showTopBar) {
        super.onCreate(savedInstanceState);
        this.showTopBar = showTopBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!showTopBar) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TopBar(this);
        // The bar starts with the title known at this point; later titles arrive through setTitle.
        topBar.setTitle(getTitle());
        root.addView(topBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflating with root as the parent appends the layout below the bar.
        getLayoutInflater().inflate(layoutResID, root);
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Null until setContentView builds a bar, and always null on screens without one.
        if (topBar != null) {
            topBar.setTitle(title);
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }
}
