/*
 * Declares an activity class that adds nothing to BaseActivity.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class MallDetailActivity extends BaseActivity {
}
