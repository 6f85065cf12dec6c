package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.fragment.StoreMessageFragment;
import com.prilalor.newbusiness.R;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

	@Test
	public void explore() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		MainActivity main = signInToMain();
		waitFor(() -> main.mFBases[0] != null);
		for (int i = 0; i < 5; i++) System.out.println("FB " + i + " " + main.mFBases[i]);
		waitFor(() -> ((TextView) main.findViewById(R.id.tv_income_all)).getText().length() > 0);
		System.out.println("ALL " + ((TextView) main.findViewById(R.id.tv_income_all)).getText());
	}
}
