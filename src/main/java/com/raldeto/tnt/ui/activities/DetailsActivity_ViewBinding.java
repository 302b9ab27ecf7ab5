/*
 * Wires five views of a DetailsActivity to its fields through ButterKnife. The constructor looks
 * up each view by id in the given source view and fails if a view is missing or of the wrong type.
 * unbind clears the same fields and drops the target, so the binding is used once: construct, then
 * unbind.
 */
package com.raldeto.tnt.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeto.tnt.R;

public class DetailsActivity_ViewBinding<T extends DetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mThumbView = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'mThumbView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mTypeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'mTypeView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second unbind fails loudly instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mThumbView = null;
    target.mTitleView = null;
    target.mTypeView = null;
    target.mDescriptionView = null;
    target.mTime = null;

    this.target = null;
  }
}
