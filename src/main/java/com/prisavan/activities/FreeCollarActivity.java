package com.prisavan.activities;

/**
 * 免费领取页面
 */
public class FreeCollarActivity extends BaseActivity {
}
