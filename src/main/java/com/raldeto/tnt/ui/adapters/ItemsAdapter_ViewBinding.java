/*
 * ButterKnife binding for ItemsAdapter: the constructor looks up the six row views by id and
 * stores them in the adapter's fields, and unbind clears them. findRequiredViewAsType fails when a
 * view is missing or of another type, so the bound view must contain all six ids.
 */
package com.raldeto.tnt.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeto.tnt.R;

public class ItemsAdapter_ViewBinding<T extends ItemsAdapter> implements Unbinder {
    protected T target;

    @UiThread
    public ItemsAdapter_ViewBinding(T t, View view) {
        this.target = t;
        t.mProgramContainer = Utils.findRequiredViewAsType(view, R.id.program_container, "field 'mProgramContainer'", LinearLayout.class);
        t.mProgramImage = Utils.findRequiredViewAsType(view, R.id.program_image, "field 'mProgramImage'", ImageView.class);
        t.mProgramDescriptionContainer = Utils.findRequiredViewAsType(view, R.id.program_description_container, "field 'mProgramDescriptionContainer'", LinearLayout.class);
        t.mProgramDescription = Utils.findRequiredViewAsType(view, R.id.program_description, "field 'mProgramDescription'", TextView.class);
        t.mProgramName = Utils.findRequiredViewAsType(view, R.id.program_name, "field 'mProgramName'", TextView.class);
        t.mProgramTime = Utils.findRequiredViewAsType(view, R.id.program_time, "field 'mProgramTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mProgramContainer = null;
        t.mProgramImage = null;
        t.mProgramDescriptionContainer = null;
        t.mProgramDescription = null;
        t.mProgramName = null;
        t.mProgramTime = null;
        // Clearing target last marks this binding as used after the adapter's fields are nulled.
        this.target = null;
    }
}
