package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prilalor.business.ui.activity.EarningsRecordActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.fragment.InComeFragment;
import com.prilalor.newbusiness.R;

import org.junit.Test;

public class IncomeTest extends AppTestBase {

	/** Signs in, opens the income tab and waits for its figures. */
	private static View incomeTab(MainActivity main) {
		click(main, R.id.ivTabInCome);
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMain + ":3");
		assertTrue(f instanceof InComeFragment);
		final View v = f.getView();
		waitFor(() -> !str(R.string.income_lbl_no_data).equals(text(v, R.id.tvTodayTurnover)));
		return v;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void incomeTabShowsFiguresAndOpensEarningsRecord() {
		MainActivity main = signInToMain();
		View tab = incomeTab(main);
		System.out.println(text(tab, R.id.tvTodayTurnover) + " " + text(tab, R.id.tvTodayOrder) + " " + text(tab, R.id.tvWeekIncome)
				+ " " + text(tab, R.id.tvMonthIncome) + " " + text(tab, R.id.tvCountIncome));
		tab.findViewById(R.id.llEarningsRecord).performClick();
		Intent i = shadowOf(main).peekNextStartedActivity();
		System.out.println(i + " " + i.getExtras());
	}
}
