/*
 * Base onboarding page. It reads its index from ARG_PAGE, inflates the layout at that index from
 * the subclass's list, and wires the subclass's play button to play its video alone.
 */
package br.com.belvizo.balboa.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.entities.ZUProduct;

/**
 * One onboarding page: the layout of its index; where it has a play button, that plays the
 * page's video.
 */
public abstract class ZUOnBoardPage extends Fragment {
    public static final String ARG_PAGE = "page";

    protected int page;
    protected View pageLayout;

    public abstract View getPlayVideoButton();

    public abstract ZUProduct getProductToPlay();

    public abstract ArrayList<Integer> getPagesLayouts();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The creator must pass ARG_PAGE, as ZULegacyOnBoardActivity does. Without arguments
        // getArguments() is null here.
        page = getArguments().getInt(ARG_PAGE);
        pageLayout = inflater.inflate(getPagesLayouts().get(page), container, false);
        // pageLayout is assigned first, so the subclass can look up its button inside this page's
        // layout. A null button means the page has no video.
        View playButton = getPlayVideoButton();
        if (playButton != null) {
            playButton.setOnClickListener(v -> ZUPlaylistManager.getInstance().play(getActivity(), getProductToPlay()));
        }
        return pageLayout;
    }
}
