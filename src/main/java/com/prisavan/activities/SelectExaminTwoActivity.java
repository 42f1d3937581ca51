package com.prisavan.activities;

/**
 * 选择考试页面（另一版式）
 */
public class SelectExaminTwoActivity extends BaseActivity {
}
