/*
 * ButterKnife binding for ProgramListFragment. The constructor looks up seven views by id in the
 * given root view and assigns them to the fragment's annotated fields. unbind() sets those fields
 * back to null. The binding keeps a reference to the fragment until unbind is called.
 */
package com.raldeto.tnt.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeto.tnt.R;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

public class ProgramListFragment_ViewBinding<T extends ProgramListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProgramListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given class. The quoted field name is used in that error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_program, "field 'mListView'", ListView.class);
    target.mWatchLive = Utils.findRequiredViewAsType(source, R.id.watch_live_fab, "field 'mWatchLive'", FloatingActionButton.class);
    target.mChannelLogo = Utils.findRequiredViewAsType(source, R.id.channel_logo, "field 'mChannelLogo'", ImageView.class);
    target.mChannelLogoPlay = Utils.findRequiredViewAsType(source, R.id.channel_logo_play, "field 'mChannelLogoPlay'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyTextContainer = Utils.findRequiredViewAsType(source, R.id.empty_text_container, "field 'mEmptyTextContainer'", LinearLayout.class);
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'mEmptyImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target. Only the seven bound fields
    // are nulled, and fields the fragment sets with findViewById are left alone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mWatchLive = null;
    target.mChannelLogo = null;
    target.mChannelLogoPlay = null;
    target.mEmptyText = null;
    target.mEmptyTextContainer = null;
    target.mEmptyImage = null;

    this.target = null;
  }
}
