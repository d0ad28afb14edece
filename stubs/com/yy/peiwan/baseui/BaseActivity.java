// Stand-in for the base UI library's plain activity: the same services as BaseCompatActivity.
package com.yy.peiwan.baseui;

public class BaseActivity extends BaseCompatActivity {
}
