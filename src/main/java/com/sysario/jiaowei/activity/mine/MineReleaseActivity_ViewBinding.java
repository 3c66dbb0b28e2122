/*
 * Fills MineReleaseActivity's lvList and refreshResource by view id at construction and sets them
 * back to null in unbind. The target is held only until unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.sysario.jiaowei.activity.mine;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;

/**
 * ButterKnife view binding for {@link MineReleaseActivity}
 */
public class MineReleaseActivity_ViewBinding<T extends MineReleaseActivity> implements Unbinder {
    protected T target;

    public MineReleaseActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name in its message if the id is
        // missing from source or the view has another type.
        target.lvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        target.refreshResource = finder.findRequiredViewAsType(source, R.id.refresh_resource, "field 'refreshResource'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvList = null;
        target.refreshResource = null;

        this.target = null;
    }
}
