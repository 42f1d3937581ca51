package com.prisavan.loginandregister;

import com.prisavan.activities.BaseActivity;

/**
 * 选择登录方式页面
 */
public class ChooseLoginModeActivity extends BaseActivity {
}
