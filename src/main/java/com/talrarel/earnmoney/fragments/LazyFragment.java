package com.talrarel.earnmoney.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class LazyFragment extends Fragment {
	//是否可见状态
	private boolean userVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are bound here, before onViewCreated calls initView, so subclasses can use bound
		// fields in initView.
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	protected abstract void initView();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	protected abstract int getLayoutId();

	/**
	 * 在该函数中设置是否可见状态
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		// onVisible() is only called once the fragment is resumed
		if (userVisible) {
			// A fragment that becomes visible before it is resumed gets no onVisible call from
			// here.
			if (isResumed()) {
				onVisible();
			}
		} else {
			isResumed();
		}
	}

	/**
	 * A host that adds, shows and hides its fragments (MainActivity's tabs) sets no visible hint,
	 * so the first resume while shown, and each show or hide after it, set it here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!userVisible && !isHidden()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		setUserVisibleHint(!hidden);
	}

	protected void onVisible() {}
}
