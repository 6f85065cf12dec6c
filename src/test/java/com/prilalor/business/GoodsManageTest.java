package com.prilalor.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.ShangChaoManageActivity;
import com.prilalor.newbusiness.R;

import org.junit.Test;

public class GoodsManageTest extends AppTestBase {

	@Test
	public void explore() {
		MainActivity main = signInToMain();
		click(main, R.id.ivTabStore);
		click(main, R.id.ll_goods_manage);
		final ShangChaoManageActivity manage = startedFrom(main, ShangChaoManageActivity.class);
		final ListView lv = manage.findViewById(R.id.lvContent);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			StoreEntity e = (StoreEntity) lv.getAdapter().getItem(i);
			System.out.println("ROW " + e.getGoodsName() + " " + e.getGoodsState());
		}
		ListView menu = manage.findViewById(R.id.lvMenu);
		System.out.println("MENU " + menu.getAdapter().getCount());
	}
}
