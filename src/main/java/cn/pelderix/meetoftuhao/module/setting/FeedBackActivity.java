/*
 * A screen that adds nothing to the behaviour it inherits from BaseActivity.
 */
package cn.pelderix.meetoftuhao.module.setting;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class FeedBackActivity extends BaseActivity {
}
