/*
 * A screen that adds no behaviour of its own to BaseActivity.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class RegistActivity extends BaseActivity {
}
