/*
 * Declares an activity with no behaviour beyond what BaseActivity provides.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class DynamicTopicActivity extends BaseActivity {
}
