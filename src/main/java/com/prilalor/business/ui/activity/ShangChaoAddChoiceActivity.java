/*
 * Choice screen for adding goods. Three buttons open the goods-library page, the add-commodity
 * form in new-goods mode, or the barcode scan page, and the title's back button closes the screen.
 * All clicks go through one onClick switch on the view id.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilalor.business.zxing.activity.BarCodeActivity;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.newbusiness.R;

/**
 * 添加商品方式选择：从商品库添加、自定义商品、扫码上架。
 */
public class ShangChaoAddChoiceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shangchao_add_choice);
        TitleFourView titleFour = (TitleFourView) findViewById(R.id.addchoice_title);
        // The back case in onClick matches R.id.tv_left, so this title view must carry that id for
        // back to work.
        titleFour.getTvLeft().setOnClickListener(this);
        findViewById(R.id.addchoice_library).setOnClickListener(this);
        findViewById(R.id.addchoice_custom).setOnClickListener(this);
        findViewById(R.id.addchoice_scan).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addchoice_library: // 商品库
                startActivity(new Intent(this, ShangChaoLibraryActivity.class));
                break;
            case R.id.addchoice_custom: // 自定义商品：operationPage 非空且不是其它页面的值时为新增商品
                Intent intent = new Intent(this, ShangChaoAddCommodityActivity.class);
                // ShangChaoAddCommodityActivity reads this extra; this value marks the form as
                // opened from this screen.
                intent.putExtra("operationPage", "ShangChaoAddChoice");
                startActivity(intent);
                break;
            case R.id.addchoice_scan: // 扫码上架
                startActivity(new Intent(this, BarCodeActivity.class));
                break;
            case R.id.tv_left: // 返回
                finish();
                break;
        }
    }
}
