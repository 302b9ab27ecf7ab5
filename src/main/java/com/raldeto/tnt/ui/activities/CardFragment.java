/*
 * Fragment for one channel card in the pager. getInstance stores a position in the arguments, and
 * onCreateView looks that position up in TVChannelUtils' channel list to fill in the title, logo
 * and button. Tapping the card opens ProgramListActivity for the channel. The button checks
 * connectivity and then either opens VideoViewActivity or shows a toast. The static helpers take
 * the fragment as a parameter and are invoked through listener objects.
 */
package com.raldeto.tnt.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeto.tnt.R;
import com.raldeto.tnt.mvp.common.utils.ConnectivityUtils;
import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;
import com.raldeto.tnt.mvp.common.utils.TextUtils;
import com.raldeto.tnt.mvp.models.ChannelTV;

public class CardFragment extends Fragment {

    private CardView cardView;

    /**
     * The position is stored in the arguments, so it is kept when the framework recreates the
     * fragment. onCreateView reads it back under the same key.
     */
    public static Fragment getInstance(int position) {
        Bundle bundle= new Bundle();
        bundle.putInt("position", position);
        CardFragment f = new CardFragment();
        f.setArguments(bundle);

        return f;
    }

    /**
     * Returns null until onCreateView has run, so getCardViewAt can return null for pages that
     * have not been created yet.
     */
    public CardView getCardView() {
        return cardView;
    }

    @SuppressLint("DefaultLocale")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_viewpager, container, false);
        cardView = view.findViewById(R.id.cardView);
        // Max elevation is the current elevation times 8, so a card with elevation 2 gets a
        // maximum of 16. CardView reserves shadow space up to that value.
        cardView.setMaxCardElevation(cardView.getCardElevation()* CardAdapter.MAX_ELEVATION_FACTOR);

        TextView titleTextView = view.findViewById(R.id.title);
        // A TextView's marquee scrolls only while the view is selected.
        titleTextView.setSelected(true);
        ImageView channelImageView = view.findViewById(R.id.channel_logo);
        Button button = view.findViewById(R.id.button);

        // Arguments are set only by getInstance. A fragment created with new CardFragment() has
        // none, and this line dereferences them.
        int position = this.getArguments().getInt("position");

        // The position indexes the channel list directly, so it must be less than the list's size.
        ChannelTV channelTV = TVChannelUtils.getChannelList().get(position);

        // The channel name is inserted into the programm_tv_text format, and the result is
        // converted to spanned text before being underlined.
        titleTextView.setText(TextUtils.getSpannedText(String.format(getString(R.string.programm_tv_text), channelTV.getName())));
        titleTextView.setPaintFlags(titleTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        cardView.setOnClickListener(new CardFragmentChannelSelectListener(this, channelTV));


        button.setOnClickListener(new CardFragmentPlayClickListener(this, channelTV));


        // Glide bypasses both the disk cache and the memory cache, so every view creation loads
        // the logo again and shows the placeholder meanwhile.
        Glide.with(getActivity())
                .load(channelTV.getThumbnail())
                .placeholder(R.drawable.ic_channel_holder)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(channelImageView);


        return view;
    }

    /**
     * Passes the channel under the extras keys channelName and channelThumbnail.
     */
    static void openProgramList(CardFragment fragment, ChannelTV channelTV, View v) {
        Intent intent = new Intent(fragment.getActivity(), ProgramListActivity.class);
        intent.putExtra("channelName", channelTV.getName());
        intent.putExtra("channelThumbnail", channelTV.getThumbnail());
        fragment.startActivity(intent);
    }

    static void playChannel(CardFragment fragment, ChannelTV channelTV, View v) {
        // The checks run in order. With no connection, one toast is shown. A connection that
        // isConnectedFast rejects shows the other toast. Only a fast connection starts
        // VideoViewActivity with the channel name.
        if (ConnectivityUtils.isConnected(fragment.getActivity())){
            if (ConnectivityUtils.isConnectedFast(fragment.getActivity())){
                Intent intent = new Intent(fragment.getActivity(), VideoViewActivity.class);
                intent.putExtra("channelName", channelTV.getName());
                fragment.startActivity(intent);
            } else {
                Toast.makeText(fragment.getActivity(), "Votre connexion internet est mediocre, veuillez vous assuré que vous étes connecté en Haut Débit", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.getActivity(), "Il n'y a pas de connexion au internet, veuillez bien vérfier que vous étes connecté!", Toast.LENGTH_LONG).show();
        }
    }
}
