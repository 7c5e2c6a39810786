/*
 * A screen with no members of its own; everything it does comes from BaseActivity.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class SameThemeDatesActivity extends BaseActivity {
}
