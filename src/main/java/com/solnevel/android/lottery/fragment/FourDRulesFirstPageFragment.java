/*
 * Shows one web page in a fragment. onCreateView inflates the shared web layout, finds its
 * SolnevelWebView and starts loading the URL that RegionStrings.getThirdPageUrl returns for the
 * current context.
 */
package com.solnevel.android.lottery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.lottery.R;

import app.common2.RegionStrings;

/**
 * Fragment creating web view content to load a web page.
 */

public class FourDRulesFirstPageFragment extends Fragment {
	
	SolnevelWebView webView;
	
	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_lottery_web, container, false);
		
		webView = view.findViewById(R.id.webView);
		
		// requireContext() throws IllegalStateException when the fragment is not attached, but
		// onCreateView runs while it is attached, so the call is valid here.
		webView.loadUrl(RegionStrings.getThirdPageUrl(requireContext()));
		
		return view;
	}
}
