/*
 * Lets the user pick a membership plan and a payment method, then hands the choice to an external
 * app by launching its splash activity with the plan data as extras. Three plan tiles set month
 * and payMoney together (1/10, 6/50, 12/100), and two payment rows set payType to 0 or 1. The
 * field defaults match the middle plan and the first method. The outcome arrives as a new Intent:
 * onNewIntent stores it, and onResume reads its result extra. On a result of "0", the purchased
 * days (month × 31) are added to the cached hkey and returned to VipActivity with result code 10.
 */
package com.dradalio.dezhieducation.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradalio.dezhieducation.R;
import com.dradalio.dezhieducation.dezhi.BaseActivity;
import com.dradalio.dezhieducation.util.TopBarBuilder;
import com.dradalio.dezhieducation.util.UserPreference;

/**
 * 开启会员界面
 */
public class VipPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Two payment rows, each with a check-mark image; the click handler keeps exactly one mark
     * visible.
     */
    private RelativeLayout pay_layout_one;
    private RelativeLayout pay_layout_two;
    private ImageView pay_down_zhifubao;
    private ImageView pay_down_weixin;

    /**
     * Plan tiles. The selected tile gets the pressed background and the other two get the normal
     * one.
     */
    private RelativeLayout switch_one;
    private RelativeLayout switch_two;
    private RelativeLayout switch_three;
    private TextView vip_account_content; //电话号码
    private TextView vip_type_content;//是否开通
    private Button set_setting_exit_btn;
    /**
     * month, payMoney and payType are strings because they are sent as string extras. month is
     * also parsed to compute days; for example, "6" gives 6 × 31 = 186.
     */
    private String month = "6";
    private String payMoney = "50";
    private String payType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_topup);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        TopBarBuilder builder = new TopBarBuilder(findViewById(R.id.top_layout_header));
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true).setTitle("我的会员");

        pay_layout_one = (RelativeLayout) findViewById(R.id.pay_layout_one);
        pay_layout_two = (RelativeLayout) findViewById(R.id.pay_layout_two);
        pay_layout_one.setOnClickListener(this);
        pay_layout_two.setOnClickListener(this);
        pay_down_zhifubao = (ImageView) findViewById(R.id.pay_down_zhifubao);
        pay_down_weixin = (ImageView) findViewById(R.id.pay_down_weixin);

        switch_one = (RelativeLayout) findViewById(R.id.switch_one);
        switch_two = (RelativeLayout) findViewById(R.id.switch_two);
        switch_three = (RelativeLayout) findViewById(R.id.switch_three);
        vip_account_content = (TextView) findViewById(R.id.vip_account_content);
        vip_type_content = (TextView) findViewById(R.id.vip_type_content);
        set_setting_exit_btn = (Button) findViewById(R.id.set_setting_exit_btn);
        set_setting_exit_btn.setOnClickListener(this);
        switch_one.setOnClickListener(this);
        switch_two.setOnClickListener(this);
        switch_three.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Only the phone number is filled at start. The price label changes when a plan tile is
        // tapped.
        vip_account_content.setText(UserPreference.getInstance(this).getPhoneNo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_setting_exit_btn:
                start();
                break;
            case R.id.switch_one:
                // Each plan case resets all three tile backgrounds so that only one looks
                // selected, then sets the shown price along with the matching month and payMoney.
                switch_one.setBackgroundResource(R.mipmap.vip_box_down);
                switch_two.setBackgroundResource(R.mipmap.vip_box_up);
                switch_three.setBackgroundResource(R.mipmap.vip_box_up);
                vip_type_content.setText("10");
                month = "1";
                payMoney = "10";
                break;
            case R.id.switch_two:
                switch_two.setBackgroundResource(R.mipmap.vip_box_down);
                switch_one.setBackgroundResource(R.mipmap.vip_box_up);
                switch_three.setBackgroundResource(R.mipmap.vip_box_up);
                vip_type_content.setText("50");
                month = "6";
                payMoney = "50";
                break;
            case R.id.switch_three:
                switch_three.setBackgroundResource(R.mipmap.vip_box_down);
                switch_one.setBackgroundResource(R.mipmap.vip_box_up);
                switch_two.setBackgroundResource(R.mipmap.vip_box_up);
                vip_type_content.setText("100");
                month = "12";
                payMoney = "100";
                break;
            case R.id.pay_layout_one:
                // Method 0 shows the first row's mark and hides the second row's; the next case
                // mirrors this with payType 1.
                pay_down_weixin.setVisibility(View.GONE);
                pay_down_zhifubao.setVisibility(View.VISIBLE);
                payType = "0";
                break;
            case R.id.pay_layout_two:
                pay_down_weixin.setVisibility(View.VISIBLE);
                pay_down_zhifubao.setVisibility(View.GONE);
                payType = "1";
                break;
            default:
                break;
        }
    }

    private void start() {
        // The launch-intent lookup serves only as a check that the external app is installed; if
        // it is absent, a toast is shown instead.
        PackageManager packageManager = this.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.juziwl.xiaoxin");
        if (null != intent) {
            //打开e学的启动页，并携带支付所需的数据
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK combined with CLEAR_TASK starts the other app in a fresh task, discarding
            // any of its screens that were already open.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ComponentName comp = new ComponentName("com.juziwl.xiaoxin", "com.juziwl.xiaoxin.splash.main.SplashActivity");
            intent1.setComponent(comp);
            // The extras identify this app, the user's phone number, and the currently selected
            // plan, price and payment method.
            intent1.putExtra("appname", "在线课堂");
            intent1.putExtra("packageName", "com.dradalio.dezhieducation");
            intent1.putExtra("phoneNo", UserPreference.getInstance(this).getPhoneNo());
            intent1.putExtra("type", "5");
            intent1.putExtra("month", month);
            intent1.putExtra("payMoney", payMoney);
            intent1.putExtra("payType", payType);
            startActivity(intent1);
        } else {
            Toast.makeText(this, "你暂时没有安装e学软件", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so the getIntent call in onResume (which runs
        // after onNewIntent) sees the newly delivered extras rather than the original launch
        // intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent1 = new Intent();
        // A missing or empty result means no payment outcome has arrived yet, for example on the
        // first resume after onCreate, so nothing happens.
        String result = getIntent().getStringExtra("result");
        String payType = getIntent().getStringExtra("payType");
        System.out.println("result======" + result);
        System.out.println("payType======" + payType);
        if (result!=null&&!result.equals("")){
            System.out.println("payResult===" + result);
            // Only "0" counts as success; any other non-empty result shows a retry toast and keeps
            // this screen open.
            if (result != null && result.equals("0")) {
                if (result.equals("0")) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
                }
                // The purchased days replace the cache when it holds a marker string, and are
                // added to it otherwise. For example, with hkey "20" and month "6", the new value
                // is 20 + 186 = 206.
                String hkey = UserPreference.getInstance(this).getHkey();
                if (hkey.equals("not.have.service")) {
                    UserPreference.getInstance(VipPayActivity.this).storeHkey("" + Integer.parseInt(month) * 31);
                } else if (hkey.equals("service.over.now")) {
                    UserPreference.getInstance(VipPayActivity.this).storeHkey("" + Integer.parseInt(month) * 31);
                } else {
                    int inthkey = Integer.parseInt(hkey);
                    inthkey += Integer.parseInt(month) * 31;
                    UserPreference.getInstance(VipPayActivity.this).storeHkey("" + inthkey);
                }

                // VipActivity checks for request and result code 10 and a positive day extra
                // before redrawing its labels from the cache.
                intent1.putExtra("day", Integer.parseInt(month) * 31);
                setResult(10, intent1);
                finish();
            } else {
                Toast.makeText(this, "支付失败,请重试", Toast.LENGTH_LONG).show();
            }
        }
    }
}
