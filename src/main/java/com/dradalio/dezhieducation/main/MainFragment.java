/*
 * Home content fragment that only inflates fragment_main; false leaves attaching the view to the
 * fragment manager.
 */
package com.dradalio.dezhieducation.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradalio.dezhieducation.R;

/**
 * <dl>
 * <dt>MainFragment</dt>
 * <dd>Description:首页，提示从菜单选择年级、科目和版本</dd>
 * </dl>
 */
public class MainFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main, container, false);
	}
}
