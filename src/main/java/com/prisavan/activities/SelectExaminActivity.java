package com.prisavan.activities;

/**
 * 选择考试页面
 */
public class SelectExaminActivity extends BaseActivity {
}
