/*
 * Declares an activity that adds no behaviour to BaseActivity.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class VideoCallActivity extends BaseActivity {
}
