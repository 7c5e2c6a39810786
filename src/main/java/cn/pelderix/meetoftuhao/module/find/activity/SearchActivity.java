/*
 * Declares a screen class with nothing beyond what BaseActivity provides.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class SearchActivity extends BaseActivity {
}
